/*
 * Converts between Device and a Device32 bean. getBean needs at least 6 chars of devdata: chars
 * 0-4 give the child type, chars 4-6 give the code type, and the rest is kept as data. The mode id
 * and on state are read only when the string is long enough to hold them. getDevice ignores every
 * field except the on state and writes one of two fixed frames.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device32;
import com.prirolia.sdk.means.PublicUtil;

public class Device32Convert {

    public BaseBean getBean(Device device){
        if (device == null){
            return null;
        }
        Device32 device32 = new Device32();
        device32.setSn(device.getId());
        device32.setPid(device.getPid());

        device32.setType(device.getType());
        device32.setIscenter(device.isIscenter());

        device32.setOnline(device.isOnline());
        device32.setName(device.getName());
        device32.setGroupid(device.getGroupid());
        device32.setPlace(device.getPlace());
        device32.setSubtype(device.getSubtype());
        device32.setSortidx(device.getSortidx());
        device32.setAllowlocalscene(device.isAllowlocalscene());

        String devdata = device.getDevdata();
        if (devdata!=null&&!"".equals(devdata)&&devdata.length()>=6){
            device32.setChildType(devdata.substring(0,4));
            device32.setCodeType(devdata.substring(4,6));
            device32.setData(devdata.substring(6));
            // Chars 6-20 give the mode id and are read only if the string reaches 20 chars. The on
            // state needs 30 chars and is true only when chars 26-30 are "0160".
            if (devdata.length()>=20)
                device32.setModeId(devdata.substring(6,20));
            if (devdata.length()>=30)
                device32.setOn("0160".equals(devdata.substring(26, 30)));
        }
        return device32;
    }

    public Device getDevice(BaseBean bean){
        if (bean == null){
            return null;
        }
        Device32 device32= (Device32) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(bean);
        StringBuffer devdata = new StringBuffer("0B");
        // The frame carries "0160" when on and "0161" when off, and the rest of the frame is
        // constant.
        if (device32.isOn()){
            devdata.append("016000000000AA55AA55AA");
        }else{
            devdata.append("016100000000AA55AA55AA");
        }
        device.setDevdata(devdata.toString());
        return device;
    }

}
