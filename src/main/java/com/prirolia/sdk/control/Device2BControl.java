package com.prirolia.sdk.control;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2B;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 2B设备指令控制
 */
public class Device2BControl {

	/**
	 * 配对指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void pairCode(BaseBean bean, int number, int num) {
		// Pairing uses command "00" with an all-zero three-byte payload, like the other fixed
		// commands below.
		sendData(bean, number, num, "00", "000000");
	}

	/**
	 * RGB控灯指令
	 * 
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 * @param red
	 *            0-255
	 * @param blue
	 *            0-255
	 * @param green
	 *            0-255
	 */
	public void setRGB(BaseBean bean, int number, int num, int red, int blue, int green) {
		// The data bytes go out in red, green, blue order although the parameters are declared
		// red, blue, green; each value takes two hex digits, e.g. red 255, blue 0, green 128 gives
		// "ff8000".
		sendData(bean, number, num, "0b",
				Tool_TypeTranslated.decimal2hex(red, 2) + 
						Tool_TypeTranslated.decimal2hex(green, 2) + 
						Tool_TypeTranslated.decimal2hex(blue, 2));
	}
	
	/**
	 * 直接灯光调亮度百分比
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 * @param percent
	 *            比例
	 * @param mode
	 *            模式
	 */
	public void setDirectBrightness(BaseBean bean, int number, int num, int percent, int mode) {
		// Payload is percent, then mode, each as two hex digits, then a zero byte, e.g. percent
		// 50, mode 1 gives "320100".
		sendData(bean, number, num, "08",
				Tool_TypeTranslated.decimal2hex(percent, 2)
						+ Tool_TypeTranslated.decimal2hex(mode, 2) + "00");
	}

	/**
	 * 打开灯光
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void openLight(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "01", "000000");
	}

	/**
	 * 关闭灯光
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void closeLight(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "02", "000000");
	}

	/**
	 * 亮度调加指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void brightnessPlus(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "03", "000000");
	}

	/**
	 * 亮度调减指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void brightnessReduction(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "04", "000000");
	}

	/**
	 * 色温调减指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void colorTemperatureReduction(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "05", "000000");
	}

	/**
	 * 色温调加指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void colorTemperaturePlus(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "06", "000000");
	}

	/**
	 * 夜灯指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void nightLight(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "07", "000000");
	}

	/**
	 * RGB动作指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void rgbAction(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "09", "000000");
	}

	/**
	 * RGB停止指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void rgbStop(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "0a", "000000");
	}

	/**
	 * A灯打开指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void withLightA_Open(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "0c", "000000");
	}

	/**
	 * A灯关闭指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void withLightA_Close(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "0d", "000000");
	}

	/**
	 * B灯打开指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void withLightB_Open(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "0e", "000000");
	}

	/**
	 * B灯关闭指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void withLightB_Close(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "0f", "000000");
	}

	/**
	 * 清除配对
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 */
	public void clearCode(BaseBean bean, int number, int num) {
		sendData(bean, number, num, "10", "000000");
	}

	/**
	 * 切换到新通道指令
	 * 
	 * @param bean
	 */
	public void new_channel(BaseBean bean) {
		// The channel frame is a fixed string; only the child type prefix and the checksum are
		// added in sendChannelData.
		sendChannelData(bean, "55aa4342434d44800000000000");
	}

	/**
	 * 切换到旧通道指令
	 * 
	 * @param bean
	 */
	public void old_channel(BaseBean bean) {
		sendChannelData(bean, "55aa4342434d44810000000000");
	}
	
	/**
	 * 删除单个组网控制信息
	 * @param bean
	 * @param id
	 */
	public void clearPair(BaseBean bean,String id) {
		// Nothing is sent when setBasicInfo returns null.
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		if (d == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// The id is placed as given, so its length decides the frame length; the "FF" after it
		// takes the slot that scanCodePair fills with the number.
		sb.append("FFFF")
		.append("00")
		.append(id)
		.append("FF")
		.append("0000000000000000");
		d.setDevdata(sb.toString());
		PublicUtil.getInstance().send(d);
	}
	
	/**
	 * 删除所有组网控制信息
	 * @param bean
	 */
	public void clearAllPair(BaseBean bean) {
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		if (d == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("FFFE0000000000000000000000000000000000");
		d.setDevdata(sb.toString());
		PublicUtil.getInstance().send(d);
	}
	
	/**
	 * 新增组网变量
	 * @param bean
	 * @param id
	 * @param number
	 * @param function
	 * @param function_Two
	 */
	public void scanCodePair(BaseBean bean,String id,int number, String[] function,String[] function_Two) {
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		if (d == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// The number is written as "0" plus its decimal text, so it stays two characters only for
		// 0 to 9.
		sb.append("FFFF")
		.append("00")
		.append(id)
		.append("0"+number);
		
		StringBuilder fun = new StringBuilder();
		boolean oneFunction = false;
		// Only the first "1" in function is used, as its index in hex; later ones are ignored.
		for(int i = 0; i< function.length; i++){
			if("1".equals(function[i])){
				fun.append(Integer.toHexString(i));
				break;
			}
		}
		// Every hex digit is a channel, so with no channel selected nothing is sent.
		if(fun.length() == 0){
			return;
		}
		// The second array's index is offset by one, so index 0 gives "1"; when no entry is "1",
		// "F" is appended instead.
		for(int i = 0; i< function_Two.length; i++){
			if("1".equals(function_Two[i])){
				fun.append(Integer.toHexString(i+1));
				oneFunction = true;
				break;
			}
		}
	
		if(!oneFunction){
			fun.append("F");
		}
		
		// The fun string is written into the group slot picked by number inside a 16-character
		// zero field.
		sb.append(lightGroupNumber(number,fun.toString()));
		d.setDevdata(sb.toString());
		PublicUtil.getInstance().send(d);
	}
	
	private String lightGroupNumber(int number,String fun){
		// Number 9 shares the slot of number 2. Slot n covers characters 2n-2 to 2n, e.g. number 3
		// writes characters 4 to 6; fun should be two characters to keep the field at 16.
		int a = (number == 9? 2 : number) * 2;
		
		int b = a - 2;
		StringBuilder data = new StringBuilder();
		data.append("0000000000000000");
		data.replace(b,a,fun);
		
		return data.toString();
	}
	
	/**
	 * 通道切换指令发送
	 * 
	 * @param bean
	 * @param str
	 */
	private void sendChannelData(BaseBean bean, String str) {
		if (bean instanceof Device2B) {
			Device d = PublicUtil.getInstance().setBasicInfo(bean);
			final Device2B b = (Device2B) bean;
			if (d == null) {
				return;
			}
			// A frame without a checksum is never sent; an empty result from getCheckCrc stops the
			// send.
			String crc = Tool_TypeTranslated.getCheckCrc(str);
			if (TextUtils.isEmpty(crc)) {
				return;
			}
			d.setDevdata(b.getChildType() + str + crc);
			PublicUtil.getInstance().send(d);
		}
	}

	/**
	 * 发送指令
	 * 
	 * @param bean
	 * @param number
	 * @param num
	 * @param cmd
	 * @param data
	 */
	private void sendData(BaseBean bean, int number, int num, String cmd, String data) {
		if (bean instanceof Device2B) {
			// Here convert is used, while the other senders in this class use setBasicInfo.
			Device d = PublicUtil.getInstance().convert(bean);
			final Device2B b = (Device2B) bean;
			if (d == null) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			sb.append("55aa4342434d44");
			sb.append(cmd);
			sb.append("aa");
			// number and num are written in hex without padding, so each takes one digit only for
			// values 0 to 15; larger values lengthen the frame.
			sb.append(Integer.toHexString(number));
			sb.append(Integer.toHexString(num));
			sb.append(data);
			String crc = Tool_TypeTranslated.getCheckCrc(sb.toString());
			if (TextUtils.isEmpty(crc)) {
				return;
			}
			// The child type prefix is not part of the checksummed text; the checksum covers only
			// the frame from "55aa" onward.
			d.setDevdata(b.getChildType() + sb.toString() + crc);
			PublicUtil.getInstance().send(d);
		}
	}
}
