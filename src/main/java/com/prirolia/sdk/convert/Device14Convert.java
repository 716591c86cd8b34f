/*
 * Converts between a protocol Device and a Device14 bean through an 18-character devdata string.
 * The string holds child type, version, room temperature, power, mode, fan speed and set
 * temperature. Power, mode and speed are coded bytes (A0/A1, B0-B4, A0-A3) that both methods
 * translate to and from small bean numbers with paired switch tables, so the tables must stay
 * inverses of each other. getBean also fixes the bean's temperature bounds at 16 to 30.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device14Convert {

    /**
     * Copies the common fields unchanged and sets the temperature bounds. It then decodes devdata
     * only when it has exactly 18 characters.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        } else {

            Device14 bean = new Device14();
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

            // The bounds are only stored; the decoded set temperature at the end is not clamped to
            // them.
            bean.setMaxTemp(30);
            bean.setMinTemp(16);

            String devdata = device.getDevdata();
            // Empty data and the "00000000" placeholder get the same defaults as any other wrong
            // length in the else branch below: child type 0001, mode 1, speed 2 and temp 26.
            if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata)) {
                bean.setChildType("0001");
                bean.setVersions("0001");
                bean.setRoomTemp(0);
                bean.setOn(false);
                bean.setMode(1);
                bean.setSpeed(2);
                bean.setTemp(26);
            } else {
                // Layout: chars 0-3 are the child type and 4-7 the version, then two-character hex
                // slots for room temp, power, mode, speed and set temp, so 4+4+5*2 = 18.
                if (devdata.length() == 18) {


                    bean.setChildType(devdata.substring(0, 4));

                    bean.setVersions(devdata.substring(4, 8));

                    int roomtemp = Integer.parseInt(devdata.substring(8, 10), 16);
                    // A raw room temperature of 127 (0x7F) is shown as 0, so getDevice later
                    // writes it as 00, not 7F.
                    bean.setRoomTemp(roomtemp == 127 ? 0 : roomtemp);

                    // Compared case-sensitively: only "A1" is on, so "a1" and "A0" are both off.
                    bean.setOn(devdata.substring(10, 12).equals("A1") ? true : false);

                    int mode = Integer.parseInt(devdata.substring(12, 14), 16);
                    // Codes 0xB0-0xB4 (176-180) map to modes 0, 1, 2, 4 and 3; note that B3 gives
                    // 4 and B4 gives 3. Unknown codes become 0.
                    switch (mode) {
                        case 176:
                            bean.setMode(0);
                            break;
                        case 177:
                            bean.setMode(1);
                            break;
                        case 178:
                            bean.setMode(2);
                            break;
                        case 179:
                            bean.setMode(4);
                            break;
                        case 180:
                            bean.setMode(3);
                            break;

                        default:
                            bean.setMode(0);
                            break;
                    }

                    int speed = Integer.parseInt(devdata.substring(14, 16), 16);
                    // Speed numbers run opposite to the codes: 0xA1 (161) gives 3 and 0xA3 (163)
                    // gives 1. 0xA0 and unknown codes give 0.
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
                    bean.setChildType("0001");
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
     * bean must be a Device14, or the cast throws ClassCastException. setBasicInfo supplies the
     * Device, and only devdata is filled in here.
     */
    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        } else {

            Device14 bean14 = (Device14) bean;

            Device device = PublicUtil.getInstance().setBasicInfo(bean14);

            StringBuilder devdataBuilder = new StringBuilder();
            // Child type and version are appended unchecked. Each must be four characters for the
            // result to be the 18 characters getBean expects.
            devdataBuilder.append(bean14.getChildType());
            devdataBuilder.append(bean14.getVersions());
            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean14.getRoomTemp(), 2));

            if (bean14.isOn()) {
                devdataBuilder.append("A1");
            } else {
                devdataBuilder.append("A0");
            }

            // Inverse of the getBean table, including the swap of modes 3 and 4. A mode outside
            // 0-4 writes "00", which getBean reads back as mode 0.
            switch (bean14.getMode()) {
                case 0:
                    devdataBuilder.append("B0");
                    break;
                case 1:
                    devdataBuilder.append("B1");
                    break;
                case 2:
                    devdataBuilder.append("B2");
                    break;
                case 3:
                    devdataBuilder.append("B4");
                    break;
                case 4:
                    devdataBuilder.append("B3");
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
