/*
 * Twelve distinct codes, 0 through 11, in one number space: 0 closes the device, 1–3 are
 * negative-ion levels, 4–6 are aromatherapy levels and 7–11 are fan speeds including mute. No two
 * groups overlap, so a single value names both the group and the level.
 */
package com.prirolia.sdk.param.type;

public interface AirPurifierType {
	/*设备关闭
	 * */
	public static final int AirPurifier_CLOSE=0;
	/*负离子1档
	 * */
	public static final int AirPurifier_HOT_LOW=1;
	/*负离子2档
	 * */
	public static final int AirPurifier_HOT_MIDDLE=2;
	/*负离子3档
	 * */
	public static final int AirPurifier_HOT_HIGHT=3;
	/*香薰1档
	 * */
	public static final int AirPurifier_AROMATHERAPY_ONE=4;
	/*香薰2档
	 * */
	public static final int AirPurifier_AROMATHERAPY_TWO=5;
	/*香薰3档
	 * */
	public static final int AirPurifier_AROMATHERAPY_THREE=6;
	/*风速自动
	 * */
	public static final int AirPurifier_SPEED_AUTO=7;
	/*风速低速
	 * */
	public static final int AirPurifier_SPEED_LOW=8;
	/*风速中速
	 * */
	public static final int AirPurifier_SPEED_MIDDLE=9;
	/*风速高速
	 * */
	public static final int AirPurifier_SPEED_HIGHT=10;
	/*风速静音
	 * */
	public static final int AirPurifier_SPEED_MUTE=11;
}
