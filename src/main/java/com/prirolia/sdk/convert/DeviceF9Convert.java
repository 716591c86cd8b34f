/*
 * Converts between the protocol Device record and a DeviceF9 bean whose state travels as a hex
 * string in devdata. getBean copies the shared fields, reads out and in from the serial, and
 * decodes target temperature, mode, fan speed, room temperature and a bit mask of extra entries.
 * getDevice starts from PublicUtil.setBasicInfo and writes the same fields back in the same
 * character positions.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceF9;
import com.prirolia.sdk.bean.device.ExtraDevice2A_s10001_DeviceInfo;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.List;

public class DeviceF9Convert {
	public BaseBean getBean(Device dev){
		if (dev == null) {
			return null;
		}
		Device device = dev;
		DeviceF9 deviceF9 = new DeviceF9();
		deviceF9.setSn(device.getId());
		deviceF9.setPid(device.getPid());
		deviceF9.setType(device.getType());
		deviceF9.setIscenter(device.isIscenter());
		deviceF9.setOnline(device.isOnline());
		deviceF9.setName(device.getName());
		deviceF9.setGroupid(device.getGroupid());
		deviceF9.setPlace(device.getPlace());
		deviceF9.setSubtype(device.getSubtype());
		deviceF9.setSortidx(device.getSortidx());
		deviceF9.setAllowlocalscene(device.isAllowlocalscene());
		// The limits are fixed at 16..30 for every bean, the same range the decoded target
		// temperature is clamped to below.
		deviceF9.setMaxTemp(30);
		deviceF9.setMinTemp(16);
		
		String devdata = device.getDevdata();
		String sn = deviceF9.getSn();
		
		// A 20-character serial carries out and in as its last two hex bytes, so an ending of
		// "0A03" gives out 10 and in 3. Other lengths leave both unset.
		if (sn.length() == 20) {
			int out = Integer.parseInt(sn.substring(16, 18),16);
			int in = Integer.parseInt(sn.substring(18, 20),16);
			deviceF9.setOut(out);
			deviceF9.setIn(in);
		}
		
		// Data shorter than 32 characters cannot hold the mask at 16..32. In that case the bean
		// gets temp 16, mode 1 and speed 3, and flag, power and room temperature stay unset.
		if (TextUtils.isEmpty(devdata)||devdata.length()<32) {
			deviceF9.setTemp(16);
			deviceF9.setMode(1);
			deviceF9.setSpeed(3);
			return deviceF9;
		}
		// Layout: flag 0..2, out 2..4, in 4..6, power 6..8 ("01" means on), target 8..10, mode
		// 10..12, speed 12..14, room temperature 14..16, mask 16..32. getDevice writes the fields
		// in the same order.
		deviceF9.setFlag(devdata.substring(0, 2));
		deviceF9.setOn(devdata.substring(6, 8).equals("01"));
		
		// The target is clamped into 16..30, so "0A" (10) becomes 16 and "20" (32) becomes 30.
		int temp = Integer.parseInt(devdata.substring(8, 10),16);
		if (temp < 16) {
			deviceF9.setTemp(16);
		}else if (temp > 30) {
			deviceF9.setTemp(30);
		}else{
			deviceF9.setTemp(temp);
		}
		
		int mode = Integer.parseInt(devdata.substring(10, 12),16);
		
		// Mode arrives as a single bit, with 0x1, 0x2, 0x4 and 0x8 mapping to 1..4. Any other
		// value, including combined bits, falls back to 1.
		switch (mode) {
		case 0x1:
			deviceF9.setMode(1);
			break;

		case 0x2:
			deviceF9.setMode(2);
			break;

		case 0x4:
			deviceF9.setMode(3);
			break;
			
		case 0x8:
			deviceF9.setMode(4);
			break;

		default:
			deviceF9.setMode(1);
			break;
		}
		
		int speed = Integer.parseInt(devdata.substring(12, 14),16);
		
		// Speed numbering runs opposite to the bits: 0x4 is speed 1 and 0x1 is speed 3. Unknown
		// values become 3.
		switch (speed) {
		case 0x1:
			deviceF9.setSpeed(3);
			break;

		case 0x2:
			deviceF9.setSpeed(2);
			break;

		case 0x4:
			deviceF9.setSpeed(1);
			break;

		default:
			deviceF9.setSpeed(3);
			break;
		}

		
		int roomTemp = Integer.parseInt(devdata.substring(14, 16),16);
		// The byte is read as signed, so "FB" (251) gives -5. "7F" (127) is stored as 0.
		if (roomTemp>127) {
			roomTemp = roomTemp - 256;
		}
		
		if (roomTemp==127) {
			roomTemp = 0;
		}
		
		deviceF9.setRoomTemp(roomTemp);
		
		List<ExtraDevice2A_s10001_DeviceInfo> extraDevices = new ArrayList<ExtraDevice2A_s10001_DeviceInfo>();
		
		String str = devdata.substring(16, 32);
		String binaryString = Tool_TypeTranslated.hexString2binaryString(str);
		StringBuffer sb = new StringBuffer(binaryString);
		// Reversing makes index i count from the last binary digit, and each '1' adds an entry
		// carrying i. A mask ending in hex 5 (binary 101) yields entries 0 and 2.
		String value = sb.reverse().toString();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c=='1') {
				ExtraDevice2A_s10001_DeviceInfo deviceInfo = new ExtraDevice2A_s10001_DeviceInfo(i);
				extraDevices.add(deviceInfo);
			}
		}
		deviceF9.setList(extraDevices);
		
		return deviceF9;
	}
	
	public Device getDevice(BaseBean bean){
		if (bean == null) {
			return null;
		}
		DeviceF9 deviceF9 = (DeviceF9) bean;
		Device device = PublicUtil.getInstance().setBasicInfo(deviceF9);
		
		StringBuilder data = new StringBuilder();
		data.append(deviceF9.getFlag());	// 格式
		data.append(Tool_TypeTranslated.decimal2hex(deviceF9.getOut(), 2));
		data.append(Tool_TypeTranslated.decimal2hex(deviceF9.getIn(), 2));
		if (deviceF9.isOn()) {	// 开关状态
			data.append("01");
		}else{
			data.append("02");
		}
		data.append(Tool_TypeTranslated.decimal2hex(deviceF9.getTemp(), 2));	// 目标温度
		// Mode 1..4 becomes the bit 01, 02, 04 or 08. For example, mode 3 writes "04", which
		// getBean reads back as 3. Other values write "01".
		int mode = deviceF9.getMode();
		switch (mode) {
		case 1:
			data.append("01");
			break;

		case 2:
			data.append("02");
			break;

		case 3:
			data.append("04");
			break;

		case 4:
			data.append("08");
			break;

		default:
			data.append("01");
			break;
		}
		int speed = deviceF9.getSpeed();
		// Speed is reversed as in getBean, so speed 1 writes "04" and speed 3 writes "01". Values
		// outside 1..3 write "04", which getBean reads back as speed 1.
		switch (speed) {
		case 1:
			data.append("04");
			break;

		case 2:
			data.append("02");
			break;

		case 3:
			data.append("01");
			break;
			
		default:
			data.append("04");
			break;
		}
		data.append(Tool_TypeTranslated.decimal2hex(deviceF9.getRoomTemp(), 2)); // 室内温度
		// The 16 mask characters are written as zeros, so the bean's extra-device list is not
		// carried into devdata.
		data.append("0000000000000000");	// 附加数据
		
		device.setDevdata(data.toString());

		return device;
	}
}
