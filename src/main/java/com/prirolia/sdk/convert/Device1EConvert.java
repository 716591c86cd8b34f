/*
 * Converts between protocol Device records and Device1E beans, using one of two devdata layouts
 * chosen by the first six characters of the id or serial. Ids starting with 1E5359 use a
 * 24-character frame, and its characters 2 to 14 mark it as either a state report or a proportion
 * report. Other ids use a 14-character string made of child type, version, a 4-character state
 * code and an inverted proportion byte. getDevice writes whichever layout getBean reads, so states
 * 0 to 3 read back as written.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1E;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device1EConvert {

    /**
     * Requires a non-null id of at least six characters, because its prefix is taken before
     * anything else is checked.
     */
    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }
        Device1E bean = new Device1E();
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

        String devData = device.getDevdata();

        // ids starting with 1E5359 carry a 24-character frame instead of the plain state data
        if (device.getId().substring(0, 6).equalsIgnoreCase("1E5359")) {
            if (devData != null && !TextUtils.isEmpty(devData)) {

                // A 48-character payload holds two frames, and only the second is used. Any length
                // other than 24 or 48 is replaced by a default state frame whose state byte 03
                // decodes to state 2.
                if (devData.length() == 48) {
                    devData = devData.substring(24);
                } else if (devData.length() != 24) {
                    devData = "0B81FFAA0400110300000000";
                }

                String instruction = devData.substring(2, 14);
                // The instruction is compared in upper case, so lowercase hex payloads also match.
                // State byte 01 gives 0, 02 gives 1, and 03 or any other value gives 2.
                if ("81FFAA040011".equals(instruction.toUpperCase())) {
                    String state = devData.substring(14, 16);
                    if (state.equals("01")) {
                        bean.setState(0);
                    } else if (state.equals("03")) {
                        bean.setState(2);
                    } else if (state.equals("02")) {
                        bean.setState(1);
                    } else {
                        bean.setState(2);
                    }
                } else if ("81FFAA060011".equals(instruction.toUpperCase())) {
                    // A proportion report sets state 3 and reads the proportion as one hex byte,
                    // so "32" gives 50.
                    String electric = devData.substring(16, 18);
                    bean.setState(3);
                    bean.setProportion(Integer.parseInt(electric, 16));
                } else {
                    bean.setState(2);
                }

            } else {
                bean.setState(2);
            }
        } else {
            // Anything that is not exactly 14 characters long gives the defaults: child type and
            // version 0001, state 2 and proportion 0.
            if (TextUtils.isEmpty(devData) || devData.length() != 14) {
                bean.setChildType("0001");
                bean.setVersion("0001");
                bean.setState(2);
                bean.setProportion(0);
            } else {
                bean.setChildType(devData.substring(0, 4));
                bean.setVersion(devData.substring(4, 8));
                String state = devData.substring(8, 12);

                // Both the E-prefixed and the doubled forms are accepted. Any other code leaves
                // state unchanged.
                if (state.equals("E080") || state.equals("8080")) {
                    bean.setState(0);
                } else if (state.equals("E040") || state.equals("4040")) {
                    bean.setState(1);
                } else if (state.equals("E020") || state.equals("2020")) {
                    bean.setState(2);
                } else if (state.equals("E001") || state.equals("0101")) {
                    bean.setState(3);
                }

                // The last byte is capped at 10 and then inverted: "03" gives 7, and "0F" is
                // capped to 10 and gives 0.
                int prog = Integer.parseInt(String.valueOf(devData.substring(12, 14)), 16);
                prog = 10 - (prog > 10 ? 10 : prog);
                bean.setProportion(prog);
            }
        }

        return bean;
    }

    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null) {
            return null;
        }
        // Throws ClassCastException for any other bean type.
        Device1E bean = (Device1E) baseBean;
        Device device = PublicUtil.getInstance().setBasicInfo(bean);

        StringBuilder devData = new StringBuilder();

        // This comparison is case-insensitive, like the one in getBean.
        if (bean.getSn().substring(0, 6).equalsIgnoreCase("1E5359")) {
            // Characters 2 to 14 rebuild the instruction that getBean matches: 81FFAA040011
            // followed by state byte 01, 02 or 03 for states 0, 1 and 2, or 81FFAA060011 for state
            // 3. Any other state leaves only 0B81, which getBean replaces with its default frame
            // and reads as state 2.
            devData.append("0B81");
            int state = bean.getState();
            switch (state) {
                case 0:
                    devData.append("FFAA0400110112");
                    devData.append("000000");
                    break;
                case 1:
                    devData.append("FFAA0400110213");
                    devData.append("000000");
                    break;
                case 2:
                    devData.append("FFAA0400110314");
                    devData.append("000000");
                    break;
                case 3:
                    devData.append("FFAA06001107");
                    // The proportion goes at characters 16 to 18, where getBean reads it. It is
                    // followed by 00, then 24 plus the proportion, each passed through decimal2hex
                    // with 2 as the second argument.
                    devData.append(Tool_TypeTranslated.decimal2hex(bean.getProportion(), 2));
                    devData.append("00");
                    devData.append(Tool_TypeTranslated.decimal2hex(24 + bean.getProportion(), 2));
                    devData.append("00");
                    break;
            }
            device.setDevdata(devData.toString());
        } else {
            devData.append(bean.getChildType());
            devData.append(bean.getVersion());
            int state = bean.getState();
            // A state outside 0 to 3 adds no code, so with four-character child type and version
            // and a two-character proportion field the string comes to 12 characters, which
            // getBean rejects and reads as defaults.
            switch (state) {
                case 0:
                    devData.append("8080");
                    break;
                case 1:
                    devData.append("4040");
                    break;
                case 2:
                    devData.append("2020");
                    break;
                case 3:
                    devData.append("0101");
                    break;
            }
            // Writes 10 minus the proportion, which undoes getBean's inversion: proportion 7 is
            // written as 3.
            devData.append(Tool_TypeTranslated.decimal2hex(10 - bean.getProportion(), 2));
            device.setDevdata(devData.toString());
        }
        return device;
    }
}
