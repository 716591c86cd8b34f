package com.prirolia.protocol.object.device;

/**
 * A dimmable light: on/off and brightness 1 to 15.
 */
public class LightCDevice extends Device {
    private boolean power;
    private int light;

    public LightCDevice() {
    }

    public boolean isPower() {
        return power;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    @Override
    public String toString() {
        return "LightCDevice{" + "power:" + power + ", " + "light:" + light + "}";
    }
}
