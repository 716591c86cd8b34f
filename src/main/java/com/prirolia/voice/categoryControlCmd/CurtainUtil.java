/*
 * Maps an open, close or pause command to three Power entries built with 0, 1 and 2, of which only
 * the entry for the recognised command is true, and stores that list on the device.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;

import java.util.ArrayList;
import java.util.List;

public class CurtainUtil {

    /**
     * A fresh list is created on every call, so calls on the same instance do not share it.
     */
    List<Power> powerList = new ArrayList<Power>();

    public Device getDevice(String content, Device device) {
        // If no keyword matches, the new empty list is still stored, which clears the device's
        // power entries.
        powerList = new ArrayList<Power>();
        if (content.contains("开") || content.contains("Open")) {
            powerList.add(new Power(0, true));
            powerList.add(new Power(1, false));
            powerList.add(new Power(2, false));
        } else if (content.contains("关") || content.contains("Close")) {
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            powerList.add(new Power(2, false));
        } else if (content.contains("停") || content.contains("Pause")) {
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, false));
            powerList.add(new Power(2, true));
        }
        device.setPower(powerList);

        return device;
    }
}
