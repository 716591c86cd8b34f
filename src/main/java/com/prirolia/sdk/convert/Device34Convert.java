/*
 * Converts between a protocol Device and a Device34 bean, copying the shared and factory fields
 * and passing devdata through unchanged as the bean's state. Parsing and alarm configuration in
 * getBean depend on the factory code, type and subtype. getDevice writes the alarm list back only
 * for factory code 258 with type 6 and subtype 2.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device34;
import com.prirolia.sdk.means.PublicUtil;

/**
 * sn - 设备唯一编号
 * pid - 产品ID(设备种类)
 * type - 设备类型
 * iscenter - 是否在中心注册(0：未注册，1：注册)
 * online - 在线状态(0：离线，1：在线)
 * name - 设备名字
 * groupid - 楼层ID
 * place - 所在地点
 * subtype - 设备子类型
 * sortidx - 设备顺序位置
 * isAllowlocalscene - 是否支持联动
 *
 * state - 设备状态
 **/
public class Device34Convert {

    public BaseBean getBean(Device device) {
        if (device == null)
            return null;

        Device34 bean = new Device34();

        bean.setSn(device.getId());
        bean.setPid(device.getPid());
        bean.setSubtype(device.getSubtype());
        bean.setType(device.getType());
        bean.setIscenter(device.isIscenter());
        bean.setOnline(device.isOnline());
        bean.setName(device.getName());
        bean.setGroupid(device.getGroupid());
        bean.setPlace(device.getPlace());
        bean.setFactorycode(device.getFactorycode());
        bean.setFactorytype(device.getFactorytype());
        bean.setFactorysubtype(device.getFactorysubtype());
        bean.setSortidx(device.getSortidx());
        bean.setAllowlocalscene(device.isAllowlocalscene());
        // The state is set before tran_0102_6_2 runs, so that call sees the raw devdata.
        bean.setState(device.getDevdata());

        // 厂商码不为258，或厂商类型为6且厂商子类型为2时，解析状态和告警配置
        if (device.getFactorycode() != 258) {
            bean.tran_0102_6_2();
            // The alarm list is built by PublicUtil from the device's alarm config string.
            bean.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
        } else {
            if ((device.getFactorytype() == 6) && (device.getFactorysubtype() == 2)) {
                bean.tran_0102_6_2();
                bean.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));
            }
        }

        return bean;
    }

    public Device getDevice(BaseBean baseBean) {
        if (baseBean == null)
            return null;

        Device34 bean = (Device34) baseBean;
        // set_0102_6_2 runs on the bean first, so setBasicInfo and getState both read the bean
        // after that call.
        bean.set_0102_6_2();
        Device device = PublicUtil.getInstance().setBasicInfo(bean);

        device.setDevdata(bean.getState());

        // Outside this exact combination, this method does not set the alarm config.
        if (((baseBean.getFactorycode() == 258)) && (baseBean.getFactorytype() == 6) && (baseBean.getFactorysubtype() == 2)) {
            device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(bean.getAlarmConfigList()));
        }

        return device;
    }
}
