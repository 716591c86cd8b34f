package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFC;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * FC 设备操作检测
 */
public class DeviceFCControl {

	private Boolean isCheckBean(BaseBean bean_) {
		if (bean_ instanceof DeviceFC) {
			return true;
		} else {
			Tool_Log4Trace.showError("BeanType Error");
			return false;
		}
	}

	/** 发送字符串控制 */
	public void control(BaseBean bean_, String value_) {
		if (!isCheckBean(bean_))
			return;

		sendData(bean_, stringToAscii16(value_));
	}
	
	/** 发送多个字符串控制 */
	public void control(BaseBean bean_, String[] values_) {
		if (!isCheckBean(bean_))
			return;
		
		StringBuffer buffer = new StringBuffer();
		
		// Strings are concatenated with no separator or length prefix, so the device sees one
		// continuous byte run; a null array or element throws.
		for (int i = 0; i < values_.length; i++) {
			buffer.append(stringToAscii16(values_[i]));
		}
		
		sendData(bean_, buffer.toString());
	}
	
	/**
	 * 封包
	 * @param bean_
	 * @param data
	 */
	private void sendData(BaseBean bean_, String data) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean_);
		device.setDevdata(data);
		PublicUtil.getInstance().send(device);
	}
	
	private String stringToAscii16(String value_) {
		StringBuffer buffer = new StringBuffer();
		char[] chars = value_.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Each char becomes its code as hex padded to at least two digits, so "A1" gives "4131";
			// a non-ASCII char gives more than two, breaking the
			// byte alignment.
			buffer.append(String.format("%02x", (int) chars[i]));
		}

		return buffer.toString().toUpperCase();
	}
}
