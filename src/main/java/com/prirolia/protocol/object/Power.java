/*
 * Plain bean for one way's index and on/off flag; Device holds a list of these and builds a single
 * way-0 entry in setPower(boolean).
 */
package com.prirolia.protocol.object;

/**
 * The on/off state of one way (channel) of a switch device.
 */
public class Power extends JSONObject {
    /**
     * Not checked against list position: Device.isPower reads entry 0 whatever its way.
     */
    private int way;
    private boolean on;

    public Power() {
    }

    public Power(int way, boolean on) {
        this.way = way;
        this.on = on;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    @Override
    public String toString() {
        return "Power{" + "way:" + way + ", " + "on:" + on + "}";
    }
}
