/*
 * Converts between Device and a Device30_s2 bean of key and induction settings stored as
 * fixed-width hex fields. getBean reads the first 26 chars of devdata and ignores the rest.
 * Shorter devdata leaves the key fields unset and gives child type "0002" with the induction
 * defaults. getDevice concatenates the same fields in the same order and widths.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device30_s2;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device30s2Convert {

    public BaseBean getBean(Device device){
        if (device == null){
            return null;
        }
        Device30_s2 device30 = new Device30_s2();
        device30.setSn(device.getId());
        device30.setPid(device.getPid());

        device30.setType(device.getType());
        device30.setIscenter(device.isIscenter());

        device30.setOnline(device.isOnline());
        device30.setName(device.getName());
        device30.setGroupid(device.getGroupid());
        device30.setPlace(device.getPlace());
        device30.setSubtype(device.getSubtype());
        device30.setSortidx(device.getSortidx());
        device30.setAllowlocalscene(device.isAllowlocalscene());

        String devdata = device.getDevdata();
        if (!TextUtils.isEmpty(devdata)&&devdata.length()>=26){
            device30.setChildType(devdata.substring(0,4));
            device30.setSerialNumber(Integer.parseInt(devdata.substring(4,8),16));
            device30.setKeyType(Integer.parseInt(devdata.substring(8,10),16));
            device30.setKeyValue(Integer.parseInt(devdata.substring(10,12),16));
            device30.setKeycount(Integer.parseInt(devdata.substring(12,16),16));
            // The enable flag is kept as its two raw chars, and getDevice writes it back unparsed.
            device30.setEnableFlag(devdata.substring(16,18));
            int inductionRange = Integer.parseInt(devdata.substring(18, 20), 16);
            // Zero range and zero sensitivity are read as 1, and a delay below 10 is raised to 10.
            // For example, "0005" gives 10 while "001E" stays 30.
            device30.setInductionRange(inductionRange ==0 ? 1 : inductionRange);
            int inductionDelay = Integer.parseInt(devdata.substring(20, 24), 16);
            device30.setInductionDelay(inductionDelay >=10 ? inductionDelay : 10);
            int inductionSensitivity = Integer.parseInt(devdata.substring(24, 26), 16);
            device30.setInductionSensitivity(inductionSensitivity ==0 ? 1 :inductionSensitivity);
        }else{
            device30.setChildType("0002");
            // The fallback uses the same minimums that the parsed branch enforces.
            device30.setInductionDelay(10);
            device30.setInductionRange(1);
            device30.setInductionSensitivity(1);
        }

        return device30;
    }

    public Device getDevice(BaseBean bean){
        if (bean == null){
            return null;
        }
        Device30_s2 device30= (Device30_s2) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device30);
        // The widths mirror getBean: 4+4+2+2+4+2+2+4+2 = 26 chars, provided the child type is 4
        // chars and the enable flag is 2.
        device.setDevdata(device30.getChildType()+
                        Tool_TypeTranslated.decimal2hex(device30.getSerialNumber(),4)+
                        Tool_TypeTranslated.decimal2hex(device30.getKeyType(),2)+
                        Tool_TypeTranslated.decimal2hex(device30.getKeyValue(),2)+
                        Tool_TypeTranslated.decimal2hex(device30.getKeycount(),4)+
                        device30.getEnableFlag()+
                        Tool_TypeTranslated.decimal2hex(device30.getInductionRange(),2)+
                        Tool_TypeTranslated.decimal2hex(device30.getInductionDelay(),4)+
                        Tool_TypeTranslated.decimal2hex(device30.getInductionSensitivity(),2));
        return device;
    }
}
