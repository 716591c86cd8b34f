/*
 * Sends colour and mode commands for an RGB lamp bean, each as a fixed-layout hex string that is
 * built once PublicUtil.setBasicInfo returns a Device and is then passed to PublicUtil.send. Every
 * payload starts with 0003. Most methods take the last byte from the bean's isCharg state (80 when
 * true, 00 when false), while charg sets it from its isOn argument. The bean must be a
 * Device29_s3, because each method casts it after the null check and any other type throws
 * ClassCastException.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device29_s3;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 智能灯泡RGB
 * 
 */
public class Device29s3Control {

	/**
	 * 开关关
	 * 
	 * @param bean
	 */
	public void close(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			Device29_s3 device29_s3 = (Device29_s3) bean;
			device.setDevdata("00030000000000" + (device29_s3.isCharg() ? "80" : "00"));
		}
		PublicUtil.getInstance().send(device);
	}

	/**
	 * 白色模式
	 * 
	 * @param bean
	 */
	public void modelWhite(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			Device29_s3 device29_s3 = (Device29_s3) bean;
			device.setDevdata("00038000000000" + (device29_s3.isCharg() ? "80" : "00"));
		}
		PublicUtil.getInstance().send(device);
	}

	/**
	 * 变色模式
	 * 
	 * @param bean
	 */
	public void modelDiscoloration(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			Device29_s3 device29_s3 = (Device29_s3) bean;
			device.setDevdata("00030000000080" + (device29_s3.isCharg() ? "80" : "00"));
		}
		PublicUtil.getInstance().send(device);
	}

	/**
	 * 单色模式
	 * 
	 * @param bean
	 * @param red 红色 0-255
	 * @param green 绿色 0-255
	 * @param blue 蓝色 0-255
	 */
	public void modelMonochrome(BaseBean bean, int red, int green, int blue) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			Device29_s3 device29_s3 = (Device29_s3) bean;
			// Each channel goes through decimal2hex with width 2. The byte after the colour stays
			// 00; that is the slot modelDiscoloration sets to 80.
			device.setDevdata("000340" + Tool_TypeTranslated.decimal2hex(red, 2) + Tool_TypeTranslated.decimal2hex(green, 2) + Tool_TypeTranslated.decimal2hex(blue, 2) + "00" + (device29_s3.isCharg() ? "80" : "00"));
		}
		PublicUtil.getInstance().send(device);
	}

	/**
	 * 唯一控制
	 * 
	 * @param bean
	 * @param isOn 是否打开
	 */
	public void charg(BaseBean bean, boolean isOn) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			Device29_s3 device29_s3 = (Device29_s3) bean;
			// The frame is rebuilt from the bean's model. Model 1 puts 80 in the byte after 0003,
			// like modelWhite, and 2 puts 40 there, like modelMonochrome. Model 3 puts 80 in the
			// byte after the colour, like modelDiscoloration, and 0 or any other value leaves both
			// bytes at 00, like close. Only the last byte follows isOn.
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("0003");
			switch (device29_s3.getModel()) {
			case 0:
				sBuilder.append("00");
				break;
			case 1:
				sBuilder.append("80");
				break;
			case 2:
				sBuilder.append("40");
				break;
			case 3:
				sBuilder.append("00");
				break;
			default:
				sBuilder.append("00");
				break;
			}
			// The stored R, G and B are written for every model, so the frame keeps the bean's
			// colour values while only the final byte changes.
			sBuilder.append(Tool_TypeTranslated.decimal2hex(device29_s3.getR(), 2));
			sBuilder.append(Tool_TypeTranslated.decimal2hex(device29_s3.getG(), 2));
			sBuilder.append(Tool_TypeTranslated.decimal2hex(device29_s3.getB(), 2));
			switch (device29_s3.getModel()) {
			case 0:
				sBuilder.append("00");
				break;
			case 1:
				sBuilder.append("00");
				break;
			case 2:
				sBuilder.append("00");
				break;
			case 3:
				sBuilder.append("80");
				break;
			default:
				sBuilder.append("00");
				break;
			}
			sBuilder.append(isOn ? "80" : "00");
			device.setDevdata(sBuilder.toString());
		}
		PublicUtil.getInstance().send(device);
	}
}
