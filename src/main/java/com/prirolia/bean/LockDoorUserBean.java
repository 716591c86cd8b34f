/*
 * Carries one lock user's parts, sn, type and number, beside the whole idKey string, plus a
 * display name and a linked scene id and name. All seven are Strings left null by the constructor;
 * unlike LockDoorLinkageBean, sceneName has no empty default, so a display must handle null when
 * no scene is linked.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 门锁用户: one ID_sn_type_number entry of the lock with its name and linked scene.
 */
public class LockDoorUserBean implements Serializable {

    private String sn;
    private String type;
    private String number;
    /**
     * Nothing here rebuilds idKey from sn, type and number or splits it, so setting one side does
     * not update the other.
     */
    private String idKey;
    private String name;
    private String sceneId;
    private String sceneName;

    public LockDoorUserBean() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
