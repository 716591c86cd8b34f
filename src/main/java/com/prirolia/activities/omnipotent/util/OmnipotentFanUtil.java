/*
 * Maps a fan key name to an eight-character code, a two-digit command followed by "000000",
 * appended to the caller's buffer; any name it does not know gives "FFFFFFFF".
 */
package com.prirolia.activities.omnipotent.util;

import com.prirolia.bean.OmnipotentKeyDean;

public class OmnipotentFanUtil {

	/**
	 * getKey() must not be null, and names are matched exactly and case-sensitively, so "Power"
	 * falls through to the fallback.
	 */
	public static StringBuffer uploadCodeMethod(OmnipotentKeyDean itemDean, StringBuffer buffer) {

		if (itemDean.getKey().equals("power")) { // 电源键
			buffer.append("00");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("poweroff")) {
			buffer.append("01");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("fanspeed")) { // 风速
			buffer.append("02");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("mode")) { // 模式
			buffer.append("09");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("timer")) { // 定时
			buffer.append("05");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("oscillation")) { // 摇摆
			buffer.append("08");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("mute")) { // 静音
			buffer.append("0C");
			buffer.append("000000");
		} else {
			// Keeps the appended length at eight characters for unknown names.
			buffer.append("FFFFFFFF");
		}

		return buffer;
	}

}
