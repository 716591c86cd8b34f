/*
 * Maps a Device to a Device2B_s2 bean and back, using a devdata string of hex fields: 4 characters
 * of child type, 2 of command, a 4-character on/off code and a 4-digit hex delay. getBean writes
 * its fallback string back into the Device it was given, so the caller's object changes when the
 * data is missing or short.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2B_s2;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device2Bs2Convert {

	public BaseBean getBean(Device device) {

		if (device == null) {
			return null;
		}
		String devdata = device.getDevdata();
		Device2B_s2 info = new Device2B_s2();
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

		// Strings longer than 14 characters pass this check, and anything after index 14 is
		// ignored. The fallback reads as child type "0002", command "02", off and delay 0.
		if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata) || devdata.length() < 14) {
			devdata = "00020280000000";
			device.setDevdata(devdata);
		}

		info.setChildType(devdata.substring(0, 4));
		info.setCmd(devdata.substring(4, 6));
		// Only "8080" means on; every other code, including "8000", reads as off.
		info.setOn(devdata.substring(6, 10).equals("8080") ? true : false);
		info.setDelayTime(Long.parseLong(devdata.substring(10, 14), 16));
		return info;
	}

	/**
	 * B-s2反构造Device
	 */
	public Device getDevice(BaseBean bean) {

		if (bean == null) {
			return null;
		}

		Device2B_s2 info = (Device2B_s2) bean;

		Device device = PublicUtil.getInstance().setBasicInfo(info);

		StringBuilder sb = new StringBuilder();
		sb.append(info.getChildType());
		// The command field is always written as "01", whatever value getCmd holds.
		sb.append("01");
		sb.append(info.isOn() ? "8080" : "8000");
		// The delay is cast to int and given width 4, to fill characters 10–14, which getBean
		// parses as hex.
		sb.append(Tool_TypeTranslated.decimal2hex((int) info.getDelayTime(), 4));
		device.setDevdata(sb.toString());

		return device;
	}
}
