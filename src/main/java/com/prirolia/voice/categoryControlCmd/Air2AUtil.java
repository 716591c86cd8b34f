/*
 * Rewrites a 50-character hex device-data string on a TranDevice to match a recognised voice
 * command, and stores it back on the same object. getDevice first normalises the string, then
 * tests the command text against a fixed chain of keywords, and the first match wins, so the order
 * of the tests decides ambiguous phrases. Each matched branch writes "01" at characters 10-12,
 * clears characters 16-18 to "00" and rewrites the byte at 12-14 bit by bit, or the byte at 14-16
 * for fan speed. Bytes are edited by converting them to binary strings with Tool_TypeTranslated
 * and back again.
 */
package com.prirolia.voice.categoryControlCmd;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.Tool_TypeTranslated;

public class Air2AUtil {
	/**
	 * Casts device to TranDevice and returns that same instance. If result matches no keyword,
	 * setDevdata is never called, so the device keeps its old data even when a default template
	 * was built below.
	 */
	public Device getDevice(String result, Device device) {
		TranDevice tranDevice = (TranDevice) device;
		StringBuffer sBuffer = new StringBuffer(tranDevice.getDevdata());
		// A stored string that is empty or not exactly 50 characters is replaced by the default
		// template. A string of the right length keeps its content, but characters 4-6 are forced
		// to "69", the same value the template holds there.
		if (TextUtils.isEmpty(sBuffer)||(!TextUtils.isEmpty(sBuffer) && sBuffer.toString().length()!=50)) {
			sBuffer = new StringBuffer("00016900000000000000000000000000000000000000000000");
		}else{
			sBuffer.replace(4, 6, "69");
		}
		// "开" is tested before "关" and before every mode keyword, so a phrase containing both
		// words is treated as power on.
		if (result.contains("开") || result.contains("Open")) {
			// 开
			sBuffer.replace(10, 12, "01");
			// The binary form is indexed as eight characters, position 0 first; position 4 is set
			// here and cleared by the "关" branch.
			StringBuffer powerState = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			powerState.replace(4, 5, "1");
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(powerState.toString()));
			sBuffer.replace(16, 18, "00");
			tranDevice.setDevdata(sBuffer.toString());
		} else if (result.contains("关") || result.contains("Close")) {
			// 关
			sBuffer.replace(10, 12, "01");
			StringBuffer powerState = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			// Clearing position 4 changes nothing else, so the mode and temperature bits in the
			// same byte are kept for the next power-on.
			powerState.replace(4, 5, "0");
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(powerState.toString()));
			sBuffer.replace(16, 18, "00");
			tranDevice.setDevdata(sBuffer.toString());
		} else if (result.contains("模式自动") || result.contains("自动模式")) {
			// 自动模式
			sBuffer.replace(10, 12, "01");
			// Auto mode also forces position 4 on and writes mode code 000 into positions 5-7,
			// leaving positions 0-3 untouched.
			StringBuffer model = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			model.replace(4, 5, "1");
			model.replace(5, 8, "000");
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(model.toString()));
			sBuffer.replace(16, 18, "00");
			tranDevice.setDevdata(sBuffer.toString());
		} else if (result.contains("制冷")) {
			// 制冷模式
			sBuffer.replace(10, 12, "01");
			StringBuffer model = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			model.replace(4, 5, "1");
			// Cooling writes mode 001; positions 0-3 change only when the phrase also contains
			// "度".
			model.replace(5, 8, "001");
			if (result.contains("度")) {
				// Positions 0-3 hold the temperature minus 16, so 16 maps to 0000 and 30 to 1110.
				// For example "制冷24度" gives 1000, and with power 1 and mode 001 the byte becomes
				// 10001001. Numbers are tested from 16 upward and the first one found as a
				// substring wins; a value outside 16-30 leaves the bits unchanged.
				if (result.contains("16")) {
					model.replace(0, 4, "0000");
				} else if (result.contains("17")) {
					model.replace(0, 4, "0001");
				} else if (result.contains("18")) {
					model.replace(0, 4, "0010");
				} else if (result.contains("19")) {
					model.replace(0, 4, "0011");
				} else if (result.contains("20")) {
					model.replace(0, 4, "0100");
				} else if (result.contains("21")) {
					model.replace(0, 4, "0101");
				} else if (result.contains("22")) {
					model.replace(0, 4, "0110");
				} else if (result.contains("23")) {
					model.replace(0, 4, "0111");
				} else if (result.contains("24")) {
					model.replace(0, 4, "1000");
				} else if (result.contains("25")) {
					model.replace(0, 4, "1001");
				} else if (result.contains("26")) {
					model.replace(0, 4, "1010");
				} else if (result.contains("27")) {
					model.replace(0, 4, "1011");
				} else if (result.contains("28")) {
					model.replace(0, 4, "1100");
				} else if (result.contains("29")) {
					model.replace(0, 4, "1101");
				} else if (result.contains("30")) {
					model.replace(0, 4, "1110");
				}
			}
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(model.toString()));
			sBuffer.replace(16, 18, "00");
			tranDevice.setDevdata(sBuffer.toString());
		} else if (result.contains("制热")) {
			// 制热模式
			sBuffer.replace(10, 12, "01");
			StringBuffer model = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			model.replace(4, 5, "1");
			// Heating writes mode 100 and applies the same 16-30 temperature table as cooling.
			model.replace(5, 8, "100");
			if (result.contains("度")) {
				if (result.contains("16")) {
					model.replace(0, 4, "0000");
				} else if (result.contains("17")) {
					model.replace(0, 4, "0001");
				} else if (result.contains("18")) {
					model.replace(0, 4, "0010");
				} else if (result.contains("19")) {
					model.replace(0, 4, "0011");
				} else if (result.contains("20")) {
					model.replace(0, 4, "0100");
				} else if (result.contains("21")) {
					model.replace(0, 4, "0101");
				} else if (result.contains("22")) {
					model.replace(0, 4, "0110");
				} else if (result.contains("23")) {
					model.replace(0, 4, "0111");
				} else if (result.contains("24")) {
					model.replace(0, 4, "1000");
				} else if (result.contains("25")) {
					model.replace(0, 4, "1001");
				} else if (result.contains("26")) {
					model.replace(0, 4, "1010");
				} else if (result.contains("27")) {
					model.replace(0, 4, "1011");
				} else if (result.contains("28")) {
					model.replace(0, 4, "1100");
				} else if (result.contains("29")) {
					model.replace(0, 4, "1101");
				} else if (result.contains("30")) {
					model.replace(0, 4, "1110");
				}
			}
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(model.toString()));
			sBuffer.replace(16, 18, "00");
			tranDevice.setDevdata(sBuffer.toString());
		} else if (result.contains("除湿")) {
			// 除湿模式
			sBuffer.replace(10, 12, "01");
			StringBuffer model = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			model.replace(4, 5, "1");
			// Dehumidify writes mode 010 and never changes the temperature bits.
			model.replace(5, 8, "010");
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(model.toString()));
			sBuffer.replace(16, 18, "00");
			tranDevice.setDevdata(sBuffer.toString());
		} else if (result.contains("送风")) {
			// 送风模式
			sBuffer.replace(10, 12, "01");
			StringBuffer model = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			model.replace(4, 5, "1");
			// Fan-only writes mode 011 and never changes the temperature bits.
			model.replace(5, 8, "011");
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(model.toString()));
			sBuffer.replace(16, 18, "00");
			tranDevice.setDevdata(sBuffer.toString());
		} else if (result.contains("风速")) {
			// 风速
			sBuffer.replace(10, 12, "01");
			// Fan speed only turns power on in the mode byte and edits the separate byte at 14-16.
			StringBuffer model = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			model.replace(4, 5, "1");
			// Only positions 6-7 of this byte change: 高 gives 11, 中 10, 低 01 and 自动 00. A phrase
			// with none of these writes the byte back unchanged. "风速自动" contains neither "模式自动"
			// nor "自动模式", so it reaches this branch instead of auto mode.
			StringBuffer windSpeed = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(14, 16)));
			sBuffer.replace(16, 18, "00");
			if (result.contains("高")) {
				windSpeed.replace(6, 8, "11");
			} else if (result.contains("中")) {
				windSpeed.replace(6, 8, "10");
			} else if (result.contains("低")) {
				windSpeed.replace(6, 8, "01");
			} else if (result.contains("自动")) {
				windSpeed.replace(6, 8, "00");
			}
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(model.toString()));
			sBuffer.replace(14, 16, Tool_TypeTranslated.binaryString2hexString(windSpeed.toString()));
			tranDevice.setDevdata(sBuffer.toString());
		} else if (result.contains("度")) {
			// 温度
			sBuffer.replace(10, 12, "01");
			// A bare temperature command reaches this branch only when no mode or fan keyword
			// matched. It turns power on and sets positions 0-3 from the same 16-30 table, keeping
			// the current mode bits.
			StringBuffer model = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(sBuffer.substring(12, 14)));
			model.replace(4, 5, "1");
			if (result.contains("16")) {
				model.replace(0, 4, "0000");
			} else if (result.contains("17")) {
				model.replace(0, 4, "0001");
			} else if (result.contains("18")) {
				model.replace(0, 4, "0010");
			} else if (result.contains("19")) {
				model.replace(0, 4, "0011");
			} else if (result.contains("20")) {
				model.replace(0, 4, "0100");
			} else if (result.contains("21")) {
				model.replace(0, 4, "0101");
			} else if (result.contains("22")) {
				model.replace(0, 4, "0110");
			} else if (result.contains("23")) {
				model.replace(0, 4, "0111");
			} else if (result.contains("24")) {
				model.replace(0, 4, "1000");
			} else if (result.contains("25")) {
				model.replace(0, 4, "1001");
			} else if (result.contains("26")) {
				model.replace(0, 4, "1010");
			} else if (result.contains("27")) {
				model.replace(0, 4, "1011");
			} else if (result.contains("28")) {
				model.replace(0, 4, "1100");
			} else if (result.contains("29")) {
				model.replace(0, 4, "1101");
			} else if (result.contains("30")) {
				model.replace(0, 4, "1110");
			}
			sBuffer.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(model.toString()));
			sBuffer.replace(16, 18, "00");
			tranDevice.setDevdata(sBuffer.toString());
		} else {
			if (result.contains("")) {
			}
		}
		return tranDevice;
	}
}
