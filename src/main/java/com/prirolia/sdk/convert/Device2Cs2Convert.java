/*
 * Converts between a Device and a Device2C_s2 bean using a 16-character devdata of child type,
 * version, instruction code and a state code covering six states, including pause (9) and stop
 * (10). getBean falls back to a default string for bad lengths and maps alarm config through
 * PublicUtil. getDevice mirrors it, except that devices whose serial starts with one fixed prefix
 * always get a fixed eight-character value.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2C_s2;
import com.prirolia.sdk.means.PublicUtil;

public class Device2Cs2Convert {

	public BaseBean getBean(Device device) {

		if (device == null) {
			return null;
		}

		Device2C_s2 info = new Device2C_s2();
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
		// A length other than 16 uses the fallback: child type "0001", version "0001", instruction
		// "0000" and off.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 16) {
			devdata = "0001000100008000";
		}

		info.setChildType(devdata.substring(0, 4));// 设备子类型,格式:4H
		info.setVersion(devdata.substring(4, 8));// 版本号,格式:4H
		info.setInstructionCode(devdata.substring(8, 12));// 指令码,格式:4H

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

		info.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));// 报警配置-对象集合

		return info;
	}

	/**
	 * 2C-s2反构造Device
	 */
	public Device getDevice(BaseBean bean) {

		if (bean == null) {
			return null;
		}

		Device2C_s2 info = (Device2C_s2) bean;

		Device device = PublicUtil.getInstance().setBasicInfo(info);

		StringBuilder builder = new StringBuilder("");
		// 该序列号前缀的设备固定发送00000000
		if(info.getSn().substring(0, 6).equals("1A5258")){
			builder.append("00000000");
		}else{
			builder.append(info.getChildType());
			builder.append(info.getVersion());
			builder.append(info.getInstructionCode());
			switch (info.getState()) {
			case 1:
				builder.append("8080");// 1-开
				break;
			case 9:
				// As in 2C, pause and stop are written the same way getBean reads them.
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
			// State 2 and every unlisted state are written as "8000", off.
			case 2:
			default:
				builder.append("8000");// 2-关
				break;
			}
		}

		device.setDevdata(builder.toString());

		// The alarm list is written back on both branches, including the fixed-value one.
		device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(info.getAlarmConfigList()));

		return device;
	}

}
