/*
 * Converts between the protocol Device record and a Device16 bean. Its devdata is 16 characters of
 * child type, version, instruction code and state code, and PublicUtil converts the alarm
 * configuration. Only four states are used. Decoding falls back to state 2, so every devdata
 * yields a state, and encoding falls back to the code for state 2.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device16;
import com.prirolia.sdk.means.PublicUtil;

public class Device16Convert {
	public BaseBean getBean(Device device) {
		if (device == null) {
			return null;
		}
		Device16 device16 = new Device16();
		// 基础属性赋值
		device16.setSn(device.getId());
		device16.setPid(device.getPid());
		device16.setType(device.getType());
		device16.setIscenter(device.isIscenter());
		device16.setOnline(device.isOnline());
		device16.setName(device.getName());
		device16.setGroupid(device.getGroupid());
		device16.setPlace(device.getPlace());
		device16.setSubtype(device.getSubtype());
		device16.setSortidx(device.getSortidx());
		device16.setAllowlocalscene(device.isAllowlocalscene());
		
		// 设备属性赋值
		String devdata = device.getDevdata();
		// Any other length, null or empty is replaced by the default, whose state code 8000
		// decodes to 2.
		if (TextUtils.isEmpty(devdata) || devdata.length() != 16)
			devdata = "0001000100008000";

		device16.setChildType(devdata.substring(0, 4));// 子设备类型，必填
		device16.setVersion(devdata.substring(4, 8));// 版本号，必填
		device16.setInstructionCode(devdata.substring(8, 12));// 指令码，必填
		
		// 8080 -> 1, 2020 -> 3 and 2000 -> 4; every other code, 8000 included, gives 2.
		if (devdata.substring(12, 16).equals("8080")) {
			device16.setState(1);
		}
		else if (devdata.substring(12, 16).equals("2020")) {
			device16.setState(3);
		}
		else if (devdata.substring(12, 16).equals("2000")) {
			device16.setState(4);
		}
		else
			device16.setState(2);
		
		device16.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));

		return device16;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		// Throws ClassCastException if the bean is not a Device16.
		Device16 device16 = (Device16) bean;
		// 基础属性赋值
		Device device = PublicUtil.getInstance().setBasicInfo(device16);
		// 设备属性赋值
		StringBuilder stringBuilder = new StringBuilder("");
		stringBuilder.append(device16.getChildType());
		stringBuilder.append(device16.getVersion());
		stringBuilder.append(device16.getInstructionCode());
		switch (device16.getState()) {
		case 1:
			stringBuilder.append("8080");// 开
			break;
		case 3:
			stringBuilder.append("2020");
			break;
		case 4:
			stringBuilder.append("2000");
			break;
		// State 2 and any unknown state are written as "8000", so encoding then decoding an
		// unknown state returns 2.
		default:
			stringBuilder.append("8000");
			break;
		}
		
		device.setDevdata(stringBuilder.toString());
		device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(device16.getAlarmConfigList()));
		return device;
	}
}
