/*
 * Converts between the protocol Device record and a Device14_s3 bean whose own state is packed
 * into a 20-character hex devdata string. getBean copies the shared fields and fixes the
 * temperature range at 5 to 35. It then either fills defaults or splits devdata into two-character
 * fields. getDevice gets the basic record from PublicUtil and writes the same fields back in the
 * same order, translating mode, speed, switch and valve codes the opposite way.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s3;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device14s3Convert {
	public BaseBean getBean(Device device) {
		if(device == null){
			return null;
		}
		Device14_s3 device14_s3 = new Device14_s3();
		//基础属性赋值
		device14_s3.setSn(device.getId());
		device14_s3.setPid(device.getPid());
		device14_s3.setType(device.getType());
		device14_s3.setIscenter(device.isIscenter());
		device14_s3.setOnline(device.isOnline());
		device14_s3.setName(device.getName());
		device14_s3.setGroupid(device.getGroupid());
		device14_s3.setPlace(device.getPlace());
		device14_s3.setSubtype(device.getSubtype());
		device14_s3.setSortidx(device.getSortidx());
		device14_s3.setAllowlocalscene(device.isAllowlocalscene());
		device14_s3.setMaxTemp(35);
		device14_s3.setMinTemp(5);
		//设备属性赋值
		String devdata = device.getDevdata();
		// Any string that is not exactly 20 characters gets the defaults below instead of being
		// parsed, and so do null, empty and the eight-zero value.
		if(TextUtils.isEmpty(devdata) || "00000000".equals(devdata) || devdata.length() != 20){
			device14_s3.setChildType("0003");//子设备类型，必填
			device14_s3.setVersions("0001");//微机版本号，必填
			device14_s3.setRoomTemp(0);//室内温度
			device14_s3.setOn(false);//开关状态，false：关闭，true：开启
			device14_s3.setMode(1);//模式，1：自动，3：加热，4：制冷
			device14_s3.setSpeed(2);//风速，0：静音，1：低速，2：中速，3：高速
			device14_s3.setValve(false);//电动阀状态，false：关闭，true：打开
			device14_s3.setTemp(26);//温度
			return device14_s3;
		}
		// Example: "0003000115A1B1A2B01A" gives child type 0003, version 0001, room temperature
		// 0x15 = 21, on, mode B1 = 177 -> 1, speed A2 = 162 -> 2, valve closed and temperature
		// 0x1A = 26.
		device14_s3.setChildType(devdata.substring(0, 4));//子设备类型，必填
		device14_s3.setVersions(devdata.substring(4, 8));//微机版本号，必填
		String strRoomTemp = devdata.substring(8,10);
		// A raw room-temperature byte of 0x7F (127) is stored as 0.
		device14_s3.setRoomTemp(Integer.parseInt(strRoomTemp,16) == 127 ? 0 : Integer.parseInt(strRoomTemp,16));//室内温度
		// The comparison is case-sensitive, so "a1" reads as off, while parseInt accepts lowercase
		// hex.
		device14_s3.setOn(devdata.substring(10, 12).equals("A1"));//开关状态，
		int mode = Integer.parseInt(devdata.substring(12, 14),16);//模式，
		switch (mode) {
		case 177:
			device14_s3.setMode(1);//自动
			break;
		case 178:
			device14_s3.setMode(3);//加热
			break;
		case 176:
			device14_s3.setMode(4);//制冷
			break;
		default:
			device14_s3.setMode(1);
			break;
		}
		int speed = Integer.parseInt(devdata.substring(14, 16),16);//风速
		// Wire codes run against the bean scale: A1 is 3 and A3 is 1, and unknown codes become 0.
		switch (speed) {
		case 160:
			device14_s3.setSpeed(0);//静音或自动
			break;
		case 161:
			device14_s3.setSpeed(3);//高速
			break;
		case 162:
			device14_s3.setSpeed(2);//中速
			break;
		case 163:
			device14_s3.setSpeed(1);//低速
			break;
		default:
			device14_s3.setSpeed(0);
			break;
		}
		// Only "B0" means closed, and any other code reads as open.
		if(devdata.substring(16, 18).equals("B0"))
			device14_s3.setValve(false);//电动阀状态，false：关闭，true：打开
		else
			device14_s3.setValve(true);
		
		device14_s3.setTemp(Integer.parseInt(devdata.substring(18, 20), 16));//温度
		return device14_s3;
	}

	public Device getDevice(BaseBean bean) {
		if(bean == null){
			return null;
		}
		// Throws ClassCastException if the bean is not a Device14_s3.
		Device14_s3 device14_s3 = (Device14_s3) bean;
		//基础属性赋值
		Device device = PublicUtil.getInstance().setBasicInfo(device14_s3);
		//设备属性赋值
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(device14_s3.getChildType());//子设备类型，必填
		stringBuilder.append(device14_s3.getVersions());//微机版本号，必填
		stringBuilder.append(Tool_TypeTranslated.decimal2hex(device14_s3.getRoomTemp(), 2));//室内温度
		if(device14_s3.isOn())//开关状态，
			stringBuilder.append("A1");
		else
			stringBuilder.append("A0");
		switch (device14_s3.getMode()) {//模式，
		case 1:
			stringBuilder.append("B1");//自动
			break;
		case 4:
			stringBuilder.append("B0");//制冷
			break;
		case 3:
			stringBuilder.append("B2");//加热
			break;
		// Unknown modes are written as "00", which getBean reads back as mode 1.
		default:
			stringBuilder.append("00");
			break;
		}
		switch (device14_s3.getSpeed()) {//风速
		case 0:
			stringBuilder.append("A0");//静音/自动
			break;
		case 1:
			stringBuilder.append("A3");//低速
			break;
		case 2:
			stringBuilder.append("A2");//中速
			break;
		case 3:
			stringBuilder.append("A1");//高速
			break;

		// Unknown speeds are written as "00", which getBean reads back as 0.
		default:
			stringBuilder.append("00");
			break;
		}
		if(device14_s3.isValve())//电动阀状态，false：关闭，true：打开
			stringBuilder.append("B1");
		else
			stringBuilder.append("B0");
		stringBuilder.append(Tool_TypeTranslated.decimal2hex(device14_s3.getTemp(),2));//温度
		device.setDevdata(stringBuilder.toString());
		return device;
	}
}
