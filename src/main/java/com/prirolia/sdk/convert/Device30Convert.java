/*
 * Converts between Device and a Device30 bean that holds sixteen on/off states. getBean reads a
 * devdata of exactly 14 chars: chars 0-4 give the child type, chars 4-6 give the address, and
 * chars 8-12 give a 16-bit state mask. Chars 6-8 and 12-14 are not read. Any other devdata yields
 * child type "0001", address "00" and all states off. getDevice writes the child type, then a
 * two-char field and a command byte chosen by codeType, then the states as two hex bytes, and ends
 * with a fixed "10".
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device30;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device30Convert {

    public BaseBean getBean(Device device){
        if (device == null){
            return null;
        }
        Device30 device30 = new Device30();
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
        if (!TextUtils.isEmpty(devdata)&&devdata.length()==14){
            device30.setChildType(devdata.substring(0,4));
            device30.setAddress(devdata.substring(4,6));
            // lowest bit is state one, highest bit is state sixteen
            StringBuilder binaryString = new StringBuilder(Tool_TypeTranslated.hexString2binaryString(devdata.substring(8, 12)));
            device30.setOneState(binaryString.substring(15,16).equals("1"));
            device30.setTwoState(binaryString.substring(14,15).equals("1"));
            device30.setThreeState(binaryString.substring(13,14).equals("1"));
            device30.setFourState(binaryString.substring(12,13).equals("1"));

            device30.setFiveState(binaryString.substring(11,12).equals("1"));
            device30.setSixState(binaryString.substring(10,11).equals("1"));
            device30.setSevenState(binaryString.substring(9,10).equals("1"));
            device30.setEightState(binaryString.substring(8,9).equals("1"));

            device30.setNineState(binaryString.substring(7,8).equals("1"));
            device30.setTenState(binaryString.substring(6,7).equals("1"));
            device30.setElevenState(binaryString.substring(5,6).equals("1"));
            device30.setTwelveState(binaryString.substring(4,5).equals("1"));

            device30.setThirteenState(binaryString.substring(3,4).equals("1"));
            device30.setFourteenState(binaryString.substring(2,3).equals("1"));
            device30.setFifteenState(binaryString.substring(1,2).equals("1"));
            device30.setSixteenState(binaryString.substring(0,1).equals("1"));
        }else{
            // The fallback values match those of a device whose mask is all zero.
            device30.setChildType("0001");
            device30.setAddress("00");
            device30.setOneState(false);
            device30.setTwoState(false);
            device30.setThreeState(false);
            device30.setFourState(false);
            device30.setFiveState(false);
            device30.setSixState(false);
            device30.setSevenState(false);
            device30.setEightState(false);
            device30.setNineState(false);
            device30.setTenState(false);
            device30.setElevenState(false);
            device30.setTwelveState(false);
            device30.setThirteenState(false);
            device30.setFourteenState(false);
            device30.setFifteenState(false);
            device30.setSixteenState(false);
        }
        return device30;
    }

    public Device getDevice(BaseBean bean){
        if (bean == null){
            return null;
        }
        Device30 device30= (Device30) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device30);
        StringBuilder devdata = new StringBuilder();
        devdata.append(device30.getChildType());
        // Codes 1-4 write "00" before their command byte, and code 5 writes the bean's address
        // before "18". Any other code writes nothing, so the state bytes follow the child type
        // directly.
        switch (device30.getCodeType()){
            case 1:
                devdata.append("00");
                devdata.append("13");
                break;
            case 2:
                devdata.append("00");
                devdata.append("14");
                break;
            case 3:
                devdata.append("00");
                devdata.append("16");
                break;
            case 4:
                devdata.append("00");
                devdata.append("17");
                break;
            case 5:
                devdata.append(device30.getAddress());
                devdata.append("18");
                break;
        }
        // binaryString1 collects states one to eight and binaryString collects states nine to
        // sixteen, with index 0 holding the lowest-numbered state of each group.
        StringBuilder binaryString1 = new StringBuilder("00000000");
        StringBuilder binaryString = new StringBuilder("00000000");
        if (device30.isOneState()){
            binaryString1.replace(0,1,"1");
        }
        if (device30.isTwoState()){
            binaryString1.replace(1,2,"1");
        }
        if (device30.isThreeState()){
            binaryString1.replace(2,3,"1");
        }
        if (device30.isFourState()){
            binaryString1.replace(3,4,"1");
        }
        if (device30.isFiveState()){
            binaryString1.replace(4,5,"1");
        }
        if (device30.isSixState()){
            binaryString1.replace(5,6,"1");
        }
        if (device30.isSevenState()){
            binaryString1.replace(6,7,"1");
        }
        if (device30.isEightState()){
            binaryString1.replace(7,8,"1");
        }

        if (device30.isNineState()){
            binaryString.replace(0,1,"1");
        }
        if (device30.isTenState()){
            binaryString.replace(1,2,"1");
        }
        if (device30.isElevenState()){
            binaryString.replace(2,3,"1");
        }
        if (device30.isTwelveState()){
            binaryString.replace(3,4,"1");
        }

        if (device30.isThirteenState()){
            binaryString.replace(4,5,"1");
        }
        if (device30.isFourteenState()){
            binaryString.replace(5,6,"1");
        }
        if (device30.isFifteenState()){
            binaryString.replace(6,7,"1");
        }
        if (device30.isSixteenState()){
            binaryString.replace(7,8,"1");
        }
        // high byte (states nine to sixteen) goes first, each byte reversed so state one is the lowest bit
        devdata.append(Tool_TypeTranslated.binaryString2hexString(binaryString.reverse().toString()));
        // For example, with only states one and nine set, each builder is "10000000", which
        // reverses to "00000001", and the four hex digits come out as "0101". This mirrors
        // getBean, which reads state one from the last bit.
        devdata.append(Tool_TypeTranslated.binaryString2hexString(binaryString1.reverse().toString()));
        // The trailing "10" is appended for every codeType.
        devdata.append("10");
        device.setDevdata(devdata.toString());
        return device;
    }
}
