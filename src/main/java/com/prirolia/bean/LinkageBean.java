package com.prirolia.bean;

import java.io.Serializable;

/**
 * 温湿度联动: an additional-info key and the scene id it triggers.
 * sceneName is filled in from the scene list for display.
 */
public class LinkageBean implements Serializable {

    private String key;
    private String sceneId;
    private String sceneName = "";

    public LinkageBean() {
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
