/*
 * Integer command codes, written in hex, that label a request's kind such as control, read,
 * pairing or scene handling.
 */
package com.prirolia.ble.param;

public class TypeCode {

	public static final int CMD_CONTROL = 0x01;// 控制
	public static final int CMD_READ = 0x02;// 读
	public static final int CMD_LOACTION = 0x05;// 定位
	public static final int CMD_PAIR = 0x06;// 配对

	/**
	 * The codes are not contiguous: 0x0a and 0x0d skip values, and 0x20 is decimal 32.
	 */
	public static final int CMD_SCENE_SET = 0x0a;// 情景设置
	public static final int CMD_SCENE_EXECUTE = 0x0d;// 情景执行

	public static final int CMD_NETWORK = 0x18;// 组网
	public static final int CMD_PARAM_SET = 0x19;// 参数设置

	public static final int CMD_FUN_SET = 0x20;// 功能设置

}
