/*
 * Converts a 42-character hex record of environmental readings plus a date and time into the
 * Device12_s3 bean and back. getBean first replaces unusable data with a zero-filled default, then
 * parses fixed offsets. getDevice writes the same fields in the same order and widths after
 * setBasicInfo. The field positions in the two methods must therefore be changed together.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device12_s3;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 类描述: 温度 湿度 PM2.5 VOC 日历
 */

public class Device12s3Convert {


    public BaseBean getBean(Device b_device) {
        if(null == b_device){
            return null;
        }
        Device12_s3 bean = new Device12_s3();

        bean.setSn(b_device.getId());
        bean.setPid(b_device.getPid());
        bean.setType(b_device.getType());
        bean.setIscenter(b_device.isIscenter());
        bean.setOnline(b_device.isOnline());
        bean.setName(b_device.getName());
        bean.setGroupid(b_device.getGroupid());
        bean.setPlace(b_device.getPlace());
        bean.setSubtype(b_device.getSubtype());
        bean.setSortidx(b_device.getSortidx());
        bean.setAllowlocalscene(b_device.isAllowlocalscene());

        String devdata = b_device.getDevdata();

        if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata) || devdata.length() != 42){
            //如果devdata为空或者等于"00000000"或者长度不等于42的时候,我们使用默认值组合
            devdata = "000300000000000000000000000000000000000000";
        }

        // The first four characters are kept as text, not parsed, and getDevice writes them back
        // unchanged.
        bean.setChildType(devdata.substring(0,4));
        // Byte fields (temperature, humidity and each date-time part) are unsigned, 0..255; word
        // fields (PM, formaldehyde, VOC, CO2, cycle) are 0..65535, so 00C8 gives a PM of 200.
        bean.setTemp(Integer.parseInt(devdata.substring(4, 6), 16));
        bean.setHumidity(Integer.parseInt(devdata.substring(6, 8), 16));
        bean.setPm(Integer.parseInt(devdata.substring(8, 12), 16));
        bean.setFormalDehyde(Integer.parseInt(devdata.substring(12, 16), 16));
        bean.setVoc(Integer.parseInt(devdata.substring(16, 20), 16));
        bean.setCarbonDioxide(Integer.parseInt(devdata.substring(20, 24), 16));
        bean.setCycle(Integer.parseInt(devdata.substring(24, 28), 16));
        // The date and time parts take one byte each, in the order year, month, day, week, hour,
        // minute, second, and end at offset 42.
        bean.setYear(Integer.parseInt(devdata.substring(28, 30), 16));
        bean.setMonth(Integer.parseInt(devdata.substring(30, 32), 16));
        bean.setDay(Integer.parseInt(devdata.substring(32, 34), 16));
        bean.setWeek(Integer.parseInt(devdata.substring(34, 36), 16));
        bean.setHour(Integer.parseInt(devdata.substring(36, 38), 16));
        bean.setMinute(Integer.parseInt(devdata.substring(38, 40), 16));
        bean.setSecond(Integer.parseInt(devdata.substring(40, 42), 16));

        return bean;
    }

    public Device getDevice(BaseBean bean) {
        if(null == bean){
            return null;
        }
        Device12_s3 t = (Device12_s3) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(t);

        // The widths 4+2+2, five words of 4 and seven bytes of 2 add up to 42, matching the length
        // check in getBean; a child type of any other length shifts every later field, and getBean
        // then falls back to the default.
        String devdata = new StringBuilder(t.getChildType())
                .append(Tool_TypeTranslated.decimal2hex(t.getTemp(), 2))
                .append(Tool_TypeTranslated.decimal2hex(t.getHumidity(), 2))
                .append(Tool_TypeTranslated.decimal2hex(t.getPm(), 4))
                .append(Tool_TypeTranslated.decimal2hex(t.getFormalDehyde(), 4))
                .append(Tool_TypeTranslated.decimal2hex(t.getVoc(), 4))
                .append(Tool_TypeTranslated.decimal2hex(t.getCarbonDioxide(), 4))
                .append(Tool_TypeTranslated.decimal2hex(t.getCycle(), 4))
                .append(Tool_TypeTranslated.decimal2hex(t.getYear(), 2))
                .append(Tool_TypeTranslated.decimal2hex(t.getMonth(), 2))
                .append(Tool_TypeTranslated.decimal2hex(t.getDay(), 2))
                .append(Tool_TypeTranslated.decimal2hex(t.getWeek(), 2))
                .append(Tool_TypeTranslated.decimal2hex(t.getHour(), 2))
                .append(Tool_TypeTranslated.decimal2hex(t.getMinute(), 2))
                .append(Tool_TypeTranslated.decimal2hex(t.getSecond(), 2))
                .toString();

        device.setDevdata(devdata);
        return device;
    }
}
