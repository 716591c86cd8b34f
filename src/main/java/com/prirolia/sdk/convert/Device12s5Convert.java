/*
 * Converts between a protocol Device and a Device12_s5 bean. getBean decodes a 14-character
 * devdata string into child type, set temperature, power, mode, speed and lock, and getDevice
 * encodes the same bean fields back into that layout. Both methods use the same fixed slot
 * positions, so an offset changed in one must be changed in the other.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device12_s5;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device12s5Convert {

    /**
     * Copies the common identity and placement fields unchanged. It decodes devdata only when it
     * is exactly 14 characters; null or any other length gives child type 0005, temp 0, off, mode
     * 0, speed 3 and unlocked.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        } else {

            // devdata may be null, e.g. for a device that has not reported yet.
            String devdata = device.getDevdata();
            Device12_s5 bean = new Device12_s5();
            bean.setSn(device.getId());
            bean.setPid(device.getPid());
            bean.setType(device.getType());
            bean.setIscenter(device.isIscenter());
            bean.setOnline(device.isOnline());
            bean.setName(device.getName());
            bean.setGroupid(device.getGroupid());
            bean.setPlace(device.getPlace());
            bean.setSubtype(device.getSubtype());
            bean.setSortidx(device.getSortidx());
            bean.setAllowlocalscene(device.isAllowlocalscene());


            // Layout: chars 0-3 are the child type, then five two-character hex slots for temp,
            // power, mode, speed and lock. For example "0005" "1A" "01" "02" "03" "00" gives temp
            // 26, on, mode 2, speed 3 and unlocked. A non-hex slot makes parseInt throw
            // NumberFormatException.
            if (devdata != null && devdata.length() == 14) {
                bean.setChildType(devdata.substring(0, 4));
                bean.setTemp(Integer.parseInt(devdata.substring(4, 6), 16));
                // Only the exact text "01" counts as on; "00" or any other value leaves it off.
                bean.setOn("01".equals(devdata.substring(6, 8)) ? true : false);
                // Mode and speed are parsed as hex, matching how getDevice writes them.
                bean.setMode(Integer.parseInt(devdata.substring(8, 10), 16));
                bean.setSpeed(Integer.parseInt(devdata.substring(10, 12), 16));
                bean.setLock("01".equals(devdata.substring(12, 14)));
            } else {
                bean.setChildType("0005");
                bean.setTemp(0);
                bean.setOn(false);
                bean.setMode(0);
                bean.setSpeed(3);
                bean.setLock(false);
            }

            return bean;

        }
    }

    /**
     * bean must be a Device12_s5, or the cast throws ClassCastException. The returned Device comes
     * from setBasicInfo, and only its devdata is set here.
     */
    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        } else {

            Device12_s5 bean12_s5 = (Device12_s5) bean;

            Device device = PublicUtil.getInstance().setBasicInfo(bean12_s5);

            StringBuilder devdataBuilder = new StringBuilder();
            // The child type is appended unchecked, so it must be four characters long. Any other
            // length changes the total from 14, and the next getBean falls back to defaults.
            devdataBuilder.append(bean12_s5.getChildType());

            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean12_s5.getTemp(), 2));

            devdataBuilder.append(bean12_s5.isOn() ? "01" : "00");

            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean12_s5.getMode(), 2));

            // A speed of 0 is written as 1, so it reads back as 1, not 0.
            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean12_s5.getSpeed() == 0 ? 1 : bean12_s5.getSpeed(), 2));

            devdataBuilder.append(bean12_s5.isLock() ? "01" : "00");


            device.setDevdata(devdataBuilder.toString());

            return device;

        }
    }

}
