/*
 * Handles Device31 beans. Each public method checks the bean type, logging BeanType Error and
 * returning if it is wrong, then sends the Device that PublicUtil.setBasicInfo builds. Only
 * setBlendControl sets a payload of its own; openAll, closeAll, readState and readState22 send the
 * Device as setBasicInfo returned it.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device31;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device31Control {

	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof Device31) {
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
		Device31 device31 = (Device31) bean;
		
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
		Device31 device31 = (Device31) bean;
		
		//高位补零
		StringBuilder one = new StringBuilder();
		// Both bit strings stay at eight zeros, so whatever the bean holds the payload is 0016,
		// the converted tow and one fields, then 10; unlike Device30, no child type is prefixed.
		one.append("00000000");
		StringBuilder tow = new StringBuilder();
		tow.append("00000000");
		
		String tow_hex = Tool_TypeTranslated.binaryString2hexString(tow.reverse().toString());
		String one_hex = Tool_TypeTranslated.binaryString2hexString(one.reverse().toString());
		
		StringBuilder sb = new StringBuilder();
		sb.append("0016")
		.append(tow_hex)
		.append(one_hex)
		.append("10");
		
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
		Device31 device31 = (Device31) bean;
		
		PublicUtil.getInstance().send(d);
	}
	
	/**
	 * 读取当前控制态
	 * @param bean
	 */
	public void readState22(BaseBean bean) {

		if (!isCheckBean(bean)) {
			return;
		}
		// Same steps as readState: type check, then the Device from setBasicInfo is sent
		// unchanged.
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		Device31 device31 = (Device31) bean;
		
		PublicUtil.getInstance().send(d);
	}
}
