/*
 * Keeps the state of a device that can be controlled as a Tv, Air, Projector or Custom target.
 * Four boolean flags record the active target, an Integer list holds action codes, and simple
 * fields hold on/off flags, Air mode, speed and temperature, sweep switches and a temperature
 * range. Calling one of the setControl* methods leaves exactly one flag true. The
 * setActionDevType_* setters touch only their own flag. No setter validates or converts its input,
 * and toString appends inherited BaseBean fields that it reads directly.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class Device29_s10017 extends BaseBean {

    /**
     * actionType  TV
     */
    /**
     * 开关
     */
    public static final int ACTIONTYPE_TV_POWER = 1;

    /**
     * 音量加减
     */
    public static final int ACTIONTYPE_TV_SOUND = 0x02;

    /**
     * 频道加减
     */
    public static final int ACTIONTYPE_TV_PALY = 0x03;


    /**
     * 触屏
     */
    public static final int ACTIONTYPE_TV_CHANNEL = 0x04;

    /**
     * 信号源切换
     */
    public static final int ACTIONTYPE_TV_MUTE = 0x05;

    /**
     * actionType AIR
     */
    /**
     * 开关
     */
    public static final int ACTIONTYPE_AIR_POWER = 0x0b;

    /**
     * 模式
     */
    public static final int ACTIONTYPE_AIR_MODE = 0x0c;

    /**
     * 温度
     */
    public static final int ACTIONTYPE_AIR_TEMP = 0x0d;

    /**
     * 风量
     */
    public static final int ACTIONTYPE_AIR_SPEED = 0x10;

    /**
     * 风向 扫风开关
     */
    public static final int ACTIONTYPE_AIR_SWEEP_UP_AND_DOWN = 0x0e; //上下扫风开关
    /**
     * The Tv codes run 1 to 5 and the Air codes run 0x0b to 0x10 (decimal 11 to 16), so the two
     * ranges are disjoint. The Air constants are listed with 0x10 before 0x0e and 0x0f, so
     * declaration order is not numeric order.
     */
    public static final int ACTIONTYPE_AIR_SWEEP_LEFT_AND_RIGHT = 0x0f; //左右扫风开关


    /**
     * 设备类型Tv
     */
    private boolean actionDevType_Tv;
    /**
     * 设备类型Air
     */
    private boolean actionDevType_Air;

    /**
     * 设备类型Projector
     */
    private boolean actionDevType_Projector;

    /**
     * 设备自定义
     */
    private boolean actionDevType_Custom;

    /**
     * 动作类型列表
     */
    private List<Integer> actionTypes;

    /**
     * 开关
     */
    private boolean tvOn;

    /**
     * 音量加减
     */
    private boolean tvSound;

    /**
     * 频道加减
     */
    private boolean tvPaly;


    /**
     * 触屏
     */
    private boolean tvChannel;


    /**
     * 信号源切换
     */
    private boolean tvMute;


    /**
     * 开关
     */
    private boolean airOn;

    /**
     * 温度
     */
    private int airtemp;

    /**
     * 模式
     */
    private int airMode;

    /**
     * 风量
     */
    private int airSpeed;


    /**
     * 风向 扫风开关
     */
    private boolean airSweepUpAndDown; //上下扫风开关
    /**
     * The sweep switches are independent, so both directions can be on at the same time.
     */
    private boolean airSweepLeftAndRight; //左右扫风开关

    /**
     * Projector
     */
    private boolean projectorOn;

    /**
     * 自定义开关
     */
    private boolean customOn;

    /**
     * 设置温度范围
     */
    private int minTemp; //最小温度
    /**
     * These default to 0 and are plain stored values. airtemp is not kept inside this range by
     * setAirtemp, and minTemp may be set above maxTemp without error.
     */
    private int maxTemp; //最大温度


    public boolean isActionDevType_Tv() {
        return actionDevType_Tv;
    }

    /**
     * Sets only this flag, so it can leave Air, Projector or Custom still true. Use setControlTv
     * when exactly one target should be active.
     */
    public void setActionDevType_Tv(boolean actionDevType_Tv) {
        this.actionDevType_Tv = actionDevType_Tv;
    }

    public boolean isActionDevType_Air() {
        return actionDevType_Air;
    }

    public void setActionDevType_Air(boolean actionDevType_Air) {
        this.actionDevType_Air = actionDevType_Air;
    }

    public boolean isActionDevType_Custom() {
        return actionDevType_Custom;
    }

    public void setActionDevType_Custom(boolean actionDevType_Custom) {
        this.actionDevType_Custom = actionDevType_Custom;
    }

    public boolean isCustomOn() {
        return customOn;
    }

    public void setCustomOn(boolean customOn) {
        this.customOn = customOn;
    }

    public List<Integer> getActionTypes() {
        // Lazy creation means callers always get a list and never null. The returned list is the
        // field itself, so adding codes to it changes this object.
        if (actionTypes == null) {
            actionTypes = new ArrayList<Integer>();
        }
        return actionTypes;
    }

    /**
     * A null argument is allowed; the following getActionTypes call replaces it with a new empty
     * list. No copy is made, so the caller's list and this field stay the same object.
     */
    public void setActionTypes(List<Integer> actionTypes) {
        this.actionTypes = actionTypes;
    }

    public boolean isTvOn() {
        return tvOn;
    }

    public void setTvOn(boolean tvOn) {
        this.tvOn = tvOn;
    }

    public boolean isTvSound() {
        return tvSound;
    }

    public void setTvSound(boolean tvSound) {
        this.tvSound = tvSound;
    }

    public boolean isTvChannel() {
        return tvChannel;
    }

    public void setTvChannel(boolean tvChannel) {
        this.tvChannel = tvChannel;
    }

    public boolean isTvPaly() {
        return tvPaly;
    }

    public void setTvPaly(boolean tvPaly) {
        this.tvPaly = tvPaly;
    }

    public boolean isTvMute() {
        return tvMute;
    }

    public void setTvMute(boolean tvMute) {
        this.tvMute = tvMute;
    }

    public boolean isAirOn() {
        return airOn;
    }

    public void setAirOn(boolean airOn) {
        this.airOn = airOn;
    }

    public int getAirtemp() {
        return airtemp;
    }

    public void setAirtemp(int airtemp) {
        this.airtemp = airtemp;
    }

    public int getAirMode() {
        return airMode;
    }

    public void setAirMode(int airMode) {
        this.airMode = airMode;
    }

    public int getAirSpeed() {
        return airSpeed;
    }

    public void setAirSpeed(int airSpeed) {
        this.airSpeed = airSpeed;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public boolean isActionDevType_Projector() {
        return actionDevType_Projector;
    }

    public void setActionDevType_Projector(boolean actionDevType_Projector) {
        this.actionDevType_Projector = actionDevType_Projector;
    }

    public boolean isProjectorOn() {
        return projectorOn;
    }

    public void setProjectorOn(boolean projectorOn) {
        this.projectorOn = projectorOn;
    }

    public boolean isAirSweepUpAndDown() {
        return airSweepUpAndDown;
    }

    public void setAirSweepUpAndDown(boolean airSweepUpAndDown) {
        this.airSweepUpAndDown = airSweepUpAndDown;
    }

    public boolean isAirSweepLeftAndRight() {
        return airSweepLeftAndRight;
    }

    public void setAirSweepLeftAndRight(boolean airSweepLeftAndRight) {
        this.airSweepLeftAndRight = airSweepLeftAndRight;
    }

    @Override
    public String toString() {
        // actionTypes is printed from the field, so it shows null until getActionTypes or
        // setActionTypes gives it a list. The fields from type to sortidx are inherited.
        return "Device29_s10012{" +
                "actionDevType_Tv=" + actionDevType_Tv +
                ", actionDevType_Air=" + actionDevType_Air +
                ", actionDevType_Projector=" + actionDevType_Projector +
                ", actionDevType_Custom=" + actionDevType_Custom +
                ", actionTypes=" + actionTypes +
                ", tvOn=" + tvOn +
                ", tvSound=" + tvSound +
                ", tvPaly=" + tvPaly +
                ", tvChannel=" + tvChannel +
                ", tvMute=" + tvMute +
                ", airOn=" + airOn +
                ", airtemp=" + airtemp +
                ", airMode=" + airMode +
                ", airSpeed=" + airSpeed +
                ", airSweepUpAndDown=" + airSweepUpAndDown +
                ", airSweepLeftAndRight=" + airSweepLeftAndRight +
                ", minTemp=" + minTemp +
                ", maxTemp=" + maxTemp +
                ", projectorOn=" + projectorOn +
                ", customOn=" + customOn +
                ", type=" + type +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", place='" + place + '\'' +
                ", name='" + name + '\'' +
                ", groupid='" + groupid + '\'' +
                ", subtype=" + subtype +
                ", iscenter=" + iscenter +
                ", online=" + online +
                ", power=" + power +
                ", netinfo=" + netinfo +
                ", order=" + order +
                ", factorycode=" + factorycode +
                ", factorytype=" + factorytype +
                ", factorysubtype=" + factorysubtype +
                ", allowlocalscene=" + allowlocalscene +
                ", sortidx=" + sortidx +
                '}';
    }

    /**
     * 切换控制模式
     */
    public void setControlTv() {
        // Leaves the Tv flag as the only true flag of the four.
        actionDevType_Tv = true;
        actionDevType_Air = false;
        actionDevType_Projector = false;
        actionDevType_Custom = false;
    }

    /**
     * Sets Air and clears the other three flags in one step, so isActionDevType_Air alone reports
     * true afterwards.
     */
    public void setControlAir() {
        actionDevType_Tv = false;
        actionDevType_Air = true;
        actionDevType_Projector = false;
        actionDevType_Custom = false;
    }

    /**
     * Sets Projector and forces Tv, Air and Custom to false, whatever they held before.
     */
    public void setControlCutProjector() {
        actionDevType_Tv = false;
        actionDevType_Air = false;
        actionDevType_Projector = true;
        actionDevType_Custom = false;
    }

    /**
     * Sets Custom and forces the other three target flags to false, so no earlier target stays
     * active.
     */
    public void setControlCustom() {
        actionDevType_Tv = false;
        actionDevType_Air = false;
        actionDevType_Projector = false;
        actionDevType_Custom = true;
    }
}
