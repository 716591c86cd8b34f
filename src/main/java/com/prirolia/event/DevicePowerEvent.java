package com.prirolia.event;

import com.prirolia.protocol.object.device.Device;

/**
 * A device whose power list was just set and is to be sent.
 */
public class DevicePowerEvent {

    private Device device;

    public DevicePowerEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
