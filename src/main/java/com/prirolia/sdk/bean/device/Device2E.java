/*
 * Describes one device that holds indexed child units, with readings, alerts, gate data and result
 * flags, on top of the fields inherited from BaseBean. All fields are set and read through plain
 * accessors with no checks, so whoever fills the bean decides which fields go together with which
 * codeType.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;

/**
 * 组合式智能插座 2E
 */
public class Device2E extends BaseBean {
    private int codeType;//执行码
    private int currentChild;//子设备当前序号
    private String childType;//子设备类型
    private int tatol;//子设备总数
    /**
     * childDatas and gateDatas have no initialiser and stay null until set, so readers must check
     * for null before iterating.
     */
    private ArrayList<ExtraDevice2E_ChildBean> childDatas;
    /**
     * The single reading and alert objects also start null and are never created inside this
     * class.
     */
    private ExtraDevice2E_EelectricBean electricData;
    private ExtraDevice2E_AlertBean alertData;
    private ArrayList<ExtraDevice2E_GateBean> gateDatas;
    /**
     * The three result flags default to false. Their getters are named isAlerlResult, isPwdResult
     * and isExceptionResult, so bean tools see the properties alerlResult, pwdResult and
     * exceptionResult.
     */
    private boolean isAlerlResult, isPwdResult, isExceptionResult;
    /**
     * Stored as plain text and printed as is by toString.
     */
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

    /**
     * Returns the stored list itself, so callers that change it change this bean.
     */
    public ArrayList<ExtraDevice2E_ChildBean> getChildDatas() {
        return childDatas;
    }

    public void setChildDatas(ArrayList<ExtraDevice2E_ChildBean> childDatas) {
        this.childDatas = childDatas;
    }

    public ExtraDevice2E_EelectricBean getElectricData() {
        return electricData;
    }

    public void setElectricData(ExtraDevice2E_EelectricBean electricData) {
        this.electricData = electricData;
    }

    public ExtraDevice2E_AlertBean getAlertData() {
        return alertData;
    }

    public void setAlertData(ExtraDevice2E_AlertBean alertData) {
        this.alertData = alertData;
    }

    public ArrayList<ExtraDevice2E_GateBean> getGateDatas() {
        return gateDatas;
    }

    public void setGateDatas(ArrayList<ExtraDevice2E_GateBean> gateDatas) {
        this.gateDatas = gateDatas;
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
        // Covers the local fields, including the password text, and then the inherited BaseBean
        // fields.
        return "Device2E{" +
                "codeType=" + codeType +
                ", currentChild=" + currentChild +
                ", childType='" + childType + '\'' +
                ", tatol=" + tatol +
                ", childDatas=" + childDatas +
                ", electricData=" + electricData +
                ", alertData=" + alertData +
                ", gateDatas=" + gateDatas +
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
}
