/*
 * Converts between the protocol Device and the Device2C_s6 bean in both directions. getBean copies
 * the basic fields and splits the 16-character devdata string into four 4-character fields,
 * turning the last one into a numeric state. getDevice starts from PublicUtil.setBasicInfo and
 * rebuilds devdata from the same four fields. Alarm configs pass through the PublicUtil helpers
 * both ways.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2C_s6;
import com.prirolia.sdk.means.PublicUtil;

public class Device2Cs6Convert {

	public BaseBean getBean(Device device) {
		if (device == null) {
			return null;
		}
		Device2C_s6 bean = new Device2C_s6();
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

		String devdata = device.getDevdata();
		// A null, empty or wrong-length devdata is replaced by the default string, so the fixed
		// substrings below can never go out of range.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 16) {
			devdata = "0001000100008000";
		}
		// The string is read as four 4-character fields: for example "0001000100008080" gives
		// child type "0001", version "0001", instruction code "0000" and state code "8080".
		bean.setChildType(devdata.substring(0, 4));
		bean.setVersion(devdata.substring(4, 8));
		bean.setInstructionCode(devdata.substring(8, 12));
		// Only the seven listed codes set a state; any other last field leaves the bean's state as
		// it was.
		if (devdata.substring(12, 16).equals("8080")) {
			bean.setState(1);
		} else if (devdata.substring(12, 16).equals("8000")) {
			bean.setState(2);
		} else if (devdata.substring(12, 16).equals("2020")) {
			bean.setState(3);
		} else if (devdata.substring(12, 16).equals("2000")) {
			bean.setState(4);
		} else if (devdata.substring(12, 16).equals("0C08")) {
			bean.setState(7);
		} else if (devdata.substring(12, 16).equals("0C04")) {
			bean.setState(8);
		} else if (devdata.substring(12, 16).equals("0C00")) {
			bean.setState(6);
		}

		bean.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(
				device.getAlarmconfig()));

		return bean;
	}

	public Device getDevice(BaseBean confirmBean) {
		if (confirmBean == null) {
			return null;
		}
		// The cast throws ClassCastException if the bean is not a Device2C_s6.
		Device2C_s6 bean = (Device2C_s6) confirmBean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		StringBuilder devdata = new StringBuilder("");
		devdata.append(bean.getChildType());
		devdata.append(bean.getVersion());
		devdata.append(bean.getInstructionCode());
		// Each state maps back to the code getBean reads it from, so a known state round-trips;
		// any other state, including 5, is written as "8000".
		switch (bean.getState()) {
		case 1:
			devdata.append("8080");
			break;
		case 2:
			devdata.append("8000");
			break;
		case 3:
			devdata.append("2020");
			break;
		case 4:
			devdata.append("2000");
			break;
		case 6:
			devdata.append("0C00");
			break;
		case 7:
			devdata.append("0C08");
			break;
		case 8:
			devdata.append("0C04");
			break;
		default:
			devdata.append("8000");
			break;
		}

		device.setDevdata(devdata.toString());
		device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(
				bean.getAlarmConfigList()));
		return device;
	}

}
