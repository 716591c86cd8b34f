/*
 * Maps a fan button name to an eight-character hex code: a two-digit button code followed by
 * "000000", so "timer" gives "05000000". Names outside the seven listed, compared
 * case-sensitively, give "FFFFFFFF", and a null name throws NullPointerException.
 */
package com.prirolia.sdk.control.Utils;

import com.prirolia.sdk.param.key.OmnipotentFanKey;

public class OmnipotentFanUtil {
	//构建频率码*第一位**第二位**第三位*
	public StringBuffer uploadCodeMethod(String buttonPress) {
		StringBuffer tid =new StringBuffer();
		OmnipotentFanKey efk = new OmnipotentFanKey();
		if (buttonPress.equals("power")) {
			tid.append("00");
			tid.append("000000");
		}else if (buttonPress.equals("poweroff")) {
			tid.append("01");
			tid.append("000000");
		}else if (buttonPress.equals("fanspeed")) {
			tid.append("02");
			tid.append("000000");
		}else if (buttonPress.equals("mode")) {
			tid.append("09");
			tid.append("000000");
		}else if (buttonPress.equals("timer")) {
			tid.append("05");
			tid.append("000000");
		}else if (buttonPress.equals("oscillation")) {
			tid.append("08");
			tid.append("000000");
		}else if (buttonPress.equals("mute")) {
			tid.append("0C");
			tid.append("000000");
		}else {
			tid.append("FFFFFFFF");
		}
		return tid;
	}
}
