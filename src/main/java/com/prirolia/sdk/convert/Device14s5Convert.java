/*
 * Converts between the protocol Device record and a Device14_s5 bean whose state is a 12-character
 * hex devdata string. The string holds child type, switch, speed, night light and remote clean,
 * each value after the child type taking one byte. getBean parses it or falls back to defaults.
 * getDevice writes the same five fields back in the same order after PublicUtil builds the basic
 * record.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device14_s5;
import com.prirolia.sdk.means.PublicUtil;

public class Device14s5Convert {
	public BaseBean getBean(Device device) {
		if(device == null){
			return null;
		}
		Device14_s5 device14_s5 = new Device14_s5();
		//基础属性赋值
		device14_s5.setSn(device.getId());
		device14_s5.setPid(device.getPid());
		device14_s5.setType(device.getType());
		device14_s5.setIscenter(device.isIscenter());
		device14_s5.setOnline(device.isOnline());
		device14_s5.setName(device.getName());
		device14_s5.setGroupid(device.getGroupid());
		device14_s5.setPlace(device.getPlace());
		device14_s5.setSubtype(device.getSubtype());
		device14_s5.setSortidx(device.getSortidx());
		device14_s5.setAllowlocalscene(device.isAllowlocalscene());
		//设备属性赋值
		String devdata = device.getDevdata();
		// Only an exact length of 12 is parsed; unlike the other converters there is no eight-zero
		// check here.
		if(TextUtils.isEmpty(devdata) || devdata.length() != 12){
			device14_s5.setChildType("0001");//子设备类型，必填
			device14_s5.setOn(false);//开关状态，false：关闭，true：开启
			device14_s5.setSpeed(0);//风速，1：强劲，2：超强，3：桑拿，4：静音
			device14_s5.setLight(false);//小夜灯，false：关闭，true：开启
			device14_s5.setClean(false);//远程清洗，false：关闭，true：开启
			return device14_s5;
		}
		device14_s5.setChildType(devdata.substring(0, 4));//子设备类型，必填
		device14_s5.setOn(devdata.substring(4, 6).equals("01"));//开关状态
		// Speed codes are single bits, "01", "02", "04" and "08", mapped to 1 through 4. Any other
		// code, including "00", gives 0.
		String strSpeed = devdata.substring(6, 8);//风速
		if (strSpeed.equals("01"))
			device14_s5.setSpeed(1);
		else if (strSpeed.equals("02")) {
			device14_s5.setSpeed(2);
		} else if (strSpeed.equals("04")) {
			device14_s5.setSpeed(3);
		} else if (strSpeed.equals("08")) {
			device14_s5.setSpeed(4);
		} else
			device14_s5.setSpeed(0);
		device14_s5.setLight(devdata.substring(8, 10).equals("01"));//小夜灯
		device14_s5.setClean(devdata.substring(10, 12).equals("01"));//远程清洗

		return device14_s5;
	}

	public Device getDevice(BaseBean bean) {
		if(bean == null){
			return null;
		}
		// Throws ClassCastException if the bean is not a Device14_s5.
		Device14_s5 device14_s5 = (Device14_s5) bean;
		//基础属性赋值
		Device device = PublicUtil.getInstance().setBasicInfo(device14_s5);
		//设备属性赋值
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(device14_s5.getChildType());//子设备类型，必填
		// Off is written as "00", and getBean treats anything but "01" as off.
		if(device14_s5.isOn())//开关状态
			stringBuilder.append("01");
		else
			stringBuilder.append("00");
		switch (device14_s5.getSpeed()) {//风速
		case 1:
			stringBuilder.append("01");
			break;
		case 2:
			stringBuilder.append("02");
			break;
		case 3:
			stringBuilder.append("04");
			break;
		case 4:
			stringBuilder.append("08");
			break;

		// Speeds outside 1..4 are written as "00" and read back as 0.
		default:
			stringBuilder.append("00");
			break;
		}
		if(device14_s5.isLight())
			stringBuilder.append("01");//小夜灯
		else
			stringBuilder.append("00");
		if(device14_s5.isClean())
			stringBuilder.append("01");//远程清洗
		else
			stringBuilder.append("00");
		device.setDevdata(stringBuilder.toString());
		return device;
	}
}
