/*
 * Combines curtain, light and channel settings in one BaseBean subclass: curtain state, brightness
 * and colour temperature with their own minimum and maximum, an on flag, a channel id and an extra
 * flag. Each setter stores its value as given and toString prints every field before the inherited
 * ones.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class DeviceFA extends BaseBean {

    /**
     * Sets nothing, so every int starts at 0, both booleans false and channelid null.
     */
    public DeviceFA () {

    }

    /**
     * 窗帘状态，0关闭状态，100打开状态
     */
    private int curtainState;

    /**
     * 亮度
     */
    private int brightness;

    /**
     * 色温
     */
    private int colortemp;

    /**
     * 开关灯
     */
    private boolean isOn;

    /**
     * 路id，由设备自身提供
     */
    private String channelid;

    /**
     * 是否外置节点，false为内置，true为外置
     * 该字段只用于预览，不用于提交修改
     */
    private boolean isExtra;

    /**
     * 亮度最大值
     */
    private int maxBrightness;

    /**
     * 亮度最小值
     */
    private int minBrightness;

    /**
     * 色温最大值
     */
    private int maxColortemp;

    /**
     * 色温最小值
     */
    private int minColortemp;

    public int getCurtainState() {
        return curtainState;
    }

    /**
     * Any int is accepted; nothing limits it to the range the field's comment gives.
     */
    public void setCurtainState(int curtainState) {
        this.curtainState = curtainState;
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * brightness is not clamped between minBrightness and maxBrightness; with both limits still at
     * their default 0, setBrightness(50) stores 50 unchanged.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColortemp() {
        return colortemp;
    }

    /**
     * colortemp is likewise stored without checking minColortemp or maxColortemp.
     */
    public void setColortemp(int colortemp) {
        this.colortemp = colortemp;
    }

    /**
     * By JavaBeans naming isOn with setOn and isExtra with setExtra expose properties called on
     * and extra, while the fields keep the is prefix.
     */
    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public boolean isExtra() {
        return isExtra;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }

    /**
     * The limits are plain values; nothing stops maxBrightness from being set below minBrightness.
     */
    public int getMaxBrightness() {
        return maxBrightness;
    }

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
        // channelid is printed without quotes, so a null channel id shows as the bare word null.
        return "DeviceFA{" +
                "curtainState=" + curtainState +
                ", brightness=" + brightness +
                ", colortemp=" + colortemp +
                ", isOn=" + isOn +
                ", channelid=" + channelid +
                ", isExtra=" + isExtra +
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
