/*
 * Writes a heater's on or off byte and its command byte into the hex devdata string and returns
 * the device.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

public class HeaterUtil {

    public Device getDevice(String content, Device device) {
        TranDevice tranDevice = (TranDevice) device;
        // Devdata under 40 characters is returned unchanged.
        if (tranDevice.getDevdata().length() < 40) return device;
        StringBuffer devdata = new StringBuffer(tranDevice.getDevdata());
        if (content.contains("开") || content.contains("Open")) {
            devdata.replace(12, 14, "80");
        } else if (content.contains("关") || content.contains("Close")) {
            devdata.replace(12, 14, "00");
        }

        // Command byte in characters 8-10
        devdata.replace(8, 10, Integer.toHexString(103));

        tranDevice.setDevdata(devdata.toString());

        return tranDevice;
    }
}
