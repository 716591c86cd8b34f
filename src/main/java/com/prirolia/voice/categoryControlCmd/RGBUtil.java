/*
 * Applies a voice command to a single-way colour light; the first matching keyword picks one
 * branch, which mutates and returns the given device. Every recognised command except off replaces
 * the power list with a fresh one-entry list that turns way 0 on, so brightness and colour
 * commands also switch the light on. Brightness is kept only in brightness2, on a 1 to 15 scale.
 * Colour commands set an RGB triple with mode 0, and the branches after on/off cast to
 * LightRGBDevice.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;

import java.util.ArrayList;
import java.util.List;

public class RGBUtil {
    /**
     * Created afresh on each call and handed to the device, so a later call leaves the list an
     * earlier returned device holds unchanged.
     */
    List<Power> powerList=new ArrayList<>();
     /**
      * cmd must be non-null. Keywords are checked in order, so "Open" or "开" takes precedence over
      * any later word in the same command.
      */
     public Device getDevice(String cmd,Device device) {
        powerList=new ArrayList<>();

        if (cmd.contains("开") || cmd.contains("Open")) {
            powerList.clear();
            powerList.add(new Power(0,true));
            // The list holds only way 0 because this light has a single way.
            device.setPower(powerList);
        } else if (cmd.contains("关") || cmd.contains("Close")) {
            powerList.clear();
            powerList.add(new Power(0,false));
            device.setPower(powerList);

        } else if (cmd.contains("亮") || cmd.contains("Bright")) {
            // The cast throws ClassCastException for other device types. The power list is set
            // before the level, so brightening also turns the light on.
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
            // brightness runs from 1 to 15
            if(cmd.contains("10") && !cmd.contains("100"))
                rgbDevice.setBrightness2(1);

            else if(cmd.contains("20"))
                rgbDevice.setBrightness2(3);

            else if(cmd.contains("30"))
                rgbDevice.setBrightness2(5);

            else if(cmd.contains("40"))
                rgbDevice.setBrightness2(7);

            else if(cmd.contains("50"))
                rgbDevice.setBrightness2(8);

            else if(cmd.contains("60"))
                rgbDevice.setBrightness2(10);
            else if(cmd.contains("70"))
                rgbDevice.setBrightness2(12);


            else if(cmd.contains("80"))
                rgbDevice.setBrightness2(13);


            else if(cmd.contains("90"))
                rgbDevice.setBrightness2(14);
            else if(cmd.contains("100")){
                // "100" also contains "10", so the 10% test excludes it and "100" only reaches
                // this test, giving the top level 15.
                rgbDevice.setBrightness2(15);
            }
            else{
                // With no percentage, the level rises by 4 and is capped at 15, e.g. 12 becomes 16
                // then 15.
                int val=rgbDevice.getBrightness2();
                if (val<15){
                    val+=4;
                }
                if (val>15){
                    val=15;
                }
                rgbDevice.setBrightness2(val);

            }
            device=rgbDevice;
        } else if (cmd.contains("暗") || cmd.contains("Dark")) {
            // Same cast and power-on as the brighten branch.
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
            // Uses the same percentage-to-level table as brightening, so "Dark 20" sets level 3
            // and "Dark 100" sets 15.
            if(cmd.contains("10") && !cmd.contains("100"))
                rgbDevice.setBrightness2(1);

            else if(cmd.contains("20"))
                rgbDevice.setBrightness2(3);

            else if(cmd.contains("30"))
                rgbDevice.setBrightness2(5);

            else if(cmd.contains("40"))
                rgbDevice.setBrightness2(7);

            else if(cmd.contains("50"))
                rgbDevice.setBrightness2(8);
            else if(cmd.contains("60"))
                rgbDevice.setBrightness2(10);
            else if(cmd.contains("70"))
                rgbDevice.setBrightness2(12);


            else if(cmd.contains("80"))
                rgbDevice.setBrightness2(13);


            else if(cmd.contains("90"))
                rgbDevice.setBrightness2(14);
            else if(cmd.contains("100")){
                rgbDevice.setBrightness2(15);

            }
            else{
                // With no percentage, the level drops by 4 with a floor of 1, e.g. 3 becomes -1
                // then 1, and 2 becomes -2 then 1.
                int val=rgbDevice.getBrightness2();
                    if (val>0){
                        val-=4;
                    }
                    if (val<1){
                        val=1;
                    }
                rgbDevice.setBrightness2(val);

            }
            device=rgbDevice;
        }  else if (cmd.contains("蓝") || cmd.contains("Blue")) {
            // Each colour branch sets a fixed RGB triple and mode 0, then switches way 0 on. The
            // branches that follow differ only in the triple.
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            rgbDevice.setR(0);
            rgbDevice.setG(0);
            rgbDevice.setB(255);
            rgbDevice.setMode(0);
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);

        } else if (cmd.contains("红") || cmd.contains("Red")) {
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            rgbDevice.setR(255);
            rgbDevice.setG(0);
            rgbDevice.setB(0);
            rgbDevice.setMode(0);
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);

        } else if (cmd.contains("绿") || cmd.contains("Green")) {
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            rgbDevice.setR(0);
            rgbDevice.setG(255);
            rgbDevice.setB(0);
            rgbDevice.setMode(0);
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);

        } else if (cmd.contains("黄") || cmd.contains("Yellow")) {
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            rgbDevice.setR(255);
            rgbDevice.setG(255);
            rgbDevice.setB(0);
            rgbDevice.setMode(0);
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
        } else if (cmd.contains("粉") || cmd.contains("Pink")) {
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            rgbDevice.setR(255);
            rgbDevice.setG(0);
            rgbDevice.setB(255);
            rgbDevice.setMode(0);
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
        } else if (cmd.contains("紫") || cmd.contains("Purple")) {
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            rgbDevice.setR(161);
            rgbDevice.setG(18);
            rgbDevice.setB(227);
            rgbDevice.setMode(0);
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
        } else if (cmd.contains("橙") || cmd.contains("Orange")) {
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            rgbDevice.setR(255);
            rgbDevice.setG(168);
            rgbDevice.setB(0);
            rgbDevice.setMode(0);
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
        } else if (cmd.contains("白色") || cmd.contains("White")) {
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            // White is produced as the full triple 255,255,255 in mode 0, on the one colour way.
            rgbDevice.setR(255);
            rgbDevice.setG(255);
            rgbDevice.setB(255);
            rgbDevice.setMode(0);
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
        } else if (cmd.contains("彩色") || cmd.contains("Color")) {
            // Sets mode 1 and turns the light on, leaving the stored RGB values untouched.
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
            rgbDevice.setMode(1);
        } else if (cmd.contains("夜灯")) {
            // Night light turns the light on at brightness level 1, the lowest level used in this
            // class.
            LightRGBDevice rgbDevice=(LightRGBDevice)device;
            device=rgbDevice;
            powerList.clear();
            powerList.add(new Power(0,true));
            device.setPower(powerList);
            rgbDevice.setBrightness2(1);

        }
        // The object passed in is returned after being mutated in place; unmatched commands leave
        // it unchanged.
        return device;
    }

}
