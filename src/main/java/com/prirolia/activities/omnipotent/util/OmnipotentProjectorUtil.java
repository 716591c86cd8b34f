/*
 * Maps a projector key name to an eight-character code and appends it to the caller's buffer. The
 * code is a two-digit hex command from 00 to 1A followed by "000000". Several names share one
 * command, and any unmatched name appends "FFFFFFFF", so every call adds exactly eight characters.
 */
package com.prirolia.activities.omnipotent.util;

import com.prirolia.bean.OmnipotentKeyDean;

public class OmnipotentProjectorUtil {

	/**
	 * Needs a non-null key and matches it exactly and case-sensitively; the buffer is changed in
	 * place and also returned, so calls can be chained.
	 */
	public static StringBuffer uploadCodeMethod(OmnipotentKeyDean itemDean, StringBuffer buffer) {

		// "poweron" and "power" both give 00, while "poweroff" gives 01.
		if (itemDean.getKey().equals("poweron") || itemDean.getKey().equals("power")) { // 电源键
			buffer.append("00");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("poweroff")) {
			buffer.append("01");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("ok")) { // ok
			buffer.append("02");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("up")) { // up
			buffer.append("03");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("down")) { // down
			buffer.append("04");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("left")) { // left
			buffer.append("05");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("right")) { // right
			buffer.append("06");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("focus+")) { // focus+
			buffer.append("07");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("focus-")) { // focus-
			buffer.append("08");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("pic+")) {
			buffer.append("09");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("pic-")) {
			buffer.append("0A");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("keystone")) { // 梯形校正
			buffer.append("0B");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("keystone+")) {
			buffer.append("0C");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("keystone-")) {
			buffer.append("0D");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("vol+")) { // 音量
			buffer.append("0E");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("vol-")) {
			buffer.append("0F");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("mute")) { // 静音
			buffer.append("10");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("menu")) {
			buffer.append("11");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("signal")) {
			buffer.append("12");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("auto")) { // 自动
			buffer.append("13");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("pause") || itemDean.getKey().equals("stop")) { // 暂停
			buffer.append("14");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("return") || itemDean.getKey().equals("esc") || itemDean.getKey().equals("back")) { // 返回
			buffer.append("15");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("video")) { // 视频
			buffer.append("16");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("previous")) { // 上一首
			buffer.append("17");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("next")) { // 下一首
			buffer.append("18");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("lightness")) { // 亮度
			buffer.append("19");
			buffer.append("000000");
		} else if (itemDean.getKey().equals("computer")) {
			buffer.append("1A");
			buffer.append("000000");
		} else {
			// Fallback for unknown names, such as "Menu" with a capital letter, which still
			// appends eight characters.
			buffer.append("FFFFFFFF");
		}

		return buffer;
	}

}
