/*
 * Mutable holder for one Device; the field stays null until setDevice is called.
 */
package com.prirolia.event;

import com.prirolia.protocol.object.device.Device;

public class DeviceStateEvent {

    Device device;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }


}
