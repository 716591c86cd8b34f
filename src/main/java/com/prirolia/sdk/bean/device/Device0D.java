/*
 * Holds a two-colour-temperature light's brightness, colour temperature, mode and on flag, plus
 * the minimum and maximum allowed for brightness and colour temperature. Each field is read and
 * written through its own unchecked accessor. Nothing keeps brightness or colortemp inside their
 * limits or keeps each minimum below its maximum, so code that needs those ranges must check them
 * itself. toString prints every local field, then the inherited identity fields.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 双色温灯设备
 */
public class Device0D extends BaseBean{

    /**
     * 亮度值
     */
    private int brightness;
    /**
     * 色温值
     */
    private int colortemp;
    /**
     * 模式
     */
    private int mode;
    /**
     * 开关状态
     */
    private boolean isOn;

    /**
     * 最大亮度值
     */
    private int maxBrightness;

    /**
     * 最小亮度值
     */
    private int minBrightness;

    /**
     * 最大色温值
     */
    private int maxColortemp;

    /**
     * 最小色温值
     */
    private int minColortemp;


    public int getBrightness() {
        return brightness;
    }

    /**
     * Stores the value even when it lies outside minBrightness..maxBrightness.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColortemp() {
        return colortemp;
    }

    /**
     * Stores the value even when it lies outside minColortemp..maxColortemp.
     */
    public void setColortemp(int colortemp) {
        this.colortemp = colortemp;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * The getter and setter are isOn() and setOn(), giving the bean property name "on".
     */
    public void setOn(boolean on) {
        this.isOn = on;
    }

    public int getMaxBrightness() {
        return maxBrightness;
    }

    /**
     * All four limits default to 0, so until they are set a fresh instance reports a brightness
     * range and a colour-temperature range of 0..0.
     */
    public void setMaxBrightness(int maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    public int getMinBrightness() {
        return minBrightness;
    }

    public void setMinBrightness(int minBrightness) {
        this.minBrightness = minBrightness;
    }

    public int getMaxColortemp() {
        return maxColortemp;
    }

    public void setMaxColortemp(int maxColortemp) {
        this.maxColortemp = maxColortemp;
    }

    public int getMinColortemp() {
        return minColortemp;
    }

    public void setMinColortemp(int minColortemp) {
        this.minColortemp = minColortemp;
    }

    @Override
    public String toString() {
        // The local values come first in declaration order, the limits included, followed by the
        // inherited identity and status fields.
        return "Device0D{" +
                "brightness=" + brightness +
                ", colortemp=" + colortemp +
                ", mode=" + mode +
                ", isOn=" + isOn +
                ", maxBrightness=" + maxBrightness +
                ", minBrightness=" + minBrightness +
                ", maxColortemp=" + maxColortemp +
                ", minColortemp=" + minColortemp +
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
