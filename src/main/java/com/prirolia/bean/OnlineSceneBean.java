/*
 * Holds one panel key's id and title with the scene assigned to it; the has flag is stored apart
 * from sceneID and sceneName, so callers set it to match rather than the bean deriving it from
 * them.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 在线情景面板的一个按键 (key SCN_n) and the scene configured on it.
 */
public class OnlineSceneBean implements Serializable {

    private String id;
    private String titleName;
    private String sceneID;
    private String sceneName;
    /**
     * Defaults to false, read through isHas, so a fresh entry reports no scene until setHas(true)
     * is called.
     */
    private boolean has;

    public OnlineSceneBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getSceneID() {
        return sceneID;
    }

    public void setSceneID(String sceneID) {
        this.sceneID = sceneID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }
}
