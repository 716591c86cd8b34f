/*
 * Holds data for one device with indexed child units, like Device2E but with its own child and
 * alert types and a childIsON switch state. Besides the accessors, five command helpers prepare
 * the bean for a request. Each one stores its arguments and puts a fixed code into codeType, and
 * any later helper call overwrites that code. Fields a helper does not touch keep their earlier
 * values, so a reader should use codeType to decide which fields matter.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;

/**
 * 组合式智能插座 2Es10001
 */
public class Device2Es10001 extends BaseBean {
    private int codeType;//执行码
    private int currentChild;//子设备当前序号
    private String childType;//子设备类型
    private int tatol;//子设备总数
    /**
     * Starts null and is only filled through the setter.
     */
    private ArrayList<ExtraDevice2Es10001_ChildBean> childDatas;
    private ExtraDevice2E_EelectricBean electricData;
    /**
     * Created on first use by setAlert, then reused, so values from earlier alert calls stay in
     * it.
     */
    private ExtraDevice2Es10001_AlertBean alertData;
    /**
     * Written by controlChild. It defaults to false.
     */
    private boolean childIsON;
    private boolean isAlerlResult, isPwdResult, isExceptionResult;
    private String password;

    public boolean isExceptionResult() {
        return isExceptionResult;
    }

    public void setExceptionResult(boolean exceptionResult) {
        isExceptionResult = exceptionResult;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getCurrentChild() {
        return currentChild;
    }

    public void setCurrentChild(int currentChild) {
        this.currentChild = currentChild;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public int getTatol() {
        return tatol;
    }

    public void setTatol(int tatol) {
        this.tatol = tatol;
    }

    public ArrayList<ExtraDevice2Es10001_ChildBean> getChildDatas() {
        return childDatas;
    }

    public void setChildDatas(ArrayList<ExtraDevice2Es10001_ChildBean> childDatas) {
        this.childDatas = childDatas;
    }

    public ExtraDevice2E_EelectricBean getElectricData() {
        return electricData;
    }

    public void setElectricData(ExtraDevice2E_EelectricBean electricData) {
        this.electricData = electricData;
    }

    public ExtraDevice2Es10001_AlertBean getAlertData() {
        return alertData;
    }

    public void setAlertData(ExtraDevice2Es10001_AlertBean alertData) {
        this.alertData = alertData;
    }

    public boolean isChildIsON() {
        return childIsON;
    }

    public void setChildIsON(boolean childIsON) {
        this.childIsON = childIsON;
    }

    public boolean isAlerlResult() {
        return isAlerlResult;
    }

    public void setAlerlResult(boolean alerlResult) {
        isAlerlResult = alerlResult;
    }

    public boolean isPwdResult() {
        return isPwdResult;
    }

    public void setPwdResult(boolean pwdResult) {
        isPwdResult = pwdResult;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // Prints the local fields, including password, followed by the inherited BaseBean fields.
        return "Device2E{" +
                "codeType=" + codeType +
                ", currentChild=" + currentChild +
                ", childType='" + childType + '\'' +
                ", tatol=" + tatol +
                ", childDatas=" + childDatas +
                ", electricData=" + electricData +
                ", alertData=" + alertData +
                ", childIsON=" + childIsON +
                ", isAlerlResult=" + isAlerlResult +
                ", isPwdResult=" + isPwdResult +
                ", isExceptionResult=" + isExceptionResult +
                ", password='" + password + '\'' +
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

    /**
     * Prepares a read of one child: it stores the index and sets codeType to 0x35. The index is
     * not checked against tatol.
     */
    public void readChildInfo(int currentChild) {
        this.currentChild = currentChild;
        codeType = 0x35;
    }

    /**
     * Prepares an alert setting for one child. For example, setAlert(2, "03", 80) leaves
     * currentChild 2, flag "03", overheat protection value 80 and codeType 0x36. A flag outside
     * "01" to "06" still stores the index, flag and code, but no value.
     */
    public void setAlert(int currentChild, String flag, int value) {
        // Creates the alert object lazily, so a bean that never calls this method keeps alertData
        // null.
        if (alertData == null) {
            alertData = new ExtraDevice2Es10001_AlertBean();
        }
        // The index, flag and code are written before the switch, so they change even when no case
        // matches.
        this.currentChild = currentChild;
        alertData.setFlag(flag);
        codeType = 0x36;
        // Switching on a null String throws NullPointerException. By this point the flag, index
        // and code are already updated.
        switch (flag) {
            case "01":
                alertData.setLimitedCoeff(value);
                break;
            case "02":
                alertData.setRemainingBattery(value);
                break;
            case "03":
                alertData.setOverheatProtectionValue(value);
                break;
            case "04":
                alertData.setLimitedPowerWarningValue(value);
                break;
            case "05":
                alertData.setResidualOperateCurrent(value);
                break;
            case "06":
                alertData.setLockControl(value);
                break;
        }
    }

    /**
     * Stores the target child and the desired on/off state, then sets codeType to 0x38.
     */
    public void controlChild(int currentChild, boolean childIsON) {
        this.currentChild = currentChild;
        this.childIsON = childIsON;
        codeType = 0x38;
    }

    /**
     * Only changes codeType to 0x32. currentChild keeps whatever an earlier call left in it.
     */
    public void readList() {
        codeType = 0x32;
    }

    /**
     * Stores the child index and sets codeType to 0x3F, leaving the alert and switch state
     * unchanged.
     */
    public void clearError(int currentChild) {
        this.currentChild = currentChild;
        codeType = 0x3F;
    }

}
