/*
 * Builds hex command strings for a device and sends them through PublicUtil. Each method turns the
 * caller's bean into a protocol Device with PublicUtil.setBasicInfo and checks its arguments. It
 * then writes a hex string into the Device's devdata and calls send. If the Device is null or a
 * check fails, the method returns silently: nothing is sent and no error is reported. The first
 * three methods hex-encode byte frames from GateDataUtils, while the rest write a one-byte command
 * code, the childType text and fixed-width hex fields by hand. The class holds no state, so calls
 * are independent.
 */
package com.prirolia.sdk.control;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.control.Utils.GateDataUtils;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device19Control {
	
	//一键开门/远程开门（led）
	public void oneShotOpenLock(BaseBean baseBean, String childType, String password) {
		// A null Device means the bean could not be mapped, and every method here then returns
		// without sending.
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}

		// childType must decode from hex; a null result ends the call before any frame is built.
		byte[] bytes = Tool_TypeTranslated.hexStringToBytes(childType);
		if (bytes == null) {
			return;
		}

		if(password == null) {
			return;
		}

		// GateDataUtils returns the raw frame as bytes, which are hex-encoded into the text form
		// devdata holds.
		device.setDevdata(Tool_TypeTranslated.bytesToHexString(GateDataUtils.oneShotOpenGate(bytes, password)));
		PublicUtil.getInstance().send(device);
	}
	
	//远程开门（pas）
	public void remotePasOpenLock(BaseBean baseBean, String childType, String password, String pas) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}

		byte[] bytes = Tool_TypeTranslated.hexStringToBytes(childType);
		if (bytes == null) {
			return;
		}

		if(password == null) {
			return;
		}
		
		// pas must be 4 to 10 characters long: "1234" passes, while "123" or an 11-character code
		// returns without sending.
		if(TextUtils.isEmpty(pas) || pas.length()<4 || pas.length()>10) {
			return;
		}

		// The extra code goes to GateDataUtils before the password, and both are Strings, so
		// swapping them would still compile.
		device.setDevdata(Tool_TypeTranslated.bytesToHexString(GateDataUtils.remotePasOpenGate(bytes, pas, password)));
		PublicUtil.getInstance().send(device);
	}
	
	public void setChangePas(BaseBean baseBean, String childType, String password, String newPas) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}

		byte[] bytes = Tool_TypeTranslated.hexStringToBytes(childType);
		if (bytes == null) {
			return;
		}
		
		if(password == null) {
			return;
		}

		// Rejecting empty or null first keeps the length check below from seeing null; only a code
		// of exactly six characters is sent.
		if(TextUtils.isEmpty(newPas)) {
			return; 
		}
		
		if(newPas.length() != 6) {
			return;
		}

		device.setDevdata(Tool_TypeTranslated.bytesToHexString(GateDataUtils.setChangePas(bytes, newPas, password)));
		PublicUtil.getInstance().send(device);
	}
	
	/**
	 * Sends five bytes: 0xA4, then the first four bytes decoded from childType. childType must
	 * therefore decode to at least four bytes, and any bytes after the fourth are dropped.
	 */
	public void awakenLock(BaseBean baseBean, String childType) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}

		byte[] bytes = Tool_TypeTranslated.hexStringToBytes(childType);
		if (bytes == null) {
			return;
		}

		byte[] bytes2 = new byte[5];
		bytes2[0] = (byte) 0xA4;
		bytes2[1] = bytes[0];
		bytes2[2] = bytes[1];
		bytes2[3] = bytes[2];
		bytes2[4] = bytes[3];
		
		device.setDevdata(Tool_TypeTranslated.bytesToHexString(bytes2));
		PublicUtil.getInstance().send(device);
	}
	
	/**
	 * Same layout as awakenLock, with 0xA5 as the first byte.
	 */
	public void sleepLock(BaseBean baseBean, String childType) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}

		byte[] bytes = Tool_TypeTranslated.hexStringToBytes(childType);
		if (bytes == null) {
			return;
		}

		byte[] bytes2 = new byte[5];
		bytes2[0] = (byte) 0xA5;
		bytes2[1] = bytes[0];
		bytes2[2] = bytes[1];
		bytes2[3] = bytes[2];
		bytes2[4] = bytes[3];
		
		device.setDevdata(Tool_TypeTranslated.bytesToHexString(bytes2));
		PublicUtil.getInstance().send(device);
	}
	
	public void pairVicelock(BaseBean baseBean, String childType, int alarmId) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}
		
        // childType is copied as text, without the decoding or checking the byte-based methods
        // above apply.
        StringBuilder builder = new StringBuilder();
        builder.append("A6");
        builder.append(childType);
        // alarmId becomes lower-case hex padded to two digits: 5 gives "05" and 26 gives "1a".
        // Values over 255 keep every digit.
        String alarm = Integer.toHexString(alarmId);
        if(alarm.length()==1)  builder.append("0");
        builder.append(alarm);
        
		device.setDevdata(builder.toString());
		PublicUtil.getInstance().send(device);
	}
	
	
	public void synTime(BaseBean baseBean, String childType,int year,int month,
            int day,int hour,int minute,int second) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}
		
		// Year is sent as its offset from 2000, so 2024 becomes 24, written "18". Only years 2000
		// to 2255 fit one byte.
		String year0 = Integer.toHexString(year-2000);
		String month0 = Integer.toHexString(month);
		String day0 = Integer.toHexString(day);
		String hour0 = Integer.toHexString(hour);
		String minute0 = Integer.toHexString(minute);
		String second0 = Integer.toHexString(second);
		
		
        StringBuilder builder = new StringBuilder();
        builder.append("A8");
        builder.append(childType);
        // Every field is padded to two hex digits. Year 2024, month 3, day 9, hour 14, minute 5
        // and second 30 are sent after A8 and childType as 1803090e051e.
        if(year0.length()==1)  builder.append("0");
        builder.append(year0);
        
        if(month0.length()==1)  builder.append("0");
        builder.append(month0);
        
        if(day0.length()==1)  builder.append("0");
        builder.append(day0);
        
        if(hour0.length()==1)  builder.append("0");
        builder.append(hour0);
        
        if(minute0.length()==1)  builder.append("0");
        builder.append(minute0);
        
        if(second0.length()==1)  builder.append("0");
        builder.append(second0);
        
		device.setDevdata(builder.toString());
		PublicUtil.getInstance().send(device);
	}
	
	
	/**
	 * Sends A9 and childType, then the start and end times as five padded hex bytes each (year
	 * offset from 2000, month, day, hour, minute), then the fixed 06, then six week bytes.
	 */
	public void setTimeSlot(BaseBean baseBean, String childType,int startTimeYear,int startTimeMonth,
            int startTimeDay,int startTimeHour,int startTimeMinute,int endTimeYear,
            int endTimeMonth,int endTimeDay,int endTimeHour,int endTimeMinute,String week) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}
		
		String startTimeYear0 = Integer.toHexString(startTimeYear-2000);
		String startTimeMonth0 = Integer.toHexString(startTimeMonth);
		String startTimeDay0 = Integer.toHexString(startTimeDay);
		String startTimeHour0 = Integer.toHexString(startTimeHour);
		String startTimeMinute0 = Integer.toHexString(startTimeMinute);
		String endTimeYear0 = Integer.toHexString(endTimeYear-2000);
		String endTimeMonth0 = Integer.toHexString(endTimeMonth);
		String endTimeDay0 = Integer.toHexString(endTimeDay);
		String endTimeHour0 = Integer.toHexString(endTimeHour);
		String endTimeMinute0 = Integer.toHexString(endTimeMinute);

        StringBuilder builder = new StringBuilder();
        builder.append("A9");
        builder.append(childType);
        if(startTimeYear0.length()==1)  builder.append("0");
        builder.append(startTimeYear0);
        
        if(startTimeMonth0.length()==1)  builder.append("0");
        builder.append(startTimeMonth0);
        
        if(startTimeDay0.length()==1)  builder.append("0");
        builder.append(startTimeDay0);
        
        if(startTimeHour0.length()==1)  builder.append("0");
        builder.append(startTimeHour0);
        
        if(startTimeMinute0.length()==1)  builder.append("0");
        builder.append(startTimeMinute0);
        
        if(endTimeYear0.length()==1)  builder.append("0");
        builder.append(endTimeYear0);
        
        if(endTimeMonth0.length()==1)  builder.append("0");
        builder.append(endTimeMonth0);
        
        if(endTimeDay0.length()==1)  builder.append("0");
        builder.append(endTimeDay0);
        
        if(endTimeHour0.length()==1)  builder.append("0");
        builder.append(endTimeHour0);
        
        if(endTimeMinute0.length()==1)  builder.append("0");
        builder.append(endTimeMinute0);
        
        builder.append("06");
        
        // A six-character week maps each digit d to the text 30+d, which is the hex of the ASCII
        // digit, so "101010" sends 313031303130. Any other length sends twelve zeros instead. week
        // must not be null, and a non-digit character makes parseInt throw.
        if(week.length()==6){
        	builder.append(String.valueOf(30+Integer.parseInt(week.substring(0,1))));
        	builder.append(String.valueOf(30+Integer.parseInt(week.substring(1,2))));
        	builder.append(String.valueOf(30+Integer.parseInt(week.substring(2,3))));
        	builder.append(String.valueOf(30+Integer.parseInt(week.substring(3,4))));
        	builder.append(String.valueOf(30+Integer.parseInt(week.substring(4,5))));
        	builder.append(String.valueOf(30+Integer.parseInt(week.substring(5,6))));
        }else{
        	builder.append("000000000000");
        }
        
		device.setDevdata(builder.toString());
		PublicUtil.getInstance().send(device);
	}
	
	/**
	 * Sends AB and childType, then 01 for true or 00 for false.
	 */
	public void setPermissionsPWDEnable(BaseBean baseBean, String childType,boolean isEnable) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}
		
		
        StringBuilder builder = new StringBuilder();
        builder.append("AB");
        builder.append(childType);
        if(isEnable)  builder.append("01");
        else builder.append("00");
        
		device.setDevdata(builder.toString());
		PublicUtil.getInstance().send(device);
	}


}
