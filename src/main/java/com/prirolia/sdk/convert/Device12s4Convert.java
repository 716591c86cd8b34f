/*
 * Converts a 26-character hex record of a device's readings and settings into the Device12_s4 bean
 * and back. getBean parses the readings, a flag byte read bit by bit and three setting codes. The
 * setting codes map to distinct bean values: warm 1..3, aroma 4..6 and wind 7..11. getDevice
 * reverses each mapping after setBasicInfo. Data that is empty, 00000000 or of any other length
 * gives a fixed default state, and both methods must keep the same offsets and code tables.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device12_s4;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device12s4Convert {

    public BaseBean getBean(Device b_device) {
        if (null == b_device) {
            return null;
        }
        Device12_s4 bean = new Device12_s4();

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

        if (!TextUtils.isEmpty(b_device.getDevdata()) && !"00000000".equals(b_device.getDevdata()) && b_device.getDevdata().length() == 26) {
            String devdata = b_device.getDevdata();

            // Offsets: child type at 0..4 as text, room temperature at 4..6, humidity at 6..8, PM
            // at 8..12, VOC at 12..16, air quality at 16..18 and flags at 18..20, then the warm,
            // aroma and wind codes at 20..22, 22..24 and 24..26.
            bean.setChildType(devdata.substring(0,4));
            bean.setRoomTemp(Integer.parseInt(devdata.substring(4,6),16));
            bean.setHumidity(Integer.parseInt(devdata.substring(6,8),16));
            bean.setPm(Integer.parseInt(devdata.substring(8,12),16));
            bean.setVoc(Integer.parseInt(devdata.substring(12,16),16));
            bean.setAirLuality(Integer.parseInt(devdata.substring(16,18),16));

            // The flag byte becomes a binary string read from its leftmost character: on,
            // negative, child lock, ultraviolet, filter. Later positions are not read, so C8
            // (11001000) gives on, negative and filter.
            String  bit_devdata = Tool_TypeTranslated.hexString2binaryString(devdata.substring(18,20));
            if(bit_devdata.substring(0,1).equals("1")){
                bean.setON(true);
            }else{
                bean.setON(false);
            }

            if(bit_devdata.substring(1,2).equals("1")){
                bean.setNegative(true);
            }else{
                bean.setNegative(false);
            }

            if(bit_devdata.substring(2,3).equals("1")){
                bean.setChildLock(true);
            }else{
                bean.setChildLock(false);
            }

            if(bit_devdata.substring(3,4).equals("1")){
                bean.setUltraviolet(true);
            }else{
                bean.setUltraviolet(false);
            }

            if(bit_devdata.substring(4,5).equals("1")){
                bean.setFilter(true);
            }else{
                bean.setFilter(false);
            }

            String penQi  = devdata.substring(20,22);
            // Codes 01..03 give a warm setting of 1..3; anything else, including 00, gives 0.
            if(penQi.equals("01")){
                bean.setWarmSet(1);
            }else if(penQi.equals("02")){
                bean.setWarmSet(2);
            }else if(penQi.equals("03")){
                bean.setWarmSet(3);
            }else{
                bean.setWarmSet(0);
            }


            String jingHuaqi  = devdata.substring(22,24);
            if(jingHuaqi.equals("01")){
                // Aroma uses 4..6 for codes 01..03, so its values never overlap the warm values;
                // other codes give 0.
                bean.setAromaSet(4);
            }else if(jingHuaqi.equals("02")){
                bean.setAromaSet(5);
            }else if(jingHuaqi.equals("03")){
                bean.setAromaSet(6);
            }else{
                bean.setAromaSet(0);
            }


            String windGear  = devdata.substring(24,26);
            // Wind codes 01..04 give 8..11, and any other code gives 7, which getDevice writes
            // back as 00.
            if(windGear.equals("01")){
                // 第一档
                bean.setWindGear(8);
            }else if(windGear.equals("02")){
                bean.setWindGear(9);
            }else if(windGear.equals("03")){
                bean.setWindGear(10);
            }else if(windGear.equals("04")){
                bean.setWindGear(11);
            }else{
                bean.setWindGear(7);
            }
            return bean;

        } else {

            // Defaults: off, filter flag set, room temperature 25, air quality 1, wind 7 and every
            // other level 0.
            bean.setChildType("0004");
            bean.setRoomTemp(25);
            bean.setHumidity(0);
            bean.setPm(0);
            bean.setVoc(0);
            bean.setAirLuality(1);
            bean.setON(false);
            bean.setNegative(false);
            bean.setChildLock(false);
            bean.setUltraviolet(false);
            bean.setFilter(true);
            bean.setWarmSet(0);
            bean.setAromaSet(0);
            bean.setWindGear(7);
        }

        return bean;
    }

    public Device getDevice(BaseBean bean) {
        if (null == bean) {
            return null;
        }
        Device12_s4 t = (Device12_s4) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(t);
        StringBuilder stringBuilder = new StringBuilder("");

        stringBuilder.append(t.getChildType());

        // Pads to two characters by hand; Integer.toHexString gives lower-case letters, which
        // getBean's parseInt accepts, so 25 gives 19 and 10 gives 0a.
        int roomTemp = t.getRoomTemp();
        if(roomTemp <16){
            stringBuilder.append("0");
        }
        stringBuilder.append(Integer.toHexString(roomTemp));

        stringBuilder.append(Tool_TypeTranslated.decimal2hex(t.getHumidity(), 2));
        stringBuilder.append(Tool_TypeTranslated.decimal2hex(t.getPm(), 4));
        stringBuilder.append(Tool_TypeTranslated.decimal2hex(t.getVoc(), 4));
        stringBuilder.append(Tool_TypeTranslated.decimal2hex(t.getAirLuality(), 2));

        // The bit positions match the ones getBean reads: index 0 on, 1 negative, 2 child lock, 3
        // ultraviolet, 4 filter; indices 5..7 stay 0.
        StringBuilder statBuilder = new StringBuilder("00000000");

        if(t.isON()){
            statBuilder.replace(0,1,"1");
        }else{
            statBuilder.replace(0,1,"0");
        }
        if(t.isNegative()){
            statBuilder.replace(1,2,"1");
        }else{
            statBuilder.replace(1,2,"0");
        }
        if(t.isChildLock()){
            statBuilder.replace(2,3,"1");
        }else{
            statBuilder.replace(2,3,"0");
        }
        if(t.isUltraviolet()){
            statBuilder.replace(3,4,"1");
        }else{
            statBuilder.replace(3,4,"0");
        }

        if(t.isFilter()){
            statBuilder.replace(4,5,"1");
        }else{
            statBuilder.replace(4,5,"0");
        }

        String  bin_out = statBuilder.toString();
        String oct_out = Tool_TypeTranslated.binaryString2hexString(bin_out);
        // A one-character result gets a leading 0 so the flag field stays two characters wide.
        if(oct_out.length()==1){
            stringBuilder.append("0");
        }
        stringBuilder.append(oct_out);

        // Each switch inverts the matching decode table, so aroma 5 writes 02 and wind 9 writes
        // 02; unmapped values write 00, which decodes back as warm 0, aroma 0 and wind 7.
        switch (t.getWarmSet()){
            case 1:
                stringBuilder.append("01");
                break;
            case 2:
                stringBuilder.append("02");
                break;
            case 3:
                stringBuilder.append("03");
                break;
            default:
                stringBuilder.append("00");
                break;
        }

        switch (t.getAromaSet()){
            case 4:
                stringBuilder.append("01");
                break;
            case 5:
                stringBuilder.append("02");
                break;
            case 6:
                stringBuilder.append("03");
                break;
            default:
                stringBuilder.append("00");
                break;
        }

        // 风机档位模式
        switch (t.getWindGear()){
            case 8:
                // 第一档
                stringBuilder.append("01");
                break;
            case 9:
                stringBuilder.append("02");
                break;
            case 10:
                stringBuilder.append("03");
                break;
            case 11:
                stringBuilder.append("04");
                break;
            default:
                stringBuilder.append("00");
                break;
        }

        // The total width 4+2+2+4+4+2+2+2+2+2 is 26, the only length getBean accepts.
        String devdata = stringBuilder.toString();

        device.setDevdata(devdata);

        return device;

    }
}
