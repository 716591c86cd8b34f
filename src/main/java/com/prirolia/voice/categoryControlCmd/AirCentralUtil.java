/*
 * Applies a voice command to a TranDevice's hex device-data string, picking codes by the device
 * subtype, and writes the result back before returning the same object. Power sits at characters
 * 10-12, mode at 12-14, fan speed at 14-16 and temperature at 16-18, or at 18-20 for subtype 3.
 * Keyword checks run in order and the first match wins.
 */
package com.prirolia.voice.categoryControlCmd;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

public class AirCentralUtil {
	public Device getDevice(String result, Device device) {
		TranDevice tranDevice = (TranDevice) device;
		StringBuffer sBuffer = new StringBuffer(tranDevice.getDevdata());
		int type = tranDevice.getSubtype();
		// Templates are built only when the stored string is empty. A non-empty string shorter
		// than the offset being replaced makes StringBuffer.replace throw
		// StringIndexOutOfBoundsException. Subtype 3 gets 20 characters so that its temperature
		// fits at 18-20.
		if (TextUtils.isEmpty(sBuffer)) {
			switch (type) {
			case 0:
				sBuffer.append("000100010000000000");
				break;
			case 1:
				sBuffer.append("000000000000000000");
				break;
			case 2:
				sBuffer.append("000200010000000000");
				break;
			case 3:
				sBuffer.append("00030001000000000000");
				break;
			default:
				sBuffer.append("000000000000000000");
				break;
			}
		}
		if (result.contains("开") || result.contains("Open")) {
			// 开
			sBuffer.replace(10, 12, "A1");
		} else if (result.contains("关") || result.contains("Close")) {
			// 关
			sBuffer.replace(10, 12, "A0");
		}  else if (result.contains("模式自动") || result.contains("自动模式")) {
			// 自动模式
			switch (type) {
			// Only subtype 0 has an auto-mode code; every other subtype leaves the string
			// unchanged.
			case 0:
				sBuffer.replace(12, 14, "B0");
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			default:
				break;
			}
		} else if (result.contains("制冷")) {
			// 制冷模式
			switch (type) {
			case 0:
				sBuffer.replace(12, 14, "B1");
				break;
			case 1:
				break;
			case 2:
				sBuffer.replace(12, 14, "B2");
				break;
			case 3:
				sBuffer.replace(12, 14, "B1");
				break;
			default:
				break;
			}
		} else if (result.contains("制热")) {
			// 制热模式
			switch (type) {
			case 0:
				sBuffer.replace(12, 14, "B3");
				break;
			case 1:
				break;
			case 2:
				sBuffer.replace(12, 14, "B1");
				break;
			case 3:
				sBuffer.replace(12, 14, "B0");
				break;
			default:
				break;
			}
		} else if (result.contains("除湿")) {
			// 除湿模式
			switch (type) {
			case 0:
				sBuffer.replace(12, 14, "B2");
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			default:
				break;
			}
		} else if (result.contains("送风")) {
			// 送风模式
			switch (type) {
			case 0:
				sBuffer.replace(12, 14, "B4");
				break;
			case 1:
				break;
			case 2:
				sBuffer.replace(12, 14, "B4");
				break;
			case 3:
				sBuffer.replace(12, 14, "B2");
				break;
			default:
				break;
			}
		} else if (result.contains("高")) {
			// 风速
			sBuffer.replace(14, 16, "A1");
		} else if (result.contains("中")) {
			sBuffer.replace(14, 16, "A2");
		} else if (result.contains("低")) {
			sBuffer.replace(14, 16, "A3");
		} else if (result.contains("风速自动") || result.contains("自动风速")) {
			sBuffer.replace(14, 16, "A0");
		} else if (result.contains("度")) {
			// 温度：取指令中紧跟“度”的数字
			for (String str2 : result.split("\\D+")) {
				if (result.contains(str2 + "度")) {
					try {
						Integer temp = Integer.valueOf(str2);
						switch (type) {
						case 0:
							if (temp >= 16 && temp <= 30) {
								// For 26 on subtype 0, toHexString gives "1a", which is padded and
								// uppercased to "1A".
								sBuffer.replace(16, 18, get16Stringto2(Integer.toHexString(temp)));
							}
							break;
						case 1:
							break;
						case 2:
							if (temp >= 5 && temp <= 35) {
								sBuffer.replace(16, 18, get16Stringto2(Integer.toHexString(temp)));
							}
							break;
						case 3:
							if (temp >= 5 && temp <= 35) {
								sBuffer.replace(18, 20, get16Stringto2(Integer.toHexString(temp)));
							}
							break;
						default:
							break;
						}
					} catch (Exception e) {
						
					}
				}
			}
		} else {
			if (result.contains("")) {
			}
		}
		tranDevice.setDevdata(sBuffer.toString());
		return tranDevice;
	}

	/**
	 * Normalises a hex string to two uppercase digits by left-padding a single digit with "0"; any
	 * other length, including empty, gives "00". Callers pass at most 35, whose hex form has two
	 * digits.
	 */
	private String get16Stringto2(String str) {
		if (str.length() == 2) {
			return str.toUpperCase();
		} else if (str.length() == 1) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("0").append(str);
			return sBuffer.toString().toUpperCase();
		} else {
			return "00";
		}
	}
}
