/*
 * Converts between protocol Device records and Device1C beans. getBean takes the child type from
 * the subtype and then reads a hex devdata string: version at 4 to 8, a 2-character instruction
 * code at 8 to 10, and a control byte at 10 to 12 that is expanded to eight bits for the operate
 * mode and six flags. After that come three hex time bytes at 12 to 18 and a position byte at 18
 * to 20. getDevice writes the same layout back with a fixed instruction code, clamped times and a
 * trailing 00.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1C;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 类描述：消毒柜设备
 */
public class Device1CConvert {

    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }
        Device1C bean = new Device1C();
        bean.setSn(device.getId());
        bean.setPid(device.getPid());
        bean.setSubtype(device.getSubtype());
        bean.setIscenter(device.isIscenter());
        bean.setType(device.getType());
        bean.setOnline(device.isOnline());
        bean.setName(device.getName());
        bean.setGroupid(device.getGroupid());
        bean.setPlace(device.getPlace());
        bean.setSortidx(device.getSortidx());
        bean.setAllowlocalscene(device.isAllowlocalscene());
        // Child type comes from the subtype, not from the first four characters of devdata.
        // Subtypes 2, 3 and 4 give 0002 to 0004, and any other subtype gives 0001.
        if (device.getSubtype() == 2) {
            bean.setChildType("0002");
        } else if (device.getSubtype() == 3) {
            bean.setChildType("0003");
        } else if (device.getSubtype() == 4) {
            bean.setChildType("0004");
        } else {
            bean.setChildType("0001");
        }

        String devData = device.getDevdata();

        // A payload that is empty, equal to 00000000 or shorter than 20 characters falls back to a
        // 22-character all-zero default for the subtype, so every substring up to index 20 stays
        // in range. With that default, the three times and the position all read as 0.
        if (TextUtils.isEmpty(devData) || "00000000".equals(devData) || devData.length() < 20) {
            if (device.getSubtype() == 2) {
                devData = "0002000000000000000000";
            } else if (device.getSubtype() == 3) {
                devData = "0003000000000000000000";
            } else if (device.getSubtype() == 4) {
                devData = "0004000000000000000000";
            } else {
                devData = "0001000000000000000000";
            }
        }
        bean.setVersion(devData.substring(4, 8));
        bean.setInstructionCode(devData.substring(8, 10));

        String control = devData.substring(10, 12);

        // The flag checks below read characters 0 to 7, so the helper's result must be at least
        // eight characters long.
        control = Tool_TypeTranslated.hexString2binaryString(control);

        // The top two bits select the mode: 01 gives 3, 10 gives 4 and 00 gives 5. A value of 11
        // matches none of these and leaves operate unchanged.
        if (control.substring(0, 2).equals("01")) {
            bean.setOperate(3);
        } else if (control.substring(0, 2).equals("10")) {
            bean.setOperate(4);
        } else if (control.substring(0, 2).equals("00")) {
            bean.setOperate(5);
        }

        // Bits 2 to 7 are one flag each, in order: voice, disinfection, anion, bake dry, wind dry
        // and light.
        if (control.substring(2, 3).equals("1")) {
            bean.setVoice(true);
        } else {
            bean.setVoice(false);
        }

        if (control.substring(3, 4).equals("1")) {
            bean.setDisinfection(true);
        } else {
            bean.setDisinfection(false);
        }

        if (control.substring(4, 5).equals("1")) {
            bean.setAnion(true);
        } else {
            bean.setAnion(false);
        }

        if (control.substring(5, 6).equals("1")) {
            bean.setBakedry(true);
        } else {
            bean.setBakedry(false);
        }

        if (control.substring(6, 7).equals("1")) {
            bean.setWinddry(true);
        } else {
            bean.setWinddry(false);
        }

        if (control.substring(7, 8).equals("1")) {
            bean.setLight(true);
        } else {
            bean.setLight(false);
        }

        // Each time is one hex byte, so "3C" reads as 60. A pair that is not hex throws
        // NumberFormatException.
        bean.setWinddryTime(Integer.parseInt(devData.substring(12, 14), 16));
        bean.setBakedryTime(Integer.parseInt(devData.substring(14, 16), 16));
        bean.setDisinfectionTime(Integer.parseInt(devData.substring(16, 18), 16));

        // Any other position byte leaves position unchanged. Characters from 20 onward are not
        // read.
        if (devData.substring(18, 20).equals("01")) {
            bean.setPosition(1);
        } else if (devData.substring(18, 20).equals("02")) {
            bean.setPosition(2);
        } else if (devData.substring(18, 20).equals("00")) {
            bean.setPosition(0);
        }

        return bean;
    }

    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null) {
            return null;
        }
        // Throws ClassCastException for any other bean type.
        Device1C bean = (Device1C) baseBean;

        Device device = PublicUtil.getInstance().setBasicInfo(bean);

        StringBuilder devdata = new StringBuilder("");
        devdata.append(bean.getChildType());

        devdata.append(bean.getVersion());

        // Always writes instruction code 01, whatever instruction code getBean stored on the bean.
        devdata.append("01");

        // All bits start at 0, so an operate value other than 3, 4 or 5 leaves the top bits at 00,
        // which getBean reads back as 5.
        StringBuilder control = new StringBuilder("00000000");
        int operate = bean.getOperate();
        switch (operate) {
            case 3:
                control.replace(0, 2, "01");
                break;
            case 4:
                control.replace(0, 2, "10");
                break;
            case 5:
                control.replace(0, 2, "00");
                break;
        }

        if (bean.isVoice()) {
            control.replace(2, 3, "1");
        } else {
            control.replace(2, 3, "0");
        }

        if (bean.isDisinfection()) {
            control.replace(3, 4, "1");
        } else {
            control.replace(3, 4, "0");
        }

        if (bean.isAnion()) {
            control.replace(4, 5, "1");
        } else {
            control.replace(4, 5, "0");
        }

        if (bean.isBakedry()) {
            control.replace(5, 6, "1");
        } else {
            control.replace(5, 6, "0");
        }

        if (bean.isWinddry()) {
            control.replace(6, 7, "1");
        } else {
            control.replace(6, 7, "0");
        }

        if (bean.isLight()) {
            control.replace(7, 8, "1");
        } else {
            control.replace(7, 8, "0");
        }

        String instruct = Tool_TypeTranslated.binaryString2hexString(control.toString());
        // Pads a single-digit result with a leading 0 so the control field stays two characters
        // wide.
        if (instruct.length() == 1) {
            devdata.append("0");
        }
        devdata.append(instruct);

        int winddryTime = bean.getWinddryTime();
        // Wind-dry time is clamped to 0 to 180 before hex encoding: 200 becomes 180 and is written
        // as b4, while -5 becomes 0 and is written as 00. Integer.toHexString gives lowercase
        // digits, which getBean's radix-16 parse accepts.
        if (winddryTime > 180) {
            winddryTime = 180;
        }
        winddryTime = winddryTime < 0 ? 0 : winddryTime;
        instruct = Integer.toHexString(winddryTime);
        if (instruct.length() == 1) {
            devdata.append("0");
        }
        devdata.append(instruct);

        int bakedryTime = bean.getBakedryTime();
        // Same clamp, padding and encoding as the wind-dry time.
        if (bakedryTime > 180) {
            bakedryTime = 180;
        }
        bakedryTime = bakedryTime < 0 ? 0 : bakedryTime;
        instruct = Integer.toHexString(bakedryTime);
        if (instruct.length() == 1) {
            devdata.append("0");
        }
        devdata.append(instruct);

        int disinfectionTime = bean.getDisinfectionTime();
        // Disinfection time is capped lower, at 30, so 45 is written as 1e.
        if (disinfectionTime > 30) {
            disinfectionTime = 30;
        }
        disinfectionTime = disinfectionTime < 0 ? 0 : disinfectionTime;
        instruct = Integer.toHexString(disinfectionTime);
        if (instruct.length() == 1) {
            devdata.append("0");
        }
        devdata.append(instruct);

        int pos = bean.getPosition();
        // Positions 1 and 2 are kept; any other value is written as 00, which getBean reads as
        // position 0.
        switch (pos) {
            case 1:
                devdata.append("01");
                break;
            case 2:
                devdata.append("02");
                break;
            default:
                devdata.append("00");
                break;
        }

        // Fills characters 20 and 21, which getBean does not read.
        devdata.append("00");

        device.setDevdata(devdata.toString());
        return device;
    }
}
