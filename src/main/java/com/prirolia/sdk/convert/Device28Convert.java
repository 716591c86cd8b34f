/*
 * Converts between the protocol Device and the Device28 bean through the hex devdata string.
 * getBean copies the common fields, then reads devdata either as a 16-character status frame or,
 * for any other length, as a control frame whose first byte 80 to 8D is stored in codeType, with
 * 8A to 8D stored as 90 to 93. getDevice writes the status frame when codeType is 0 and otherwise
 * maps codeType back to its header and payload, so this header-to-code mapping must stay identical
 * in both methods.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device28;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 扫地机数据转换类
 * 
 * @ClassName: Device28Convert
 * 
 */
public class Device28Convert {

	public Device28Convert() {

	}

	public BaseBean getBean(Device device) {
		Device28 bean;
		if (device == null) {
			return null;
		} else {
			String data = device.getDevdata();
			bean = new Device28();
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
			
			// Empty devdata returns the bean with only its common fields set.
			if (TextUtils.isEmpty(data)) {
				return bean;
			} 
			// A header outside 80..8D sets no codeType. Only 8A to 8D carry a payload; 80 to 89
			// are header only.
			if(data.length() != 16){  //区分主机发过来的0x80至0x8D
				String head = data.substring(0, 2);
				if(head.equals("80")){   
					bean.setCodeType(80);
				}else if(head.equals("81")){
					bean.setCodeType(81);
				}else if(head.equals("82")){
					bean.setCodeType(82);
				}else if(head.equals("83")){
					bean.setCodeType(83);
				}else if(head.equals("84")){   
					bean.setCodeType(84);
				}else if(head.equals("85")){
					bean.setCodeType(85);
				}else if(head.equals("86")){
					bean.setCodeType(86);
				}else if(head.equals("87")){
					bean.setCodeType(87);
				}else if(head.equals("88")){
					bean.setCodeType(88);
				}else if(head.equals("89")){
					bean.setCodeType(89);
				}else if(head.equals("8A")){   
					//提示音
					bean.setCodeType(90);
					// Voice is true only for exactly "01", so "8A01" gives codeType 90 with voice
					// on.
					bean.setVoice(data.substring(2, 4).equals("01") ? true : false);
				}else if(head.equals("8B")){
					//风扇
					bean.setCodeType(91);
					bean.setFan(data.substring(2, 4).equals("01") ? true : false);
				}else if(head.equals("8C")){
					bean.setCodeType(92);
					// 8C and 8D share a layout of week, hour and minute as one hex byte each;
					// "8C020E1E" gives week 2, hour 14, minute 30.
					bean.setWeek(Integer.parseInt(data.substring(2, 4), 16));
					bean.setHour(Integer.parseInt(data.substring(4, 6), 16));
					bean.setMinute(Integer.parseInt(data.substring(6, 8), 16));
				}else if(head.equals("8D")){
					bean.setCodeType(93);
					bean.setWeek(Integer.parseInt(data.substring(2, 4), 16));
					bean.setHour(Integer.parseInt(data.substring(4, 6), 16));
					bean.setMinute(Integer.parseInt(data.substring(6, 8), 16));
				}
				return bean;
			}
			// Status layout: 0-4 childType, 4-6 code, 6-8 implementResult, all kept as raw hex
			// strings; 8-10 state; 10-12 error bits; 12-14 mode bits; 14-16 electricity.
			bean.setChildType(data.substring(0, 4));
			bean.setCode(data.substring(4, 6));
			bean.setImplementResult(data.substring(6, 8));
			int state = Integer.parseInt(data.substring(8, 10), 16);
			// Only states 1 to 9 are kept; any other byte, such as "0A" (10) or "00", is stored as
			// 0.
			switch (state) {
			case 1:
				bean.setState(1);
				break;
			case 2:
				bean.setState(2);
				break;
			case 3:
				bean.setState(3);
				break;
			case 4:
				bean.setState(4);
				break;
			case 5:
				bean.setState(5);
				break;
			case 6:
				bean.setState(6);
				break;
			case 7:
				bean.setState(7);
				break;
			case 8:
				bean.setState(8);
				break;
			case 9:
				bean.setState(9);
				break;
			default:
				bean.setState(0);
			}
			
			StringBuffer bufferErrorState = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(data.substring(
					10, 12)));
			
			// The first five bits of the error byte, left to right, are ground, sweeper, electric
			// amount, wheel and box errors; getDevice writes them at the same positions.
			bean.setGroundError(bufferErrorState.substring(0, 1).equals("1") ? true : false);
			bean.setSweeperError(bufferErrorState.substring(1, 2).equals("1") ? true : false);
			bean.setElectricamountError(bufferErrorState.substring(2, 3).equals("1") ? true : false);
			bean.setWheelError(bufferErrorState.substring(3, 4).equals("1") ? true : false);
			bean.setBoxError(bufferErrorState.substring(4, 5).equals("1") ? true : false);
			
			StringBuffer modeBuffer = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(data.substring(12, 14)));
			// Only the first two mode bits are used, voice then fan.
			bean.setVoice(modeBuffer.substring(0, 1).equals("1") ? true : false);
			bean.setFan(modeBuffer.substring(1, 2).equals("1") ? true : false);
			
			// Electricity is one unsigned hex byte, 0 to 255.
			bean.setElectricity(Integer.parseInt(data.substring(14, 16), 16));
		}
		return bean;
	}

	/**
	 * A null bean gives null, and any bean other than a Device28 throws ClassCastException. Only
	 * devdata is built here; the rest comes from PublicUtil's setBasicInfo.
	 */
	public Device getDevice(BaseBean bean) {
		Device device;
		if (bean == null) {
			return null;
		}
		Device28 data = (Device28) bean;
		device = PublicUtil.getInstance().setBasicInfo(data);
		StringBuilder builder = new StringBuilder("");
		if (data.getCodeType() == 0) {  //主机发过来的属性
			// The three string fields are appended unchanged, so they must hold 4, 2 and 2 hex
			// characters for the frame to be 16 long.
			builder.append(data.getChildType());
			builder.append(data.getCode());
			builder.append(data.getImplementResult());
			// States outside 1 to 9 are written as "00", mirroring getBean.
			switch (data.getState()) {
			case 1:
				builder.append("01");
				break;
			case 2:
				builder.append("02");
				break;
			case 3:
				builder.append("03");
				break;
			case 4:
				builder.append("04");
				break;
			case 5:
				builder.append("05");
				break;
			case 6:
				builder.append("06");
				break;
			case 7:
				builder.append("07");
				break;
			case 8:
				builder.append("08");
				break;
			case 9:
				builder.append("09");
				break;

			default:
				builder.append("00");
				break;
			}
			
			StringBuilder bufferErrorState = new StringBuilder("00000000");
			bufferErrorState.replace(0, 1, data.isGroundError()?"1":"0");
			bufferErrorState.replace(1, 2, data.isSweeperError()?"1":"0");
			bufferErrorState.replace(2, 3, data.isElectricamountError()?"1":"0");
			bufferErrorState.replace(3, 4, data.isWheelError()?"1":"0");
			bufferErrorState.replace(4, 5, data.isBoxError()?"1":"0");
			builder.append(Tool_TypeTranslated.binaryString2hexString(bufferErrorState.toString()));
			
			StringBuilder modeBuffer = new StringBuilder("00000000");
			modeBuffer.replace(0, 1, data.isVoice()?"1":"0");
			modeBuffer.replace(1, 2, data.isFan()?"1":"0");
			builder.append(Tool_TypeTranslated.binaryString2hexString(modeBuffer.toString()));
			
			// Lowercase hex, padded to two digits only when it has one, for example 5 gives "05"
			// and 100 gives "64".
			String sValue = Integer.toHexString(data.getElectricity());
			if (sValue.length() == 1) {
				builder.append("0");
			}
			builder.append(sValue);
		} else {
			// A codeType not listed here leaves devdata empty.
			switch (data.getCodeType()) {
			case 80:
				builder.append("80");
				break;
			case 81:
				builder.append("81");
				break;
			case 82:
				builder.append("82");
				break;
			case 83:
				builder.append("83");
				break;
			case 84:
				builder.append("84");
				break;
			case 85:
				builder.append("85");
				break;
			case 86:
				builder.append("86");
				break;
			case 87:
				builder.append("87");
				break;
			case 88:
				builder.append("88");
				break;
			case 89:
				builder.append("89");
				break;
			// Code types 90 to 93 map back to headers 8A to 8D, the reverse of getBean.
			case 90:
				builder.append("8A");
				if(data.isVoice()){
					builder.append("01");
				}else{
					builder.append("00");
				}
				break;
			case 91:
				builder.append("8B");
				if(data.isFan()){
					builder.append("01");
				}else{
					builder.append("00");
				}
				break;
			case 92:
			case 93:
				// 92 and 93 share the week, hour and minute body and differ only in header.
				if(data.getCodeType()==92){
					builder.append("8C");
				}else{
					builder.append("8D");
				}
				builder.append(Tool_TypeTranslated.decimal2hex(data.getWeek(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(data.getHour(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(data.getMinute(), 2));
				break;
			}
		}
		
		device.setDevdata(builder.toString());
		
		return device;
	}
}
