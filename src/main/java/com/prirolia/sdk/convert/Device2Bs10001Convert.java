/*
 * Converts between a protocol Device and a Device2B_s10001 bean. It copies the shared identity
 * fields and packs three settings into a 12-character devdata string. getBean reads the on flag
 * from character 7 and two one-hex-digit times from characters 8 and 9. getDevice writes the same
 * positions back, so the two calls mirror each other for times from 0 to 15.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2B_s10001;
import com.prirolia.sdk.means.PublicUtil;

public class Device2Bs10001Convert {

	public BaseBean getBean(Device device) {

		if (device == null) {
			return null;
		}
		Device2B_s10001 info = new Device2B_s10001();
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

		// 数据无效时使用默认值
		String devdata = null;
		// Only a string of exactly 12 characters is used. Traced through the reads below, the
		// fallback gives on = false (character 7 is '0'), delay 0 and recovery 3.
		if (TextUtils.isEmpty(device.getDevdata()) || "00000000".equals(device.getDevdata()) || device.getDevdata().length() != 12) {
			devdata = "2B0170800300";
		} else {
			devdata = device.getDevdata();
		}

		info.setOn(devdata.substring(7, 8).equals("8") ? true : false);
		// Each time is a single hex digit, so it ranges from 0 to 15; for example 'A' parses to
		// 10.
		info.setDelayedExecutionTime(Integer.parseInt(devdata.substring(8, 9), 16));
		info.setRecoveryTime(Integer.parseInt(devdata.substring(9, 10), 16));

		return info;
	}

	
	public Device getDevice(BaseBean bean) {

		if (bean == null) {
			return null;
		}

		Device2B_s10001 info = (Device2B_s10001) bean;

		// setBasicInfo builds the Device from the shared bean fields, so only devdata is filled in
		// here.
		Device device = PublicUtil.getInstance().setBasicInfo(info);

		StringBuffer sb = new StringBuffer();
		// This fixed prefix is 7 characters long, which puts the on flag at index 7, where getBean
		// reads it.
		sb.append("2B01708");
		sb.append((info.isOn() ? "8" : "0"));
		// %X yields one digit only for values 0–15. A larger value lengthens the string past 12,
		// and getBean would then fall back to its default.
		sb.append(String.format("%X", info.getDelayedExecutionTime()));
		sb.append(String.format("%X", info.getRecoveryTime()));
		sb.append("00");
		device.setDevdata(sb.toString());

		return device;
	}
}
