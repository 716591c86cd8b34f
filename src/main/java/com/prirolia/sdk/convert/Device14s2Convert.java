/*
 * Converts between a protocol Device and a Device14_s2 bean. It uses the same 18-character devdata
 * layout as Device14Convert (child type, version, room temperature, power, mode, fan speed, set
 * temperature) but its own mode code table and 5-35 temperature bounds. getBean decodes the coded
 * bytes into bean numbers, and getDevice rebuilds the string through switch tables that must stay
 * inverses of getBean's.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s2;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device14s2Convert {

    /**
     * Copies the common fields unchanged and stores bounds 5-35. It then decodes devdata only when
     * it is exactly 18 characters long.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        } else {

            Device14_s2 bean = new Device14_s2();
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

            // The bounds are only recorded; the decoded set temperature is not clamped to them.
            bean.setMaxTemp(35);
            bean.setMinTemp(5);

            String devdata = device.getDevdata();
            // Empty data and the "00000000" placeholder get the same defaults as any other wrong
            // length below, including child type 0002 and mode 1.
            if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata)) {
                bean.setChildType("0002");
                bean.setVersions("0001");
                bean.setRoomTemp(0);
                bean.setOn(false);
                bean.setMode(1);
                bean.setSpeed(2);
                bean.setTemp(26);
            } else {
                if (devdata.length() == 18) {


                    bean.setChildType(devdata.substring(0, 4));

                    bean.setVersions(devdata.substring(4, 8));

                    // After the four-character child type and four-character version, room temp is
                    // at 8-9, power 10-11, mode 12-13, speed 14-15 and set temp 16-17. A raw room
                    // temperature of 127 (0x7F) is shown as 0.
                    int roomtemp = Integer.parseInt(devdata.substring(8, 10), 16);
                    bean.setRoomTemp(roomtemp == 127 ? 0 : roomtemp);

                    // Compared case-sensitively: only "A1" is on.
                    bean.setOn(devdata.substring(10, 12).equals("A1") ? true : false);

                    int mode = Integer.parseInt(devdata.substring(12, 14), 16);
                    // 0xB1 (177) gives 4, 0xB2 (178) gives 1 and 0xB4 (180) gives 3. 0xB0, 0xB3
                    // and unknown codes give 3, unlike the mode 1 used when data is missing.
                    switch (mode) {
                        case 177:
                            bean.setMode(4);
                            break;
                        case 178:
                            bean.setMode(1);
                            break;
                        case 180:
                            bean.setMode(3);
                            break;

                        default:
                            bean.setMode(3);
                            break;
                    }

                    int speed = Integer.parseInt(devdata.substring(14, 16), 16);
                    // 0xA1 (161) gives speed 3 and 0xA3 (163) gives 1; 0xA0 and unknown codes give
                    // 0.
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

                    bean.setTemp(Integer.parseInt(devdata.substring(16, 18), 16));
                } else {
                    bean.setChildType("0002");
                    bean.setVersions("0001");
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
     * bean must be a Device14_s2, or the cast throws ClassCastException. setBasicInfo supplies the
     * Device, and only devdata is set here.
     */
    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        } else {

            Device14_s2 bean14 = (Device14_s2) bean;

            Device device = PublicUtil.getInstance().setBasicInfo(bean14);

            StringBuilder devdataBuilder = new StringBuilder();
            // Child type and version must each be four characters for the result to be the 18
            // characters getBean accepts.
            devdataBuilder.append(bean14.getChildType());
            devdataBuilder.append(bean14.getVersions());
            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean14.getRoomTemp(), 2));

            if (bean14.isOn()) {
                devdataBuilder.append("A1");
            } else {
                devdataBuilder.append("A0");
            }

            // Inverse of the getBean mode table. Any other mode, such as 2, writes "00", which
            // getBean reads back as mode 3.
            switch (bean14.getMode()) {
                case 4:
                    devdataBuilder.append("B1");
                    break;
                case 1:
                    devdataBuilder.append("B2");
                    break;
                case 3:
                    devdataBuilder.append("B4");
                    break;

                default:
                    devdataBuilder.append("00");
                    break;
            }

            // Inverse of the getBean speed table; an unknown speed writes "00", which reads back
            // as speed 0.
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
