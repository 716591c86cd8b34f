/*
 * Maps a projector button name to an eight-character hex code: a two-digit button code followed by
 * "000000". The lookup is a case-sensitive if/else chain checked from the top. Codes run
 * consecutively from 00 for power to 1B for "back", and any name not in the chain gives
 * "FFFFFFFF". A null button throws NullPointerException at the first equals call.
 */
package com.prirolia.sdk.control.Utils;

import com.prirolia.sdk.param.key.OmnipotentProjectorKey;

public class OmnipotentProjectorUtil {
	//构建频率码*第一位**第二位**第三位*
	public StringBuffer uploadCodeMethod(String buttonPress) {
		StringBuffer tid =new StringBuffer();
		OmnipotentProjectorKey epk = new OmnipotentProjectorKey();
		// "poweron" and "power" are aliases for code 00, so both return "00000000".
		if (buttonPress.equals("poweron")||buttonPress.equals("power")) {
			tid.append("00");
			tid.append("000000");
		}else if (buttonPress.equals("poweroff")) {
			tid.append("01");
			tid.append("000000");
		}else if (buttonPress.equals("ok")) {
			tid.append("02");
			tid.append("000000");
		}else if (buttonPress.equals("up")) {
			tid.append("03");
			tid.append("000000");
		}else if (buttonPress.equals("down")) {
			tid.append("04");
			tid.append("000000");
		}else if (buttonPress.equals("left")) {
			tid.append("05");
			tid.append("000000");
		}else if (buttonPress.equals("right")) {
			tid.append("06");
			tid.append("000000");
		}else if (buttonPress.equals("focus+")) {
			tid.append("07");
			tid.append("000000");
		}else if (buttonPress.equals("focus-")) {
			tid.append("08");
			tid.append("000000");
		}else if (buttonPress.equals("pic+")) {
			tid.append("09");
			tid.append("000000");
		}else if (buttonPress.equals("pic-")) {
			tid.append("0A");
			tid.append("000000");
		}else if (buttonPress.equals("keystone")) {
			tid.append("0B");
			tid.append("000000");
		}else if (buttonPress.equals("keystone+")) {
			tid.append("0C");
			tid.append("000000");
		}else if (buttonPress.equals("keystone-")) {
			tid.append("0D");
			tid.append("000000");
		}else if (buttonPress.equals("vol+")) {
			tid.append("0E");
			tid.append("000000");
		}else if (buttonPress.equals("vol-")) {
			tid.append("0F");
			tid.append("000000");
		}else if (buttonPress.equals("mute")) {
			tid.append("10");
			tid.append("000000");
		}else if (buttonPress.equals("menu")) {
			tid.append("11");
			tid.append("000000");
		}else if (buttonPress.equals("signal")) {
			tid.append("12");
			tid.append("000000");
		}else if (buttonPress.equals("auto")) {
			tid.append("13");
			tid.append("000000");
		}else if (buttonPress.equals("pause")||buttonPress.equals("stop")) {
			tid.append("14");
			tid.append("000000");
		}else if (buttonPress.equals("return")||buttonPress.equals("esc")) {
			tid.append("15");
			tid.append("000000");
		}else if (buttonPress.equals("video")) {
			tid.append("16");
			tid.append("000000");
		}else if (buttonPress.equals("previous")) {
			tid.append("17");
			tid.append("000000");
		}else if (buttonPress.equals("next")) {
			tid.append("18");
			tid.append("000000");
		}else if (buttonPress.equals("lightness")) {
			tid.append("19");
			tid.append("000000");
		}else if (buttonPress.equals("computer")) {
			tid.append("1A");
			tid.append("000000");
		}else if (buttonPress.equals("back")) {
			tid.append("1B");
			tid.append("000000");
		}else {
			// An unknown name returns the same fallback string that OmnipotentFanUtil returns.
			tid.append("FFFFFFFF");
		}
		return tid;
	}
}
