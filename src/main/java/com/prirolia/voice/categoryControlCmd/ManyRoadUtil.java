/*
 * Switches every way of a multi-way device on or off together, by replacing its Power list with a
 * new one of the same length. A device without power entries gets a single way 0. Text with
 * neither an open nor a close word leaves the device as it was.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;

import java.util.ArrayList;
import java.util.List;

public class ManyRoadUtil {

    public ManyRoadUtil() {
    }

    public Device getDevice(String content, Device device) {
        List<Power> powerList = new ArrayList<Power>();
        if (content.contains("开") || content.contains("Open")) {
            // An empty or absent list still produces one entry, so each open or close command
            // yields at least one way.
            if (device == null || device.getPower() == null || device.getPower().size() == 0) {
                Power power = new Power();
                power.setOn(true);
                power.setWay(0);
                powerList.add(power);
                device.setPower(powerList);
            } else {
                // Ways are renumbered 0 to n-1 from their list positions, so whatever way numbers
                // the old entries held are not kept.
                for (int i = 0; i < device.getPower().size(); i++) {
                    Power power = new Power();
                    power.setOn(true);
                    power.setWay(i);
                    powerList.add(power);
                }
                device.setPower(powerList);
            }
        } else if (content.contains("关") || content.contains("Close")) {
            if (device == null || device.getPower() == null || device.getPower().size() == 0) {
                Power power = new Power();
                power.setOn(false);
                power.setWay(0);
                powerList.add(power);
                device.setPower(powerList);
            } else {
                for (int i = 0; i < device.getPower().size(); i++) {
                    Power power = new Power();
                    power.setOn(false);
                    power.setWay(i);
                    powerList.add(power);
                }
                device.setPower(powerList);
            }

        }

        return device;
    }
}
