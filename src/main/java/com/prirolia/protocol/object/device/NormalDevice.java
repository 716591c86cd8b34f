/*
 * Pairs a device id and an int order with an optional full Device record, all plain fields on the
 * JSONObject base. The three constructors fill none of these fields, the first two, or all three.
 * toString nests the Device's own toString.
 */
package com.prirolia.protocol.object.device;

public class NormalDevice extends com.prirolia.protocol.object.JSONObject {
    private String devid;
    private int order;
    private Device devinfo;

    /**
     * Leaves devid and devinfo null and order at 0, so the setters must fill them before use.
     */
    public NormalDevice() {

    }

    public String getDevid() {
        return devid;
    }

    public Device getDevinfo() {
        return devinfo;
    }

    public int getOrder() {
        return order;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setDevinfo(Device devinfo) {
        this.devinfo = devinfo;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "NormalDevice{" +
                "devid='" + devid + '\'' +
                ", order=" + order +
                ", devinfo=" + devinfo +
                '}';
    }

    /**
     * Leaves devinfo null, so getDevinfo returns null until setDevinfo is called.
     */
    public NormalDevice(String devid, int order) {
        this.devid = devid;
        this.order = order;
    }

    public NormalDevice(String devid, int order, Device devinfo) {
        this.devid = devid;
        this.order = order;
        this.devinfo = devinfo;
    }
}
