/*
 * Stores one temperature and humidity reading, as a float temperature and an int humidity, with a
 * flag, an electric quantity value and a serial number, next to the inherited BaseBean fields. It
 * has no toString override and no validation in any setter.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 温湿度设备实体类
 */

public class Device12_s10001 extends BaseBean {

    /**
     * temp is a float and can hold fractional degrees. humi is an int, so any fraction must be
     * dropped before setHumi is called.
     */
    private float temp;//温度
    private int humi;//湿度
    /**
     * flag and electricQuantity start at 1, not 0, so an instance whose values were never set
     * reports 1 for both. serialNumber starts at 0.
     */
    private int flag = 1;
    private int electricQuantity = 1;
    private int serialNumber;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public int getHumi() {
        return humi;
    }

    public void setHumi(int humi) {
        this.humi = humi;
    }

    public int getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(int electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
}
