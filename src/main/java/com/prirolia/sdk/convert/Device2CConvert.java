/*
 * Converts between a Device and a Device2C bean whose 16-character devdata holds child type,
 * version and instruction code (4 characters each), then a 4-character state code. getBean maps
 * that code to a numeric state and converts the alarm config through PublicUtil. getDevice writes
 * the fields back in the same order and maps the state back to its code, so a known state
 * round-trips unchanged.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2C;
import com.prirolia.sdk.means.PublicUtil;

public class Device2CConvert {

	public BaseBean getBean(Device device) {

		if (device == null) {
			return null;
		}
		Device2C info = new Device2C();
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
		// Any length other than 16 is replaced by the fallback. It reads as child type "0001",
		// version "0001", instruction code "0000" and state code "8000", which is off.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 16) {
			devdata = "0001000100008000";
		}

		info.setChildType(devdata.substring(0, 4));// 设备子类型,格式:4H
		info.setVersion(devdata.substring(4, 8));// 版本号,格式:4H
		info.setInstructionCode(devdata.substring(8, 12));// 指令码,格式:4H

		// After the fallback above, devdata always has 16 characters, so this branch is taken on
		// every call.
		if (devdata.length() == 16) {

			info.setChildType(devdata.substring(0, 4));// 设备子类型,格式:4H
			info.setVersion(devdata.substring(4, 8));// 版本号,格式:4H

			// A code matching none of the six branches sets no state, leaving whatever value the
			// new bean already holds.
			if (devdata.substring(12, 16).equals("8080")) {
				info.setState(1);// 1-开
			} else if (devdata.substring(12, 16).equals("4040")) {
				info.setState(9);// 9-暂停
			} else if (devdata.substring(12, 16).equals("4000")) {
				info.setState(10);// 10-停止
			} else if (devdata.substring(12, 16).equals("2020")) {
				info.setState(3);// 3-正转
			} else if (devdata.substring(12, 16).equals("2000")) {
				info.setState(4);// 4-逆转
			} else if (devdata.substring(12, 16).equals("8000")) {
				info.setState(2);// 2-关
			}
		}

		// The alarm config is converted apart from devdata, and getDevice turns the list back with
		// getAlarmInfo.
		info.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));// 报警配置-对象集合
		return info;
	}

	/**
	 * 2C反构造Device
	 */
	public Device getDevice(BaseBean bean) {

		if (bean == null) {
			return null;
		}

		Device2C info = (Device2C) bean;

		Device device = PublicUtil.getInstance().setBasicInfo(info);

		// The output is 16 characters only if child type, version and instruction code each hold
		// exactly four characters.
		StringBuilder builder = new StringBuilder();
		builder.append(info.getChildType());
		builder.append(info.getVersion());
		builder.append(info.getInstructionCode());
		switch (info.getState()) {
		case 1:
			builder.append("8080");// 1-开
			break;
		case 9:
			// Pause (9) is written as "4040" and stop (10) as "4000", the same way getBean
			// reads them.
			builder.append("4040");// 9-暂停
			break;
		case 10:
			builder.append("4000");// 10-停止
			break;
		case 3:
			builder.append("2020");// 3-正转
			break;
		case 4:
			builder.append("2000");// 4-逆转
			break;
		// State 2 and any state not listed are both written as "8000", so an unknown state reads
		// back as off.
		case 2:
		default:
			builder.append("8000");// 2-关
			break;
		}

		device.setDevdata(builder.toString());

		device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(info.getAlarmConfigList()));

		return device;
	}

}
