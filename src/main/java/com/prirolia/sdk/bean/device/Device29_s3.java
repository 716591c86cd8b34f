/*
 * Carries the reported state of one device. This covers the learning code type, the childType and
 * flowNumber strings, scene-panel button type, value and total, brightness, three int values r, g
 * and b, and a charging flag. Each field has a plain getter and setter on top of the inherited
 * BaseBean fields. No method validates or converts values. toString prints all own fields and then
 * the inherited ones.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device29_s3 extends BaseBean {
    /**
     * 学习码类型 1：红外，2：射频
     */
    private int codeType;
    /**
     * 1:三键,2:一键都有getChildType属性
     */
    private String childType;

    /**
     * 根据设备类型返回流水号
     */
    private String flowNumber;
    private int model;
    /**
     * 情景面板按键按扭使用
     */
    private int btnType;//上传按键的类型
    private int btnValue;//上传按键的键值

    /**
     * 情景面板总共按扭
     */
    private int sceneTatol;

    private int brightness; //cct输出时返回亮度


    private int r;
    private int g;
    private int b;

    /**
     * 是否正在充电
     */
    private boolean isCharg;


    /**
     * Returns what was stored; values other than the documented 1 and 2 are not rejected by
     * setCodeType.
     */
    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public String getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public int getBtnValue() {
        return btnValue;
    }

    public void setBtnValue(int btnValue) {
        this.btnValue = btnValue;
    }

    public int getSceneTatol() {
        return sceneTatol;
    }

    public void setSceneTatol(int sceneTatol) {
        this.sceneTatol = sceneTatol;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    /**
     * The field is named isCharg, but the accessors are isCharg and setCharg, so JavaBeans
     * introspection sees a boolean property named charg.
     */
    public boolean isCharg() {
        return isCharg;
    }

    public void setCharg(boolean charg) {
        isCharg = charg;
    }


    @Override
    public String toString() {
        // childType and flowNumber are wrapped in quotes, so a null value prints as
        // childType='null' rather than being left out.
        return "Device29_s3{" +
                "codeType=" + codeType +
                ", childType='" + childType + '\'' +
                ", brightness=" + brightness +
                ", flowNumber='" + flowNumber + '\'' +
                ", btnType=" + btnType +
                ", btnValue=" + btnValue +
                ", sceneTatol=" + sceneTatol +
                ", model=" + model +
                ", r=" + r +
                ", g=" + g +
                ", b=" + b +
                ", isCharg=" + isCharg +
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
}
