/*
 * Converts between the protocol Device record and a Device14_s4 bean whose state sits in a hex
 * devdata string of at least 42 characters. getBean fixes the temperature range at 16 to 30. It
 * then either fills defaults or reads two-character fields for command, flag, addresses, switch,
 * temperature, mode, speed, room temperature, key number and air flag, followed by 16 hex digits
 * that become a list of air-code indexes. getDevice writes the same fields in the same order onto
 * PublicUtil's basic record and rebuilds that mask from the list.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s4;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

public class Device14s4Convert {
	/**
	 * Holds the raw mask from the last getBean. It is shared by every call on this instance;
	 * getDevice encodes the mask from the bean's own air-code list instead.
	 */
	private String aircodes;
	
	public BaseBean getBean(Device device) {
		if (device == null) {
			return null;
		}
		Device14_s4 device14_s4 = new Device14_s4();
		// 基础属性赋值
		device14_s4.setSn(device.getId());
		device14_s4.setPid(device.getPid());
		device14_s4.setType(device.getType());
		device14_s4.setIscenter(device.isIscenter());
		device14_s4.setOnline(device.isOnline());
		device14_s4.setName(device.getName());
		device14_s4.setGroupid(device.getGroupid());
		device14_s4.setPlace(device.getPlace());
		device14_s4.setSubtype(device.getSubtype());
		device14_s4.setSortidx(device.getSortidx());
		device14_s4.setAllowlocalscene(device.isAllowlocalscene());
		device14_s4.setMaxTemp(30);
		device14_s4.setMinTemp(16);
		// 设备属性赋值
		String devdata = device.getDevdata();
		// Only a minimum length is checked, so longer strings are accepted and characters from
		// index 42 on are ignored. Shorter, null, empty or eight-zero strings get the defaults.
		if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata) || devdata.length() < 42) {
			device14_s4.setChildType("0004");// 子设备类型，必填
			device14_s4.setCmd("80");// 操作命令
			device14_s4.setFlag("00");// 空调状态
			device14_s4.setRoomTemp(0);// 室内温度
			device14_s4.setOut_address(0);// 所属主机地址
			device14_s4.setIn_address(0);// 通道地址
			device14_s4.setWan_address(1);// 按键号
			device14_s4.setOn(false);// 开关状态，false：关闭，true：开启
			device14_s4.setMode(1);// 模式，1：自动，2：制冷，3：加热，4：送风
			device14_s4.setSpeed(3);// 风速，1：低速，2：中速，3：高速
			device14_s4.setTemp(16);// 温度
			return device14_s4;
		}
		String strData = devdata.substring(0, 4);
		device14_s4.setChildType(strData);// 子设备类型，必填
		strData = devdata.substring(4, 6);
		device14_s4.setCmd(strData);// 操作命令
		strData = devdata.substring(6, 8);
		device14_s4.setFlag(strData);// 空调状态
		strData = devdata.substring(8, 10);
		device14_s4.setOut_address(Integer.parseInt(strData, 16));// 所属主机地址
		strData = devdata.substring(10, 12);
		device14_s4.setIn_address(Integer.parseInt(strData, 16));// 通道地址
		strData = devdata.substring(12, 14);
		device14_s4.setOn(strData.equals("01"));// 开关状态
		strData = devdata.substring(14, 16);
		device14_s4.setTemp(Integer.parseInt(strData, 16));// 温度
		strData = devdata.substring(16, 18);
		int nMode = Integer.parseInt(strData, 16);

		// Each mode is one bit: 0x01 -> 1, 0x02 -> 2, 0x04 -> 3 and 0x08 -> 4. Combined bits and
		// any other value fall back to 1.
		switch (nMode) {// 模式
		case 0x01:
			device14_s4.setMode(1);// 自动
			break;
		case 0x02:
			device14_s4.setMode(2);// 制冷
			break;
		case 0x04:
			device14_s4.setMode(3);// 加热
			break;
		case 0x08:
			device14_s4.setMode(4);// 送风
			break;
		default:
			device14_s4.setMode(1);
			break;
		}
		strData = devdata.substring(18, 20);
		int nSpeed = Integer.parseInt(strData, 16);
		// The speed bits run against the bean scale: 0x01 -> 3 and 0x04 -> 1, and unknown codes
		// give 3.
		switch (nSpeed) {// 风速
		case 0x01:
			device14_s4.setSpeed(3);// 高速
			break;
		case 0x02:
			device14_s4.setSpeed(2);// 中速
			break;
		case 0x04:
			device14_s4.setSpeed(1);// 低速
			break;
		default:
			device14_s4.setSpeed(3);// 其他
			break;
		}
		strData = devdata.substring(20, 22);
		int nTemp = Integer.parseInt(strData, 16);
		// Room temperature is a signed byte, so 0xF6 = 246 becomes 246 - 256 = -10.
		if(nTemp > 127){
			nTemp = nTemp + (0x0-0x100);
		}
		// 0x7F (127) is not shifted by the step above, and it is stored as 0.
		device14_s4.setRoomTemp(nTemp == 127 ? 0 : nTemp);// 室内温度
		strData = devdata.substring(22, 24);
		int nWan = Integer.parseInt(strData, 16);
		// A key number of 0 is stored as 1.
		device14_s4.setWan_address(nWan == 0 ? 1 : nWan);
		
		strData = devdata.substring(24, 26);
		int nAirFlag = Integer.parseInt(strData, 16);
		device14_s4.setAirFlag(nAirFlag);
		List<String> listAircode = new ArrayList<String>();
		
		strData = devdata.substring(26, 42);
		// The binary digits are reversed so that position 0 is the last digit. Each '1' adds its
		// position as a string, which matches getDevice setting bit n for code "n".
		String strCode = Tool_TypeTranslated.hexString2binaryString(strData);
		StringBuffer buffercodes = new StringBuffer(strCode);
		buffercodes =  buffercodes.reverse();
		strCode = buffercodes.toString();
		for (int i = 0; i < strCode.length(); i++) {
			if (strCode.charAt(i) == '1') {
				listAircode.add(String.valueOf(i));
			}
		}
		
		device14_s4.setAirCodes(listAircode);
		aircodes = strData;

		return device14_s4;
	}

	/**
	 * The bean must be a Device14_s4. The air-code list on the bean is encoded as a 64-bit mask;
	 * a missing list is written as 16 zeros.
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		Device14_s4 device14_s4 = (Device14_s4) bean;
		// 基础属性赋值
		Device device = PublicUtil.getInstance().setBasicInfo(device14_s4);
		// 设备属性赋值
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(device14_s4.getChildType());// 子设备类型，必填
		stringBuilder.append(device14_s4.getCmd());// 操作命令
		stringBuilder.append(device14_s4.getFlag());// 空调状态
		stringBuilder.append(Tool_TypeTranslated.decimal2hex(device14_s4.getOut_address(), 2));// 所属主机地址
		stringBuilder.append(Tool_TypeTranslated.decimal2hex(device14_s4.getIn_address(), 2));// 通道地址
		// Off is written as "02", and getBean also reads that as off because only "01" means on.
		if (device14_s4.isOn())// 开关状态，
			stringBuilder.append("01");
		else
			stringBuilder.append("02");
		stringBuilder.append(Tool_TypeTranslated.decimal2hex(device14_s4.getTemp(), 2));// 温度
		switch (device14_s4.getMode()) {// 模式，
		case 1:
			stringBuilder.append("01");// 自动
			break;
		case 2:
			stringBuilder.append("02");// 制冷
			break;
		case 3:
			stringBuilder.append("04");// 加热
			break;
		case 4:
			stringBuilder.append("08");// 送风
			break;
		default:
			stringBuilder.append("01");
			break;
		}
		switch (device14_s4.getSpeed()) {// 风速
		case 3:
			stringBuilder.append("01");// 高速
			break;
		case 2:
			stringBuilder.append("02");// 中速
			break;
		case 1:
			stringBuilder.append("04");// 低速
			break;

		// Speeds outside 1..3 are written as "04" and read back as 1.
		default:
			stringBuilder.append("04");
			break;
		}
		stringBuilder.append(Tool_TypeTranslated.decimal2hex(device14_s4.getRoomTemp(), 2));
		stringBuilder.append(Tool_TypeTranslated.decimal2hex(device14_s4.getWan_address(), 2));
		stringBuilder.append(Tool_TypeTranslated.decimal2hex(device14_s4.getAirFlag(), 2));
		// Example: codes "0" and "2" set bits 0 and 2, giving mask 5, written as
		// "0000000000000005". A code that is not a number makes parseInt throw
		// NumberFormatException, and numbers outside 0..63 are skipped.
		long mask = 0L;
		List<String> listAircode = device14_s4.getAirCodes();
		if (listAircode != null) {
			for (String code : listAircode) {
				int bit = Integer.parseInt(code);
				if (bit >= 0 && bit < 64) {
					mask |= 1L << bit;
				}
			}
		}
		stringBuilder.append(String.format("%016X", mask));

		device.setDevdata(stringBuilder.toString());
		return device;
	}
}
