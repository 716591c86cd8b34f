/*
 * Adds an integer code type and a data string to BaseBean, settable at construction or through
 * setters.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class DeviceFC extends BaseBean {

    public DeviceFC() {

    }

    /**
     * Fills only codeType and data and every inherited field keeps its default, so for example
     * DeviceFC(1, null) gives codeType 1 and data null.
     */
    public DeviceFC(int codeType, String data) {
        this.codeType = codeType;
        this.data = data;
    }

    /**
     * 编码类型
     */
    private int codeType;

    /**
     * 数据域，用于标识红外遥控
     */
    private String data;

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints fewer inherited fields than its siblings: online, power and netinfo are left out,
        // and data is unquoted.
        return "DeviceFC{" +
                "codeType=" + codeType +
                ", data=" + data +
                ", type=" + type +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", place='" + place + '\'' +
                ", name='" + name + '\'' +
                ", groupid='" + groupid + '\'' +
                ", subtype=" + subtype +
                ", iscenter=" + iscenter +
                ", sortidx=" + sortidx +
                '}';
    }
}
