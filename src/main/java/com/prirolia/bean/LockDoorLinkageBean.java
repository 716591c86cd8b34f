/*
 * Stores one linkage entry as five String properties; only sceneName starts non-null, so a display
 * can read it before any scene name is looked up, while key, sceneId, type and number stay null
 * until set.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 门锁联动: a TRIGGER key, the scene it triggers, and the user type and number taken from the key.
 */
public class LockDoorLinkageBean implements Serializable {

    private String key;
    private String sceneId;
    private String sceneName = "";
    /**
     * type and number are stored separately and nothing here derives them from key, so the caller
     * must keep them in step with it.
     */
    private String type;
    private String number;

    public LockDoorLinkageBean() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
