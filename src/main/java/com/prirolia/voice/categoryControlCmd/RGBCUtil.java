/*
 * Applies a voice command to a two-way light: words for on, off, brighter, dimmer, a named colour,
 * white, colour mode or night light set its Power list, a brightness, the RGB values or the mode.
 * Keywords are tested in a fixed order and only the first match acts, so "开" or "Open" wins over
 * any colour word in the same text. A stated percentage maps to brightness 1-15, written to
 * brightness1 when the first power entry is on, otherwise to brightness2. Branches after off cast
 * to LightRGBDevice, so they need that type.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;

import java.util.ArrayList;
import java.util.List;

public class RGBCUtil {

    /**
     * A fresh list is created on each call, so each branch fully defines both ways.
     */
    List<Power> powerList = new ArrayList<Power>();

    public RGBCUtil() {
    }

    public Device getDevice(String content, Device device) {
        powerList = new ArrayList<Power>();
        LightRGBDevice lightRGBDevice;
        // Besides the keywords, the exact text "on" also counts; on lights the first way and turns
        // the second off, while off turns both off.
        if (content.contains("开") || content.contains("Open") || content.equals("on")) {
            powerList.clear();
            powerList.add(new Power(0, true));
            powerList.add(new Power(1, false));
            device.setPowers(powerList);
        } else if (content.contains("关") || content.contains("Close")) {
            powerList.clear();
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, false));
            device.setPowers(powerList);
        } else if (content.contains("亮") || content.contains("Bright")) {
            lightRGBDevice = (LightRGBDevice) device;
            int brightness = 0;
            // Brightness needs exactly two power entries, since the state of entry 0 picks which
            // of the two brightness fields changes; any other count returns the device unchanged.
            if (device.getPower().size() != 2) {
                return device;
            }
            if (device.getPower().get(0).isOn()) {
                brightness = lightRGBDevice.getBrightness1();
            } else {
                brightness = lightRGBDevice.getBrightness2();
            }
            // Percentages map onto 1-15, e.g. 50 gives 8 and 80 gives 13; "100" is excluded here
            // so it falls through to its own test.
            if (content.contains("10") && !content.contains("100")) {
                brightness = 1;
            } else if (content.contains("20")) {
                brightness = 3;
            } else if (content.contains("30")) {
                brightness = 5;
            } else if (content.contains("40")) {
                brightness = 7;
            } else if (content.contains("50")) {
                brightness = 8;
            } else if (content.contains("60")) {
                brightness = 10;
            } else if (content.contains("70")) {
                brightness = 12;
            } else if (content.contains("80")) {
                brightness = 13;
            } else if (content.contains("90")) {
                brightness = 14;
            } else if (content.contains("100")) {
                brightness = 15;
            } else {
                // With no number, brightness rises by 4 and is capped at 15: 9 becomes 13, and 13
                // becomes 17 and then 15.
                if (brightness < 15) {
                    brightness = brightness + 4;
                }
                if (brightness > 15) {
                    brightness = 15;
                }
            }
            if (device.getPower().get(0).isOn()) {
                lightRGBDevice.setBrightness1(brightness);
            } else {
                lightRGBDevice.setBrightness2(brightness);
            }
        } else if (content.contains("暗") || content.contains("Dark")) {
            lightRGBDevice = (LightRGBDevice) device;
            int brightness = 0;
            if (device.getPower().size() != 2) {
                return device;
            }
            if (device.getPower().get(0).isOn()) {
                brightness = lightRGBDevice.getBrightness1();
            } else {
                brightness = lightRGBDevice.getBrightness2();
            }
            // Here "100" is tested first because it also contains "10"; dimming by a percentage
            // counts down from 15, so dark 10 gives 14, and dark 100 gives 1, the same as dark 90.
            if (content.contains("100")) {
                brightness = 1;
            } else if (content.contains("10")) {
                brightness = 14;
            } else if (content.contains("20")) {
                brightness = 13;
            } else if (content.contains("30")) {
                brightness = 12;
            } else if (content.contains("40")) {
                brightness = 10;
            } else if (content.contains("50")) {
                brightness = 8;
            } else if (content.contains("60")) {
                brightness = 7;
            } else if (content.contains("70")) {
                brightness = 5;
            } else if (content.contains("80")) {
                brightness = 3;
            } else if (content.contains("90")) {
                brightness = 1;
            } else {
                // With no number, brightness drops by 4 with a floor of 1: 6 becomes 2, 3 becomes
                // -1 and then 1, and a stored 0 is raised to 1.
                if (brightness > 0) {
                    brightness = brightness - 4;
                }
                if (brightness < 1) {
                    brightness = 1;
                }
            }
            if (device.getPower().get(0).isOn()) {
                lightRGBDevice.setBrightness1(brightness);
            } else {
                lightRGBDevice.setBrightness2(brightness);
            }
        } else if (content.contains("蓝") || content.contains("Blue")) {
            // Each colour branch writes fixed R, G and B values from 0 to 255, sets mode 0, and
            // stores a two-entry list built with (0, false) and (1, true), so only the second way
            // is on.
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            lightRGBDevice.setR(0);
            lightRGBDevice.setG(0);
            lightRGBDevice.setB(255);
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            lightRGBDevice.setMode(0);
            lightRGBDevice.setPowers(powerList);
        } else if (content.contains("红") || content.contains("Red")) {
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            lightRGBDevice.setR(255);
            lightRGBDevice.setG(0);
            lightRGBDevice.setB(0);
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            lightRGBDevice.setMode(0);
            lightRGBDevice.setPowers(powerList);
        } else if (content.contains("绿") || content.contains("Green")) {
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            lightRGBDevice.setR(0);
            lightRGBDevice.setG(255);
            lightRGBDevice.setB(0);
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            lightRGBDevice.setMode(0);
            lightRGBDevice.setPowers(powerList);
        } else if (content.contains("黄") || content.contains("Yellow")) {
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            lightRGBDevice.setR(255);
            lightRGBDevice.setG(255);
            lightRGBDevice.setB(0);
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            lightRGBDevice.setMode(0);
            lightRGBDevice.setPowers(powerList);
        } else if (content.contains("粉") || content.contains("Pink")) {
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            lightRGBDevice.setR(255);
            lightRGBDevice.setG(0);
            lightRGBDevice.setB(255);
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            lightRGBDevice.setMode(0);
            lightRGBDevice.setPowers(powerList);
        } else if (content.contains("紫") || content.contains("Purple")) {
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            lightRGBDevice.setR(161);
            lightRGBDevice.setG(18);
            lightRGBDevice.setB(227);
            lightRGBDevice.setMode(0);
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            lightRGBDevice.setPowers(powerList);
        } else if (content.contains("橙") || content.contains("Orange")) {
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            lightRGBDevice.setR(255);
            lightRGBDevice.setG(168);
            lightRGBDevice.setB(0);
            lightRGBDevice.setMode(0);
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            lightRGBDevice.setPowers(powerList);
        } else if (content.contains("白色") || content.contains("White")) {
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            powerList.add(new Power(0, true));
            powerList.add(new Power(1, false));
            lightRGBDevice.setPowers(powerList);
        } else if (content.contains("彩色") || content.contains("Color")) {
            // Colour mode turns the second way on like a colour command, but sets mode 1 and
            // leaves the RGB values alone.
            lightRGBDevice = (LightRGBDevice) device;
            powerList.clear();
            powerList.add(new Power(0, false));
            powerList.add(new Power(1, true));
            lightRGBDevice.setPowers(powerList);
            lightRGBDevice.setMode(1);
        } else if (content.contains("夜灯")) {
            lightRGBDevice = (LightRGBDevice) device;
            if (device.getPower().size() == 2) {
                if (device.getPower().get(0).isOn()) {
                    lightRGBDevice.setBrightness1(1);
                    lightRGBDevice.setColortemp(60);
                } else {
                    lightRGBDevice.setBrightness2(1);
                }
            } else {
                powerList.clear();
                powerList.add(new Power(0, false));
                powerList.add(new Power(1, true));
                lightRGBDevice.setPower(powerList);
                lightRGBDevice.setBrightness2(1);
            }
        }
        // Every branch returns the object it was given; text matching no keyword leaves it
        // unchanged.
        return device;
    }

}
