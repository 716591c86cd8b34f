package com.prirolia.bean;

import java.io.Serializable;

/**
 * 安防设备联动: a TRIGGER key and the scene id it triggers.
 * sceneName is filled in from the scene list for display.
 */
public class SafeLinkageBean implements Serializable {

    private String key;
    private String sceneId;
    private String sceneName = "";

    public SafeLinkageBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
