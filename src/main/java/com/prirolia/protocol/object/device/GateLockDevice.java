/*
 * Gate lock device: a SafeDevice, so it carries an alarm trigger list, with type code 25.
 */
package com.prirolia.protocol.object.device;

public class GateLockDevice extends SafeDevice {
    /**
     * The implicit super() chain sets type 254 and then 26 and creates the empty alarm list;
     * setType(25) here overwrites the type last.
     */
    public GateLockDevice(String id, String pid, String name, String place, boolean online, String devdata) {
        setType(25);
        setId(id);
        setPid(pid);
        setName(name);
        setPlace(place);
        setOnline(online);
        setDevdata(devdata);
    }

    public GateLockDevice() {
        setType(25);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
