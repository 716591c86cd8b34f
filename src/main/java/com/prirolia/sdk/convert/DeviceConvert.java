/*
 * Converts between a protocol Device and a plain BaseBean for lights. getBean picks the devdata
 * format by its length, and getDevice picks it by the first six characters of the device id.
 * Four-character data holds either a master light or an eight-bit light list with matching status
 * bits. Longer data is read as a 24-character record only for the id prefixes 035359 and 025359.
 * Missing data, an unmatched prefix or other lengths yield one PowerBean at way 0, off.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

public class DeviceConvert {

    public BaseBean getBean(Device device) {
        if (device == null)
            return null;

        BaseBean bean = new BaseBean();

        bean.setSn(device.getId());
        bean.setPid(device.getPid());
        bean.setType(device.getType());
        bean.setIscenter(device.isIscenter());
        bean.setOnline(device.isOnline());
        bean.setName(device.getName());
        bean.setGroupid(device.getGroupid());
        bean.setPlace(device.getPlace());
        bean.setNetinfo(device.getNetinfo());
        bean.setSubtype(device.getSubtype());
        bean.setSortidx(device.getSortidx());
        bean.setAllowlocalscene(device.isAllowlocalscene());

        List<PowerBean> powers = new ArrayList<>();
        String devData = device.getDevdata();

        String devData2 = device.getDevdata();
        // 根据协议解析开关状态(0：关，1：开)
        if ((devData2 != null) && (!devData2.isEmpty())) {
            int length = devData2.length();

            // 单灯总灯
            if (length == 4) {
                // A first byte of "80" marks the master light, which is on only when the second
                // byte is also "80".
                if ("80".equals(devData2.substring(0, 2))) {
                    // 总灯设备
                    boolean allIson = "80".equals(devData2.substring(2, 4));
                    powers.add(new PowerBean("", 0, allIson));
                } else {
                    // 灯
                    String lightList = devData2.substring(0, 2);
                    String lightStatus = devData2.substring(2, 4);

                    String lightList_binary = Tool_TypeTranslated.hexString2binaryString(lightList);
                    String lightStatus_binary = Tool_TypeTranslated.hexString2binaryString(lightStatus);

                    // Each '1' in the list adds a PowerBean at that bit position, using the status
                    // bit at the same position. For example, list 10100000 with status 10000000
                    // gives way 0 on and way 2 off. A list with no '1' bits leaves the power list
                    // empty.
                    for (int j = 0; j < lightList_binary.length(); j++) {
                        if (lightList_binary.charAt(j) == '1') {
                            boolean lightOn = lightStatus_binary.charAt(j) == '1';
                            powers.add(new PowerBean("", j, lightOn));
                        }
                    }
                }
            } else {
                if ((devData != null) && (!devData.isEmpty())) {

                    // 48位取后24位，非24位时使用默认状态
                    if (devData.length() == 48) {
                        // A 48-character record keeps its second half and a 24-character one is
                        // used as is. Any other length is replaced by a fixed default record, so
                        // the offsets below always exist.
                        devData = devData.substring(24);
                    } else if (devData.length() == 24) {
                    } else {
                        devData = "0B010205050A0A0000000000";
                    }

                    String pid = device.getId().substring(0, 6);
                    // 双背景灯
                    if ("035359".equals(pid)) {
                        String switchStatus = devData.substring(4, 6);
                        // Switch codes "02", "61" and "00" mean off; anything else, such as the
                        // "01" or "60" that getDevice writes, means on.
                        boolean isOn = !("02".equals(switchStatus) || "61".equals(switchStatus) || "00".equals(switchStatus));
                        powers.add(new PowerBean("", 0, isOn));
                    }
                    // 暖光灯
                    else if ("025359".equals(pid)) {
                        String switchStatus = devData.substring(4, 6);
                        // The way is the byte at offsets 2–4 read as hex, so "03" gives way 3.
                        int way = Integer.parseInt(devData.substring(2, 4), 16);
                        boolean isOn = !("02".equals(switchStatus) || "61".equals(switchStatus) || "00".equals(switchStatus));
                        powers.add(new PowerBean(way, isOn));
                    } else {// 设备没有开关状态
                        powers.add(new PowerBean("", 0, false));
                    }
                } else {// 设备没有开关状态
                    powers.add(new PowerBean("", 0, false));
                }
            }
        } else {
            // 设备没有开关状态
            powers.add(new PowerBean("", 0, false));
        }
        bean.setPower(powers);

        return bean;
    }

    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null)
            return null;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);

        // The id comes from the Device returned by setBasicInfo; it must have at least six
        // characters.
        String id = device.getId();
        String idtype = id.substring(0, 6);
        // 双背景灯
        if ("035359".equals(idtype)) {
            StringBuffer sBuffer = new StringBuffer("0B");
            // An empty power list is written the same as off.
            if (baseBean.getPower().size() > 0) {
                if (baseBean.getPower().get(0).isOn()) {
                    sBuffer.append("0101000000000000000000");
                } else {
                    sBuffer.append("0102000000000000000000");
                }
            } else {
                sBuffer.append("0102000000000000000000");
            }
            String state = sBuffer.toString();
            device.setDevdata(state);
        }
        // 暖光灯
        else if ("025359".equals(idtype)) {
            StringBuffer sBuffer = new StringBuffer("0B");
            if (baseBean.getPower().size() > 0) {
                // The way is written in offsets 2–4 and the switch code in offsets 4–6: 60 for on
                // and 61 for off, the positions getBean reads.
                sBuffer.append(Tool_TypeTranslated.decimal2hex(baseBean.getPower().get(0).getWay(), 2));

                if (baseBean.getPower().get(0).isOn()) {
                    sBuffer.append("60000000000000000000");
                } else {
                    sBuffer.append("61000000000000000000");
                }
            } else {
                // With no power entry, the record carries way 02 and the off code 61.
                sBuffer.append("0261000000000000000000");
            }
            String state = sBuffer.toString();
            device.setDevdata(state);
        }
        // 单灯
        else {
            int[] powersType = {0, 0, 0, 0, 0, 0, 0, 0};    // 1：该路灯存在
            int[] powers = {0, 0, 0, 0, 0, 0, 0, 0};        // 0关，1开

            for (PowerBean powerBean : baseBean.getPower()) {
                // Every listed way is marked present whatever its on state, and a way outside 0–7
                // throws.
                powersType[powerBean.getWay()] = 1;
                powers[powerBean.getWay()] = powerBean.isOn() ? 1 : 0;
            }

            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < 8; i++) {
                sBuffer.append(powersType[i]);           //灯列表
            }
            for (int i = 0; i < 8; i++) {
                sBuffer.append(powers[i]);               //开关状态
            }

            // Presence bits come first and status bits second, matching the list and status bytes
            // that getBean's four-character branch reads.
            String state = Tool_TypeTranslated.binaryString2hexString(sBuffer.toString());
            device.setDevdata(state);
        }

        return device;
    }
}
