/*
 * Converts between a protocol Device and a Device14_s10002 bean using a 10-character devdata
 * string. The string holds five two-character hex fields: room temperature, power, mode, fan speed
 * and set temperature. getBean decodes the coded power (A0/A1), mode (B0-B2) and speed (A0-A3)
 * bytes into bean numbers and clamps the set temperature to 5-35. getDevice writes the values back
 * through inverse switch tables. It sets no child type, version or temperature bounds on the bean.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s10002;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device14s10002Convert {

    /**
     * Copies the common fields unchanged, then decodes devdata only when it has exactly 10
     * characters. Otherwise, or for empty data or the "00000000" placeholder, it uses room temp 0,
     * off, mode 1, speed 2 and temp 26.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        } else {

            Device14_s10002 bean = new Device14_s10002();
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

            String devdata = device.getDevdata();
            if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata)) {
                bean.setRoomTemp(0);
                bean.setOn(false);
                bean.setMode(1);
                bean.setSpeed(2);
                bean.setTemp(26);
            } else {
                if (devdata.length() == 10) {


                    int roomtemp = Integer.parseInt(devdata.substring(0, 2), 16);
                    // A raw room temperature of 127 (0x7F) is shown as 0.
                    bean.setRoomTemp(roomtemp == 127 ? 0 : roomtemp);

                    // The comparison ignores case here, so "a1" also counts as on.
                    bean.setOn("A1".equalsIgnoreCase(devdata.substring(2, 4)));

                    int mode = Integer.parseInt(devdata.substring(4, 6), 16);
                    // Only three codes are known: 0xB0 (176) gives 4, 0xB1 (177) gives 1 and 0xB2
                    // (178) gives 3. Other codes become 1.
                    switch (mode) {
                        case 176:
                            bean.setMode(4);
                            break;
                        case 177:
                            bean.setMode(1);
                            break;
                        case 178:
                            bean.setMode(3);
                            break;
                        default:
                            bean.setMode(1);
                            break;
                    }

                    int speed = Integer.parseInt(devdata.substring(6, 8), 16);
                    // Speed numbers run opposite to the codes: 0xA1 gives 3 and 0xA3 gives 1. 0xA0
                    // and unknown codes give 0.
                    switch (speed) {
                        case 160:
                            bean.setSpeed(0);
                            break;
                        case 161:
                            bean.setSpeed(3);
                            break;
                        case 162:
                            bean.setSpeed(2);
                            break;
                        case 163:
                            bean.setSpeed(1);
                            break;

                        default:
                            bean.setSpeed(0);
                            break;
                    }

                    int temp = Integer.parseInt(devdata.substring(8, 10), 16);
                    // Clamps to 5-35: for example 0x02 becomes 5 and 0x28 (40) becomes 35.
                    if (temp < 5) {
                        bean.setTemp(5);
                    } else if (temp > 35) {
                        bean.setTemp(35);
                    } else {
                        bean.setTemp(temp);
                    }
                } else {
                    bean.setRoomTemp(0);
                    bean.setOn(false);
                    bean.setMode(1);
                    bean.setSpeed(2);
                    bean.setTemp(26);
                }
            }
            return bean;

        }
    }

    /**
     * bean must be a Device14_s10002, or the cast throws ClassCastException. setBasicInfo supplies
     * the Device, and only devdata is set here.
     */
    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        } else {

            Device14_s10002 bean14 = (Device14_s10002) bean;

            Device device = PublicUtil.getInstance().setBasicInfo(bean14);

            StringBuilder devdataBuilder = new StringBuilder();
            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean14.getRoomTemp(), 2));

            if (bean14.isOn()) {
                devdataBuilder.append("A1");
            } else {
                devdataBuilder.append("A0");
            }

            // Inverse of the getBean mode table. Modes other than 1, 3 and 4 write "00", which
            // getBean reads back as mode 1.
            switch (bean14.getMode()) {
                case 4:
                    devdataBuilder.append("B0");
                    break;
                case 1:
                    devdataBuilder.append("B1");
                    break;
                case 3:
                    devdataBuilder.append("B2");
                    break;
                default:
                    devdataBuilder.append("00");
                    break;
            }

            // Inverse of the getBean speed table; an unknown speed writes "00", which reads back
            // as 0.
            switch (bean14.getSpeed()) {
                case 0:
                    devdataBuilder.append("A0");
                    break;
                case 1:
                    devdataBuilder.append("A3");
                    break;
                case 2:
                    devdataBuilder.append("A2");
                    break;
                case 3:
                    devdataBuilder.append("A1");
                    break;

                default:
                    devdataBuilder.append("00");
                    break;
            }

            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean14.getTemp(), 2));

            device.setDevdata(devdataBuilder.toString());

            return device;

        }
    }

}
