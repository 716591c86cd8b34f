/*
 * Holds the state of a heating wire that uses protocol 23: on state, overheat and calibration
 * flags, temperatures, a time split into hour, minute and second, and a list of
 * ExtraDevice23_TimeBean entries, on top of the common BaseBean fields. All fields are protected,
 * so subclasses in any package can read and write them directly, without the setters. Accessors
 * store and return values without checks, and toString prints the own fields before the inherited
 * ones.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发热线 使用协议：23
 *
 */
public class Device23 extends BaseBean {

    protected String childType;
    protected String version;
    /**
     * Exposed through isOn() and setOn(), so the bean property is "on".
     */
    protected boolean isOn;
    protected int defaultPowerStatus;
    protected boolean overheatedTip;
    protected boolean calibrationSign;
    protected boolean overheatedSign;
    protected int pairNumber;
    protected int brightness;
    /**
     * Read and written through getCuruntTemp and setCuruntTemp, with the spelling as it stands.
     */
    protected int curuntTemp;
    protected int maxTemp;
    /**
     * The hour, minute and second fields are three separate ints. Nothing here keeps them within
     * clock ranges or combines them into one value.
     */
    protected int hour;
    protected int minute;
    protected int second;
    /**
     * An int code with no constants defined in this class.
     */
    protected int codeType;

    /**
     * Declared as the wrapper Boolean, so it stays null until it is set. Code that unboxes
     * getReversalEnable() into a boolean without a null check throws NullPointerException.
     */
    protected Boolean isReversalEnable;

    /**
     * Starts as an empty ArrayList, and getTimeList returns this same object, not a copy.
     */
    protected List<ExtraDevice23_TimeBean> timeList = new ArrayList<ExtraDevice23_TimeBean>();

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

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public int getDefaultPowerStatus() {
        return defaultPowerStatus;
    }

    public void setDefaultPowerStatus(int defaultPowerStatus) {
        this.defaultPowerStatus = defaultPowerStatus;
    }

    public boolean isOverheatedTip() {
        return overheatedTip;
    }

    public void setOverheatedTip(boolean overheatedTip) {
        this.overheatedTip = overheatedTip;
    }

    public boolean isCalibrationSign() {
        return calibrationSign;
    }

    public void setCalibrationSign(boolean calibrationSign) {
        this.calibrationSign = calibrationSign;
    }

    public boolean isOverheatedSign() {
        return overheatedSign;
    }

    public void setOverheatedSign(boolean overheatedSign) {
        this.overheatedSign = overheatedSign;
    }

    public int getPairNumber() {
        return pairNumber;
    }

    public void setPairNumber(int pairNumber) {
        this.pairNumber = pairNumber;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCuruntTemp() {
        return curuntTemp;
    }

    public void setCuruntTemp(int curuntTemp) {
        this.curuntTemp = curuntTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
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

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public List<ExtraDevice23_TimeBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<ExtraDevice23_TimeBean> timeList) {
        this.timeList = timeList;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    /**
     * Returns the wrapper type, so null means "not set", which is different from false.
     */
    public Boolean getReversalEnable() {
        return isReversalEnable;
    }

    /**
     * Accepts null, which clears the value back to "not set".
     */
    public void setReversalEnable(Boolean reversalEnable) {
        isReversalEnable = reversalEnable;
    }

    /**
     * Prints the own fields, with isReversalEnable shown as "null" when unset, then the inherited
     * BaseBean fields.
     */
    @Override
    public String toString() {
        return "Device23{" +
                "codeType=" + codeType +
                ", childType='" + childType + '\'' +
                ", version='" + version + '\'' +
                ", isOn=" + isOn +
                ", defaultPowerStatus=" + defaultPowerStatus +
                ", overheatedTip=" + overheatedTip +
                ", calibrationSign=" + calibrationSign +
                ", overheatedSign=" + overheatedSign +
                ", pairNumber=" + pairNumber +
                ", brightness=" + brightness +
                ", curuntTemp=" + curuntTemp +
                ", maxTemp=" + maxTemp +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", isReversalEnable=" + isReversalEnable +
                ", timeList=" + timeList +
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
