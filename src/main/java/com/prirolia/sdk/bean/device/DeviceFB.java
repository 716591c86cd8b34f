/*
 * Adds a data string and an on flag to BaseBean with plain accessors. toString prints both and
 * then the inherited fields, including order, the factory code and types, and allowlocalscene.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class DeviceFB extends BaseBean {

    public DeviceFB() {

    }

    /**
     * 数据域，用于标识红外遥控
     */
    private String data;

    /**
     * 开关状态
     */
    private boolean isOn;

    /**
     * data is null until setData runs.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The isOn and setOn pair forms a JavaBeans property named on; the field defaults to false.
     */
    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    @Override
    public String toString() {
        // data is quoted in the output, so a null value prints as 'null'.
        return "DeviceFB{" +
                "data='" + data + '\'' +
                ", isOn=" + isOn +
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
