/*
 * Converts between protocol Device records and Device1D beans. getBean decodes a status byte at
 * characters 4 to 6 into seven flags and, when a B6 marker follows, reads trigger details as well.
 * getDevice does not use the bean's flags and writes only the fixed string 0001FD after the common
 * fields.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1D;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 类描述：安防产品
 * @ClassName Device1DConvert
 * @PackageName com.prirolia.sdk.convert
 */
public class Device1DConvert {

    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }
        Device1D bean = new Device1D();
        bean.setSn(device.getId());
        bean.setPid(device.getPid());
        bean.setType(device.getType());
        bean.setOnline(device.isOnline());
        bean.setName(device.getName());

        bean.setGroupid(device.getGroupid());
        bean.setPlace(device.getPlace());

        bean.setNetinfo(device.getNetinfo());
        bean.setSubtype(device.getSubtype());
        bean.setIscenter(device.isIscenter());
        bean.setSortidx(device.getSortidx());
        bean.setAllowlocalscene(device.isAllowlocalscene());

        String devData = device.getDevdata();

        // A payload shorter than 6 characters cannot hold the status byte, so all flags are
        // cleared and the child type is set to 0001. The other branch does not set the child type.
        if (TextUtils.isEmpty(devData) || devData.length() < 6) {
            bean.setChildType("0001");
            bean.setCalibrationSign(false);
            bean.setArming(false);
            bean.setArmingMode(false);
            bean.setWeChatPush(false);
            bean.setSMSPush(false);
            bean.setAlertTest(false);
            bean.setLinkage(false);
            bean.setTrigger(false);
        } else {
            // Bits 0 to 6 map in order to calibration, arming, arming mode, the two push flags,
            // alert test and linkage; bit 7 is not read. The helper's result must be at least
            // seven characters long.
            String string = Tool_TypeTranslated.hexString2binaryString(devData.substring(4, 6));
            bean.setCalibrationSign(string.substring(0, 1).equals("1"));
            bean.setArming(string.substring(1, 2).equals("1"));
            bean.setArmingMode(string.substring(2, 3).equals("1"));
            bean.setWeChatPush(string.substring(3, 4).equals("1"));
            bean.setSMSPush(string.substring(4, 5).equals("1"));
            bean.setAlertTest(string.substring(5, 6).equals("1"));
            bean.setLinkage(string.substring(6, 7).equals("1"));
            // Trigger stays false unless the marker check below succeeds.
            bean.setTrigger(false);
            // A B6 marker means trigger data follows: a 14-character trigger serial and a type
            // byte at 24 to 26. A payload shorter than 26 characters is not read as trigger
            // data.
            if (devData.length() >= 26 && "B6".equals(devData.substring(6, 8))) {
                bean.setTrigger(true);
                bean.setTriggerSN(devData.substring(8, 22));
                String type = devData.substring(24, 26);
                // A8 gives type 2, C8 gives 1, 98 gives 0 and anything else gives 3. Characters 22
                // to 24 are skipped.
                if (type.equals("A8")) {
                    bean.setTriggerType(2);
                } else if (type.equals("C8")) {
                    bean.setTriggerType(1);
                } else if (type.equals("98")) {
                    bean.setTriggerType(0);
                } else {
                    bean.setTriggerType(3);
                }
            }
        }
        return bean;
    }

    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null) {
            return null;
        }
        // Throws ClassCastException for any other bean type.
        Device1D bean = (Device1D) baseBean;
        Device device = PublicUtil.getInstance().setBasicInfo(bean);

        StringBuilder devData = new StringBuilder();
        // The output holds only child type 0001 and byte FD, whatever flags the bean carries.
        devData.append("0001");
        devData.append("FD");

        device.setDevdata(devData.toString());
        return device;
    }
}
