/*
 * Sends switch commands for a Device30 bean. Every public method first checks the bean type,
 * logging BeanType Error and returning if it is wrong. It then takes a Device from
 * PublicUtil.setBasicInfo, sets a payload that begins with the bean's child type and ends in 10,
 * and sends it. The fixed commands carry the codes 13, 14 and 17, while setBlendControl builds a
 * sixteen-state payload under code 16.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device30;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device30Control {

	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof Device30) {
			return true;
		} else {
			Tool_Log4Trace.showError("BeanType Error");
			return false;
		}
	}
	
	/**
	 * 全开
	 * @param bean
	 */
	public void openAll(BaseBean bean) {
		
		if (!isCheckBean(bean)) {
			return;
		}
		
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		// After the child type the payload is 00 13 00 00 10, the same frame as closeAll and
		// readState with only the code changed.
		d.setDevdata(((Device30) bean).getChildType() + "0013000010");
		PublicUtil.getInstance().send(d);
	}
	
	/**
	 * 全关
	 * @param bean
	 */
	public void closeAll(BaseBean bean) {

		if (!isCheckBean(bean)) {
			return;
		}
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		d.setDevdata(((Device30) bean).getChildType() + "0014000010");
		PublicUtil.getInstance().send(d);
	}
	
	/**
	 * 组合控制
	 * @param bean
	 */
	public void setBlendControl(BaseBean bean) {

		if (!isCheckBean(bean)) {
			return;
		}
		
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		StringBuilder sb = new StringBuilder();
		
		Device30 b = (Device30) bean;
		
		sb.append(b.getChildType());
		sb.append("00");
		sb.append("16");
		//高位补零
		StringBuilder one = new StringBuilder();
		// one holds states one to eight and tow holds states nine to sixteen; each starts as eight
		// zero characters, with index 0 for the lowest-numbered state.
		one.append("00000000");
		StringBuilder tow = new StringBuilder();
		tow.append("00000000");
		if (b.isOneState()) {
			one.replace(0, 1, "1");
		}
		if (b.isTwoState()) {
			one.replace(1, 2, "1");
		}
		if (b.isThreeState()) {
			one.replace(2, 3, "1");
		}
		if (b.isFourState()) {
			one.replace(3, 4, "1");
		}
		if (b.isFiveState()) {
			one.replace(4, 5, "1");
		}
		if (b.isSixState()) {
			one.replace(5, 6, "1");
		}
		if (b.isSevenState()) {
			one.replace(6, 7, "1");
		}
		if (b.isEightState()) {
			one.replace(7, 8, "1");
		}
		if (b.isNineState()) {
			tow.replace(0, 1, "1");
		}
		if (b.isTenState()) {
			tow.replace(1, 2, "1");
		}
		if (b.isElevenState()) {
			tow.replace(2, 3, "1");
		}
		if (b.isTwelveState()) {
			tow.replace(3, 4, "1");
		}
		if (b.isThirteenState()) {
			tow.replace(4, 5, "1");
		}
		if (b.isFourteenState()) {
			tow.replace(5, 6, "1");
		}
		if (b.isFifteenState()) {
			tow.replace(6, 7, "1");
		}
		if (b.isSixteenState()) {
			tow.replace(7, 8, "1");
		}
		
		// Reversing puts the lowest-numbered state in the last bit, and tow is appended before
		// one; with only states one and ten set, one becomes 00000001 and tow 00000010 before
		// conversion.
		String tow_hex = Tool_TypeTranslated.binaryString2hexString(tow.reverse().toString());
		String one_hex = Tool_TypeTranslated.binaryString2hexString(one.reverse().toString());
		
		sb.append(tow_hex);
		sb.append(one_hex);
		sb.append("10");
		
		d.setDevdata(sb.toString());
		PublicUtil.getInstance().send(d);
	}
	
	/**
	 * 读取当前控制态
	 * @param bean
	 */
	public void readState(BaseBean bean) {

		if (!isCheckBean(bean)) {
			return;
		}
		
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		d.setDevdata(((Device30) bean).getChildType() + "0017000010");
		PublicUtil.getInstance().send(d);
	}
}
