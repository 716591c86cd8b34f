/*
 * Maps a Device to and from a Device29_s10017 bean through a 16-character hex devdata string of
 * eight bytes, with the same layout as the s10012 converter. getBean copies the common fields and
 * decodes the bytes by bit position: type flags, a TV action code, TV flags, an air-conditioner
 * action code, two bytes of air-conditioner power, mode, temperature, sweep and speed, then
 * projector and custom on bytes. getDevice encodes those fields back in the same order, so both
 * methods must keep identical bit positions.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device29_s10017;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device29s10017Convert {

    /**
     * Null in gives null out; otherwise this call adds at most one TV and one air-conditioner
     * action code to the new bean's actionTypes.
     */
    public BaseBean getBean(Device dev) {
        if (dev == null) {
            return null;
        }
        Device29_s10017 bean = new Device29_s10017();
        bean.setSn(dev.getId());
        bean.setPid(dev.getPid());
        bean.setType(dev.getType());
        bean.setIscenter(dev.isIscenter());
        bean.setOnline(dev.isOnline());
        bean.setName(dev.getName());
        bean.setGroupid(dev.getGroupid());
        bean.setPlace(dev.getPlace());
        bean.setSubtype(dev.getSubtype());
        bean.setSortidx(dev.getSortidx());
        bean.setAllowlocalscene(dev.isAllowlocalscene());

        String devData = dev.getDevdata();
        // devdata of any length other than 16 is swapped for the value getDevice produces with
        // nothing enabled, mode 1, 16 degrees and speed 3, which keeps all later substrings in
        // range.
        if (devData == null || devData.length() != 16) {
            devData = "0000000001000000";
        }

        // The first four bits of byte 0 are TV, air conditioner, projector and custom; 40
        // (01000000) sets only the air conditioner.
        String temp = Tool_TypeTranslated.hexString2binaryString(devData.substring(0, 2));
        bean.setActionDevType_Tv(temp.substring(0, 1).equals("1"));
        bean.setActionDevType_Air(temp.substring(1, 2).equals("1"));
        bean.setActionDevType_Projector(temp.substring(2, 3).equals("1"));
        bean.setActionDevType_Custom(temp.substring(3, 4).equals("1"));

        if (bean.isActionDevType_Tv()) { // 电视
            // TV action bytes 80, 40, 20, 10 and 08 give actions 1 to 5; other bytes add nothing.
            temp = devData.substring(2, 4);
            if (temp.equals("80")) {
                bean.getActionTypes().add(1);
            } else if (temp.equals("40")) {
                bean.getActionTypes().add(2);
            } else if (temp.equals("20")) {
                bean.getActionTypes().add(3);
            } else if (temp.equals("10")) {
                bean.getActionTypes().add(4);
            } else if (temp.equals("08")) {
                bean.getActionTypes().add(5);
            }
        }

        // Byte 2 from the high bit: on, sound, play, channel, mute; A0 (10100000) is on and play.
        temp = Tool_TypeTranslated.hexString2binaryString(devData.substring(4, 6));
        bean.setTvOn(temp.substring(0, 1).equals("1"));
        bean.setTvSound(temp.substring(1, 2).equals("1"));
        bean.setTvPaly(temp.substring(2, 3).equals("1"));
        bean.setTvChannel(temp.substring(3, 4).equals("1"));
        bean.setTvMute(temp.substring(4, 5).equals("1"));

        if (bean.isActionDevType_Air()) { // 空调
            // Any byte outside 40, 20, 10, 08 and 04 becomes action 11, which matches the 80
            // getDevice writes when no listed air code is present.
            temp = devData.substring(6, 8);
            if (temp.equals("40")) {
                bean.getActionTypes().add(12);
            } else if (temp.equals("20")) {
                bean.getActionTypes().add(13);
            } else if (temp.equals("10")) {
                bean.getActionTypes().add(14);
            } else if (temp.equals("08")) {
                bean.getActionTypes().add(15);
            } else if (temp.equals("04")) {
                bean.getActionTypes().add(16);
            } else {
                bean.getActionTypes().add(11);
            }
        }

        // Bit map of bytes 4–5: power at 0, mode at 1–3, temperature at 4–7, sweeps at 8–9, speed
        // at 10–11.
        temp = Tool_TypeTranslated.hexString2binaryString(devData.substring(8, 12));
        bean.setAirOn(temp.substring(0, 1).equals("1"));
        temp = temp.substring(1, 4); // 模式
        // 000 and the unlisted three-bit patterns all become mode 1.
        if (temp.equals("001")) {
            bean.setAirMode(4);
        } else if (temp.equals("010")) {
            bean.setAirMode(3);
        } else if (temp.equals("011")) {
            bean.setAirMode(2);
        } else if (temp.equals("100")) {
            bean.setAirMode(0);
        } else {
            bean.setAirMode(1);
        }
        // Reconverted because temp now holds only the mode bits.
        temp = Tool_TypeTranslated.hexString2binaryString(devData.substring(8, 12));

        // Value plus 15: 0101 is 5, giving 20; the encodable range is 16 to 30, and 0000 would
        // read as 15.
        bean.setAirtemp((Integer.parseInt(temp.substring(4, 8), 2) + 15));
        bean.setAirSweepUpAndDown(temp.substring(8, 9).equals("1"));
        bean.setAirSweepLeftAndRight(temp.substring(9, 10).equals("1"));
        temp = temp.substring(10, 12);
        // 01 gives speed 2, 10 gives speed 1, and 00 or 11 give speed 3.
        if (temp.equals("01")) {
            bean.setAirSpeed(2);
        } else if (temp.equals("10")) {
            bean.setAirSpeed(1);
        } else {
            bean.setAirSpeed(3);
        }
        // Same 16–30 range that getDevice's temperature switch covers.
        bean.setMinTemp(16);
        bean.setMaxTemp(30);

        // Anything other than exactly 01 reads as off.
        bean.setProjectorOn(devData.substring(12, 14).equals("01"));
        bean.setCustomOn(devData.substring(14, 16).equals("01"));

        return bean;
    }

    /**
     * Null gives null; a BaseBean that is not a Device29_s10017 makes the cast throw
     * ClassCastException.
     */
    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        }
        Device29_s10017 bean1 = (Device29_s10017) bean;
        Device dev = PublicUtil.getInstance().setBasicInfo(bean1);
        StringBuilder devData = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        temp.append(bean1.isActionDevType_Tv() ? "1" : "0");
        temp.append(bean1.isActionDevType_Air() ? "1" : "0");
        temp.append(bean1.isActionDevType_Projector() ? "1" : "0");
        temp.append(bean1.isActionDevType_Custom() ? "1" : "0");
        temp.append("0000");
        // Four flag bits padded with four zeros become one two-digit upper-case hex byte.
        devData.append(String.format("%02X", Integer.parseInt(temp.toString(), 2)));

        if (bean1.isActionDevType_Tv()) { // 有电视
            // A single TV code is chosen, checking 2, 3, 4, 5 in turn; code 1 or none writes 80.
            if (bean1.getActionTypes().contains(2)) {
                devData.append("40");
            } else if (bean1.getActionTypes().contains(3)) {
                devData.append("20");
            } else if (bean1.getActionTypes().contains(4)) {
                devData.append("10");
            } else if (bean1.getActionTypes().contains(5)) {
                devData.append("08");
            } else {
                devData.append("80");
            }
        } else {
            devData.append("00");
        }
        // Byte 2 is rebuilt in getBean's bit order, with three trailing zero bits.
        temp = new StringBuilder();
        temp.append(bean1.isTvOn() ? "1" : "0");
        temp.append(bean1.isTvSound() ? "1" : "0");
        temp.append(bean1.isTvPaly() ? "1" : "0");
        temp.append(bean1.isTvChannel() ? "1" : "0");
        temp.append(bean1.isTvMute() ? "1" : "0");
        temp.append("000");
        devData.append(String.format("%02X", Integer.parseInt(temp.toString(), 2)));

        if (bean1.isActionDevType_Air()) { // 空调
            // Without 12 to 16 in actionTypes this writes 80, read back as action 11.
            if (bean1.getActionTypes().contains(12)) {
                devData.append("40");
            } else if (bean1.getActionTypes().contains(13)) {
                devData.append("20");
            } else if (bean1.getActionTypes().contains(14)) {
                devData.append("10");
            } else if (bean1.getActionTypes().contains(15)) {
                devData.append("08");
            } else if (bean1.getActionTypes().contains(16)) {
                devData.append("04");
            } else {
                devData.append("80");
            }
        } else {
            devData.append("00");
        }

        // Power bit, then mode bits (mode 1 or unknown modes write 000), then temperature bits;
        // off, mode 0 and 20 degrees give 0 100 0101 = 45.
        temp = new StringBuilder();
        temp.append(bean1.isAirOn() ? "1" : "0");
        if (bean1.getAirMode() == 4) { // 模式
            temp.append("001");
        } else if (bean1.getAirMode() == 3) {
            temp.append("010");
        } else if (bean1.getAirMode() == 2) {
            temp.append("011");
        } else if (bean1.getAirMode() == 0) {
            temp.append("100");
        } else {
            temp.append("000");
        }
        // Four-bit temperature minus 15; an out-of-range value is written as 1011 and reads back
        // as 26.
        switch (bean1.getAirtemp()) {
            case 16:
                temp.append("0001");
                break;
            case 17:
                temp.append("0010");
                break;
            case 18:
                temp.append("0011");
                break;
            case 19:
                temp.append("0100");
                break;
            case 20:
                temp.append("0101");
                break;
            case 21:
                temp.append("0110");
                break;
            case 22:
                temp.append("0111");
                break;
            case 23:
                temp.append("1000");
                break;
            case 24:
                temp.append("1001");
                break;
            case 25:
                temp.append("1010");
                break;
            case 26:
                temp.append("1011");
                break;
            case 27:
                temp.append("1100");
                break;
            case 28:
                temp.append("1101");
                break;
            case 29:
                temp.append("1110");
                break;
            case 30:
                temp.append("1111");
                break;
            default:
                temp.append("1011");
                break;
        }
        devData.append(String.format("%02X", Integer.parseInt(temp.toString(), 2)));

        // Sweep up-down, sweep left-right, two speed bits, four zeros; neither sweep with speed 1
        // gives 00100000 = 20. Speed 3 or unknown speeds write 00.
        temp = new StringBuilder();
        temp.append(bean1.isAirSweepUpAndDown() ? "1" : "0");
        temp.append(bean1.isAirSweepLeftAndRight() ? "1" : "0");
        if (bean1.getAirSpeed() == 2) {
            temp.append("01");
        } else if (bean1.getAirSpeed() == 1) {
            temp.append("10");
        } else {
            temp.append("00");
        }
        temp.append("0000");
        devData.append(String.format("%02X", Integer.parseInt(temp.toString(), 2)));

        // The last two bytes are 01 for on and 00 for off.
        devData.append(bean1.isProjectorOn() ? "01" : "00");
        devData.append(bean1.isCustomOn() ? "01" : "00");
        dev.setDevdata(devData.toString());
        return dev;
    }
}
