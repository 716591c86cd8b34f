/*
 * Converts between the protocol Device record and a Device23 bean in both directions by parsing
 * and building the hex devdata string. getBean copies the shared identity fields. It then reads a
 * 62-character string as a full state snapshot: child type, version, a 16-bit status word,
 * brightness, temperatures, a clock, six three-byte timers and a timer on/off byte. Any other
 * length is read as a short frame whose first byte selects a code type. getDevice reverses this: a
 * code type of 0 rebuilds the full snapshot from the bean fields, and any other code type emits
 * only the short frame for that type. Hex-to-binary and binary-to-hex conversions go through
 * Tool_TypeTranslated.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device23;
import com.prirolia.sdk.bean.device.ExtraDevice23_TimeBean;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of conversions.
 */
public class Device23Convert {

    /**
     * Returns null for a null device; otherwise it returns a new Device23, which carries only the
     * copied identity fields when devdata matches neither layout.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }
        Device23 device23 = new Device23();

        device23.setSn(device.getId());
        device23.setPid(device.getPid());
        device23.setType(device.getType());
        device23.setIscenter(device.isIscenter());
        device23.setOnline(device.isOnline());

        device23.setName(device.getName());
        device23.setGroupid(device.getGroupid());
        device23.setPlace(device.getPlace());
        device23.setSubtype(device.getSubtype());
        device23.setSortidx(device.getSortidx());
        device23.setAllowlocalscene(device.isAllowlocalscene());

        String devdata = device.getDevdata();

        // Null or empty devdata is replaced by a built-in 62-character snapshot, so it is parsed
        // by the full-layout branch below.
        if (devdata == null || TextUtils.isEmpty(devdata)) {
            devdata = "000100010000000000000000FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00";
        }

        // Full layout by character index: 0–4 child type, 4–8 version, 8–12 status word, 12–14
        // brightness, 14–16 current temperature, 16–18 maximum temperature, 18–24 hour, minute and
        // second, 24–60 six timers of six characters each, and 60–62 the timer on/off byte.
        if (devdata.length() == 62) {
            device23.setChildType(devdata.substring(0, 4));
            device23.setVersion(devdata.substring(4, 8));

            // The four status hex digits become a bit string that the checks below index as 16
            // characters, counting from the leftmost.
            String status = Tool_TypeTranslated.hexString2binaryString(devdata.substring(8, 12));

            if (status.substring(0, 1).equals("1")) {
                device23.setOn(true);
            } else {
                device23.setOn(false);
            }

            // Bits 1–2 give the default power state: 00 is 0, 01 is 1, and both 10 and 11 become
            // 2.
            if (status.substring(1, 3).equals("00")) {
                device23.setDefaultPowerStatus(0);
            } else if (status.substring(1, 3).equals("01")) {
                device23.setDefaultPowerStatus(1);
            } else {
                device23.setDefaultPowerStatus(2);
            }

            if (status.substring(3, 4).equals("1")) {
                device23.setOverheatedTip(true);
            } else {
                device23.setOverheatedTip(false);
            }

            if (status.substring(4, 5).equals("1")) {
                device23.setCalibrationSign(true);
            } else {
                device23.setCalibrationSign(false);
            }

            // Only bit 6 sets overheatedSign; bits 5 and 7–11 are not read by this method.
            if (status.substring(6, 7).equals("1")) {
                device23.setOverheatedSign(true);
            } else {
                device23.setOverheatedSign(false);
            }

            // The last four status bits are the pair number; the chain maps each 4-bit pattern to
            // its value 0–15 (for example 1010 gives 10), and anything else falls back to 0.
            String countPulse = status.substring(12, 16);

            if (countPulse.equals("0000")) {
                device23.setPairNumber(0);
            } else if (countPulse.equals("0001")) {
                device23.setPairNumber(1);
            } else if (countPulse.equals("0010")) {
                device23.setPairNumber(2);
            } else if (countPulse.equals("0011")) {
                device23.setPairNumber(3);
            } else if (countPulse.equals("0100")) {
                device23.setPairNumber(4);
            } else if (countPulse.equals("0101")) {
                device23.setPairNumber(5);
            } else if (countPulse.equals("0110")) {
                device23.setPairNumber(6);
            } else if (countPulse.equals("0111")) {
                device23.setPairNumber(7);
            } else if (countPulse.equals("1000")) {
                device23.setPairNumber(8);
            } else if (countPulse.equals("1001")) {
                device23.setPairNumber(9);
            } else if (countPulse.equals("1010")) {
                device23.setPairNumber(10);
            } else if (countPulse.equals("1011")) {
                device23.setPairNumber(11);
            } else if (countPulse.equals("1100")) {
                device23.setPairNumber(12);
            } else if (countPulse.equals("1101")) {
                device23.setPairNumber(13);
            } else if (countPulse.equals("1110")) {
                device23.setPairNumber(14);
            } else if (countPulse.equals("1111")) {
                device23.setPairNumber(15);
            } else {
                device23.setPairNumber(0);
            }

            // Each remaining one-byte field is two hex digits parsed in base 16, for example "64"
            // gives brightness 100; a non-hex character throws NumberFormatException.
            device23.setBrightness(Integer.parseInt(devdata.substring(12, 14), 16));
            device23.setCuruntTemp(Integer.parseInt(devdata.substring(14, 16), 16));
            device23.setMaxTemp(Integer.parseInt(devdata.substring(16, 18), 16));
            device23.setHour(Integer.parseInt(devdata.substring(18, 20), 16));
            device23.setMinute(Integer.parseInt(devdata.substring(20, 22), 16));
            device23.setSecond(Integer.parseInt(devdata.substring(22, 24), 16));

            //获取定时器及其开关量
            List<ExtraDevice23_TimeBean> list = new ArrayList<>();
            // The last byte holds one on/off bit per timer; the loop indexes it as an 8-character
            // bit string with timer 0 at the rightmost character, so only the six rightmost
            // positions are used.
            String onState = Tool_TypeTranslated.hexString2binaryString(devdata.substring(devdata.length() - 2, devdata.length()));
            for (int i = 0; i < 6; i++) {
                ExtraDevice23_TimeBean bean = new ExtraDevice23_TimeBean();
                // Timer i occupies characters 24+6i to 30+6i, so timer 0 is 24–30 and timer 5 is
                // 54–60, ending just before the on/off byte.
                String time = devdata.substring((4 + i) * 6, (5 + i) * 6);

                bean.setId(i);
                // An all-F slot is an unused timer: only its id and on/off bit are set, and hour,
                // minute, mode and time are left unset.
                if (time.equals("FFFFFF")) {
                    bean.setTimer(false);
                } else {
                    bean.setTimer(true);

                    bean.setHour(Integer.parseInt(time.substring(0, 2), 16));
                    bean.setMinute(Integer.parseInt(time.substring(2, 4), 16));

                    // The third timer byte packs a mode in its top two bits and a 6-bit time in
                    // the rest; for the bits 01011010 the mode bits 01 are stored as 4 and 011010
                    // gives time 26.
                    String actionTime = Tool_TypeTranslated.hexString2binaryString(time.substring(4, 6));
                    if (actionTime.substring(0, 2).equals("00")) {
                        bean.setMode(3);
                    } else if (actionTime.substring(0, 2).equals("01")) {
                        bean.setMode(4);
                    } else if (actionTime.substring(0, 2).equals("10")) {
                        bean.setMode(5);
                    } else if (actionTime.substring(0, 2).equals("11")) {
                        bean.setMode(6);
                    }
                    bean.setTime(Integer.parseInt(actionTime.substring(2, 8), 2));
                }

                if (onState.substring(8 - i - 1, 8 - i).equals("1")) {
                    bean.setON(true);
                } else {
                    bean.setON(false);
                }

                list.add(bean);
            }

            device23.setTimeList(list);
        } else {
            //数据长度不符时按编码类型赋值
            String type = devdata.substring(0, 2);
            // The first two characters choose the frame type; a type not listed here leaves
            // codeType and all state fields untouched, and a devdata of one character throws
            // StringIndexOutOfBoundsException at the substring.
            if (type.equals("80")) {
                device23.setCodeType(80);
                device23.setOn(false);
            } else if (type.equals("81")) {
                device23.setCodeType(81);
                device23.setOn(true);
            } else if (type.equals("83")) {
                device23.setCodeType(83);
                // Types 83, 86, 89, 8A and 8B read one payload byte at characters 2–4, and type 84
                // reads three bytes up to character 8, so shorter frames of those types throw.
                device23.setBrightness(Integer.parseInt(devdata.substring(2, 4), 16));
            } else if (type.equals("84")) {
                device23.setCodeType(84);
                device23.setHour(Integer.parseInt(devdata.substring(2, 4), 16));
                device23.setMinute(Integer.parseInt(devdata.substring(4, 6), 16));
                device23.setSecond(Integer.parseInt(devdata.substring(6, 8), 16));
            } else if (type.equals("86")) {
                device23.setCodeType(86);

                String reversal = devdata.substring(2, 4);
                // Only the exact payload 80 enables reversal; any other byte, including 00,
                // disables it.
                if (reversal.equals("80")) {
                    device23.setReversalEnable(true);
                } else {
                    device23.setReversalEnable(false);
                }
            } else if (type.equals("88")) {
                device23.setCodeType(88);
            } else if (type.equals("89")) {
                device23.setCodeType(89);
                // Unlike the full layout, this byte is stored without mapping, so 02 gives 2 and
                // values above 2 pass through unchanged.
                device23.setDefaultPowerStatus(Integer.parseInt(devdata.substring(2, 4), 16));
            } else if (type.equals("8A")) {//过热提示
                // Types 8A and 8B are stored as code types 90 and 91, which getDevice turns back
                // into 8A and 8B; both read payload 01 as the overheat tip on and anything else as
                // off.
                device23.setCodeType(90);
                String tip = devdata.substring(2, 4);
                if (tip.equals("01")) {
                    device23.setOverheatedTip(true);
                } else {
                    device23.setOverheatedTip(false);
                }
            } else if (type.equals("8B")) {//过热提示
                device23.setCodeType(91);
                String tip = devdata.substring(2, 4);
                if (tip.equals("01")) {
                    device23.setOverheatedTip(true);
                } else {
                    device23.setOverheatedTip(false);
                }
            }

        }

        return device23;
    }

    /**
     * Casts to Device23, so any other BaseBean subtype throws ClassCastException; identity fields
     * come from PublicUtil.setBasicInfo, and only devdata is built here.
     */
    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        }
        Device23 device23 = (Device23) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device23);
        StringBuilder builder = new StringBuilder();

        // A code type of 0 rebuilds the full snapshot layout that getBean parses; any other code
        // type sends just a short typed frame.
        if (device23.getCodeType() == 0) {
            builder.append(device23.getChildType()); // 子类型
            builder.append(device23.getVersion());  // 版本号

            // The status starts as 16 zero bits and each field below overwrites only its own
            // positions, so bits 7–11 stay 0.
            StringBuilder statusBuilder = new StringBuilder("0000000000000000");
            if (device23.isOn()) {//开关状态
                statusBuilder.replace(0, 1, "1");
            } else {
                statusBuilder.replace(0, 1, "0");
            }

            int defaultPowerStatus = device23.getDefaultPowerStatus();
            // A default power status outside 0–2 matches no case and leaves bits 1–2 at 00, the
            // same encoding as 0.
            switch (defaultPowerStatus) {//默认通电状态
                case 0:
                    statusBuilder.replace(1, 3, "00");
                    break;
                case 1:
                    statusBuilder.replace(1, 3, "01");
                    break;
                case 2:
                    statusBuilder.replace(1, 3, "10");
                    break;
            }

            if (device23.isOverheatedTip()) {//过热检测提示
                statusBuilder.replace(3, 4, "1");
            } else {
                statusBuilder.replace(3, 4, "0");
            }

            if (device23.isCalibrationSign()) {//标定状态
                statusBuilder.replace(4, 5, "1");
            } else {
                statusBuilder.replace(4, 5, "0");
            }

            if (device23.isCalibrationSign()) {
                statusBuilder.replace(5, 6, "1");
            } else {
                statusBuilder.replace(5, 6, "0");
            }

            if (device23.isOverheatedSign()) {//过热状态
                statusBuilder.replace(6, 7, "1");
            } else {
                statusBuilder.replace(6, 7, "0");
            }

            // The low four status bits take the pair number as a 4-digit binary value,
            // and this must be a 4-character binary string for the status to stay 16 bits.
            String pairBits = "0000" + Integer.toBinaryString(device23.getPairNumber());
            // For example, pair number 5 gives "0000101", whose last four characters are 0101; a
            // value above 15 keeps only its low four bits, so 18 (10010) is written as 0010.
            statusBuilder.replace(12, 16, pairBits.substring(pairBits.length() - 4));

            // The 16 status bits become the four status hex digits at characters 8–12.
            builder.append(Tool_TypeTranslated.binaryString2hexString(statusBuilder.toString()));//增加状态位

            int brightness = device23.getBrightness();
            // Brightness is clamped to one byte and padded to two digits, so 300 gives FF, -5
            // gives 00 and 10 gives 0a; toHexString writes lowercase, which getBean's base-16
            // parse still accepts.
            if (brightness > 255) {
                builder.append("FF");
            } else if (brightness < 0) {
                builder.append("00");
            } else {
                if (brightness < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(brightness));
            }

            // The current-temperature byte follows brightness, matching the 62-character layout
            // getBean parses.
            builder.append(Tool_TypeTranslated.decimal2hex(device23.getCuruntTemp(), 2));
            builder.append(Tool_TypeTranslated.decimal2hex(device23.getMaxTemp(), 2));

            builder.append(Tool_TypeTranslated.decimal2hex(device23.getHour(), 2)); // 时
            builder.append(Tool_TypeTranslated.decimal2hex(device23.getMinute(), 2)); // 分
            builder.append(Tool_TypeTranslated.decimal2hex(device23.getSecond(), 2)); // 秒

            //遍历所有定时器
            for (ExtraDevice23_TimeBean timeBean : device23.getTimeList()) {
                // This buffer holds only the packed third byte of the current timer before it is
                // appended.
                StringBuffer stringBuffer = new StringBuffer();
                if (timeBean.isTimer()) {
                    builder.append(Tool_TypeTranslated.decimal2hex(timeBean.getHour(), 2));
                    builder.append(Tool_TypeTranslated.decimal2hex(timeBean.getMinute(), 2));

                    StringBuffer bubble = new StringBuffer();
                    // Modes 3–6 map to the two-bit codes 00–11, which getBean reads back as 3–6;
                    // modes 0–2 and any other value also give 00, so they come back as 3.
                    switch (timeBean.getMode()) {
                        case 0://模式
                        case 1:
                        case 2:
                        default:
                            bubble.append("00");
                            break;
                        case 3:
                            bubble.append("00");
                            break;
                        case 4:
                            bubble.append("01");
                            break;
                        case 5:
                            bubble.append("10");
                            break;
                        case 6:
                            bubble.append("11");
                            break;
                    }

                    // The time is left-padded to six bits, so 26 (11010) gets one leading 0 and
                    // becomes 011010; this assumes a time of 0–63, since a value of seven or more
                    // bits is appended unpadded.
                    String time = Integer.toBinaryString(timeBean.getTime());
                    if (time.length() == 1) {
                        bubble.append("00000");
                    } else if (time.length() == 2) {
                        bubble.append("0000");
                    } else if (time.length() == 3) {
                        bubble.append("000");
                    } else if (time.length() == 4) {
                        bubble.append("00");
                    } else if (time.length() == 5) {
                        bubble.append("0");
                    }
                    bubble.append(time);

                    // With mode 4 the eight bits 01011010 form the byte, matching the getBean
                    // example; a one-digit hex result is padded to two.
                    String modeHex = Tool_TypeTranslated.binaryString2hexString(bubble.toString());

                    if (modeHex.length() == 1) {
                        stringBuffer.append("0");
                    }

                    stringBuffer.append(modeHex);


                    builder.append(stringBuffer.toString());
                } else {
                    // A disabled timer is written as FFFFFF, which getBean reads back as no timer.
                    builder.append("FFFFFF");
                }
            }

            // Timer i's on flag sets character 7-i, mirroring getBean, so timer 0 is the rightmost
            // bit; more than eight timers would give a negative index and throw.
            StringBuffer onOffStatus = new StringBuffer("00000000");
            for (int i = 0; i < device23.getTimeList().size(); i++) {
                if (device23.getTimeList().get(i).isON()) {
                    onOffStatus.replace(8 - i - 1, 8 - i, "1");
                }
            }
            String onOffHex = Tool_TypeTranslated.binaryString2hexString(onOffStatus.toString());

            if (onOffHex.length() == 1) {
                builder.append("0");
            }
            builder.append(onOffHex);

        } else
            //根据硬件编码类型赋值
            switch (device23.getCodeType()) {
                // A short frame is the type byte plus any payload; types 80, 81, 85, 87 and 88
                // carry no payload.
                case 80:
                    builder.append("80");
                    break;

                case 81:
                    builder.append("81");
                    break;

                case 83:
                    builder.append("83");
                    // In the short frame, brightness is written as lowercase hex padded to two
                    // digits, without the clamping used in the full layout.
                    String brightnessHex = Integer.toHexString(device23.getBrightness());
                    if (brightnessHex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(brightnessHex);
                    break;

                case 84:
                    builder.append("84");
                    builder.append(Tool_TypeTranslated.decimal2hex(device23.getHour(), 2));
                    builder.append(Tool_TypeTranslated.decimal2hex(device23.getMinute(), 2));
                    builder.append(Tool_TypeTranslated.decimal2hex(device23.getSecond(), 2));
                    break;

                case 85:
                    builder.append("85");
                    break;

                case 86:
                    builder.append("86");
                    // Reversal enabled is written as "80", the marker getBean reads as enabled.
                    if (device23.getReversalEnable()) {
                        builder.append("80");
                    } else {
                        builder.append("00");
                    }
                    break;

                case 87:
                    builder.append("87");
                    break;

                case 88:
                    builder.append("88");
                    break;

                case 89:
                    builder.append("89");
                    // Only 0, 1 and 2 write a payload byte; any other value leaves a bare 89.
                    if (device23.getDefaultPowerStatus() == 0) {
                        builder.append("00");
                    } else if (device23.getDefaultPowerStatus() == 1) {
                        builder.append("01");
                    } else if (device23.getDefaultPowerStatus() == 2) {
                        builder.append("02");
                    }
                    break;

                case 90:
                    builder.append("8A");
                    break;

                case 91:
                    builder.append("8B");
                    // Type 91 sends the current temperature as one hex byte after 8B.
                    String tempHex = Integer.toHexString(device23.getCuruntTemp());
                    if (tempHex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(tempHex);
                    break;
            }

        device.setDevdata(builder.toString());
        return device;
    }
}
