package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * One action of a linkage: the device and its control type (100 on, 101 off).
 */
public class LinkageTriggerActionBean implements Serializable {

	private BaseBean baseBean;
	private int controlType;

	public BaseBean getBaseBean() {
		return baseBean;
	}

	public void setBaseBean(BaseBean baseBean) {
		this.baseBean = baseBean;
	}

	public int getControlType() {
		return controlType;
	}

	public void setControlType(int controlType) {
		this.controlType = controlType;
	}
}
