/*
 * Turns an on/off request for a DeviceFB bean into a command. When the serial's chars 4 to 8 are
 * "5359", the channel index goes to PublicControl's direct switch as two hex digits. Otherwise a
 * two-byte mask is stored on the bean and sent through PublicDeviceControl.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFB;
import com.prirolia.sdk.interf.PublicControl;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * FB 设备操作检测
 */
public class DeviceFBControl {

	private Boolean isCheckBean(BaseBean bean_) {
		if(bean_ instanceof DeviceFB){
			return true;
		} else {
			Tool_Log4Trace.showError("BeanType Error");
			return false;
		}
	}
	
	public void control(BaseBean bean_, boolean type_) {
		if(!isCheckBean(bean_))
			return;
		
		DeviceFB bean = (DeviceFB) bean_;
		// The serial from char 16 on must be decimal digits, or parseInt throws.
		String number = bean.getSn().substring(16);
		int id = Integer.parseInt(number);
		String modeID = bean.getSn().substring(4, 8);
		if(modeID.equals("5359")){
			// For example, id 10 becomes "0A".
			String numbers = String.format("%02X",id);
			PublicControl.getInstance().con32_controllDirectSwitch(bean_, type_, numbers);
		}else{

			// The first byte picks the channel bit, 0x80 for channel 0 and shifting right, and the
			// second byte holds its new state. For example, id 2 on gives "2020" and off gives
			// "2000"; ids above 7 give "0000".
			switch(id){
			case 0:
				if(type_){
					bean.setData("8080");
				}else{
					bean.setData("8000");
				}
				break;
			case 1:
				if(type_){
					bean.setData("4040");
				}else{
					bean.setData("4000");
				}
				break;
			case 2:
				if(type_){
					bean.setData("2020");
				}else{
					bean.setData("2000");
				}
				break;
			case 3:
				if(type_){
					bean.setData("1010");
				}else{
					bean.setData("1000");
				}
				break;
			case 4:
				if(type_){
					bean.setData("0808");
				}else{
					bean.setData("0800");
				}
				break;
			case 5:
				if(type_){
					bean.setData("0404");
				}else{
					bean.setData("0400");
				}
				break;
			case 6:
				if(type_){
					bean.setData("0202");
				}else{
					bean.setData("0200");
				}
				break;
			case 7:
				if(type_){
					bean.setData("0101");
				}else{
					bean.setData("0100");
				}
				break;
			default:
				bean.setData("0000");
				break;
				
			}
		
			Device device = PublicUtil.getInstance().setBasicInfo(bean);
			device.setDevdata(bean.getData());
			PublicDeviceControl.getInstance().controlDevice(device);
		}
		
		
	}
}
