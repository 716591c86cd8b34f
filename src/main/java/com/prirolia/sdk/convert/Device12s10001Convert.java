/*
 * Decodes a 16-character sensor reading into the Device12_s10001 bean. getDevice restores only the
 * identity fields through setBasicInfo and adds no devdata of its own.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device12_s10001;
import com.prirolia.sdk.means.PublicUtil;

public class Device12s10001Convert {

    public BaseBean getBean(Device b_device) {
        if(null == b_device){
            return null;
        }
        String devdata = b_device.getDevdata();
        Device12_s10001 bean = new Device12_s10001();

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

        // Layout: a flag byte at 0..2, a signed temperature word at 2..6, humidity at 6..10, a
        // charge byte at 10..12 and a serial word at 12..16; any other length leaves the bean's
        // defaults for these fields.
        if(devdata != null && devdata.length() == 16){

            bean.setFlag(Integer.parseInt(devdata.substring(0,2),16));
            int hexCode = Integer.parseInt(devdata.substring(2,6),16);
            // values from 0x8000 upward are negative temperatures
            if (hexCode >= 0x8000) {
                // Two's complement of the 16-bit value; e.g. 0xFFF6 becomes -10, giving -1.0
                // degrees.
                hexCode = -((hexCode ^ 0xFFFF) + 1);
            }
            // Temperature is held in tenths, so 0x00FA (250) gives 25.0.
            bean.setTemp(hexCode*0.1f);

            bean.setHumi(Integer.parseInt(devdata.substring(6,10),16));
            bean.setElectricQuantity(Integer.parseInt(devdata.substring(10,12),16));
            bean.setSerialNumber(Integer.parseInt(devdata.substring(12,16),16));

        }
        return bean;
    }

    public Device getDevice(BaseBean bean) {
        if(null == bean){
            return null;
        }
        Device12_s10001 t = (Device12_s10001) bean;
        return PublicUtil.getInstance().setBasicInfo(t);
    }
}
