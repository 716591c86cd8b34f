/*
 * Dimmable light extending Device with one int brightness; setLight stores any int without
 * checking the range, and toString wraps Device's text in parentheses.
 */
package com.prirolia.protocol.object.device;

/**
 * A dimmable light: brightness 1 to 15.
 */
public class LightCDevice extends Device {
    private int light;

    public LightCDevice() {
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    @Override
    public String toString() {
        return "(" + super.toString() + ", light:" + light + ")";
    }
}
