/*
 * Sets a timer plug's raw device data from a voice command, "81" for open and "80" for close, and
 * leaves it unchanged otherwise.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

public class TimerPlugUtil {
    public Device getDevice(String cmd,Device device){
        // The cast runs before any keyword test, so a device that is not a TranDevice throws even
        // for unrecognised commands.
        TranDevice tranDevice=(TranDevice)device;
        if (cmd.contains("开") || cmd.contains("Open")) {
            tranDevice.setDevdata("81");
        } else if (cmd.contains("关") || cmd.contains("Close")) {
            tranDevice.setDevdata("80");
        }
        return tranDevice;
    }
}
