/*
 * Converts between the Device1A bean and the protocol Device, whose devdata is a 16-character
 * record of child type, version, instruction code and a four-character state code. getDevice
 * builds the record from the bean with a switch over states, and getBean parses it back with an if
 * chain. The alarm list passes through PublicUtil both ways.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1A;
import com.prirolia.sdk.means.PublicUtil;

public class Device1AConvert {

    public Device1AConvert() {
    }

    /**
     * Returns null for a null bean, and any other bean must be a Device1A. The serial must be
     * non-null and at least six characters long, or substring throws.
     */
    public Device getDevice(BaseBean bean) {

        if (bean == null) {
            return null;
        }

        Device1A device1A = (Device1A) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device1A);
        StringBuilder sb = new StringBuilder("");

        // A serial starting with 1A5258 writes only eight zeros. getBean rejects anything not 16
        // characters long, so such a record reads back as the default record with state 2.
        if (device1A.getSn().substring(0, 6).equals("1A5258")) {
            sb.append("00000000");
        } else {
            // The three fields must each be four characters to land at the offsets getBean reads.
            sb.append(device1A.getChildType());
            sb.append(device1A.getVersion());
            sb.append(device1A.getInstructionCode());
            // States 0, 2 and unknown values all write "8000", which reads back as 2. State 9
            // writes "4040" and 10 writes "4000", the codes getBean reads back as 9 and 10.
            switch (device1A.getState()) {
                case 0:
                    sb.append("8000");
                    break;
                case 1:
                    sb.append("8080");
                    break;
                case 2:
                    sb.append("8000");
                    break;
                case 3:
                    sb.append("2020");
                    break;
                case 4:
                    sb.append("2000");
                    break;
                case 9:
                    sb.append("4040");
                    break;
                case 10:
                    sb.append("4000");
                    break;
                default:
                    sb.append("8000");
                    break;
            }
        }

        device.setDevdata(sb.toString());
        device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(device1A.getAlarmConfigList()));
        return device;
    }

    public BaseBean getBean(Device device) {

        if (device == null) {
            return null;
        }

        Device1A device1A = new Device1A();
        device1A.setSn(device.getId());
        device1A.setPid(device.getPid());
        device1A.setType(device.getType());
        device1A.setIscenter(device.isIscenter());
        device1A.setOnline(device.isOnline());
        device1A.setName(device.getName());
        device1A.setGroupid(device.getGroupid());
        device1A.setPlace(device.getPlace());
        device1A.setSubtype(device.getSubtype());
        device1A.setSortidx(device.getSortidx());
        device1A.setAllowlocalscene(device.isAllowlocalscene());

        String devdata = device.getDevdata();
        // A missing or wrongly sized record is replaced by a default whose state code 8000 yields
        // state 2.
        if (TextUtils.isEmpty(devdata) || devdata.length() != 16) {
            devdata = "0001000100008000";
        }
        device1A.setChildType(devdata.substring(0, 4));
        device1A.setVersion(devdata.substring(4, 8));
        device1A.setInstructionCode(devdata.substring(8, 12));
        // A code outside the six listed sets no state, leaving the bean's initial value.
        if (devdata.substring(12, 16).equals("8080")) {
            device1A.setState(1);
        } else if (devdata.substring(12, 16).equals("4040")) {
            device1A.setState(9);
        } else if (devdata.substring(12, 16).equals("4000")) {
            device1A.setState(10);
        } else if (devdata.substring(12, 16).equals("2020")) {
            device1A.setState(3);
        } else if (devdata.substring(12, 16).equals("2000")) {
            device1A.setState(4);
        } else if (devdata.substring(12, 16).equals("8000")) {
            device1A.setState(2);
        }

        device1A.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
        return device1A;
    }
}
