/*
 * Holds one Device, exposed through a getter and setter and null until assigned.
 */
package com.prirolia.event;

import com.prirolia.protocol.object.device.Device;

public class LanDeviceStatusChangeEvent {


    Device device;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
