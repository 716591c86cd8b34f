/*
 * Describes one scene key. It records where the key sits (sn and channelId), its key value, icon
 * and name, the scene fields, and the target device fields (devID, name, type, subtype and
 * channel). The two argument constructors fill only sn, key, channelId and keyName; they differ
 * only in whether isSupportCustomName is passed in or forced to false. sceneID and devID start as
 * empty strings, so they stay non-null unless a setter stores null. toString prints all fifteen
 * fields.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class SceneKeyBean implements Serializable {

    /**
     * 设备序列号
     */
    private String sn;
    /**
     * 键对应的数值
     */
    private String key;
    /**
     * 设备路数
     */
    private int channelId;
    /**
     * 键对应的图标
     */
    private int keyIcon;
    /**
     * 设备模块类型
     */
    private int devType;
    /**
     * 设备子类型
     */
    private int devSubtype;
    /**
     * 要操作的路 ID
     */
    private int devChannelId;
    /**
     * 键的名字
     */
    private String keyName;
    /**
     * 情景名称
     */
    private String sceneName;
    /**
     * 情景ID
     */
    private String sceneID = "";
    /**
     * 要操作的设备名称
     */
    private String devName;
    /**
     * 要操作的设备ID
     */
    private String devID = "";
    /**
     * 快捷键的有效时间
     */
    private String effectiveTime;
    /**
     * 快捷键的短码
     */
    private String shortnumber;
    /**
     * 是否支持自定义名称
     */
    private boolean isSupportCustomName;

    /**
     * Leaves the strings null except sceneID and devID, which keep their "" initializers. The ints
     * stay 0 and isSupportCustomName stays false.
     */
    public SceneKeyBean() {
    }

    /**
     * Behaves like the five-argument form called with false; the explicit assignment only restates
     * the boolean default.
     */
    public SceneKeyBean(String sn, String key, int channelId, String keyName) {
        this.sn = sn;
        this.key = key;
        this.channelId = channelId;
        this.keyName = keyName;
        this.isSupportCustomName = false;
    }

    /**
     * Sets only the key's own location and name; the scene and target device fields are left to
     * their setters.
     */
    public SceneKeyBean(String sn, String key, int channelId, String keyName, boolean isSupportCustomName) {
        this.sn = sn;
        this.key = key;
        this.channelId = channelId;
        this.keyName = keyName;
        this.isSupportCustomName = isSupportCustomName;
    }

    /**
     * devChannelId is not channelId. By the field comments, channelId is the key's own channel and
     * this is the channel to operate on the target device. No constructor sets it, so it reads 0
     * until setDevChannelId.
     */
    public int getDevChannelId() {
        return devChannelId;
    }

    public void setDevChannelId(int devChannelId) {
        this.devChannelId = devChannelId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getKeyIcon() {
        return keyIcon;
    }

    public void setKeyIcon(int keyIcon) {
        this.keyIcon = keyIcon;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * On a bean where sceneID was never set, this returns "" rather than null; it returns null
     * only after setSceneID(null).
     */
    public String getSceneID() {
        return sceneID;
    }

    /**
     * Like sceneID, devID starts as "", so this returns an empty string until setDevID stores
     * something else.
     */
    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setSceneID(String sceneID) {
        this.sceneID = sceneID;
    }

    public String getShortnumber() {
        return shortnumber;
    }

    public void setShortnumber(String shortnumber) {
        this.shortnumber = shortnumber;
    }

    /**
     * For a boolean field prefixed with "is", the accessors drop the prefix: the getter is
     * isSupportCustomName and the setter is setSupportCustomName.
     */
    public boolean isSupportCustomName() {
        return isSupportCustomName;
    }

    public void setSupportCustomName(boolean supportCustomName) {
        isSupportCustomName = supportCustomName;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getDevSubtype() {
        return devSubtype;
    }

    public void setDevSubtype(int devSubtype) {
        this.devSubtype = devSubtype;
    }

    /**
     * Quotes the string fields and prints the ints and the boolean bare; a fresh no-arg bean shows
     * sceneID='' and devID='' but sn='null'.
     */
    @Override
    public String toString() {
        return "SceneKeyBean{" +
                "sn='" + sn + '\'' +
                ", key='" + key + '\'' +
                ", channelId=" + channelId +
                ", keyIcon=" + keyIcon +
                ", devType=" + devType +
                ", devSubtype=" + devSubtype +
                ", devChannelId=" + devChannelId +
                ", keyName='" + keyName + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", sceneID='" + sceneID + '\'' +
                ", devName='" + devName + '\'' +
                ", devID='" + devID + '\'' +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", shortnumber='" + shortnumber + '\'' +
                ", isSupportCustomName=" + isSupportCustomName +
                '}';
    }
}
