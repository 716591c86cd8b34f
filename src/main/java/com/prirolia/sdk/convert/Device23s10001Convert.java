/*
 * Converts between Device records and Device23_s10001 beans through a 24-character hex devdata
 * string. getBean reads only the on marker at characters 6–8 and the temperature byte at 8–10, and
 * substitutes a built-in 24-character string when devdata is null or empty. getDevice writes a
 * frame starting with 0B whose body depends on the bean's flag: a temperature setting, a
 * default-power setting, or the normal on/temperature state that getBean can read back.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device23_s10001;
import com.prirolia.sdk.means.PublicUtil;

public class Device23s10001Convert {

    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }
        Device23_s10001 device23_s = new Device23_s10001();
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

        String devdata = device.getDevdata();
        if (devdata == null || TextUtils.isEmpty(devdata)) {
            devdata = "0B0180003C00000000000000";
        }
        // Any other length leaves on and temperature unset, so the bean carries only the copied
        // identity fields.
        if (devdata.length() == 24) {

            // Exactly 80 means on; any other pair, such as 00, means off.
            device23_s.setOn("80".equals(devdata.substring(6, 8)));

            device23_s.setTemp(Integer.parseInt(devdata.substring(8, 10), 16));
        }

        return device23_s;
    }

    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        }
        Device23_s10001 device23_s = (Device23_s10001) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device23_s);

        StringBuffer devdataBuffer = new StringBuffer();
        int flag = device23_s.getFlag();
        // Every branch adds 22 characters after 0B, so each frame is 24 characters, the length
        // getBean accepts.
        devdataBuffer.append("0B");
        switch (flag) {
            case Device23_s10001.FLAG_TEMP://安全开关保护
                devdataBuffer.append("F502");
                // %02X writes two uppercase digits for 0–255, for example 60 gives 3C; a larger
                // value would widen the frame.
                devdataBuffer.append(String.format("%02X", device23_s.getTemp()));
                devdataBuffer.append("0000000000000000");
                break;

            case Device23_s10001.FLAG_DEFALUT://默认开机状态

                switch (device23_s.getDefalut_state()) {
                    case Device23_s10001.DEFALUT_ON:
                        devdataBuffer.append("F501804000");
                        devdataBuffer.append("000000000000");
                        break;
                    case Device23_s10001.DEFALUT_OFF:
                        devdataBuffer.append("F501808000");
                        devdataBuffer.append("000000000000");
                        break;
                    // A default state of 0 or any unrecognised value uses this same frame.
                    case 0:
                    default:
                        devdataBuffer.append("F50180C000");
                        devdataBuffer.append("000000000000");
                        break;
                }

                break;
            case Device23_s10001.FLAG_WAY_1://正常状态
            default:
                // Unknown flags use the normal frame, whose on marker and temperature sit at
                // characters 6–8 and 8–10, where getBean reads them.
                devdataBuffer.append("0180");
                devdataBuffer.append(device23_s.isOn() ? "80" : "00");
                devdataBuffer.append(String.format("%02X", device23_s.getTemp()));
                devdataBuffer.append("00000000000000");
                break;
        }
        device.setDevdata(devdataBuffer.toString());
        return device;
    }

}
