/*
 * Converts between a protocol Device and a two-relay Device03_s10005 bean. getBean copies the
 * shared fields, reads two PowerBeans from the config and on/off bytes of devdata, and from 14
 * characters on reads two default states through getDefalutState. getDevice encodes whatever ways
 * the power list holds into eight config bits and eight on/off bits behind "0301", leaving the
 * default states out.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.bean.device.Device03_s10005;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

/**
 * sn - 设备唯一编号
 * pid - 产品ID(设备种类)
 * type - 设备类型
 * iscenter - 是否在中心注册(0：未注册，1：注册)
 * online - 在线状态(0：离线，1：在线)
 * name - 设备名字
 * groupid - 楼层ID
 * place - 所在地点
 * netinfo - 连接WIFI热点
 * subtype - 设备子类型
 * sortidx - 设备顺序位置
 * isAllowlocalscene - 是否支持联动
 *
 * power - 继电器1 - 继电器2
 * isOn - 开关状态(0：关，1：开)
 * flag - 继电器配置状态(0:开关，1：自定义)
 **/
public class Device3s10005Convert {

    public BaseBean getBean(Device device) {
        if (device == null)
            return null;

        Device03_s10005 bean = new Device03_s10005();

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

        // 根据协议解析开关状态(0：关，1：开)
        if ((device.getDevdata() != null) && (!device.getDevdata().isEmpty()) && (devData.length() >= 8)) {
            // 12、继电器配置状态(0:开关，1：自定义)
            String relaySettingStatus = devData.substring(4, 6);
            // Offsets 4–8 are covered by the length check of 8 above; missing or shorter data
            // takes the else branch.
            String relaySettingStatusBinary = Tool_TypeTranslated.hexString2binaryString(relaySettingStatus);
            // 13、开关状态(0：关，1：开)
            String relayStatus = devData.substring(6, 8);
            String relayStatusBinary = Tool_TypeTranslated.hexString2binaryString(relayStatus);

            // 继电器1 - 继电器2
            for (int i = 0; i < 2; i++) {
                // Only the leading two binary digits of each byte are used: digit 0 is relay 1 and
                // digit 1 is relay 2. For status 10 and config 01, relay 1 is on with flag 0 and
                // relay 2 is off with flag 1.
                powers.add(new PowerBean("", i, (relayStatusBinary.charAt(i) == '1'), (relaySettingStatusBinary.charAt(i) == '1') ? 1 : 0));
            }

            // 开机状态检查
            if (devData.length() >= 14) {
                // 16、继电器默认状态，每路两位：01→1，11→3，其余→2
                String defaultState = devData.substring(10, 12);
                // The check needs 14 characters, while only offsets 10–12 are read; with fewer,
                // both default states stay unset.
                String defaultStateBinary = Tool_TypeTranslated.hexString2binaryString(defaultState);
                // The first four binary digits give two pairs; for 1101xxxx relay 1 gets
                // DEFALUT_MEMORY and relay 2 DEFALUT_ON.
                bean.setDefalutState1(getDefalutState(defaultStateBinary.substring(0, 2)));
                bean.setDefalutState2(getDefalutState(defaultStateBinary.substring(2, 4)));
            }
        } else {
            // 继电器1 - 继电器2
            powers.add(new PowerBean("", 0, false));
            // Two off relays are reported when devdata cannot be read, built without a config
            // flag.
            powers.add(new PowerBean("", 1, false));
        }
        bean.setPower(powers);

        return bean;
    }

    /**
     * "01" gives DEFALUT_ON and "11" gives DEFALUT_MEMORY; every other pair gives DEFALUT_OFF.
     */
    private int getDefalutState(String binary) {
        int value = Device03_s10005.DEFALUT_OFF;
        if ("01".equals(binary)) {
            value = Device03_s10005.DEFALUT_ON;
        } else if ("11".equals(binary)) {
            value = Device03_s10005.DEFALUT_MEMORY;
        }
        return value;
    }

    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null)
            return null;

        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);

        int[] powersType = {0, 0, 0, 0, 0, 0, 0, 0};    // 0开关，1自定义
        int[] powers = {0, 0, 0, 0, 0, 0, 0, 0};        // 0关，1开

        // Ways index eight-slot arrays, so a way outside 0–7 throws and a null power list throws.
        // A later duplicate way replaces an earlier one.
        for (PowerBean powerBean : baseBean.getPower()) {
            powersType[powerBean.getWay()] = powerBean.getFlag();
            powers[powerBean.getWay()] = powerBean.isOn() ? 1 : 0;
        }

        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            sBuffer.append(powersType[i]);           //12、继电器配置状态
        }
        for (int i = 0; i < 8; i++) {
            sBuffer.append(powers[i]);               //13、开关状态
        }

        // With both relays on as switches the bits are 00000000 then 11000000, converted to hex
        // and placed after "0301".
        String state = "0301" + Tool_TypeTranslated.binaryString2hexString(sBuffer.toString());
        device.setDevdata(state);

        return device;
    }
}
