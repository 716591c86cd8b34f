/*
 * Converts between a protocol Device and a Device33_s10003 bean whose devdata hex string holds a
 * flag byte, three four-digit brightness values and a reserved byte. getBean copies the shared
 * fields and reads the switch bits and brightness values from fixed offsets. getDevice builds the
 * shared fields through PublicUtil.setBasicInfo and writes devdata in the same layout, so any
 * change to the offsets must be made in both methods.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device33_s10003;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * sn - 设备唯一编号
 * pid - 产品ID(设备种类)
 * type - 设备类型
 * iscenter - 是否在中心注册(0：未注册，1：注册)
 * online - 在线状态(0：离线，1：在线)
 * name - 设备名字
 * groupid - 楼层ID
 * place - 所在地点
 * subtype - 设备子类型
 * sortidx - 设备顺序位置
 * isAllowlocalscene - 是否支持联动
 * <p>
 * currentLumen - 当前亮度
 * lumenUpper - 上限
 * lumenLower - 下限
 **/
public class Device33s10003Convert {

    /**
     * Returns null for a null device; when devdata is null, empty or shorter than 16 characters,
     * the switch and brightness fields keep their defaults.
     */
    public BaseBean getBean(Device device) {
        if (device == null)
            return null;

        Device33_s10003 bean = new Device33_s10003();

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

        // 根据协议解析开关状态和亮度
        String devdata = device.getDevdata();
        // The highest offset read is 14, so this check keeps every substring below in range.
        if (devdata != null && !"".equals(devdata) && devdata.length() >= 16) {
            // 第一个字节转二进制
            String oneByte = devdata.substring(0, 2);
            // Only binary positions 1 and 3 of the first byte are read here; positions 0, 2 and 4
            // hold the operation flags that getDevice sets.
            String oneByteBinary = Tool_TypeTranslated.hexString2binaryString(oneByte);

            // 开关状态，1：开 0：关
            boolean isOn = "1".equals(oneByteBinary.substring(1, 2));
            bean.setOn(isOn);

            // 灯亮度上传的开关，0：关，1：开
            boolean isUploadSwitch = "1".equals(oneByteBinary.substring(3, 4));
            bean.setUploadSwitch(isUploadSwitch);

            // 当前亮度
            int currentLumen = Integer.parseInt(devdata.substring(2, 6), 16);
            bean.setCurrentLumen(currentLumen);

            // 上限
            int lumenUpper = Integer.parseInt(devdata.substring(6, 10), 16);
            bean.setLumenUpper(lumenUpper);

            // 下限
            int lumenLower = Integer.parseInt(devdata.substring(10, 14), 16);
            bean.setLumenLower(lumenLower);
        }

        return bean;
    }

    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null)
            return null;

        Device33_s10003 bean = (Device33_s10003) baseBean;
        Device device = PublicUtil.getInstance().setBasicInfo(baseBean);

        StringBuffer sBuffer = new StringBuffer();

        // The first byte is built as eight binary digits by position: 1 and 3 carry the on and
        // upload states that getBean reads back, and 0, 2 and 4 mark the operation.
        StringBuffer sBuffer2 = new StringBuffer("00000000");

        sBuffer2.replace(1, 2, bean.isOn() ? "1" : "0");
        sBuffer2.replace(3, 4, bean.isUploadSwitch() ? "1" : "0");

        String flag = bean.getFlag();
        // A switch on a null String throws NullPointerException, so null becomes "" and falls into
        // the default case, which sets position 0.
        if (flag == null)
            flag = "";

        // 根据操作类型置位对应的配置标志
        switch (flag) {
            case "uploadSwitch":
                sBuffer2.replace(2, 3, "1");
                break;

            case "set_lumen_upper_lower":
                sBuffer2.replace(4, 5, "1");
                break;

            default:
                sBuffer2.replace(0, 1, "1");
                break;
        }

        sBuffer.append(Tool_TypeTranslated.binaryString2hexString(sBuffer2.toString()));           //配置标志
        // %04X writes 200 as "00C8"; a value stays four digits only from 0 to 65535.
        sBuffer.append(String.format("%04X", bean.getCurrentLumen()));                             //当前亮度
        sBuffer.append(String.format("%04X", bean.getLumenUpper()));                               //上限值
        sBuffer.append(String.format("%04X", bean.getLumenLower()));                               //下限值
        // The reserved byte brings the string to the 16 characters that getBean requires, provided
        // the flag byte converts to two hex digits.
        sBuffer.append("00");                                                                      //保留字节
        String state = sBuffer.toString();
        device.setDevdata(state);

        return device;
    }

}
