/*
 * Plain data holder for a device with a brightness level, a flow number string, a button value and
 * type, and counts of scenes and devices. Each value is reached only through its getter and
 * setter, with no range checks and no link between fields. toString reports these plus more
 * inherited BaseBean fields than the other device classes do, including allowlocalscene.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device29 extends BaseBean {

    /**
     * Any int is accepted; no brightness range is enforced here.
     */
    private int brightness;//灯亮度
    private String flowNumber;
    private int btnValue;
    private int btnType;
    /**
     * The name is kept as spelled, and so are the getSceneTatol and setSceneTatol accessors;
     * devTatol follows the same pattern.
     */
    private int sceneTatol;//场景数量
    private int devTatol;//设备数量
    private String childType;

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

    public int getDevTatol() {
        return devTatol;
    }

    public void setDevTatol(int devTatol) {
        this.devTatol = devTatol;
    }

    /**
     * Prints childType first, then this class's fields, then inherited fields, including
     * allowlocalscene, which Device26's toString does not print.
     */
    @Override
    public String toString() {
        return "Device29{" +
                "childType='" + childType + '\'' +
                ", brightness=" + brightness +
                ", flowNumber='" + flowNumber + '\'' +
                ", btnType=" + btnType +
                ", btnValue=" + btnValue +
                ", sceneTatol=" + sceneTatol +
                ", devTatol=" + devTatol +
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
