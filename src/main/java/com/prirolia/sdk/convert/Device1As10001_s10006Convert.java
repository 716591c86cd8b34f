/*
 * Converts between the Device1As10001_s10006 bean and the protocol Device, but reads devdata only
 * in one direction. getBean stores the 16-character record in this converter, and getDevice writes
 * that stored record back, using only the bean's basic info and alarms. getDevice therefore
 * reflects whichever device this instance last read through getBean, and writes sixteen zeros
 * before any read.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1As10001_s10006;
import com.prirolia.sdk.means.PublicUtil;

public class Device1As10001_s10006Convert {

    /**
     * Shared between the two methods; it holds the last record getBean accepted or defaulted.
     */
    private String record = "0000000000000000";

    public BaseBean getBean(Device device) {
        if (device == null)
            return null;

        Device1As10001_s10006 device1As10001_s10006 = new Device1As10001_s10006();
        device1As10001_s10006.setSn(device.getId());
        device1As10001_s10006.setPid(device.getPid());
        device1As10001_s10006.setType(device.getType());
        device1As10001_s10006.setIscenter(device.isIscenter());
        device1As10001_s10006.setOnline(device.isOnline());
        device1As10001_s10006.setName(device.getName());
        device1As10001_s10006.setGroupid(device.getGroupid());
        device1As10001_s10006.setPlace(device.getPlace());
        device1As10001_s10006.setSubtype(device.getSubtype());
        device1As10001_s10006.setSortidx(device.getSortidx());
        device1As10001_s10006.setAllowlocalscene(device.isAllowlocalscene());

        String devdata = device.getDevdata();
        if (TextUtils.isEmpty(devdata) || devdata.length() != 16) {
            devdata = "0000000000000000";
        }

        // Saved after the length check, so a rejected record is kept as sixteen zeros.
        record = devdata;

        // The bean returned by tran replaces the one built above, and the alarm list is set on
        // that result.
        device1As10001_s10006 = device1As10001_s10006.tran(devdata);
        device1As10001_s10006.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
        return device1As10001_s10006;
    }

    public Device getDevice(BaseBean bean) {
        if (bean == null)
            return null;

        Device1As10001_s10006 device1As10001_s10006 = (Device1As10001_s10006) bean;
        Device device = PublicUtil.getInstance().setBasicInfo(device1As10001_s10006);
        // Writes the stored record, not one built from the bean passed in.
        device.setDevdata(record);
        device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(device1As10001_s10006.getAlarmConfigList()));
        return device;
    }
}
