/*
 * Converts between a Device and a Device2C_s1 bean using a 16-character devdata of child type,
 * version, instruction code and a 4-character state code. Only four states exist here: on, off,
 * forward and reverse. getBean always assigns a state, and getDevice writes every state that is
 * not 1, 3 or 4 as off, so any bean value round-trips as one of these four.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2C_s1;
import com.prirolia.sdk.means.PublicUtil;

public class Device2Cs1Convert {

	public BaseBean getBean(Device device) {

		if (device == null) {
			return null;
		}

		Device2C_s1 info = new Device2C_s1();
		info.setSn(device.getId());
		info.setPid(device.getPid());
		info.setType(device.getType());
		info.setIscenter(device.isIscenter());
		info.setOnline(device.isOnline());
		info.setName(device.getName());
		info.setGroupid(device.getGroupid());
		info.setPlace(device.getPlace());
		info.setSubtype(device.getSubtype());
		info.setSortidx(device.getSortidx());
		info.setAllowlocalscene(device.isAllowlocalscene());

		String devdata = device.getDevdata();
		// Any length other than 16 uses the fallback, which reads as child type "0001", version
		// "0001", instruction "0000" and off.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 16) {
			devdata = "0001000100008000";
		}

		info.setChildType(devdata.substring(0, 0 + 4));// 设备子类型,格式:4H
		info.setVersion(devdata.substring(4, 4 + 4));// 版本号,格式:4H
		info.setInstructionCode(devdata.substring(8, 8 + 4));// 指令码,格式:4H

		if (devdata.substring(12, 12 + 4).equals("8080")) {
			info.setState(1);// 1-开
		} else if (devdata.substring(12, 12 + 4).equals("2020")) {
			info.setState(3);// 3-正转
		} else if (devdata.substring(12, 12 + 4).equals("2000")) {
			info.setState(4);// 4-逆转
		} else {
			info.setState(2);// 2-关
		}

		info.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));// 报警配置-对象集合

		return info;
	}

	/**
	 * 2C-s1反构造Device
	 */
	public Device getDevice(BaseBean bean) {

		if (bean == null) {
			return null;
		}

		Device2C_s1 info = (Device2C_s1) bean;

		Device device = PublicUtil.getInstance().setBasicInfo(info);

		StringBuilder builder = new StringBuilder("");
		builder.append(info.getChildType());
		builder.append(info.getVersion());
		builder.append(info.getInstructionCode());
		// A state such as 9 or 10 has no case here, so it reaches default and is written as
		// "8000".
		switch (info.getState()) {
		case 1:
			builder.append("8080");// 1-开
			break;
		case 3:
			builder.append("2020");// 3-正转
			break;
		case 4:
			builder.append("2000");// 4-逆转
			break;
		case 2:
		default:
			builder.append("8000");// 2-关
			break;
		}

		device.setDevdata(builder.toString());

		// The alarm list is converted back separately from devdata, mirroring getAlarmInfoBean in
		// getBean.
		device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(info.getAlarmConfigList()));

		return device;
	}

}
