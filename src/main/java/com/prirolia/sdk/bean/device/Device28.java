/*
 * Plain data holder for a device reporting a command code and execution result, an int state, five
 * component error flags, fan and voice flags, a battery value and week, hour and minute values.
 * Each field has its own getter and setter; nothing validates values or ties fields together, so
 * error flags and electricity are independent even though both touch power. toString lists every
 * field plus some inherited from BaseBean.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device28 extends BaseBean {

    /**
     * codeType and childType have the same names and types as in Device27, but their meaning is
     * not set by this class.
     */
    private int codeType;
    private String childType;
    private String code;
    private String implementResult;
    /**
     * An int here, unlike Device26 where state is a String with converters.
     */
    private int state;
    /**
     * For these boolean fields the accessors drop the is prefix, so the property reads
     * isGroundError() and writes setGroundError(...) while the field keeps its prefixed name.
     */
    private boolean isGroundError;// 地刷
    private boolean isSweeperError;// 毛刷
    private boolean isElectricamountError;// 电量
    private boolean isWheelError;// 轮子
    private boolean isBoxError;// 盒子
    private boolean isFan;// 风机
    private boolean isVoice;// 语音
    /**
     * Accepts any int; no percentage or other range is enforced.
     */
    private int electricity;//电量
    /**
     * Stored as given: week, hour and minute are not checked against calendar or clock ranges, so
     * a value like hour 25 is kept.
     */
    private int week;//星期
    private int hour;//小时
    private int minute;//分钟

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImplementResult() {
        return implementResult;
    }

    public void setImplementResult(String implementResult) {
        this.implementResult = implementResult;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isGroundError() {
        return isGroundError;
    }

    /**
     * The parameter shadows the field, which is why this. is required; without it the assignment
     * would change only the parameter.
     */
    public void setGroundError(boolean isGroundError) {
        this.isGroundError = isGroundError;
    }

    public boolean isSweeperError() {
        return isSweeperError;
    }

    public void setSweeperError(boolean isSweeperError) {
        this.isSweeperError = isSweeperError;
    }

    public boolean isElectricamountError() {
        return isElectricamountError;
    }

    public void setElectricamountError(boolean isElectricamountError) {
        this.isElectricamountError = isElectricamountError;
    }


    public boolean isWheelError() {
        return isWheelError;
    }

    public void setWheelError(boolean isWheelError) {
        this.isWheelError = isWheelError;
    }

    public boolean isBoxError() {
        return isBoxError;
    }

    public void setBoxError(boolean isBoxError) {
        this.isBoxError = isBoxError;
    }

    public boolean isFan() {
        return isFan;
    }

    public void setFan(boolean isFan) {
        this.isFan = isFan;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public void setVoice(boolean isVoice) {
        this.isVoice = isVoice;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }


    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Labels use the raw field names, such as isGroundError, rather than the property names used
     * by the accessors.
     */
    @Override
    public String toString() {
        return "Device28{" +
                "codeType=" + codeType +
                ", childType='" + childType + '\'' +
                ", code='" + code + '\'' +
                ", implementResult='" + implementResult + '\'' +
                ", state=" + state +
                ", isGroundError=" + isGroundError +
                ", isSweeperError=" + isSweeperError +
                ", isElectricamountError=" + isElectricamountError +
                ", isWheelError=" + isWheelError +
                ", isBoxError=" + isBoxError +
                ", isFan=" + isFan +
                ", isVoice=" + isVoice +
                ", electricity=" + electricity +
                ", week=" + week +
                ", hour=" + hour +
                ", minute=" + minute +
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
                ", sortidx=" + sortidx +
                '}';
    }
}
