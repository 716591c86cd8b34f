/*
 * Translates a voice command string into state changes on a light with two power ways. Keywords in
 * Chinese or English are tested in a fixed order, and only the first match acts. Switching, colour
 * and white/colour commands replace the power list with a fresh two-entry list. Brightness
 * commands adjust brightness1 or brightness2, depending on which way is on, and warm/cold step the
 * colour temperature by 30 within 0 to 127. The passed device is mutated and returned, and a
 * command matching no keyword leaves it untouched.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;

import java.util.ArrayList;
import java.util.List;

public class RGBCWUtil {
    /**
     * A fresh list is created on each call and handed to the device, so a later call on the same
     * instance does not change the list a previously returned device still holds.
     */
    List<Power> powerList=new ArrayList<>();
    /**
     * Keywords are tested in order and only the first matching branch runs, so "Open" or "开" wins
     * over any brightness or colour word in the same command. cmd must be non-null because
     * contains is called on it directly.
     */
    public Device getDevice(String cmd,Device device){
        powerList=new ArrayList<>();

        // Turns way 0 on and way 1 off by replacing the whole power list rather than editing the
        // existing one.
        if (cmd.contains("开") || cmd.contains("Open")) {
            powerList.clear();
            powerList.add(new Power(0,true));
            powerList.add(new Power(1,false));
            device.setPowers(powerList);
        } else if (cmd.contains("关") || cmd.contains("Close")) {

            // Both ways are switched off.
            powerList.clear();
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,false));
            device.setPowers(powerList);

        } else if (cmd.contains("亮") || cmd.contains("Bright")) {
            // This cast throws ClassCastException for a device that is not a LightRGBDevice, so
            // only the on and off branches work for other device types.
            LightRGBDevice lightRGBDevice=(LightRGBDevice)device;
            // The code below reads index 0 of the power list, so a device without exactly two
            // power entries is returned unchanged.
            if (lightRGBDevice.getPower().size()!=2){
                return device;
            }
            // way 0 is the white channel, way 1 the colour channel; brightness runs from 1 to 15
            int val=1;
            // The level of whichever way is on is adjusted: brightness1 while way 0 is on,
            // otherwise brightness2. The same test picks the setter after the level is computed.
            if (lightRGBDevice.getPower().get(0).isOn()){
                val=lightRGBDevice.getBrightness1();
            }else {
                val=lightRGBDevice.getBrightness2();
            }
            // A spoken percentage maps to a fixed level, e.g. "50" gives 8. "100" also contains
            // "10", so the 10% case excludes it and "100" reaches the last test. When several
            // numbers appear, the first one in this list wins.
            if(cmd.contains("10") && !cmd.contains("100"))
                val=1;
            else if(cmd.contains("20"))
                val=3;

            else if(cmd.contains("30"))
                val=5;

            else if(cmd.contains("40"))
                val=7;

            else if(cmd.contains("50"))
                val=8;

            else if(cmd.contains("60"))
                val=10;
            else if(cmd.contains("70"))
                val=12;


            else if(cmd.contains("80"))
                val=13;


            else if(cmd.contains("90"))
                val=14;
            else if(cmd.contains("100")){
                val=15;
            }
            else{
                // With no percentage, the level steps up by 4 and is clamped at 15: 13 becomes 17
                // then 15, while 15 is left as is.
                if (val<15){
                    val+=4;
                }
                if (val>15){
                    val=15;
                }

            }
            if (lightRGBDevice.getPower().get(0).isOn()){
                lightRGBDevice.setBrightness1(val);
            }else {
                lightRGBDevice.setBrightness2(val);
            }
            device=lightRGBDevice;
        } else if (cmd.contains("暗") || cmd.contains("Dark")) {
            // Same cast and two-entry check as the brighten branch, for the same reasons.
            LightRGBDevice lightRGBDevice=(LightRGBDevice)device;
            if (lightRGBDevice.getPower().size()!=2){
                return device;
            }
            int val=1;
            if (lightRGBDevice.getPower().get(0).isOn()){
                val=lightRGBDevice.getBrightness1();
            }else {
                val=lightRGBDevice.getBrightness2();
            }
            // Percentages here read as how much darker: 10 gives 14 and 90 gives 1. "100" also
            // contains "10", so it is tested first and gives the minimum.
            if(cmd.contains("100"))
                val=1;
            else if(cmd.contains("10"))
                val=14;
            else if(cmd.contains("20"))
                val=13;

            else if(cmd.contains("30"))
                val=12;

            else if(cmd.contains("40"))
                val=10;

            else if(cmd.contains("50"))
                val=8;
            else if(cmd.contains("60"))
                val=7;
            else if(cmd.contains("70"))
                val=5;


            else if(cmd.contains("80"))
                val=3;


            else if(cmd.contains("90"))
                val=1;
            else{
                // With no percentage, the level steps down by 4 and is clamped at 1: 3 becomes -1
                // then 1, and a stored 0 skips the subtraction but is raised to 1.
                if (val>0){
                    val-=4;
                }
                if (val<1){
                    val=1;
                }

            }
            // Writes back to the brightness field of whichever way is on, matching the read above.
            if (lightRGBDevice.getPower().get(0).isOn()){
                lightRGBDevice.setBrightness1(val);
            }else {
                lightRGBDevice.setBrightness2(val);
            }
            device=lightRGBDevice;
        } else if (cmd.contains("暖")) {
            // Warm lowers the colour temperature by 30 with a floor of 0, e.g. 20 becomes -10 then
            // 0. It also switches to way 0 on and way 1 off, whatever the previous power state
            // was.
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            int val=rgbcwDevice.getColortemp();
            if (val>0){
                val-=30;
            }
            if (val<0){
                val=0;
            }
            powerList.add(new Power(0,true));
            powerList.add(new Power(1,false));
            rgbcwDevice.setPowers(powerList);
            rgbcwDevice.setColortemp(val);
        } else if (cmd.contains("冷")) {
            // Cold raises the temperature by 30 with a ceiling of 127, e.g. 110 becomes 140 then
            // 127. Like warm, it turns way 0 on and way 1 off.
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            int val=rgbcwDevice.getColortemp();
            if (val<127){
                val+=30;
            }
            if (val>127){
                val=127;
            }
            powerList.add(new Power(0,true));
            powerList.add(new Power(1,false));
            rgbcwDevice.setPowers(powerList);
            rgbcwDevice.setColortemp(val);
        } else if (cmd.contains("蓝") || cmd.contains("Blue")) {
            // Each named colour sets a fixed RGB triple, turns way 0 off and way 1 on, and sets
            // mode 0. The colour branches that follow differ only in their triple.
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            rgbcwDevice.setR(0);
            rgbcwDevice.setG(0);
            rgbcwDevice.setB(255);
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,true));
            rgbcwDevice.setMode(0);
            rgbcwDevice.setPowers(powerList);
        } else if (cmd.contains("红") || cmd.contains("Red")) {
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            rgbcwDevice.setR(255);
            rgbcwDevice.setG(0);
            rgbcwDevice.setB(0);
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,true));
            rgbcwDevice.setMode(0);
            rgbcwDevice.setPowers(powerList);

        } else if (cmd.contains("绿") || cmd.contains("Green")) {
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            rgbcwDevice.setR(0);
            rgbcwDevice.setG(255);
            rgbcwDevice.setB(0);
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,true));
            rgbcwDevice.setMode(0);
            rgbcwDevice.setPowers(powerList);
        } else if (cmd.contains("黄") || cmd.contains("Yellow")) {
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            rgbcwDevice.setR(255);
            rgbcwDevice.setG(255);
            rgbcwDevice.setB(0);
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,true));
            rgbcwDevice.setMode(0);
            rgbcwDevice.setPowers(powerList);
        } else if (cmd.contains("粉") || cmd.contains("Pink")) {
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            rgbcwDevice.setR(255);
            rgbcwDevice.setG(0);
            rgbcwDevice.setB(255);
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,true));
            rgbcwDevice.setMode(0);
            rgbcwDevice.setPowers(powerList);
        } else if (cmd.contains("紫") || cmd.contains("Purple")) {
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            rgbcwDevice.setR(161);
            rgbcwDevice.setG(18);
            rgbcwDevice.setB(227);
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,true));
            rgbcwDevice.setMode(0);
            rgbcwDevice.setPowers(powerList);
        } else if (cmd.contains("橙") || cmd.contains("Orange")) {
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            rgbcwDevice.setR(255);
            rgbcwDevice.setG(168);
            rgbcwDevice.setB(0);
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,true));
            rgbcwDevice.setMode(0);
            rgbcwDevice.setPowers(powerList);
        } else if (cmd.contains("白色") || cmd.contains("White")) {
            // The test is for "白色", so a bare "白" does not match. This branch only switches to way
            // 0 and leaves the RGB values and mode as they were.
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            powerList.add(new Power(0,true));
            powerList.add(new Power(1,false));
            rgbcwDevice.setPowers(powerList);
        } else if (cmd.contains("彩色") || cmd.contains("Color")) {
            // Switches to way 1 and sets mode 1 without touching the stored RGB values.
            powerList.clear();
            LightRGBDevice rgbcwDevice=(LightRGBDevice)device;
            device=rgbcwDevice;
            powerList.add(new Power(0,false));
            powerList.add(new Power(1,true));
            rgbcwDevice.setPowers(powerList);
            rgbcwDevice.setMode(1);
        } else if (cmd.contains("夜灯")) {
            LightRGBDevice lightRGBDevice=(LightRGBDevice)device;
            device=lightRGBDevice;
            // Unlike the brightness branches, this one does not return early on a list that isn't
            // two entries long. It builds a fresh list with only way 1 on, hands it over through
            // setPower, and sets brightness2 to 1.
            if (device.getPower().size()==2){
                if (lightRGBDevice.getPower().get(0).isOn()){
                    lightRGBDevice.setBrightness1(1);
                    lightRGBDevice.setColortemp(60);
                }else {
                    lightRGBDevice.setBrightness2(1);
                }
            }else {
                powerList.clear();
                powerList.add(new Power(0,false));
                powerList.add(new Power(1,true));
                lightRGBDevice.setPower(powerList);
                lightRGBDevice.setBrightness2(1);
            }

        }
        // Every branch mutates and returns the argument itself; the cast local variables refer to
        // the same object.
        return device;
    }
}
