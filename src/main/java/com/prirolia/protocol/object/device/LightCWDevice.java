/*
 * Colour-temperature light device with type code 13. It holds brightness, colour temperature and a
 * light mode as plain ints behind getters and setters, and toString appends them to the parent's
 * text.
 */
package com.prirolia.protocol.object.device;

public class LightCWDevice extends Device {
    /**
     * 亮度
     */
    private int brightness;

    /**
     * 色温
     */
    private int colortemp;

    /**
     * 灯光模式
     */
    private int mode;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColortemp() {
        return colortemp;
    }

    public void setColortemp(int colortemp) {
        this.colortemp = colortemp;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public LightCWDevice() {
        setType(13);
    }

    /**
     * Sets identity and place only; brightness, colour temperature and mode stay 0 until their
     * setters run.
     */
    public LightCWDevice(String id, String pid, String name, String place) {
        setType(13);
        setId(id);
        setPid(pid);
        setName(name);
        setPlace(place);
    }

    @Override
    public String toString() {
        return "(" + super.toString() + ", brightness:" + brightness + ", colortemp:" + colortemp + ", mode:" + mode + ")";
    }
}
