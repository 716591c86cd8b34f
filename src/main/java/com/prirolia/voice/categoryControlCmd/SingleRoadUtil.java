/*
 * Switches a one-way device on or off from a voice command by emptying the device's existing power
 * list and adding one way-0 entry; other commands return the device unchanged.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;

public class SingleRoadUtil {
    public Device getDevice(String cmd,Device device){
        if (cmd.contains("开") || cmd.contains("Open")) {
            Power power = new Power();
            power.setOn(true);
            power.setWay(0);
            // The existing list is edited in place, so it must be non-null and modifiable.
            device.getPower().clear();
            device.getPower().add(power);
        } else if (cmd.contains("关") || cmd.contains("Close")) {
            Power power = new Power();
            power.setOn(false);
            power.setWay(0);
            device.getPower().clear();
            device.getPower().add(power);
        }
        return device;
    }
}
