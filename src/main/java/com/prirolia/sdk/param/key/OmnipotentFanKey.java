/*
 * Lists fourteen consecutive two-character hex key codes for a fan, "00" through "0D", as instance
 * fields that are read from an object.
 */
package com.prirolia.sdk.param.key;

/**
 * Description:风扇的字符生成工具类
 */

public class OmnipotentFanKey {
	public final String POWER = "00";
	public final String POWEROFF = "01";
	public final String SPEED = "02";
	public final String SPEED_UP = "03";
	public final String SPEED_DOWN = "04";
	public final String TIMER = "05";
	public final String TIMER_UP = "06";
	public final String TIMER_DOWN = "07";
	public final String OSCILLATION = "08";
	public final String MODE = "09";
	public final String LAMP = "0A";
	public final String ANION = "0B";
	public final String MUTE = "0C";
	public final String COLDWIND = "0D";
}
