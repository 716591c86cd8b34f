/*
 * Maps a 4-character devdata code to a three-entry power list in which exactly one entry is on,
 * and back again. getBean picks the on index from a fixed table of codes. getCurtainDevice reads
 * the first on entry and, after setBasicInfo, writes a code that depends on whether the subtype is
 * 10002. Codes not in the table, and data that is null or not four characters long, land on index
 * 2.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.bean.device.Device10;
import com.prirolia.sdk.means.PublicUtil;

import java.util.ArrayList;
import java.util.List;

public class Device10Convert {

    public BaseBean getBean(Device b_device) {
        if(null == b_device){
            return null;
        }
        Device10 bean = new Device10();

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

        // Entries are built with an empty label, an index of 0..2 and the on flag; list order
        // equals index order, which getCurtainDevice relies on through get(0..2).
        List<PowerBean> list_Power = new ArrayList<PowerBean>();

        if(b_device.getDevdata() != null && b_device.getDevdata().length() == 4){
            String data = b_device.getDevdata();

            // The match is case-sensitive, so a lower-case e040 falls to the default branch.
            switch (data) {
                case "E040":
                case "4040":
                case "0102":
                    list_Power.add(new PowerBean("", 0, false));
                    list_Power.add(new PowerBean("", 1, true));
                    list_Power.add(new PowerBean("", 2, false));
                    bean.setPower(list_Power);
                    break;
                case "8080":
                case "0101":
                case "E080":
                    list_Power.add(new PowerBean("", 0, true));
                    list_Power.add(new PowerBean("", 1, false));
                    list_Power.add(new PowerBean("", 2, false));
                    bean.setPower(list_Power);
                    break;
                default:
                    list_Power.add(new PowerBean("", 0, false));
                    list_Power.add(new PowerBean("", 1, false));
                    list_Power.add(new PowerBean("", 2, true));
                    bean.setPower(list_Power);
                    break;
            }
            return bean;
        }

        list_Power.add(new PowerBean("", 0, false));
        list_Power.add(new PowerBean("", 1, false));
        list_Power.add(new PowerBean("", 2, true));
        bean.setPower(list_Power);
        return bean;
    }

    public Device getCurtainDevice(BaseBean t){
        if(null == t){
            return null;
        }
        Device p_Device = PublicUtil.getInstance().setBasicInfo(t);
        // Needs a power list with at least three entries; entries are checked from index 0, and
        // the first one that is on decides the code.
        if(p_Device.getSubtype() == 10002){
            //智能插座
            if(t.getPower().get(0).isOn()){
                // 0101 and 0102 are in getBean's table as index 0 and index 1, so these codes read
                // back to the same entry.
                p_Device.setDevdata("0101");
            }else if(t.getPower().get(1).isOn()){
                p_Device.setDevdata("0102");
            }else if(t.getPower().get(2).isOn()){
                // 0103 and 2020 are not in getBean's table, so they decode to index 2; the case
                // with no entry on writes the same code and reads back the same way.
                p_Device.setDevdata("0103");
            }else{
                p_Device.setDevdata("0103");
            }
        }else{
            //窗帘
            if(t.getPower().get(0).isOn()){
                p_Device.setDevdata("8080");
            }else if(t.getPower().get(1).isOn()){
                p_Device.setDevdata("4040");
            }else if(t.getPower().get(2).isOn()){
                p_Device.setDevdata("2020");
            }else{
                p_Device.setDevdata("2020");
            }
        }

        return p_Device;
    }
}
