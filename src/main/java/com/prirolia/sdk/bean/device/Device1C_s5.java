/*
 * Holds the state of a high-power air dryer that uses protocol 1C. It shares most field names with
 * Device1C but adds an on flag and leaves out the voice setting and the timers. All members are
 * plain accessors that store and return values with no checks.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 型号名称：暴力风干机 专用：使用协议1C
 *
 */
public class Device1C_s5 extends BaseBean {

    private String childType;

    private String version;

    private String instructionCode;

    /**
     * 红外消毒
     */
    private boolean disinfection;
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
     *
     */
    private boolean light;

    /**
     * 操作指令（1：开灯 0：关灯 2:停止/开启 ）
     */
    private int operate;

    /**
     * Named isOn, so its accessors are isOn() and setOn(), and the bean property is exposed as
     * "on".
     */
    private boolean isOn;


    /**
     * 位置: 左侧1、中间2、右侧3
     */
    private int position;

    /**
     * The parameter of setOn is called on, so the unqualified assignment in it writes to the field
     * isOn.
     */
    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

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


    public boolean isDisinfection() {
        return disinfection;
    }

    public void setDisinfection(boolean disinfection) {
        this.disinfection = disinfection;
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
     * Position codes here are 1 for left, 2 for middle and 3 for right. This differs from
     * Device1C, where 1 is the middle.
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
     * Prints isOn and the other own fields interleaved with the inherited BaseBean fields.
     */
    @Override
    public String toString() {
        return "Device1C_s5{" +
                "childType=" + childType +
                ", version='" + version + '\'' +
                ", instructionCode='" + instructionCode + '\'' +
                ", type=" + type +
                ", operate=" + operate +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", place='" + place + '\'' +
                ", disinfection=" + disinfection +
                ", name='" + name + '\'' +
                ", isOn=" + isOn +
                ", groupid='" + groupid + '\'' +
                ", subtype=" + subtype +
                ", bakedry=" + bakedry +
                ", iscenter=" + iscenter +
                ", winddry=" + winddry +
                ", online=" + online +
                ", light=" + light +
                ", power=" + power +
                ", netinfo=" + netinfo +
                ", position=" + position +
                ", sortidx=" + sortidx +
                '}';
    }
}
