/*
 * Colour light device whose state is nine plain int fields, each behind a getter and setter, with
 * toString listing them after the parent's text. The no-arg constructor fixes type code 6, while
 * the five-argument one takes the type from the caller.
 */
package com.prirolia.protocol.object.device;

public class LightRGBDevice extends Device {
    /**
     * 亮度
     */
    private int brightness1;

    /**
     * 色温
     */
    private int colortemp;

    /**
     * 亮度
     */
    private int brightness2;

    /**
     * 变色频率
     */
    private int freq;

    /**
     * 模式
     */
    private int mode;

    /**
     * 红色
     */
    private int r;

    /**
     * 绿色
     */
    private int g;

    /**
     * 蓝色
     */
    private int b;

    /**
     * 预留
     */
    private int reserve;

    public int getBrightness1() {
        return brightness1;
    }

    public void setBrightness1(int brightness1) {
        this.brightness1 = brightness1;
    }

    public int getColortemp() {
        return colortemp;
    }

    public void setColortemp(int colortemp) {
        this.colortemp = colortemp;
    }

    public int getBrightness2() {
        return brightness2;
    }

    public void setBrightness2(int brightness2) {
        this.brightness2 = brightness2;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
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

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    /**
     * Used when no type is given; all nine light fields start at 0.
     */
    public LightRGBDevice() {
        setType(6);
    }

    /**
     * The type passed in is stored as given instead of 6, so objects built here may carry other
     * type codes; all light fields start at 0.
     */
    public LightRGBDevice(String id, String pid, String name, String place, int type) {
        setType(type);
        setId(id);
        setPid(pid);
        setName(name);
        setPlace(place);
    }

    @Override
    public String toString() {
        // Every field appears each time, zeros included, in declaration order inside parentheses
        // after the parent's text.
        return "(" + super.toString() + ", brightness1:" + brightness1 + ", colortemp:" + colortemp + ", brightness2:" + brightness2 + ", freq:" + freq + ", mode:" + mode + ", r:" + r + ", g:" + g + ", b:" + b + ", reserve:" + reserve + ")";
    }
}
