/*
 * Converts between the protocol Device and the Device27 bean by packing flags and values into the
 * hex devdata string and reading them back. getBean copies the common fields, then decodes devdata
 * in one of two ways: as a 16-character status frame, or, for any other length, as a short control
 * frame keyed by its first byte 80 to 83, which it records in codeType. getDevice reverses this,
 * rebuilding the status frame when codeType is 0 and the matching control frame otherwise. Flag
 * bytes pass through Tool_TypeTranslated binary strings, so both methods must keep the same bit
 * positions and byte order.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device27;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 取暖设备数据转换类
 * 
 * @ClassName: Device27Convert
 * 
 */
public class Device27Convert {

	public Device27Convert() {

	}

	/**
	 * Returns null for a null device; status frames do not set codeType. Every substring and
	 * parseInt assumes devdata holds enough hex digits for the branch taken, so a short or non-hex
	 * string throws StringIndexOutOfBoundsException or NumberFormatException.
	 */
	public BaseBean getBean(Device device) {
		Device27 bean;
		if (device == null) {
			return null;
		} else {
			bean = new Device27();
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
			
			String data = device.getDevdata();
			// An empty devdata or the eight-zero string is replaced by a 16-character default, so
			// it takes the status path with childType "0001" and all other bytes zero; the limit
			// of 0 is then raised to 25 by the clamp below.
			if(TextUtils.isEmpty(data)||"00000000".equals(data)){
				data = "0001000000000000";
			}
			// Any length other than 16 is a control frame whose first byte selects the layout; a
			// header outside 80 to 83 sets no codeType and reads nothing more.
			if (data.length() != 16) {     //区分主机发过来的0x80或0x81或0x82或0x83
				String head = data.substring(0, 2);
				if (head.equals("80")) {
					bean.setCodeType(80);
					// In an 80 frame the second byte holds the five on/off flags and the third
					// byte their states, read left to right from the binary string as warmOne,
					// warmTwo, ventilation, blow, light.
					StringBuffer warmOneTwoVentilationBlowLight = new StringBuffer(
							Tool_TypeTranslated.hexString2binaryString(data.substring(2, 4)));
					bean.setWarmOne(warmOneTwoVentilationBlowLight.substring(0, 1).equals("1") ? true : false);
					bean.setWarmTwo(warmOneTwoVentilationBlowLight.substring(1, 2).equals("1") ? true : false);
					bean.setVentilation(warmOneTwoVentilationBlowLight.substring(2, 3).equals("1") ? true : false);
					bean.setBlow(warmOneTwoVentilationBlowLight.substring(3, 4).equals("1") ? true : false);
					bean.setLight(warmOneTwoVentilationBlowLight.substring(4, 5).equals("1") ? true : false);
					
					StringBuffer warmOneTwoVentilationBlowLightState = new StringBuffer(
							Tool_TypeTranslated.hexString2binaryString(data.substring(4, 6)));
					bean.setWarmOneState(warmOneTwoVentilationBlowLightState.substring(0, 1).equals("1") ? true : false);
					bean.setWarmTwoState(warmOneTwoVentilationBlowLightState.substring(1, 2).equals("1") ? true : false);
					bean.setVentilationState(warmOneTwoVentilationBlowLightState.substring(2, 3).equals("1") ? true : false);
					bean.setBlowState(warmOneTwoVentilationBlowLightState.substring(3, 4).equals("1") ? true : false);
					bean.setLightState(warmOneTwoVentilationBlowLightState.substring(4, 5).equals("1") ? true : false);
					
				} else if (head.equals("81")) {
					bean.setCodeType(81);
					// 81 frames carry only the overheat-protect flag, true only when the second
					// byte is exactly "01"; any other value gives false.
					bean.setAverheatedProtect(data.substring(2, 4).equals("01") ? true : false);
				} else if (head.equals("82")) {
					bean.setCodeType(82);
					// 82 frames carry the temperature limit as one hex byte, for example "8250"
					// gives 80; unlike the status frame, no 25 to 125 clamp is applied here.
					bean.setEmperatureLimit(Integer.parseInt(data.substring(2, 4), 16));
				} else if (head.equals("83")) {
					// 83 frames have no payload; only the code type is recorded.
					bean.setCodeType(83);
				}
				return bean;
			}
			// Status layout by character index: 0-4 childType, 4-6 flags, 6-8 flag states, 8-10
			// protect/reset bits, 10-12 ambient temperature, 12-14 temp, 14-16 temperature limit.
			bean.setChildType(data.substring(0, 4));
			
			StringBuffer warmOneTwoVentilationBlowLight = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(data.substring(4, 6)));
			if (warmOneTwoVentilationBlowLight.substring(0, 1).equals("1")) {
				bean.setWarmOne(true);
			} else {
				bean.setWarmOne(false);
			}
			if (warmOneTwoVentilationBlowLight.substring(1, 2).equals("1")) {
				bean.setWarmTwo(true);
			} else {
				bean.setWarmTwo(false);
			}
			if (warmOneTwoVentilationBlowLight.substring(2, 3).equals("1")) {
				bean.setVentilation(true);
			} else {
				bean.setVentilation(false);
			}
			if (warmOneTwoVentilationBlowLight.substring(3, 4).equals("1")) {
				bean.setBlow(true);
			} else {
				bean.setBlow(false);
			}
			if (warmOneTwoVentilationBlowLight.substring(4, 5).equals("1")) {
				bean.setLight(true);
			} else {
				bean.setLight(false);
			}
			
			StringBuffer warmOneTwoVentilationBlowLightState = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(data.substring(6, 8)));
			if (warmOneTwoVentilationBlowLightState.substring(0, 1).equals("1")) {
				bean.setWarmOneState(true);
			} else {
				bean.setWarmOneState(false);
			}
			if (warmOneTwoVentilationBlowLightState.substring(1, 2).equals("1")) {
				bean.setWarmTwoState(true);
			} else {
				bean.setWarmTwoState(false);
			}
			if (warmOneTwoVentilationBlowLightState.substring(2, 3).equals("1")) {
				bean.setVentilationState(true);
			} else {
				bean.setVentilationState(false);
			}
			if (warmOneTwoVentilationBlowLightState.substring(3, 4).equals("1")) {
				bean.setBlowState(true);
			} else {
				bean.setBlowState(false);
			}
			if (warmOneTwoVentilationBlowLightState.substring(4, 5).equals("1")) {
				bean.setLightState(true);
			} else {
				bean.setLightState(false);
			}
			
			StringBuffer averheatedProtect = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(data.substring(8, 10)));
			// The first bit of this byte is overheat protect and the second is restore-factory;
			// the remaining bits are ignored.
			if (averheatedProtect.substring(0, 1).equals("1")) {
				bean.setAverheatedProtect(true);
			} else {
				bean.setAverheatedProtect(false);
			}
			
			if (averheatedProtect.substring(1, 2).equals("1")) {
				bean.setRestoreFactorySet(true);
			} else {
				bean.setRestoreFactorySet(false);
			}
			// Both temperatures are a single unsigned hex byte, 0 to 255, stored without any range
			// check.
			bean.setAmbientTemperature(Integer.parseInt(data.substring(10, 12), 16));
			bean.setTemp(Integer.parseInt(data.substring(12, 14), 16));
			
			// The limit is clamped to 25..125: "0A" (10) becomes 25, "96" (150) becomes 125, and
			// "50" (80) stays 80.
			int tempreature = Integer.parseInt(data.substring(14, 16), 16);
			if(tempreature<25){
				tempreature = 25;
			}
			if(tempreature>125){
				tempreature = 125;
			}
			
			bean.setEmperatureLimit(tempreature);
			return bean;
		}

	}

	/**
	 * A null bean gives null, and any other BaseBean subtype throws ClassCastException at the
	 * cast. The device comes from PublicUtil's setBasicInfo, and only its devdata is built here.
	 */
	public Device getDevice(BaseBean bean) {
		Device device;
		if (bean == null) {
			return null;
		}
		Device27 data = (Device27) bean;
		device = PublicUtil.getInstance().setBasicInfo(data);
		
		StringBuilder builder = new StringBuilder();
		if (data.getCodeType() == 0) {  //主机发过来的属性
			// childType is copied unchanged, so it must already be four hex characters for the
			// frame to be 16 long and parse back through getBean.
			builder.append(data.getChildType());
			
			// Despite its name, this template receives the on/off flags, which getBean reads from
			// index 4, so it must be appended before the state byte.
			StringBuffer warmoneTwoVentilationBlowLightState = new StringBuffer("00000000");
			if(data.isWarmOne()){
				warmoneTwoVentilationBlowLightState.replace(0, 1, "1");
			}else{
				warmoneTwoVentilationBlowLightState.replace(0, 1, "0");
			}
			if(data.isWarmTwo()){
				warmoneTwoVentilationBlowLightState.replace(1, 2, "1");
			}else{
				warmoneTwoVentilationBlowLightState.replace(1, 2, "0");
			}
			if(data.isVentilation()){
				warmoneTwoVentilationBlowLightState.replace(2, 3, "1");
			}else{
				warmoneTwoVentilationBlowLightState.replace(2, 3, "0");
			}
			if(data.isBlow()){
				warmoneTwoVentilationBlowLightState.replace(3, 4, "1");
			}else{
				warmoneTwoVentilationBlowLightState.replace(3, 4, "0");
			}
			if(data.isLight()){
				warmoneTwoVentilationBlowLightState.replace(4, 5, "1");
			}else{
				warmoneTwoVentilationBlowLightState.replace(4, 5, "0");
			}
			builder.append(Tool_TypeTranslated.binaryString2hexString(warmoneTwoVentilationBlowLightState.toString()));
			
			// This template carries the flag states, which getBean reads from index 6-8.
			StringBuffer warmoneTwoVentilationBlowLight = new StringBuffer("00000000");
			if(data.isWarmOneState()){
				warmoneTwoVentilationBlowLight.replace(0, 1, "1");
			}else{
				warmoneTwoVentilationBlowLight.replace(0, 1, "0");
			}
			if(data.isWarmTwoState()){
				warmoneTwoVentilationBlowLight.replace(1, 2, "1");
			}else{
				warmoneTwoVentilationBlowLight.replace(1, 2, "0");
			}
			if(data.isVentilationState()){
				warmoneTwoVentilationBlowLight.replace(2, 3, "1");
			}else{
				warmoneTwoVentilationBlowLight.replace(2, 3, "0");
			}
			if(data.isBlowState()){
				warmoneTwoVentilationBlowLight.replace(3, 4, "1");
			}else{
				warmoneTwoVentilationBlowLight.replace(3, 4, "0");
			}
			if(data.isLightState()){
				warmoneTwoVentilationBlowLight.replace(4, 5, "1");
			}else{
				warmoneTwoVentilationBlowLight.replace(4, 5, "0");
			}
			builder.append(Tool_TypeTranslated.binaryString2hexString(warmoneTwoVentilationBlowLight.toString()));
			
			// The protect/reset byte follows the state flags, so the full frame is the 16
			// characters that getBean expects.
			StringBuffer averheatedProtect = new StringBuffer("00000000");
			if(data.isAverheatedProtect()){
				averheatedProtect.replace(0, 1, "1");
			}
			if(data.isRestoreFactorySet()){
				averheatedProtect.replace(1, 2, "1");
			}
			builder.append(Tool_TypeTranslated.binaryString2hexString(averheatedProtect.toString()));
			// Each one-byte value is written through decimal2hex with width 2; getBean reads them
			// back as ambient temperature, temp and the clamped limit.
			builder.append(Tool_TypeTranslated.decimal2hex(data.getAmbientTemperature(), 2));
			builder.append(Tool_TypeTranslated.decimal2hex(data.getTemp(), 2));
			builder.append(Tool_TypeTranslated.decimal2hex(data.getEmperatureLimit(), 2));
		} else {
			// Only code types 80 to 83 write anything; any other nonzero codeType leaves devdata
			// empty.
			switch (data.getCodeType()) {   //控制数据
			case 80:
				builder.append("80");
				// Bits start at 0 and only set flags are written; flags are appended before
				// states, the order getBean reads for an 80 frame.
				StringBuffer warmoneTwoVentilationBlowLightState = new StringBuffer("00000000");
				if(data.isWarmOne()){
					warmoneTwoVentilationBlowLightState.replace(0, 1, "1");
				}
				if(data.isWarmTwo()){
					warmoneTwoVentilationBlowLightState.replace(1, 2, "1");
				}
				if(data.isVentilation()){
					warmoneTwoVentilationBlowLightState.replace(2, 3, "1");
				}
				if(data.isBlow()){
					warmoneTwoVentilationBlowLightState.replace(3, 4, "1");
				}
				if(data.isLight()){
					warmoneTwoVentilationBlowLightState.replace(4, 5, "1");
				}
				
				StringBuffer warmoneTwoVentilationBlowLight = new StringBuffer("00000000");
				if(data.isWarmOneState()){
					warmoneTwoVentilationBlowLight.replace(0, 1, "1");
				}
				if(data.isWarmTwoState()){
					warmoneTwoVentilationBlowLight.replace(1, 2, "1");
				}
				if(data.isVentilationState()){
					warmoneTwoVentilationBlowLight.replace(2, 3, "1");
				}
				if(data.isBlowState()){
					warmoneTwoVentilationBlowLight.replace(3, 4, "1");
				}
				if(data.isLightState()){
					warmoneTwoVentilationBlowLight.replace(4, 5, "1");
				}
				builder.append(Tool_TypeTranslated.binaryString2hexString(warmoneTwoVentilationBlowLightState.toString()));
				builder.append(Tool_TypeTranslated.binaryString2hexString(warmoneTwoVentilationBlowLight.toString()));
				break;
			case 81:
				builder.append("81");
				// Writes "01" or "00", which getBean maps back to true or false.
				if (data.isAverheatedProtect()) {
					builder.append("01");
				} else {
					builder.append("00");
				}
				break;
			case 82:
				builder.append("82");
				// The limit is written in lowercase hex and padded to two digits when it has one,
				// for example 9 gives "8209" and 80 gives "8250".
				String sValue = Integer.toHexString(data.getEmperatureLimit());
				if (sValue.length() == 1) {
					builder.append("0");
				}
				builder.append(sValue);
				break;
			case 83:
				// 83 is header only, matching the empty payload getBean expects.
				builder.append("83");
				break;
			}
		}
		device.setDevdata(builder.toString());
		return device;
	}
}
