/*
 * Converts Device05 beans, which carry room temperature, set temperature, mode, speed, two
 * directions, a code type and an on state, to and from a 17-byte hex devdata record. getBean
 * decodes fixed byte offsets, and getDevice writes the same offsets back, filling unused bytes
 * with "00". Values round-trip when they lie in the ranges each field encodes.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device05;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device05Convert {

	public BaseBean getBean(Device device) {
		if (device == null)
			return null;
		Device05 bean = new Device05();
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setSubtype(device.getSubtype());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setSortidx(device.getSortidx());
		bean.setAllowlocalscene(device.isAllowlocalscene());

		String devdata = device.getDevdata();
		// Records shorter than 34 characters take the defaults below. Byte layout: room
		// temperature 0, group 1-2, mode 3, set temperature 4, speed 5, directions 7 and 8, code
		// type 12, state 13.
		if (devdata != null && !"".equals(devdata) && devdata.length() >= 34) {
			int roomTemp = Integer.parseInt(devdata.substring(0, 2), 16);
			// Room temperature is a signed byte: "FB" is 251, which becomes 251 - 256 = -5.
			roomTemp = roomTemp > 127 ? roomTemp - 256 : roomTemp;
			bean.setRoomTemp(roomTemp);
			// Group is stored low byte first: characters "0201" give "01" + "02", which is 0x0102
			// = 258.
			int group = Integer.parseInt(devdata.substring(4, 6)
					+ devdata.substring(2, 4), 16);
			bean.setGroup(group);
			String mode = devdata.substring(6, 8);
			switch (mode) {
			case "01":
				bean.setMode(1);
				break;
			case "02":
				bean.setMode(2);
				break;
			case "03":
				bean.setMode(3);
				break;
			case "04":
				bean.setMode(4);
				break;
			default:
				bean.setMode(0);
				break;
			}
			int temp = Integer.parseInt(devdata.substring(8, 10), 16);
			// Set temperature is stored as an offset from 16, so "08" means 24.
			temp += 16;
			bean.setTemp(temp);
			String speed = devdata.substring(10, 12);
			switch (speed) {
			case "01":
				bean.setSpeed(1);
				break;
			case "02":
				bean.setSpeed(2);
				break;
			case "03":
				bean.setSpeed(3);
				break;
			default:
				bean.setSpeed(0);
				break;
			}
			int adirect = Integer.parseInt(devdata.substring(14, 16), 16);
			bean.setAdirect(adirect);
			int mdirect = Integer.parseInt(devdata.substring(16, 18), 16);
			bean.setMdirect(mdirect);
			String codeType = devdata.substring(24, 26);
			// Code type bytes 01 to 06 map to 6, 7, 1, 2, 4, 5, and getDevice applies the inverse
			// table, so both switches must change together.
			switch (codeType) {
			case "01":
				bean.setCodeType(6);
				break;
			case "02":
				bean.setCodeType(7);
				break;
			case "03":
				bean.setCodeType(1);
				break;
			case "04":
				bean.setCodeType(2);
				break;
			case "05":
				bean.setCodeType(4);
				break;
			case "06":
				bean.setCodeType(5);
				break;
			default:
				bean.setCodeType(0);
				break;
			}
			String state = devdata.substring(26, 28);
			if ("21".equals(state)) {
				bean.setOn(true);
			} else {
				bean.setOn(false);
			}
		} else {
			// Only room temperature, mode, speed and on state get defaults; the other fields keep
			// the bean's initial values.
			bean.setRoomTemp(25); // 默认值
			bean.setMode(1);
			bean.setSpeed(3);
			bean.setOn(false);
		}

		return bean;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null)
			return null;
		Device05 device = (Device05) bean;
		Device device0 = PublicUtil.getInstance().setBasicInfo(device);
		StringBuilder build = new StringBuilder();
		int temp = device.getRoomTemp();// 室温，负值按补码写入一个字节
		// A negative room temperature is written in two's complement, so -5 becomes -5 + 256 =
		// 251, matching the decode above.
		temp = temp < 0 ? temp + 256 : temp;
		build.append(Tool_TypeTranslated.decimal2hex(temp, 2));
		// Group is formatted as four hex digits and its halves swapped into low-then-high order.
		String group = Tool_TypeTranslated
				.decimal2hex(device.getGroup(), 4);// 数据组2个字节如：16进制0x0101
		build.append(group.substring(2, 4));// group_low
		build.append(group.substring(0, 2));// group_high
		if (device.getMode() == 0) {
			build.append("00");
		} else if (device.getMode() == 1) {
			build.append("01");
		} else if (device.getMode() == 2) {
			build.append("02");
		} else if (device.getMode() == 3) {
			build.append("03");
		} else if (device.getMode() == 4) {
			build.append("04");
		}
		temp = device.getTemp();
		// Set temperature is clamped to 16..32 before 16 is subtracted, so 40 is sent as 16 ("10")
		// and 10 as 0.
		temp = temp > 32 ? 32 : temp;
		temp = temp < 16 ? 16 : temp;
		temp = temp - 16;
		build.append(Tool_TypeTranslated.decimal2hex(temp, 2));
		if (device.getSpeed() == 0) {
			build.append("00");
		} else if (device.getSpeed() == 1) {
			build.append("01");
		} else if (device.getSpeed() == 2) {
			build.append("02");
		} else if (device.getSpeed() == 3) {
			build.append("03");
		}
		build.append("00");
		build.append(Tool_TypeTranslated.decimal2hex(device.getAdirect(), 2));
		build.append(Tool_TypeTranslated.decimal2hex(device.getMdirect(), 2));
		build.append("00");
		build.append("00");
		build.append("00");
		switch (device.getCodeType()) {
		case 6:
			build.append("01");
			break;
		case 7:
			build.append("02");
			break;
		case 1:
			build.append("03");
			break;
		case 2:
			build.append("04");
			break;
		case 4:
			build.append("05");
			break;
		case 5:
			build.append("06");
			break;
		default:
			build.append("00");
			break;
		}
		// On is written as "21" and off as "20"; getBean treats only "21" as on.
		if (device.isOn()) {
			build.append("21");
		} else {
			build.append("20");
		}
		build.append("00");
		build.append("00");
		build.append("00");

		device0.setDevdata(build.toString());
		return device0;
	}
}
