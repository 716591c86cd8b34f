/*
 * Converts between protocol Device records and Device1C_s5 beans. The devdata layout matches the
 * one in Device1CConvert, but getBean reads only the version, instruction code, control byte and
 * position byte. In the control byte, bit 2 is an on flag and bit 4 is skipped. getDevice writes
 * the bean's own instruction code, zeros where the three time bytes would be, and a trailing 00.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1C_s5;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 类描述：消毒柜
 */
public class Device1Cs5Convert {

    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }
        Device1C_s5 bean = new Device1C_s5();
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

        String devData = device.getDevdata();

        // Subtype 6 gives child type 0006; any other subtype gives 0005.
        if (device.getSubtype() == 6) {
            bean.setChildType("0006");
        } else {
            bean.setChildType("0005");
        }

        // A payload that is empty, equal to 00000000 or shorter than 22 characters falls back to a
        // 22-character all-zero default, so the reads below up to index 20 stay in range.
        if (TextUtils.isEmpty(devData) || "00000000".equals(devData) || devData.length() < 22) {
            if (device.getSubtype() == 6) {
                devData = "0006000000000000000000";
            } else {
                devData = "0005000000000000000000";
            }
        }
        bean.setVersion(devData.substring(4, 8));
        bean.setInstructionCode(devData.substring(8, 10));

        String control = devData.substring(10, 12);

        // The flag checks below read characters 0 to 7, so the helper's result must be at least
        // eight characters long.
        control = Tool_TypeTranslated.hexString2binaryString(control);

        // 01 gives 3, 10 gives 4 and 00 gives 5; 11 leaves operate unchanged.
        if (control.substring(0, 2).equals("01")) {
            bean.setOperate(3);
        } else if (control.substring(0, 2).equals("10")) {
            bean.setOperate(4);
        } else if (control.substring(0, 2).equals("00")) {
            bean.setOperate(5);
        }

        if (control.substring(2, 3).equals("1")) {
            bean.setOn(true);
        } else {
            bean.setOn(false);
        }

        if (control.substring(3, 4).equals("1")) {
            bean.setDisinfection(true);
        } else {
            bean.setDisinfection(false);
        }

        // Bit 4 is not read here, and getDevice leaves it at 0.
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

        // Characters 12 to 18 are skipped. A position byte other than 00, 01 or 02 leaves position
        // unchanged.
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
        Device1C_s5 bean = (Device1C_s5) baseBean;

        Device device = PublicUtil.getInstance().setBasicInfo(bean);

        StringBuilder devdata = new StringBuilder("");
        devdata.append(bean.getChildType());

        devdata.append(bean.getVersion());

        // The instruction code comes from the bean, so whatever getBean read is written back.
        devdata.append(bean.getInstructionCode());

        // All bits start at 0, so an operate value other than 3, 4 or 5 leaves the top bits at 00,
        // which getBean reads as 5.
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

        if (bean.isOn()) {
            control.replace(2, 3, "1");
        } else {
            control.replace(2, 3, "0");
        }

        if (bean.isDisinfection()) {
            control.replace(3, 4, "1");
        } else {
            control.replace(3, 4, "0");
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

        // Writes zeros at characters 12 to 17, which getBean skips.
        devdata.append("000000");

        int pos = bean.getPosition();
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
