/*
 * Holds the state of a gas alarm as a set of boolean flags plus details of what triggered it, on
 * top of the common BaseBean device fields. Setters store values without checks, and toString
 * prints the own fields before the inherited ones.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 燃气报警器
 *
 */
public class Device1D extends BaseBean {

    private String childType;

    /**
     * Each boolean here has an "is" prefix, while its accessors drop it, so the bean properties
     * are calibrationSign, arming, armingMode, weChatPush, SMSPush, alertTest, linkage and
     * trigger.
     */
    private boolean isCalibrationSign;

    private boolean isArming;

    private boolean isArmingMode;

    private boolean isWeChatPush;

    private boolean isSMSPush;

    private boolean isAlertTest;

    private boolean isLinkage;

    private boolean isTrigger;

    /**
     * Stored as a String, separate from the inherited sn, and printed with quotes.
     */
    private String triggerSN;

    /**
     * An int code with no constants defined in this class. A default of 0 cannot be told apart
     * from a code that was actually set to 0.
     */
    private int triggerType;

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public boolean isCalibrationSign() {
        return isCalibrationSign;
    }

    /**
     * The parameter name drops the "is" prefix, so the unqualified field name on the left refers
     * to the field, not to the parameter.
     */
    public void setCalibrationSign(boolean calibrationSign) {
        isCalibrationSign = calibrationSign;
    }

    public boolean isArming() {
        return isArming;
    }

    public void setArming(boolean arming) {
        isArming = arming;
    }

    public boolean isArmingMode() {
        return isArmingMode;
    }

    public void setArmingMode(boolean armingMode) {
        isArmingMode = armingMode;
    }

    public boolean isWeChatPush() {
        return isWeChatPush;
    }

    public void setWeChatPush(boolean weChatPush) {
        isWeChatPush = weChatPush;
    }

    public boolean isSMSPush() {
        return isSMSPush;
    }

    /**
     * This setter's parameter is the capitalised SMSPush, so the accessor pair is isSMSPush and
     * setSMSPush.
     */
    public void setSMSPush(boolean SMSPush) {
        isSMSPush = SMSPush;
    }

    public boolean isAlertTest() {
        return isAlertTest;
    }

    public void setAlertTest(boolean alertTest) {
        isAlertTest = alertTest;
    }

    public boolean isLinkage() {
        return isLinkage;
    }

    public void setLinkage(boolean linkage) {
        isLinkage = linkage;
    }

    public boolean isTrigger() {
        return isTrigger;
    }

    public void setTrigger(boolean trigger) {
        isTrigger = trigger;
    }

    public String getTriggerSN() {
        return triggerSN;
    }

    public void setTriggerSN(String triggerSN) {
        this.triggerSN = triggerSN;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    /**
     * Prints every own field first, in declaration order, then the common BaseBean fields.
     */
    @Override
    public String toString() {
        return "Device1D{" +
                "childType='" + childType + '\'' +
                ", isCalibrationSign=" + isCalibrationSign +
                ", isArming=" + isArming +
                ", isArmingMode=" + isArmingMode +
                ", isWeChatPush=" + isWeChatPush +
                ", isSMSPush=" + isSMSPush +
                ", isAlertTest=" + isAlertTest +
                ", isLinkage=" + isLinkage +
                ", isTrigger=" + isTrigger +
                ", triggerSN='" + triggerSN + '\'' +
                ", triggerType=" + triggerType +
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
