/*
 * Lists twenty-eight consecutive two-character hex key codes for a projector, "00" through "1B",
 * with no gaps or repeats. Each code equals the key's position in declaration order counted from
 * zero, so BACK, the 28th, is 0x1B = 27. The fields are not static, so an instance must exist to
 * read them.
 */
package com.prirolia.sdk.param.key;

/**
 * Description:投影仪的字符生成工具类
 */

public class OmnipotentProjectorKey {
	public final String ON = "00";
	public final String OFF = "01";
	public final String OK = "02";
	public final String UP = "03";
	public final String DOWN = "04";
	public final String LEFT = "05";
	public final String RIGHT = "06";
	public final String FOCUS_UP = "07";
	public final String FOCUS_DOWN = "08";
	public final String PIC_UP = "09";
	public final String PIC_DOWN = "0A";
	public final String KEYSTONE_Keystone = "0B";
	public final String KEYSTONE_UP = "0C";
	public final String KEYSTONE_DOWN = "0D";
	public final String VOLUME_UP = "0E";
	public final String VOLUME_DOWN = "0F";
	public final String MUTE = "10";
	public final String MENU = "11";
	public final String SIGNAL = "12";
	public final String AUTO = "13";
	public final String PAUSE = "14";
	public final String EXIT = "15";
	public final String VIDEO = "16";
	public final String PREVIOUS = "17";
	public final String NEXT = "18";
	public final String BRIGHTNESS = "19";
	public final String PC = "1A";
	public final String BACK = "1B";

}
