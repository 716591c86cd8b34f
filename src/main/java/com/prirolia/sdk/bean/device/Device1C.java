/*
 * Holds the state of a ventilating and heating bathroom fan that uses protocol 1C, extending
 * BaseBean with switch flags, an operate code, a position and three timer values. The class is
 * only a data holder: setters store values without checks, and getters return them unchanged.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 型号名称：风暖浴霸 专用：使用协议1C
 *
 */
public class Device1C extends BaseBean {

    /**
     * Unlike Device1E and Device1D, toString prints this String without quotes.
     */
    private String childType;

    private String version;

    /**
     * Stored as a String, not as a number, and printed with quotes by toString.
     */
    private String instructionCode;

    /**
     * 操作指令（1：开灯 0：关灯 2:停止/开启 ）
     */
    private int operate;

    /**
     * 语音或强制开关
     */
    private boolean voice;

    /**
     * 位置: 中间1、左侧2、右侧3
     */
    private int position;

    /**
     * 红外消毒
     */
    private boolean disinfection;

    /**
     * 负离子
     */
    private boolean anion;

    /**
     * 烘干
     */
    private boolean bakedry;

    /**
     * 吹干
     */
    private boolean winddry;

    /**
     * 灯光
     */
    private boolean light;

    /**
     * 吹干时间设置：地址TiM4/5  rrTT rr:时间：0~255
     */
    private int winddryTime;

    /**
     * 烘干时间设置：地址TiM2/3  rrTT rr:时间：0~255
     */
    private int bakedryTime;


    /**
     * 消毒时间设置：地址TiM6/7  rrTT rr:时间：0~255
     */
    private int disinfectionTime;


    /**
     * Each accessor below reads or writes one field directly. None of them validates, converts or
     * copies the value.
     */
    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isDisinfection() {
        return disinfection;
    }

    public void setDisinfection(boolean disinfection) {
        this.disinfection = disinfection;
    }

    public boolean isAnion() {
        return anion;
    }

    public void setAnion(boolean anion) {
        this.anion = anion;
    }

    public boolean isBakedry() {
        return bakedry;
    }

    public void setBakedry(boolean bakedry) {
        this.bakedry = bakedry;
    }

    public boolean isWinddry() {
        return winddry;
    }

    public void setWinddry(boolean winddry) {
        this.winddry = winddry;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    /**
     * The wind-dry, bake-dry and disinfection times are plain ints here. The 0 to 255 limit in
     * their field comments is not enforced by these setters.
     */
    public int getWinddryTime() {
        return winddryTime;
    }

    public void setWinddryTime(int winddryTime) {
        this.winddryTime = winddryTime;
    }

    public int getBakedryTime() {
        return bakedryTime;
    }

    public void setBakedryTime(int bakedryTime) {
        this.bakedryTime = bakedryTime;
    }

    public int getDisinfectionTime() {
        return disinfectionTime;
    }

    public void setDisinfectionTime(int disinfectionTime) {
        this.disinfectionTime = disinfectionTime;
    }

    /**
     * Position codes here are 1 for middle, 2 for left and 3 for right, as given in the field
     * comment.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public String getInstructionCode() {
        return instructionCode;
    }

    public void setInstructionCode(String instructionCode) {
        this.instructionCode = instructionCode;
    }

    /**
     * Lists own fields mixed in among the inherited BaseBean fields, not grouped. The inherited
     * order and factory fields are not printed.
     */
    @Override
    public String toString() {
        return "Device1C{" +
                "childType=" + childType +
                ", version='" + version + '\'' +
                ", instructionCode='" + instructionCode + '\'' +
                ", type=" + type +
                ", operate=" + operate +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", voice=" + voice +
                ", place='" + place + '\'' +
                ", disinfection=" + disinfection +
                ", name='" + name + '\'' +
                ", groupid='" + groupid + '\'' +
                ", anion=" + anion +
                ", subtype=" + subtype +
                ", bakedry=" + bakedry +
                ", iscenter=" + iscenter +
                ", winddry=" + winddry +
                ", online=" + online +
                ", light=" + light +
                ", power=" + power +
                ", winddryTime=" + winddryTime +
                ", bakedryTime=" + bakedryTime +
                ", netinfo=" + netinfo +
                ", disinfectionTime=" + disinfectionTime +
                ", position=" + position +
                ", sortidx=" + sortidx +
                '}';
    }
}
