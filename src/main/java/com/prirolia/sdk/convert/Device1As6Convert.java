/*
 * Converts between protocol Device records and Device1A_s6 beans in both directions. getBean
 * copies the common fields and cuts a 16-character devdata hex string into four 4-character
 * fields: child type, version, instruction code and a state code. getDevice rebuilds that string
 * from the bean, and PublicUtil fills in the common fields and the alarm config. Both methods use
 * one state table, so states 1, 2, 3, 4, 9 and 10 read back as written.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1A_s6;
import com.prirolia.sdk.means.PublicUtil;

/**
 * @ClassName Device1As6Convert
 * @PackageName com.prirolia.sdk.convert
 */
public class Device1As6Convert {

    public BaseBean getBean(Device device) {
        if (device == null) {
            return null;
        }
        Device1A_s6 bean = new Device1A_s6();
        bean.setSn(device.getId());
        bean.setPid(device.getPid());
        bean.setType(device.getType());

        bean.setIscenter(device.isIscenter());
        bean.setOnline(device.isOnline());
        bean.setName(device.getName());
        bean.setGroupid(device.getGroupid());
        bean.setPlace(device.getPlace());
        bean.setSubtype(device.getSubtype());
        bean.setSortidx(device.getSortidx());
        bean.setAllowlocalscene(device.isAllowlocalscene());

        String devData = device.getDevdata();

        // An empty payload, or one that is not exactly 16 characters, is swapped for a default, so
        // every substring below stays in range. The default's state code 8000 decodes to state 2.
        if (TextUtils.isEmpty(devData) || devData.length() != 16) {
            devData = "0001000100008000";
        }
        bean.setChildType(devData.substring(0, 4));
        bean.setVersion(devData.substring(4, 8));
        bean.setInstructionCode(devData.substring(8, 12));

        // After the fallback above this always holds, so the state code is always decoded.
        if (devData.length() == 16) {
            bean.setChildType(devData.substring(0, 4));
            bean.setVersion(devData.substring(4, 8));

            // A state code outside this table leaves the bean's state as it was.
            if (devData.substring(12, 16).equals("8080")) {
                bean.setState(1);
            } else if (devData.substring(12, 16).equals("4040")) {
                bean.setState(9);
            } else if (devData.substring(12, 16).equals("4000")) {
                bean.setState(10);
            } else if (devData.substring(12, 16).equals("2020")) {
                bean.setState(3);
            } else if (devData.substring(12, 16).equals("2000")) {
                bean.setState(4);
            } else if (devData.substring(12, 16).equals("8000")) {
                bean.setState(2);
            }
        }

        bean.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));

        return bean;
    }

    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null) {
            return null;
        }
        // Throws ClassCastException if the bean is of any other type.
        Device1A_s6 bean = (Device1A_s6) baseBean;

        Device device = PublicUtil.getInstance().setBasicInfo(bean);

        // Concatenates child type, version, instruction code and a 4-character state code. For
        // example, "0001", "0001", "0000" and state 3 give "0001000100002020". Field lengths are
        // not checked, and a result that is not 16 characters long is replaced by the default when
        // getBean reads it back.
        StringBuilder devdata = new StringBuilder("");
        devdata.append(bean.getChildType());
        devdata.append(bean.getVersion());
        devdata.append(bean.getInstructionCode());

        int state = bean.getState();
        switch (state) {
            case 1:
                devdata.append("8080");
                break;
            // State 9 encodes as 4040 and state 10 as 4000, the way getBean reads them.
            case 9:
                devdata.append("4040");
                break;
            case 10:
                devdata.append("4000");
                break;
            case 3:
                devdata.append("2020");
                break;
            case 4:
                devdata.append("2000");
                break;
            // Any state not listed, including 2, is written as 8000, which getBean decodes as 2.
            default:
                devdata.append("8000");
                break;
        }

        device.setDevdata(devdata.toString());

        device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(bean.getAlarmConfigList()));

        return device;
    }
}
