/*
 * Holds the settings for one panel key: a primary scene or device action and, in double-click
 * mode, a second "reversal" action, each with its own delay. initValue fills the bean from a
 * 13-field hyphen-separated string, and arrangementValue writes back the same layout, so the two
 * must change together. Positions are 0 mode, 1 type, 2 device type, 3 scene or device id, 4
 * content, 5 channel and 6 delay; 7 to 11 repeat types 1 to 5 for the reversal, and 12 is the
 * reversal delay. Names, short numbers, default channel ids, descriptions and keyNum are set only
 * through the setters.
 */
package com.prirolia.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 智能面板子设备对象
 */
public class IntegratedPanelBean implements Serializable {

    /**
     * keyNum is not part of the string format, so it has to be set separately after initValue.
     */
    private int keyNum = 0; // 按键编号
    private int mode = 0; // 模式 1-单击  2-双击
    private String executeType = ""; //执行内容类型   scene:场景  device：设备
    private String sceneId; // 场景ID
    private String sceneShortNumber;  //场景的短类型
    private String sceneName;  //场景的名称
    /**
     * This field and the default channel ids below are kept for callers only; neither initValue
     * nor arrangementValue touches them.
     */
    private int sceneDefaultChannelId;
    private String devId; //设备ID
    private String devName; //设备名称
    private int devType = 0; // 设备类型 00=无  01= 窗帘  02=灯光  03=专属调光  11=场景
    private int devDefaultChannelIdOfLight;
    private int devDefaultChannelIdOfCurtain;
    private int devChannelId;
    private String devExecuteContent; //执行内容
    private String devExecuteContentDescribe; //执行内容描述
    /**
     * Defaults to 0xFF, so a double-click value built without setting it has "FF" at position 6.
     */
    private int delayTime = 0xFF;
    /**
     * The reversal fields mirror the primary ones, and the string methods read or write them only
     * in double-click mode.
     */
    private String reversalExecuteType = "";  //执行内容类型   scene:场景  device：设备
    private String reversalSceneId; // 场景ID
    private String reversalSceneShortNumber; //场景的短类型
    private String reversalSceneName;  //场景的名称
    private int reversalSceneDefaultChannelId;
    private String reversalDevId; //设备ID
    private String reversalDevName; //设备名称
    private int reversalDevType = 0;
    private int reversalDevDefaultChannelIdOfLight;
    private int reversalDevDefaultChannelIdOfCurtain;
    private int reversalDevChannelId;
    private String reversalDevExecuteContent; //执行内容
    private String reversalDevExecuteContentDescribe; //执行内容描述
    private int reversalDelayTime = 0xFF;

    public int getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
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

    public int getSceneDefaultChannelId() {
        return sceneDefaultChannelId;
    }

    public void setSceneDefaultChannelId(int sceneDefaultChannelId) {
        this.sceneDefaultChannelId = sceneDefaultChannelId;
    }

    public int getReversalSceneDefaultChannelId() {
        return reversalSceneDefaultChannelId;
    }

    public void setReversalSceneDefaultChannelId(int reversalSceneDefaultChannelId) {
        this.reversalSceneDefaultChannelId = reversalSceneDefaultChannelId;
    }

    public int getDevDefaultChannelIdOfLight() {
        return devDefaultChannelIdOfLight;
    }

    public void setDevDefaultChannelIdOfLight(int devDefaultChannelIdOfLight) {
        this.devDefaultChannelIdOfLight = devDefaultChannelIdOfLight;
    }

    public int getDevDefaultChannelIdOfCurtain() {
        return devDefaultChannelIdOfCurtain;
    }

    public void setDevDefaultChannelIdOfCurtain(int devDefaultChannelIdOfCurtain) {
        this.devDefaultChannelIdOfCurtain = devDefaultChannelIdOfCurtain;
    }

    public int getReversalDevDefaultChannelIdOfLight() {
        return reversalDevDefaultChannelIdOfLight;
    }

    public void setReversalDevDefaultChannelIdOfLight(int reversalDevDefaultChannelIdOfLight) {
        this.reversalDevDefaultChannelIdOfLight = reversalDevDefaultChannelIdOfLight;
    }

    public int getReversalDevDefaultChannelIdOfCurtain() {
        return reversalDevDefaultChannelIdOfCurtain;
    }

    public void setReversalDevDefaultChannelIdOfCurtain(int reversalDevDefaultChannelIdOfCurtain) {
        this.reversalDevDefaultChannelIdOfCurtain = reversalDevDefaultChannelIdOfCurtain;
    }

    public int getDevChannelId() {
        return devChannelId;
    }

    public void setDevChannelId(int devChannelId) {
        this.devChannelId = devChannelId;
    }

    public int getReversalDevChannelId() {
        return reversalDevChannelId;
    }

    public void setReversalDevChannelId(int reversalDevChannelId) {
        this.reversalDevChannelId = reversalDevChannelId;
    }

    public String getSceneShortNumber() {
        return sceneShortNumber;
    }

    public void setSceneShortNumber(String sceneShortNumber) {
        this.sceneShortNumber = sceneShortNumber;
    }

    public String getReversalSceneShortNumber() {
        return reversalSceneShortNumber;
    }

    public void setReversalSceneShortNumber(String reversalSceneShortNumber) {
        this.reversalSceneShortNumber = reversalSceneShortNumber;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevExecuteContent() {
        return devExecuteContent;
    }

    public void setDevExecuteContent(String devExecuteContent) {
        this.devExecuteContent = devExecuteContent;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getReversalDelayTime() {
        return reversalDelayTime;
    }

    public void setReversalDelayTime(int reversalDelayTime) {
        this.reversalDelayTime = reversalDelayTime;
    }

    public String getReversalSceneId() {
        return reversalSceneId;
    }

    public void setReversalSceneId(String reversalSceneId) {
        this.reversalSceneId = reversalSceneId;
    }

    public String getReversalSceneName() {
        return reversalSceneName;
    }

    public void setReversalSceneName(String reversalSceneName) {
        this.reversalSceneName = reversalSceneName;
    }

    public String getReversalDevId() {
        return reversalDevId;
    }

    public void setReversalDevId(String reversalDevId) {
        this.reversalDevId = reversalDevId;
    }

    public String getReversalDevName() {
        return reversalDevName;
    }

    public void setReversalDevName(String reversalDevName) {
        this.reversalDevName = reversalDevName;
    }

    public String getReversalDevExecuteContent() {
        return reversalDevExecuteContent;
    }

    public void setReversalDevExecuteContent(String reversalDevExecuteContent) {
        this.reversalDevExecuteContent = reversalDevExecuteContent;
    }

    public String getExecuteType() {
        return executeType;
    }

    public void setExecuteType(String executeType) {
        this.executeType = executeType;
    }

    public String getReversalExecuteType() {
        return reversalExecuteType;
    }

    public void setReversalExecuteType(String reversalExecuteType) {
        this.reversalExecuteType = reversalExecuteType;
    }

    public String getDevExecuteContentDescribe() {
        return devExecuteContentDescribe;
    }

    public void setDevExecuteContentDescribe(String devExecuteContentDescribe) {
        this.devExecuteContentDescribe = devExecuteContentDescribe;
    }

    public String getReversalDevExecuteContentDescribe() {
        return reversalDevExecuteContentDescribe;
    }

    public void setReversalDevExecuteContentDescribe(String reversalDevExecuteContentDescribe) {
        this.reversalDevExecuteContentDescribe = reversalDevExecuteContentDescribe;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getReversalDevType() {
        return reversalDevType;
    }

    public void setReversalDevType(int reversalDevType) {
        this.reversalDevType = reversalDevType;
    }

    @Override
    public String toString() {
        return "IntegratedPanelBean{" +
                "keyNum=" + keyNum +
                ", mode=" + mode +
                ", executeType='" + executeType + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", sceneShortNumber='" + sceneShortNumber + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", sceneDefaultChannelId=" + sceneDefaultChannelId +
                ", devId='" + devId + '\'' +
                ", devName='" + devName + '\'' +
                ", devType=" + devType +
                ", devDefaultChannelIdOfLight=" + devDefaultChannelIdOfLight +
                ", devDefaultChannelIdOfCurtain=" + devDefaultChannelIdOfCurtain +
                ", devChannelId=" + devChannelId +
                ", devExecuteContent='" + devExecuteContent + '\'' +
                ", devExecuteContentDescribe='" + devExecuteContentDescribe + '\'' +
                ", delayTime=" + delayTime +
                ", reversalExecuteType='" + reversalExecuteType + '\'' +
                ", reversalSceneId='" + reversalSceneId + '\'' +
                ", reversalSceneShortNumber='" + reversalSceneShortNumber + '\'' +
                ", reversalSceneName='" + reversalSceneName + '\'' +
                ", reversalSceneDefaultChannelId=" + reversalSceneDefaultChannelId +
                ", reversalDevId='" + reversalDevId + '\'' +
                ", reversalDevName='" + reversalDevName + '\'' +
                ", reversalDevType=" + reversalDevType +
                ", reversalDevDefaultChannelIdOfLight=" + reversalDevDefaultChannelIdOfLight +
                ", reversalDevDefaultChannelIdOfCurtain=" + reversalDevDefaultChannelIdOfCurtain +
                ", reversalDevChannelId=" + reversalDevChannelId +
                ", reversalDevExecuteContent='" + reversalDevExecuteContent + '\'' +
                ", reversalDevExecuteContentDescribe='" + reversalDevExecuteContentDescribe + '\'' +
                ", reversalDelayTime=" + reversalDelayTime +
                '}';
    }

    /**
     * Returns null, changing nothing, unless splitting on "-" yields exactly 13 fields; the -1
     * limit keeps trailing empty fields, which single-click values end with. For example,
     * "01-device-02-abc-on-01-------" sets mode 1, devType 2, devId "abc", content "on" and
     * channel 1, and leaves the reversal fields as they were. An id or content containing "-"
     * changes the field count and so gives null.
     */
    public IntegratedPanelBean initValue(String value) {

        String[] temp = value.split("-", -1);
        if (temp.length != 13) {
            return null;
        }
        // Only "02" selects double-click; any other text, including "01", becomes mode 1.
        setMode(temp[0].equals("02") ? 2 : 1);
        setExecuteType(temp[1]);
        // Only "scene" takes the scene path, which reads the id at position 3 and ignores
        // positions 2, 4 and 5. Any other type, the empty default included, is parsed as a device.
        // An empty or non-hex number field then throws NumberFormatException after the earlier
        // setters have already run.
        if (getExecuteType().equals("scene")) {
            setSceneId(temp[3]);
        } else {
            // Device type and channel are read as hex, so "0A" becomes 10.
            setDevType(Integer.parseInt(temp[2], 16));
            setDevId(temp[3]);
            setDevExecuteContent(temp[4]);
            setDevChannelId(Integer.parseInt(temp[5], 16));
        }
        // Positions 6 to 12 are read only in double-click mode; in single-click values they are
        // the empty padding and stay unread.
        if (getMode() == 2) {
            setDelayTime(Integer.parseInt(temp[6], 16));
            setReversalExecuteType(temp[7]);
            if (getReversalExecuteType().equals("scene")) {
                setReversalSceneId(temp[9]);
            } else {
                // The reversal device half reads positions 8 to 11 exactly as the primary half
                // reads positions 2 to 5.
                setReversalDevType(Integer.parseInt(temp[8], 16));
                setReversalDevId(temp[9]);
                setReversalDevExecuteContent(temp[10]);
                setReversalDevChannelId(Integer.parseInt(temp[11], 16));
            }
            // Reversal delay is read for a scene reversal as for a device one, as
            // arrangementValue writes it for both.
            setReversalDelayTime(Integer.parseInt(temp[12], 16));
        }
        // Returns this bean itself, filled in place, so new IntegratedPanelBean().initValue(s)
        // yields either the filled bean or null.
        return this;
    }

    /**
     * Builds the 13-field string that initValue reads, writing numbers as upper-case hex with at
     * least two digits: channel 10 becomes "0A" and 300 becomes "12C", which initValue still
     * parses. For example, a mode-1 scene action with sceneId "s1" gives "01-scene-00-s1--"
     * followed by seven more hyphens, where "00" is the unused devType.
     */
    public String arrangementValue() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getMode() == 1 ? "01" : "02");
        stringBuilder.append("-");
        stringBuilder.append(getExecuteType());
        stringBuilder.append("-");
        // devType is written even for scenes, as "00" at its default, so the field count stays
        // fixed.
        stringBuilder.append(String.format("%02X", getDevType()));
        stringBuilder.append("-");
        // Position 3 holds the scene id for scenes and the device id otherwise, so one field
        // serves both kinds.
        stringBuilder.append(getExecuteType().equals("scene") ? getSceneId() : getDevId());
        stringBuilder.append("-");
        // Content and channel are written only when the type is exactly "device"; for scenes both
        // positions stay empty, matching what initValue skips.
        stringBuilder.append(
                getExecuteType().equals("device") && !TextUtils.isEmpty(getDevExecuteContent()) ?
                        getDevExecuteContent() : "");
        stringBuilder.append("-");
        stringBuilder.append(
                getExecuteType().equals("device") ? String.format("%02X", getDevChannelId()) : "");
        // Double-click appends seven fields: the primary delay, then the reversal action laid out
        // like positions 1 to 5, then the reversal delay.
        if (getMode() == 2) {
            stringBuilder.append("-");
            stringBuilder.append(String.format("%02X", getDelayTime()));
            stringBuilder.append("-");
            stringBuilder.append(getReversalExecuteType());
            stringBuilder.append("-");
            stringBuilder.append(String.format("%02X", getReversalDevType()));
            stringBuilder.append("-");
            stringBuilder.append(getReversalExecuteType().equals("scene") ? getReversalSceneId() : getReversalDevId());
            stringBuilder.append("-");
            stringBuilder.append(
                    getReversalExecuteType().equals("device") && !TextUtils.isEmpty(getReversalDevExecuteContent()) ?
                            getReversalDevExecuteContent() : "");
            stringBuilder.append("-");
            stringBuilder.append(
                    getReversalExecuteType().equals("device") ? String.format("%02X", getReversalDevChannelId()) : "");
            stringBuilder.append("-");
            stringBuilder.append(String.format("%02X", getReversalDelayTime()));
        } else {
            // Single-click adds seven separators, which make seven empty fields, so the total
            // stays at 13 for initValue's length check.
            stringBuilder.append("-");
            stringBuilder.append("-");
            stringBuilder.append("-");
            stringBuilder.append("-");
            stringBuilder.append("-");
            stringBuilder.append("-");
            stringBuilder.append("-");
        }
        // A double-click device pair comes out as, for example,
        // "02-device-02-abc-on-01-05-device-01-xyz-off-02-FF", with delay 5 and the reversal delay
        // left at its 0xFF default.
        return stringBuilder.toString();
    }
}
