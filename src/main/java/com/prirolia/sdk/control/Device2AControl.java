/*
 * Encodes commands for a Device2A bean into one fixed-layout hex frame and sends it through
 * PublicUtil. Each public method first checks the bean type, logging and returning when it is not
 * a Device2A. It then calls combination with the bean's current values, replacing only the fields
 * its command changes and supplying an operation code and a one-byte parameter. combination packs
 * address, temperature, switch, mode, fan, meter readings, protection temperature, lamp state and
 * price into the frame, using decode to write multi-byte numbers low byte first.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2A;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device2AControl {

	/**
	 * 判断传进来的对象类型是否正确
	 *
	 * @param bean
	 * @return
	 */
	private Boolean isCheckBean(BaseBean bean) {
		// A null bean also fails instanceof, so it is logged as a type error instead of throwing.
		if (bean instanceof Device2A) {
			return true;
		} else {
			Tool_Log4Trace.showError("BeanType Error");
			return false;
		}
	}

	/**
	 * 开关操作
	 *
	 * @param bean  控制对象
	 * @param switchBoolean  开关
	 */
	public void setPower(BaseBean bean, Boolean switchBoolean) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		// Operation 105 goes out as hex 69 with parameter 01; switchBoolean is unboxed inside
		// combination, so a null value throws NullPointerException there.
		combination(bean, switchBoolean, 105, device2A.getCodeGroup(), "01", device2A.getTemp(), device2A.getMode(), device2A.getSpeed(), device2A.getSweep(), device2A.getProtectionTemp(),
				device2A.getPilotLamp(), device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}

	/**
	 * 设置温度
	 * @param bean
	 * @param temp
	 */
	public void setTemp(BaseBean bean, int temp) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		// The switch argument is fixed to true here, so a temperature change always sets the
		// switch bit to 1 in the frame.
		combination(bean, true, 105, device2A.getCodeGroup(), "07", temp, device2A.getMode(), device2A.getSpeed(), device2A.getSweep(), device2A.getProtectionTemp(),
				device2A.getPilotLamp(), device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}

	/**
	 * 设置模式
	 * @param bean
	 * @param mode
	 */
	public void setModel(BaseBean bean, int mode) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		combination(bean, true, 105, device2A.getCodeGroup(), "02", device2A.getTemp(), mode, device2A.getSpeed(), device2A.getSweep(), device2A.getProtectionTemp(),
				device2A.getPilotLamp(), device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}

	/**
	 * 设置风速
	 * @param bean
	 * @param speed
	 */
	public void setSpeed(BaseBean bean, int speed) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		combination(bean, true, 105, device2A.getCodeGroup(), "03", device2A.getTemp(), device2A.getMode(), speed, device2A.getSweep(), device2A.getProtectionTemp(), device2A.getPilotLamp(),
				device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}

	/**
	 * 设置风向
	 * @param bean
	 * @param sweep
	 */
	public void setSweep(BaseBean bean, int sweep) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		combination(bean, true, 105, device2A.getCodeGroup(), "07", device2A.getTemp(), device2A.getMode(), device2A.getSpeed(), sweep, device2A.getProtectionTemp(), device2A.getPilotLamp(),
				device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}

	/**
	 * 设置防冻炉温度
	 * @param bean
	 * @param protectionTemp
	 */
	public void setProtectionTemp(BaseBean bean, int protectionTemp) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		// Operation 102 (hex 66) carries the new value in the protection-temperature byte; every
		// other field is copied from the bean.
		combination(bean, true, 102, device2A.getCodeGroup(), "00", device2A.getTemp(), device2A.getMode(), device2A.getSpeed(), device2A.getSweep(), protectionTemp, device2A.getPilotLamp(),
				device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}

	/**
	 * 设置指示灯开关
	 * @param bean
	 * @param switchBoolean
	 */
	public void setPilotLampSwitch(BaseBean bean, Boolean switchBoolean) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		// The Boolean argument fills combination's primitive pilotLamp parameter, so null throws
		// NullPointerException on unboxing.
		combination(bean, true, 103, device2A.getCodeGroup(), "00", device2A.getTemp(), device2A.getMode(), device2A.getSpeed(), device2A.getSweep(), device2A.getProtectionTemp(), switchBoolean,
				device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}
	/**
	 * 设置耗电电价费率
	 * @param bean
	 * @param price
	 */
	public void setPrice(BaseBean bean, double price) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		// Operation 106 (hex 6a); combination encodes the price into the frame's last two bytes.
		combination(bean, true, 106, device2A.getCodeGroup(), "00", device2A.getTemp(), device2A.getMode(), device2A.getSpeed(), device2A.getSweep(), device2A.getProtectionTemp(), device2A.getPilotLamp(),
				price, device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}

	/**
	 * 设置配对用
	 * @param bean
	 * @param switchBoolean
	 * @param group
	 * @param temp
	 */
	public void setPair(BaseBean bean, Boolean switchBoolean, int group, int temp) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		// Pairing sends operation 104 (hex 68) with the given group as address and fixed mode 1,
		// speed 2 and sweep 0 in place of the bean's values.
		combination(bean, switchBoolean, 104, group, "00", temp, 1, 2, 0, device2A.getProtectionTemp(), device2A.getPilotLamp(), device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(),
				device2A.getMa());
	}

	/**
	 * 清除耗电
	 * @param bean
	 */
	public void clearElectric(BaseBean bean) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		// Operations 100 here and 101 in getParameter (hex 64 and 65) send the bean's current
		// state unchanged; only the operation byte differs between them.
		combination(bean, true, 100, device2A.getCodeGroup(), "00", device2A.getTemp(), device2A.getMode(), device2A.getSpeed(), device2A.getSweep(), device2A.getProtectionTemp(), device2A.getPilotLamp(),
				device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}

	/**
	 * 获得耗电参数
	 * @param bean
	 */
	public void getParameter(BaseBean bean) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2A = (Device2A) bean;
		combination(bean, true, 101, device2A.getCodeGroup(), "00", device2A.getTemp(), device2A.getMode(), device2A.getSpeed(), device2A.getSweep(), device2A.getProtectionTemp(), device2A.getPilotLamp(),
				device2A.getPrice(), device2A.getElectricity(), device2A.getKw(), device2A.getVoltage(), device2A.getMa());
	}
	/**
	 * 同时设置开关、温度、模式、风速和风向
	 * @param bean
	 * @param switchBoolean 开关
	 * @param temp 温度
	 * @param model 模式
	 * @param wind1 风速
	 * @param wind2 风向
	 */
	public void setBlend(BaseBean bean, Boolean switchBoolean, int temp, int model, int wind1, int wind2) {
		if (!isCheckBean(bean)) {
			return;
		}
		Device2A device2a = (Device2A) bean;
		// All five values travel in one operation 105 frame with parameter 01, the same code and
		// parameter that setPower uses.
		combination(bean, switchBoolean, 105, device2a.getCodeGroup(), "01", temp, model, wind1, wind2, device2a.getProtectionTemp(), device2a.getPilotLamp(), device2a.getPrice(), device2a.getElectricity(),
				device2a.getKw(), device2a.getVoltage(), device2a.getMa());
	}
	/**
	 * 组合发送数据
	 *
	 * @param bean
	 * @param switchBoolean 开关
	 * @param operation 操作类型
	 * 0x64,清除用电量
	 * 0x65,获取实时参数
	 * 0x66,防冻炉温度
	 * 0x67,指示灯开关
	 * 0x68,配对
	 * 0x69,开关、温度、模式、风速、风向
	 * 0x6A,耗电电价费率,元和角
	 * @param group　房号
	 * @param x1　参数1
	 * @param temp　温度 16-30
	 * @param mode　模式 0:自动;1:制热;2:送风;3:除湿;4:制冷
	 * @param speed　风速
	 * @param sweep　风向
	 * @param protectionTemp　防冻炉温度
	 * @param pilotLamp　指示灯开关
	 * @param price　耗电电价
	 * @param electricity　耗电量
	 * @param kw　功率
	 * @param voltage　电压
	 * @param ma　电流
	 */
	private void combination(BaseBean bean, Boolean switchBoolean, int operation, int group, String x1, int temp, int mode, int speed, int sweep, int protectionTemp, boolean pilotLamp, double price, double electricity, double kw, double voltage, double ma) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		final StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("0001");
		// Integer.toHexString yields two lowercase digits for the codes 100 to 106 used by the
		// callers (64 to 6a), which keeps the operation field one byte wide.
		sBuilder.append(Integer.toHexString(operation));
		// The group is written as four hex digits with its two bytes swapped, so a decimal2hex
		// result such as 0102 is appended as 0201.
		StringBuilder addr = new StringBuilder(Tool_TypeTranslated.decimal2hex(group, 4));
		sBuilder.append(addr.substring(2, 4));
		sBuilder.append(addr.substring(0, 2));
		sBuilder.append(x1);
		// 前四位表示温度
		// 第五位表示开关
		// 第六到第八位表示mode  000表示自动，001表示制热，010表示送风，011表示除湿，100表示制冷
		StringBuilder tempAndMode = new StringBuilder("00000000");
		// Temperatures 16 to 30 map to temp minus 16 in the top four bits; any other value leaves
		// 0000, the same bits as 16.
		switch (temp) {
			case 16:
				tempAndMode.replace(0, 4, "0000");
				break;
			case 17:
				tempAndMode.replace(0, 4, "0001");
				break;
			case 18:
				tempAndMode.replace(0, 4, "0010");
				break;
			case 19:
				tempAndMode.replace(0, 4, "0011");
				break;
			case 20:
				tempAndMode.replace(0, 4, "0100");
				break;
			case 21:
				tempAndMode.replace(0, 4, "0101");
				break;
			case 22:
				tempAndMode.replace(0, 4, "0110");
				break;
			case 23:
				tempAndMode.replace(0, 4, "0111");
				break;
			case 24:
				tempAndMode.replace(0, 4, "1000");
				break;
			case 25:
				tempAndMode.replace(0, 4, "1001");
				break;
			case 26:
				tempAndMode.replace(0, 4, "1010");
				break;
			case 27:
				tempAndMode.replace(0, 4, "1011");
				break;
			case 28:
				tempAndMode.replace(0, 4, "1100");
				break;
			case 29:
				tempAndMode.replace(0, 4, "1101");
				break;
			case 30:
				tempAndMode.replace(0, 4, "1110");
				break;
		}
		// 第五位, 如果是开机设置为1
		if (switchBoolean) {
			tempAndMode.replace(4, 5, "1");
		} else {
			tempAndMode.replace(4, 5, "0");
		}
		// 第六到第八位表示mode
		switch (mode) {
			case 0:
				tempAndMode.replace(5, 8, "000");
				break;
			case 1:
				tempAndMode.replace(5, 8, "001");
				break;
			case 2:
				tempAndMode.replace(5, 8, "010");
				break;
			case 3:
				tempAndMode.replace(5, 8, "011");
				break;
			case 4:
				tempAndMode.replace(5, 8, "100");
				break;
		}
		sBuilder.append(Tool_TypeTranslated.binaryString2hexString(tempAndMode.toString()));
		// 风向和风速
		StringBuilder windState = new StringBuilder("00000000");
		// The top two bits stay 0. Sweep 2 and 3 set bits 2 to 5 to 1000 and 0000, and any other
		// sweep gives 0001. Speed 1 to 3 fills the low two bits, and any other speed gives 00, so
		// sweep 2 with speed 3 gives 00100011.
		switch (sweep) {
			case 2:
				windState.replace(2, 6, "1000");
				break;
			case 3:
				windState.replace(2, 6, "0000");
				break;
			default:
				windState.replace(2, 6, "0001");
				break;
		}
		switch (speed) {
			case 1:
				windState.replace(6, 8, "01");
				break;
			case 2:
				windState.replace(6, 8, "10");
				break;
			case 3:
				windState.replace(6, 8, "11");
				break;
			default:
				windState.replace(6, 8, "00");
				break;
		}
		sBuilder.append(Tool_TypeTranslated.binaryString2hexString(windState.toString()));
		// A zero byte follows the fan byte. Electricity is then scaled by 100, rounded, formatted
		// as eight hex digits and reversed, so 12.34 becomes 1234, then 000004D2, then D2040000.
		sBuilder.append("00");
		// 耗电量
		sBuilder.append(decode(String.format("%08X", (int) Math.round(electricity * 100))));
		// 功率电压电流
		sBuilder.append(decode(String.format("%04X", (int) Math.round(kw * 10000))));
		// Power, voltage and current are scaled by 10000, 10 and 1000 and reversed as two bytes;
		// for example voltage 220.0 gives 2200, 0898, 9808. A scaled value of 65536 or more prints
		// more than four digits and lengthens the frame.
		sBuilder.append(decode(String.format("%04X", (int) Math.round(voltage * 10))));
		sBuilder.append(decode(String.format("%04X", (int) Math.round(ma * 1000))));
		// 00
		sBuilder.append("00");
		// 00
		sBuilder.append("00");
		// 防冻温度
		sBuilder.append(String.format("%02x", protectionTemp));
		// 指示灯开关
		if (pilotLamp) {
			sBuilder.append("01");
		} else {
			sBuilder.append("00");
		}
		// 价格
		if (price == 0) {
			// 0价格
			sBuilder.append("0000");
		} else {
			// The price is split at the decimal point of String.valueOf, giving an integer byte
			// capped at FF and a hundredths byte, so 1.5 yields the parts 1 and 50, and 2.05
			// yields 2 and 5.
			String[] priceString = String.valueOf(price).split("\\.");
			if (Integer.parseInt(priceString[0]) > 255) {
				sBuilder.append("FF");
			} else {
				sBuilder.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(priceString[0]), 2));
			}
			if (priceString.length == 2) {
				// Appending 0 before cutting to two characters turns a one-digit fraction into
				// hundredths, so .5 reads as 50 while .05 stays 05. Digits beyond the second are
				// dropped, not rounded.
				priceString[1] = (priceString[1] + "0").substring(0, 2);
				if (Integer.parseInt(priceString[1]) == 0) {
					sBuilder.append("00");
				} else if (Integer.parseInt(priceString[1]) > 0 && Integer.parseInt(priceString[1]) < 10) {
					sBuilder.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(priceString[1]), 2));
				} else if (Integer.parseInt(priceString[1]) >= 99) {
					sBuilder.append("63");
				} else {
					sBuilder.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(priceString[1]), 2));
				}
			} else {
				sBuilder.append("00");
			}
		}
		device.setDevdata(sBuilder.toString());
		PublicUtil.getInstance().send(device);
	}

	// 按字节倒序十六进制字符串
	private String decode(String value) {
		// Reverses a hex string two characters at a time, taking pairs from the end, so 000004D2
		// becomes D2040000. The loop runs length/2 times, so an odd-length input loses its first
		// character.
		StringBuffer buffInt = new StringBuffer();
		StringBuffer buff = new StringBuffer(value);
		for (int i = 0; i < value.length() / 2; i++)
			buffInt.append(buff.substring(value.length() - 2 * (i + 1), value.length() - 2 * i));
		return buffInt.toString();
	}

}
