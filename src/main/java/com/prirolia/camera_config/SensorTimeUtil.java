package com.prirolia.camera_config;

/**
 * Builds the camera's packed plan value as a 32-character binary string: a leading bit, seven week-day bits
 * (bit 30 first, bit 24 last), the end minute in 12 bits and the start minute in 12 bits.
 */
public class SensorTimeUtil {

	/** Minutes since midnight. */
	public static int getPassMinutes(int hour, int minute) {
		return hour * 60 + minute;
	}

	/** The string with the character at index set to '1'. */
	public static String replaceIndex(int index, String res) {
		return res.substring(0, index) + "1" + res.substring(index + 1);
	}

	/** End and start minutes, 12 binary digits each, end first. */
	public static String getMinutesString(int end, int start) {
		return toBinary(end, 12) + toBinary(start, 12);
	}

	public static String get2Strings(String a, String b, String c) {
		return a + b + c;
	}

	/** A binary string of up to 32 digits as an int. */
	public static int string32toInt(String value) {
		return (int) Long.parseLong(value, 2);
	}

	private static String toBinary(int value, int digits) {
		StringBuilder s = new StringBuilder(Integer.toBinaryString(value));
		while (s.length() < digits) {
			s.insert(0, '0');
		}
		return s.toString();
	}
}
