/*
 * Maps Device to Device31 by copying the common fields and, only when devdata is exactly 6 chars,
 * its first 4 chars as the child type. The reverse mapping returns just the basic info from
 * PublicUtil, without setting devdata.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device31;
import com.prirolia.sdk.means.PublicUtil;

public class Device31Convert {

    public BaseBean getBean(Device device){
        if (device == null){
            return null;
        }
        Device31 device31 = new Device31();
        device31.setSn(device.getId());
        device31.setPid(device.getPid());

        device31.setType(device.getType());
        device31.setIscenter(device.isIscenter());

        device31.setOnline(device.isOnline());
        device31.setName(device.getName());
        device31.setGroupid(device.getGroupid());
        device31.setPlace(device.getPlace());
        device31.setSubtype(device.getSubtype());
        device31.setSortidx(device.getSortidx());
        device31.setAllowlocalscene(device.isAllowlocalscene());

        String devdata = device.getDevdata();
        // Devdata of any other length leaves the child type unset.
        if (devdata!=null&&!"".equals(devdata)&&devdata.length()==6){
            device31.setChildType(devdata.substring(0,4));
        }
        return device31;
    }

    public Device getDevice(BaseBean bean){
        if (bean == null){
            return null;
        }
        return PublicUtil.getInstance().setBasicInfo(bean);
    }
}
