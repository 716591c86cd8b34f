/*
 * Converts between a protocol Device and a Device14_s10001 bean whose devdata is a hex string of
 * at least 32 characters. It holds eight two-character fields (flag, out, in, power, set temp,
 * mode, fan speed, room temp) followed by 16 hex characters of extra-device bits. getBean decodes
 * mode and speed from single-bit codes, clamps the set temperature to the 16-30 bounds it also
 * records, reads room temperature as a signed byte and turns each set bit into an
 * ExtraDevice2A_s10001_DeviceInfo. getDevice writes the eight fields back but always zero-fills
 * the extra-device part.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s10001;
import com.prirolia.sdk.bean.device.ExtraDevice2A_s10001_DeviceInfo;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

public class Device14s10001Convert {

    /**
     * Decodes devdata when it has at least 32 characters; anything beyond character 32 is ignored.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        } else {

            Device14_s10001 bean = new Device14_s10001();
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

            bean.setMaxTemp(30);
            bean.setMinTemp(16);

            String devdata = device.getDevdata();
            // Short or empty data sets only temp, mode, speed and an empty list. Flag, out, in,
            // power and room temp keep whatever the new bean starts with.
            if (TextUtils.isEmpty(devdata) || devdata.length() < 32) {
                bean.setTemp(16);
                bean.setMode(1);
                bean.setSpeed(3);
                bean.setList(new ArrayList<ExtraDevice2A_s10001_DeviceInfo>());
            } else {

                bean.setFlag(devdata.substring(0, 2));

                int out = Integer.parseInt(devdata.substring(2, 4), 16);
                bean.setOut(out);
                int in = Integer.parseInt(devdata.substring(4, 6), 16);
                bean.setIn(in);

                bean.setOn(devdata.substring(6, 8).equals("01") ? true : false);

                int temp = Integer.parseInt(devdata.substring(8, 10), 16);
                // Clamps into 16-30: for example 0x0A (10) becomes 16 and 0x20 (32) becomes 30.
                if (temp >= 16 && temp <= 30) {
                    bean.setTemp(temp);
                } else if (temp < 16) {
                    bean.setTemp(16);
                } else if (temp > 30) {
                    bean.setTemp(30);
                }

                int mode = Integer.parseInt(devdata.substring(10, 12), 16);
                // Mode codes are single bits: 1, 2, 4 and 8 map to modes 1, 2, 3 and 4. Anything
                // else, including combined bits, falls back to mode 1.
                switch (mode) {
                    case 1:
                        bean.setMode(1);
                        break;
                    case 2:
                        bean.setMode(2);
                        break;
                    case 4:
                        bean.setMode(3);
                        break;
                    case 8:
                        bean.setMode(4);
                        break;

                    default:
                        bean.setMode(1);
                        break;
                }

                int speed = Integer.parseInt(devdata.substring(12, 14), 16);
                // Bit codes 1, 2 and 4 map to speeds 3, 2 and 1, so the lowest bit gives the
                // highest speed number. Unknown codes give 3.
                switch (speed) {
                    case 1:
                        bean.setSpeed(3);
                        break;
                    case 2:
                        bean.setSpeed(2);
                        break;
                    case 4:
                        bean.setSpeed(1);
                        break;

                    default:
                        bean.setSpeed(3);
                        break;
                }

                int roomtemp = Integer.parseInt(devdata.substring(14, 16), 16);
                // Treats the byte as signed, so 0xFB (251) becomes 251 - 256 = -5. After this the
                // value lies in -128..127, and 127 is still shown as 0.
                if (roomtemp > 127) {
                    roomtemp -= 256;
                }
                bean.setRoomTemp(roomtemp == 127 ? 0 : roomtemp);

                List<ExtraDevice2A_s10001_DeviceInfo> list = new ArrayList<ExtraDevice2A_s10001_DeviceInfo>();

                // Chars 16-31 hold the extra-device mask. After hexString2binaryString, the string
                // is reversed so that index 0 is its last character.
                String extras = Tool_TypeTranslated.hexString2binaryString(devdata.substring(16, 32));
                StringBuffer extrasReverse = new StringBuffer(extras);
                String extrasReverseString = extrasReverse.reverse().toString();

                // Each '1' at index i adds an entry built from i. For example, a converted string
                // ending "0101" reverses to "1010..." and adds entries 0 and 2.
                for (int i = 0; i < extrasReverseString.length(); i++) {
                    if (extrasReverseString.charAt(i) == '1') {
                        list.add(new ExtraDevice2A_s10001_DeviceInfo(i));
                    }
                }

                bean.setList(list);
            }


            return bean;

        }
    }

    /**
     * bean must be a Device14_s10001, or the cast throws ClassCastException. setBasicInfo supplies
     * the Device, and only devdata is set here.
     */
    public Device getDevice(BaseBean bean) {
        if (bean == null) {
            return null;
        } else {

            Device14_s10001 bean14 = (Device14_s10001) bean;

            Device device = PublicUtil.getInstance().setBasicInfo(bean14);

            StringBuilder devdataBuilder = new StringBuilder();

            // The flag is appended unchecked. It must be two characters so that later fields land
            // at the offsets getBean reads.
            devdataBuilder.append(bean14.getFlag());

            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean14.getOut(), 2));

            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean14.getIn(), 2));

            if (bean14.isOn()) {
                devdataBuilder.append("01");
            } else {
                devdataBuilder.append("00");
            }

            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean14.getTemp(), 2));

            // Inverse of the getBean mode table; any other mode writes "01", which reads back as
            // mode 1.
            switch (bean14.getMode()) {
                case 3:
                    devdataBuilder.append("04");
                    break;
                case 1:
                    devdataBuilder.append("01");
                    break;
                case 2:
                    devdataBuilder.append("02");
                    break;
                case 4:
                    devdataBuilder.append("08");
                    break;
                default:
                    devdataBuilder.append("01");
                    break;
            }

            // Inverse of the getBean speed table. Any other speed, including 0, writes "04", which
            // reads back as speed 1.
            switch (bean14.getSpeed()) {
                case 1:
                    devdataBuilder.append("04");
                    break;
                case 3:
                    devdataBuilder.append("01");
                    break;
                case 2:
                    devdataBuilder.append("02");
                    break;

                default:
                    devdataBuilder.append("04");
                    break;
            }

            devdataBuilder.append(Tool_TypeTranslated.decimal2hex(bean14.getRoomTemp(), 2));

            // The extras list is not encoded. These 16 zeros keep the total at 2*8+16 = 32 so
            // getBean accepts it, and reading it back gives an empty list.
            devdataBuilder.append("0000000000000000");

            device.setDevdata(devdataBuilder.toString());

            return device;

        }
    }

}
