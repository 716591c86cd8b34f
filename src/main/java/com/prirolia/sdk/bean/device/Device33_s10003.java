/*
 * Carries one change request for a lumen-based setting: flag names which setting changed, using
 * one of the three FLAG constants, and the other fields carry the values. The control methods set
 * flag and the matching values together, while the plain setters change a value without touching
 * flag.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device33_s10003 extends BaseBean {

    /**
     * These strings are the only values the control methods write into flag.
     */
    public static final String FLAG_ISON = "isOn";

    public static final String FLAG_UPLOADSWITCH = "uploadSwitch";

    public static final String FLAG_SET_LUMEN_UPPER_LOWER = "set_lumen_upper_lower";

    public Device33_s10003() {
    }

    /**
     * 标记用户的修改指令(必须要) 用户修改开关，标记：isOn---流明上下限，标记：set_lumen_upper_lower  uploadSwitch
     */
    private String flag;

    /**
     * 智能模式 0 -- 表示关 1 -- 表示开
     */
    private boolean isOn;

    /**
     * 自动上报的开关状态 0 -- 表示关 1 -- 表示开
     */
    private boolean uploadSwitch;

    /**
     * 当前亮度
     */
    private int currentLumen;

    /**
     * 亮度上限
     */
    private int lumenUpper;

    /**
     * 亮度下限
     */
    private int lumenLower;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public boolean isUploadSwitch() {
        return uploadSwitch;
    }

    public void setUploadSwitch(boolean uploadSwitch) {
        this.uploadSwitch = uploadSwitch;
    }

    public int getCurrentLumen() {
        return currentLumen;
    }

    public void setCurrentLumen(int currentLumen) {
        this.currentLumen = currentLumen;
    }

    public int getLumenUpper() {
        return lumenUpper;
    }

    public void setLumenUpper(int lumenUpper) {
        this.lumenUpper = lumenUpper;
    }

    public int getLumenLower() {
        return lumenLower;
    }

    public void setLumenLower(int lumenLower) {
        this.lumenLower = lumenLower;
    }

    /**
     * Fields set by an earlier control call are not cleared, so controlPower(true) then
     * controlUpperLower(800, 100) leaves flag as set_lumen_upper_lower with isOn still true.
     */
    public void controlPower(boolean isOn){
        this.flag = FLAG_ISON;
        this.isOn = isOn;
    }

    public void controlUploadSwitch(boolean uploadSwitch){
        this.flag = FLAG_UPLOADSWITCH;
        this.uploadSwitch = uploadSwitch;
    }

    /**
     * upper and lower are stored exactly as passed, with no ordering or range check between them.
     */
    public void controlUpperLower(int upper, int lower){
        this.flag = FLAG_SET_LUMEN_UPPER_LOWER;
        this.lumenUpper = upper;
        this.lumenLower = lower;
    }
}
