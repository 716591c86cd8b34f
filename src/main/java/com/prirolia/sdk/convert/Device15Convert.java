/*
 * Converts between the protocol Device record and a Device15 bean. Its devdata is 16 characters of
 * child type, version, instruction code and a four-digit state code. PublicUtil converts the alarm
 * configuration in both directions. getBean substitutes a fixed default for devdata of any other
 * length, so parsing always sees 16 characters, and getDevice writes the four parts back in order
 * before the alarm list.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device15;
import com.prirolia.sdk.means.PublicUtil;

public class Device15Convert {
	public BaseBean getBean(Device device) {
		if (device == null) {
			return null;
		}
		Device15 device15 = new Device15();
		// 基础属性赋值
		device15.setSn(device.getId());
		device15.setPid(device.getPid());
		device15.setType(device.getType());
		device15.setIscenter(device.isIscenter());
		device15.setOnline(device.isOnline());
		device15.setName(device.getName());
		device15.setGroupid(device.getGroupid());
		device15.setPlace(device.getPlace());
		device15.setSubtype(device.getSubtype());
		device15.setSortidx(device.getSortidx());
		device15.setAllowlocalscene(device.isAllowlocalscene());
		// 设备属性赋值
		String devdata = device.getDevdata();
		// The default decodes to child type 0001, version 0001, instruction code 0000 and state
		// code 8000, which is state 2.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 16)
			devdata = "0001000100008000";

		device15.setChildType(devdata.substring(0, 4));// 子设备类型，必填
		device15.setVersion(devdata.substring(4, 8));// 版本号，必填
		device15.setInstructionCode(devdata.substring(8, 12));// 指令码，必填

		if (devdata.length() == 16) {
			device15.setChildType(devdata.substring(0, 4));// 子设备类型，必填
			device15.setVersion(devdata.substring(4, 8));// 版本号，必填
			// Six state codes are known: 8080 -> 1, 8000 -> 2, 2020 -> 3, 2000 -> 4, 4040 -> 9 and
			// 4000 -> 10. Any other code never reaches setState.
			if (devdata.substring(12, 16).equals("8080")) {
				device15.setState(1);
			} else if (devdata.substring(12, 16).equals("4040")) {
				device15.setState(9);
			} else if (devdata.substring(12, 16).equals("4000")) {
				device15.setState(10);
			} else if (devdata.substring(12, 16).equals("2020")) {
				device15.setState(3);
			} else if (devdata.substring(12, 16).equals("2000")) {
				device15.setState(4);
			} else if (devdata.substring(12, 16).equals("8000")) {
				device15.setState(2);
			}
		}

		device15.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));

		return device15;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		// Throws ClassCastException if the bean is not a Device15.
		Device15 device15 = (Device15) bean;
		// 基础属性赋值
		Device device = PublicUtil.getInstance().setBasicInfo(device15);
		// 设备属性赋值
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(device15.getChildType());
		stringBuilder.append(device15.getVersion());
		stringBuilder.append(device15.getInstructionCode());
		switch (device15.getState()) {
		case 1:
			stringBuilder.append("8080");// 开
			break;
		case 9:
			stringBuilder.append("4040");
			break;
		case 10:
			stringBuilder.append("4000");
			break;
		case 3:
			stringBuilder.append("2020");
			break;
		case 4:
			stringBuilder.append("2000");
			break;
		case 2:
			stringBuilder.append("8000");
			break;
		// States outside the six known ones are written as "8000", the same code as state 2.
		default:
			stringBuilder.append("8000");
			break;
		}

		device.setDevdata(stringBuilder.toString());
		device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(device15.getAlarmConfigList()));
		return device;
	}
}
