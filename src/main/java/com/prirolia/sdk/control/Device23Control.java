/*
 * Builds and sends command payloads for a Device23 multi-channel unit. Every public method follows
 * the same sequence. isCheckBean rejects beans that are not a Device23, PublicUtil.setBasicInfo
 * turns the bean into a Device, and the method returns quietly if that Device is null. It then
 * sets a hex string with setDevdata, whose first byte selects the command, and hands it to
 * PublicUtil.send. Numeric arguments are clamped before encoding, and private helpers validate
 * remote serial numbers and pad the custom bits of the timer command.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device23;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 断电记忆-多路-广播
 *
 */
public class Device23Control {

	/**
	 * Returns false and logs "BeanType Error" for null or any non-Device23 bean, since instanceof
	 * is false for null; callers then send nothing.
	 */
	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof Device23) {
			return true;
		}
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}

	/**
	 * 总开关关
	 */
	public void powerClose(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("80");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 总开关开
	 */
	public void powerOpen(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("81");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 设置可用亮度
	 * 
	 * @param brightness
	 *            (0~255)
	 */
	public void setBrightness(BaseBean bean, int brightness) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// Clamps to one byte, then pads to two hex digits, so 10 gives "830a" and 200 gives
		// "83c8"; Integer.toHexString yields lowercase letters.
		if (brightness < 0)
			brightness = 0;
		if (brightness > 0xff)
			brightness = 0xff;
		if (brightness < 0x10)
			dev.setDevdata("830" + Integer.toHexString(brightness));
		else
			dev.setDevdata("83" + Integer.toHexString(brightness));
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 设置同步开关的时间
	 */
	public void setSynTime(BaseBean bean, Date date) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// Only the time of day is sent: hours, minutes and seconds, each as two hex digits, read
		// through the deprecated Date getters in the default time zone. A null date throws
		// NullPointerException here.
		dev.setDevdata("84" + Tool_TypeTranslated.decimal2hex(date.getHours(), 2) + Tool_TypeTranslated.decimal2hex(date.getMinutes(), 2)
				+ Tool_TypeTranslated.decimal2hex(date.getSeconds(), 2));
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 设置定时开关
	 * 
	 * @param isOpen
	 *            是开还是关 true开 false关
	 * @param brightness
	 * @param hour
	 * @param minute
	 * @param repeat
	 *            3 : 永久 4 : 按年（一月一次） 5 : 按个人设置的自定义周 (代表周永久)
	 *            6 : 按个人设置执行一次 其他同4
	 * @param value
	 *            个人设置的十进制数
	 */
	public void setTimer(BaseBean bean, boolean isOpen, int brightness,
			final int hour, final int minute, int repeat, final int value) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// Brightness here is a level from 0 to 5, not setBrightness's 0 to 255, because the switch
		// below only encodes those levels into the low four bits of the flag byte.
		if (brightness < 0)
			brightness = 0;
		if (brightness > 5)
			brightness = 5;

		int hour1 = hour;
		int minute1 = minute;

		if (hour1 < 0)
			hour1 = 0;
		if (hour1 > 23)
			hour1 = 23;
		if (minute1 < 0)
			minute1 = 0;
		if (minute1 > 59)
			minute1 = 59;

		// Payload layout is 85, flag byte, hour, minute, repeat byte. In the flag bit string,
		// position 3 is on or off and positions 4 to 7 hold the level, so isOpen true with
		// brightness 3 gives "00010011", which binaryString2hexString converts.
		StringBuffer realData = new StringBuffer("85");
		StringBuffer buffer = new StringBuffer("00000000");
		if (isOpen)
			buffer.replace(3, 4, "1");
		else
			buffer.replace(3, 4, "0");
		switch (brightness) {
		case 1:
			buffer.replace(4, 8, "0001");
			break;
		case 2:
			buffer.replace(4, 8, "0010");
			break;
		case 3:
			buffer.replace(4, 8, "0011");
			break;
		case 4:
			buffer.replace(4, 8, "0100");
			break;
		case 5:
			buffer.replace(4, 8, "0101");
			break;
		default:
			buffer.replace(4, 8, "0000");
			break;
		}

		realData.append(Tool_TypeTranslated
				.binaryString2hexString(buffer.toString()));
		realData.append(Tool_TypeTranslated.decimal2hex(hour1, 2));
		realData.append(Tool_TypeTranslated.decimal2hex(minute1, 2));
		// Repeat 3 sends all zero bits, and 4 or any unknown value sends "01000000". Repeats 5 and
		// 6 put "10" or "11" in front of the six bits from getTimer(value).
		switch (repeat) {
		case 3:// 每周永久
			realData.append(Tool_TypeTranslated
					.binaryString2hexString("00000000"));
			break;
		case 4:// 按年（一月一次）
			realData.append(Tool_TypeTranslated
					.binaryString2hexString("01000000"));
			break;
		case 5:// 创建每周定时
			realData.append(Tool_TypeTranslated.binaryString2hexString("10"
					+ getTimer(value)));
			break;
		case 6:// 执行一次的定时
			realData.append(Tool_TypeTranslated.binaryString2hexString("11"
					+ getTimer(value)));
			break;
		default:
			realData.append(Tool_TypeTranslated
					.binaryString2hexString("01000000"));
			break;

		}
		dev.setDevdata(realData.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 删除定时
	 * 
	 * @param keyid
	 *            取值范围0~6 对应每路的定时个数
	 */
	public void deleteTimer(BaseBean bean, int keyid) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// keyid is clamped to 0..6 so it stays one decimal digit after "850"; keyid 2 gives
		// "8502FFFFFF", and 9 is sent as 6.
		if (keyid < 0)
			keyid = 0;
		dev.setDevdata("850" + (keyid > 6 ? 6 : keyid) + "FFFFFF");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 配对遥控
	 */
	public void pairRemote(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("8600");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 添加可使用的遥控
	 */
	public void addRemote(BaseBean bean, boolean isLight, String sn,
			ArrayList<Boolean> checkeds) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		if (checkeds == null)
			return;
		if (!isCorrectlySN(sn))
			return;
		StringBuffer realData = new StringBuffer("87");
		if (isLight)
			realData.append("01");
		else
			realData.append("00");
		// Pads the caller's own list to 32 entries with false, so the list passed in is modified.
		// A longer list keeps its extra entries, but only the first 32 are used below.
		int num = checkeds.size();
		if (num < 32) {
			for (; num < 32; num++) {
				checkeds.add(false);
			}
		}
		String selected = "";
		for (int i = 0; i < checkeds.size(); i++) {
			if (checkeds.get(i)) {
				selected += "1";
			} else
				selected += "0";
		}
		// Each group of eight flags is reversed, so a group with true followed by seven false
		// reads "10000000" and is sent as "00000001".
		String name1 = selected.substring(0, 8);
		StringBuffer realName1 = new StringBuffer(name1);
		String name2 = selected.substring(8, 16);
		StringBuffer realName2 = new StringBuffer(name2);

		String name3 = selected.substring(16, 24);
		StringBuffer realName3 = new StringBuffer(name3);

		String name4 = selected.substring(24, 32);
		StringBuffer realName4 = new StringBuffer(name4);
		realName1 = realName1.reverse();
		realName2 = realName2.reverse();
		realName3 = realName3.reverse();
		realName4 = realName4.reverse();
		String temp = realName1.toString() + realName2.toString()
				+ realName3.toString() + realName4.toString();
		// Final payload is 87, the light flag 01 or 00, the 14-character serial exactly as given,
		// then the 32 remote bits converted by binaryString2hexString.
		realData = realData
				.append(sn.toString())
				.append(Tool_TypeTranslated.binaryString2hexString(temp
						.toString()));
		dev.setDevdata(realData.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 回复出厂值
	 */
	public void restoreFactory(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("88");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 设置默认开关状态
	 * 
	 * @param type
	 *            0为取反，1为开，2是关
	 */
	public void setDefaultPowerStatus(BaseBean bean, int type) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// Any type other than 0 or 1 falls to default and sends 8902, the same as type 2.
		switch (type) {
		case 0:
			dev.setDevdata("8900");
			break;
		case 1:
			dev.setDevdata("8901");
			break;
		default:
			dev.setDevdata("8902");
			break;
		}
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 断点记忆开关 
	 * @param isOpen true开 ，false关
	 */
	public void setOverheatedTip(BaseBean bean, boolean isOpen) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		if (isOpen)
			dev.setDevdata("8A01");
		else
			dev.setDevdata("8A00");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 设置最大温度
	 * 
	 * @param temperature
	 *            摄氏度25-125
	 */
	public void setMaxTemp(BaseBean bean, int temperature) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// After clamping, Integer.toHexString always yields two lowercase digits: 25 is "19" and
		// 125 is "7d".
		if (temperature < 25)
			temperature = 25;
		if (temperature > 125)
			temperature = 125;
		dev.setDevdata("8B" + Integer.toHexString(temperature));
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * Accepts only a whole-string match of the fixed six-character prefix, in upper or lower case,
	 * followed by exactly eight ASCII letters or digits. A null SN throws NullPointerException
	 * from matcher.
	 */
	private boolean isCorrectlySN(String SN) {
		Pattern p1 = null;
		Pattern p2 = null;
		Matcher m1 = null;
		Matcher m2 = null;
		p1 = Pattern
				.compile("C15253[a-zA-Z0-9]{8}");
		p2 = Pattern
				.compile("c15253[a-zA-Z0-9]{8}");
		m1 = p1.matcher(SN);
		m2 = p2.matcher(SN);
		return (m1.matches() || m2.matches());
	}

	/**
	 * Left-pads the binary form of value to six bits, the room left after the two mode bits in
	 * setTimer, so 5 gives "000101". Values needing seven or more bits, including every negative
	 * value, collapse to "000000".
	 */
	private String getTimer(int value) {
		String realData = Integer.toBinaryString(value);
		String date = realData;
		if (realData.length() == 1) {
			date = "00000" + realData;
		} else if (realData.length() == 2) {
			date = "0000" + realData;
		} else if (realData.length() == 3) {
			date = "000" + realData;
		} else if (realData.length() == 4) {
			date = "00" + realData;
		} else if (realData.length() == 5) {
			date = "0" + realData;
		} else if (realData.length() > 6) {
			date = "000000";
		}
		return date;
	}
}
