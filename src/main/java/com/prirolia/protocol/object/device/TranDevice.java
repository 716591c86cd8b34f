/*
 * Pass-through device with type code 254 that adds one string payload, devdata, to the base
 * device. Subclasses call setType afterwards, which replaces 254.
 */
package com.prirolia.protocol.object.device;

/**
 * 透传设备
 * 
 */
public class TranDevice extends Device {
    private String devdata;

    public TranDevice() {
        setType(254);
    }

    public String getDevdata() {
        return devdata;
    }

    public void setDevdata(String devdata) {
        this.devdata = devdata;
    }

    /**
     * Leaves the type at 254; the subclass constructors in this package chain to the no-arg form
     * instead and set their own code.
     */
    public TranDevice(String id, String pid, String name, String place, boolean online, String devdata) {
        setType(254);
        setId(id);
        setPid(pid);
        setName(name);
        setPlace(place);
        setOnline(online);
        this.devdata = devdata;
    }

    @Override
    public String toString() {
        return "(" + super.toString() + ", devdata:" + devdata + ")";
    }
}
