/*
 * Converts between the protocol Device record and a DeviceFB bean for one socket. The last two hex
 * characters of the serial give the socket index, and characters 2..8 choose the layout.
 * Three-socket, two-socket and single-socket layouts store a mask byte and a status byte, and the
 * socket's state is the binary digit at the index. A two-socket serial whose parent, looked up by
 * characters 2..16, has subtype 10001..10012 uses a 24-character frame instead. getDevice merges
 * the socket's new state into the parent's current status bits.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFB;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class DeviceFBConvert {
	
	public BaseBean getBean(Device dev){
		if (dev == null) {
			return null;
		}
		Device device = dev;
		DeviceFB deviceFB = new DeviceFB();
		deviceFB.setSn(device.getId());
		deviceFB.setPid(device.getPid());
		deviceFB.setType(device.getType());
		deviceFB.setIscenter(device.isIscenter());
		deviceFB.setOnline(device.isOnline());
		deviceFB.setName(device.getName());
		deviceFB.setGroupid(device.getGroupid());
		deviceFB.setPlace(device.getPlace());
		deviceFB.setSubtype(device.getSubtype());
		deviceFB.setSortidx(device.getSortidx());
		deviceFB.setAllowlocalscene(device.isAllowlocalscene());
		deviceFB.setData(device.getDevdata());
		String sn = deviceFB.getSn();
		
		// Only 18-character serials are decoded, and other serials leave the on state unset. The
		// index counts binary digits from the left, so "01" at 16..18 reads the second digit.
		if (sn.length() == 18) {
			int index = Integer.parseInt(sn.substring(16, 18),16);
			if ("035359".equals(sn.substring(2, 8))) {	// 3个插孔
				String data = deviceFB.getData();
				boolean state = false;
				if (data != null && data.length() >= 8) {
					// The status byte sits at 6..8, after the format pair and the mask byte that
					// getDevice writes.
					String str = data.substring(6,8);
					String value = Tool_TypeTranslated.hexString2binaryString(str).substring(index, index + 1);
					state = "1".equals(value);
				}
				deviceFB.setOn(state);
			}else if ("025359".equals(sn.substring(2, 8))) {
				
				String data = deviceFB.getData();
				boolean state = false;
				// Looks up the parent by sn characters 2..16. A missing parent uses the
				// 2-socket layout below.
				Device deviceSon = PublicUtil.getInstance().getDevice(sn.substring(2, 16));
				// For this frame, a 48-character value uses its second half. Any length other than
				// 24 or 48 uses a frame whose status "02" decodes as off. Status 02, 61 and 00
				// mean off.
				if (deviceSon != null && deviceSon.getSubtype()>=10001 && deviceSon.getSubtype()<=10012) {
					String result;
					if (data != null && data.length()==48) {
						result = deviceFB.getData().substring(24);
					}else if(data != null && data.length()==24){
						result = deviceFB.getData();
					}else{
						result = "000002000000000000000000";
					}
					String status = result.substring(4, 6);
					if (!"02".equals(status) && !"61".equals(status) && !"00".equals(status)) {
						state = true;
					}
				}else{
					if (data != null && data.length() >= 8) {	// 2个插孔
						String str = data.substring(6,8);
						String value = Tool_TypeTranslated.hexString2binaryString(str).substring(index, index + 1);
						state = "1".equals(value);
					}
				}
				deviceFB.setOn(state);
			}else{
				boolean state = false;
				String data = deviceFB.getData();
				// Single-socket data must be exactly 4 characters: the mask, then the status byte
				// at 2..4, which is the form getDevice writes.
				if (data != null && data.length() == 4) {	// 1个插孔
					String str = data.substring(2,4);
					String value = Tool_TypeTranslated.hexString2binaryString(str).substring(index, index + 1);
					state = "1".equals(value);
				}
				deviceFB.setOn(state);
			}
		}
		
		return deviceFB;
	}
	
	public Device getDevice(BaseBean bean){
		if (bean == null) {
			return null;
		}
		DeviceFB deviceFB = (DeviceFB) bean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		
		String data = "";
		
		String sn = deviceFB.getSn();
		// There is no length check here, so a serial shorter than 18 characters makes substring
		// throw.
		int index = Integer.parseInt(sn.substring(16, 18),16);
		boolean state = deviceFB.isOn();	// 开关状态
		
		if ("035359".equals(sn.substring(2, 8))) {	// 3个插孔
			// ffData marks the socket being changed. statusData starts from the parent's current
			// status bits so that the other sockets keep their state.
			StringBuffer ffData = new StringBuffer("00000000");
			StringBuffer statusData = new StringBuffer("00000000");
			
			Device deviceSon = PublicUtil.getInstance().getDevice(sn.substring(2, 16));
			if (deviceSon != null && deviceSon.getDevdata()!=null) {
				if (deviceSon.getDevdata().length() >= 8) {
					String str = deviceSon.getDevdata().substring(6,8);
					statusData.replace(0, statusData.toString().length(),"");
					statusData.append(Tool_TypeTranslated.hexString2binaryString(str));
				}
			}
			
			// For example, turning on index 2 with no parent data gives mask and status both
			// 00100000 (0x20), so data is "03012020".
			ffData.replace(index, index+1, "1");
			statusData.replace(index, index+1, state?"1":"0");
			
			data = "0301" + String.format("%02X", Integer.parseInt(ffData.toString(), 2)) + String.format("%02X", Integer.parseInt(statusData.toString(), 2));
		}else if("025359".equals(sn.substring(2, 8))){	// 2个插孔
			Device deviceSon = PublicUtil.getInstance().getDevice(sn.substring(2, 16));
			// A missing parent uses the 2-socket layout below.
			if (deviceSon != null && deviceSon.getSubtype()>=10001 && deviceSon.getSubtype()<=10012) {
				// This is the same 24-character layout as DeviceFA's unlisted subtypes: 0B,
				// channel, 60 or 61, then 18 zeros.
				StringBuffer dataSb = new StringBuffer("0B");	// 格式
				dataSb.append(String.format("%02X", index));	// 通道位置
				if (state) {
					dataSb.append("60");	// 开关状态
				}else{
					dataSb.append("61");
				}
				dataSb.append("000000000000000000");	// 附加数据
				data = dataSb.toString();
			}else{
				StringBuffer ffData = new StringBuffer("00000000");
				StringBuffer statusData = new StringBuffer("00000000");
				
				if (deviceSon != null && deviceSon.getDevdata()!=null) {
					if (deviceSon.getDevdata().length() >= 8) {
						String str = deviceSon.getDevdata().substring(6,8);
						statusData.replace(0, statusData.toString().length(),"");
						statusData.append(Tool_TypeTranslated.hexString2binaryString(str));
					}
				}
				ffData.replace(index, index+1, "1");
				statusData.replace(index, index+1, state?"1":"0");
				
				data = "0201" + String.format("%02X", Integer.parseInt(ffData.toString(), 2)) + String.format("%02X", Integer.parseInt(statusData.toString(), 2));
			}
		}else {	// 1个插孔
			StringBuffer ffData = new StringBuffer("00000000");
			StringBuffer statusData = new StringBuffer("00000000");
			Device deviceSon = PublicUtil.getInstance().getDevice(sn.substring(2, 16));
			if (deviceSon != null && deviceSon.getDevdata()!=null) {
				String str = deviceSon.getDevdata();
				if (str.length() == 4) {
					// Parent status is read only from devdata of exactly 4 characters, as in
					// getBean.
					statusData.replace(0, statusData.toString().length(), Tool_TypeTranslated.hexString2binaryString(str.substring(2,4)));
				}
			}
			
			ffData.replace(index, index+1, "1");
			statusData.replace(index, index+1, state?"1":"0");
			
			// No format prefix is added, so the result is 4 characters. For example, index 0
			// turned off over parent devdata "8080" gives mask "80" and status "00", so data is
			// "8000".
			data = String.format("%02X", Integer.parseInt(ffData.toString(), 2)) + String.format("%02X", Integer.parseInt(statusData.toString(), 2));
		}
		
		device.setDevdata(data);

		return device;
	}
}
