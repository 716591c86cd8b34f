/*
 * Converts between Device and a bean that carries a list of PowerBean channels. getBean reads a
 * devdata of exactly 8 chars: chars 0-4 give the child type, and the next two hex bytes are turned
 * into bit strings. Each set bit in the first byte adds a channel whose on state comes from the
 * same bit position in the second byte. getDevice rebuilds both bytes from the channel list and
 * appends them as hex after the child type.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.bean.device.Device30;
import com.prirolia.sdk.bean.device.Device30_s3_s4_s5;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：S3、S4、S5公用转换类<br/>
 **/
public class Device30s3s4s5Convert {

    public BaseBean getBean(Device device){
        if (device == null){
            return null;
        }
        Device30_s3_s4_s5 device30 = new Device30_s3_s4_s5();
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
        List<PowerBean> powerDatas = new ArrayList<>();
        if (!TextUtils.isEmpty(devdata)&&devdata.length()==8){
            device30.setChildType(devdata.substring(0,4));
            // first byte marks which ways exist, second byte holds their on/off states
            String binary1 = Tool_TypeTranslated.hexString2binaryString(devdata.substring(4, 6));
            String binary2 = Tool_TypeTranslated.hexString2binaryString(devdata.substring(6, 8));

            // The bit position becomes the way index. For example, "C0" and "80" give "11000000"
            // and "10000000", so way 0 is on and way 1 is off.
            for (int i = 0; i < binary1.length(); i++) {
                if (binary1.charAt(i)=='1'){
                    powerDatas.add(new PowerBean("",i,binary2.charAt(i)=='1'));
                }
            }
        }else{
            device30.setChildType("0001");
            // Devdata of any other length gives one channel, way 0, switched off.
            powerDatas.add(new PowerBean("",0,false));
        }
        device30.setPower(powerDatas);
        return device30;
    }

    public Device getDevice(BaseBean bean){
        if (bean == null){
            return null;
        }
        Device30 device30= (Device30) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device30);
        StringBuilder devdata = new StringBuilder();
        String binary[] = {"0","0","0","0","0","0","0","0"};
        String binary2[] ={"0","0","0","0","0","0","0","0"};
        devdata.append(device30.getChildType());
        List<PowerBean> powerDatas = device30.getPower();
        // Each way index must be 0-7 or the array write throws. If two beans share a way, the
        // later bean's on state wins.
        for (PowerBean powerBean : powerDatas) {
            binary[powerBean.getWay()] = "1";
            binary2[powerBean.getWay()] = powerBean.isOn()?"1":"0";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The 8 presence bits come first and the 8 state bits follow, giving a 16-bit string in
        // the same order that getBean reads.
        for (int i = 0; i < binary.length; i++) {
            stringBuffer.append(binary[i]);
        }
        for (int i = 0; i < binary2.length; i++) {
            stringBuffer.append(binary2[i]);
        }
        devdata.append(Tool_TypeTranslated.binaryString2hexString(stringBuffer.toString()));
        device.setDevdata(devdata.toString());
        return device;
    }


}
