package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * One device of a scene, with the state it is set to in baseBean.
 */
public class SceneBaseBean implements Serializable {

	private String sceneId;
	private boolean enabled;
	private BaseBean baseBean;

	public String getSceneId() {
		return sceneId;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public BaseBean getBaseBean() {
		return baseBean;
	}

	public void setBaseBean(BaseBean baseBean) {
		this.baseBean = baseBean;
	}
}
