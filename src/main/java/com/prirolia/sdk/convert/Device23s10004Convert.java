/*
 * Converts between Device records and Device23_s10004 beans through hex devdata. getBean accepts
 * either a 14-character state or a 34-character state with metering; it pads the short form with
 * zeros and replaces any other length with a built-in 34-character string. It then reads switch
 * state, default power state, indicator brightness, temperatures and the little-endian voltage,
 * current, power and energy values, whose byte order decode reverses. getDevice builds a
 * 14-character command whose third byte comes from the bean's flag and whose remaining digits
 * mirror the fields getBean reads at characters 6–14.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device23_s10004;
import com.prirolia.sdk.means.PublicUtil;

public class Device23s10004Convert {

    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }

        Device23_s10004 device23_s = new Device23_s10004();

        device23_s.setSn(device.getId());
        device23_s.setPid(device.getPid());
        device23_s.setType(device.getType());
        device23_s.setIscenter(device.isIscenter());
        device23_s.setOnline(device.isOnline());

        device23_s.setName(device.getName());
        device23_s.setGroupid(device.getGroupid());
        device23_s.setPlace(device.getPlace());
        device23_s.setSubtype(device.getSubtype());
        device23_s.setSortidx(device.getSortidx());
        device23_s.setAllowlocalscene(device.isAllowlocalscene());

        //14位数据补齐为34位
        String devdata = device.getDevdata();
        // && binds tighter than ||, so only lengths 14 and 34 are kept; for example, 20 or 40
        // characters fall back to the default.
        if (TextUtils.isEmpty(devdata) || devdata.length() < 14 || devdata.length() > 14 && devdata.length() != 34) {
            devdata = "23010000A2640000000000000000000000";
        }
        if (devdata.length() == 14) {
            // Twenty zeros make a 14-character string 34 long, so the metering fields below parse
            // as 0.
            devdata = devdata + "00000000000000000000";
        }

        // Characters 4–6 are not read; character 6 is the switch digit, where only 8 means on.
        String state = devdata.substring(6, 7);
        if (state.equals("8")) {
            device23_s.setOn(true);
        } else {
            device23_s.setOn(false);
        }

        // Character 7 gives the default power state: 1 is on, 2 is off, and any other digit is
        // memory.
        String defaultState = devdata.substring(7, 8);
        if (defaultState.equals("1")) {
            device23_s.setDefaultPowerStatus(Device23_s10004.DEFALUT_ON);
        } else if (defaultState.equals("2")) {
            device23_s.setDefaultPowerStatus(Device23_s10004.DEFALUT_OFF);
        } else {
            device23_s.setDefaultPowerStatus(Device23_s10004.DEFALUT_MEMORY);
        }

        // Each indicator brightness is a single hex digit, 0–15.
        device23_s.setPilotlampBrightnessOpen(Integer.parseInt(devdata.substring(8, 9), 16));
        device23_s.setPilotlampBrightnessClose(Integer.parseInt(devdata.substring(9, 10), 16));

        device23_s.setProtectionTemp(Integer.parseInt(devdata.substring(10, 12), 16));
        device23_s.setDeviceTemp(Integer.parseInt(devdata.substring(12, 14), 16));

        //电压
        String v = decode(devdata.substring(14, 18));
        // The two voltage bytes are little-endian, so 9808 is reversed to 0898, which is 2200 and
        // scales to about 220.0.
        device23_s.setVoltage(Integer.parseInt(v, 16) * 0.1);
        //电流
        String i = decode(devdata.substring(18, 22));
        // Current and power use the same byte reversal, with scales 0.001 and 0.0001.
        device23_s.setMa(Integer.parseInt(i, 16) * 0.001);
        //功率
        String p = decode(devdata.substring(22, 26));
        device23_s.setKw(Integer.parseInt(p, 16) * 0.0001);

        String e = devdata.substring(26, 34);
        // An all-F energy field reads as 0.0; otherwise its four bytes are reversed and scaled by
        // 0.01, so 10270000 becomes 00002710, which is 10000, giving about 100.0.
        if (e.equals("FFFFFFFF")) {
            device23_s.setElectricity(0.0);
        } else {
            e = decode(e);
            device23_s.setElectricity(Integer.parseInt(e, 16) * 0.01);
        }

        return device23_s;
    }

    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        }

        Device23_s10004 device23_s = (Device23_s10004) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device23_s);

        StringBuffer devdataBuffer = new StringBuffer();

        // Characters 0–4 are always 2301 and characters 4–6 carry the flag code; unknown flags
        // send 01, like FLAG_POWER.
        devdataBuffer.append("2301");

        int flag = device23_s.getFlag();
        switch (flag) {
            case Device23_s10004.FLAG_CLEARELECTRICITY:
                devdataBuffer.append("11");
                break;
            case Device23_s10004.FLAG_PILOTLAMP:
                devdataBuffer.append("02");
                break;
            case Device23_s10004.FLAG_DEFAULTPOWERSTATUS:
                devdataBuffer.append("03");
                break;
            case Device23_s10004.FLAG_PROTECTIONTEMP:
                devdataBuffer.append("04");
                break;
            case Device23_s10004.FLAG_POWER://正常状态
            default:
                devdataBuffer.append("01");
                break;
        }

        //设置开关状态
        if (device23_s.isOn()) {
            devdataBuffer.append("8");
        } else {
            devdataBuffer.append("0");
        }

        //默认开机状态
        if (device23_s.getDefaultPowerStatus() == Device23_s10004.DEFALUT_MEMORY) {
            devdataBuffer.append("0");
        }
        if (device23_s.getDefaultPowerStatus() == Device23_s10004.DEFALUT_ON) {
            devdataBuffer.append("1");
        }
        if (device23_s.getDefaultPowerStatus() == Device23_s10004.DEFALUT_OFF) {
            devdataBuffer.append("2");
        }

        //指示灯亮度
        devdataBuffer.append(String.format("%01X", device23_s.getPilotlampBrightnessOpen()));
        devdataBuffer.append(String.format("%01X", device23_s.getPilotlampBrightnessClose()));
        //温度保护值
        devdataBuffer.append(String.format("%02X", device23_s.getProtectionTemp()));
        //设备温度
        devdataBuffer.append(String.format("%02X", device23_s.getDeviceTemp()));


        device.setDevdata(devdataBuffer.toString());

        return device;
    }


    // 按字节倒序排列十六进制字符串
    private String decode(String input) {
        // Walks two-character pairs from the end, so 12345678 becomes 78563412; every caller
        // passes four or eight characters, so the input always has even length.
        StringBuffer output = new StringBuffer();
        StringBuffer sourceStr = new StringBuffer(input);
        for (int k = 0; k < input.length() / 2; k++)
            output.append(sourceStr.substring(input.length() - (k + 1) * 2,
                    input.length() - k * 2));
        return output.toString();
    }
}
