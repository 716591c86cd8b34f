package com.prirolia.sdk.param.type;

/**
 *	<em> 功能描述:</em>安防参数，特有类型<br>
 */
public interface SafeType {

	/**	节警 */
	public static final int Safe_ALERT = 1;
	/**	节警解除 */
	public static final int Safe_ALERTRELIEVE = 2;
	/**	欠压 */
	public static final int Safe_LOWBATTERY = 3;
	/**	高电 */
	public static final int Safe_HIGBATTERY = 4;
	/**	布防 */
	public static final int Safe_DEPLOYMENT = 5;
	/**	撤防 */
	public static final int Safe_DISARMING = 6;
	/**	布防中外出模式 */
	public static final int Safe_DEPLOYMENT_OUT = 7;
	/**	布防中在家模式 */
	public static final int Safe_DEPLOYMENT_IN = 8;
	/**	报警解除撤防 */
	public static final int Safe_ALERTDISASSEMBLE = 9;
	/**	报警接触解除撤 防 */
	public static final int Safe_ALERDISASSEMBLETRELIEVE = 0x0a;
	/**	报警配对,快速打开关闭配对使用 */
	public static final int Safe_ALARMPAIRING = 17;
	/**	有人静止-撤防中的名称 */
	public static final int Safe_ALERT_Someone_Still = 18;
	/**	有人运动-撤防中的名称 */
	public static final int Safe_ALERT_Someone_Sport = 19;
	/**	疑似跌倒-撤防中的名称 */
	public static final int Safe_Fall_Suspected = 20;
	/**	实际跌到-撤防中的名称 */
	public static final int Safe_Fall_Reality = 21;
	/**	未产生跌到-撤防中的名称 */
	public static final int Safe_Fall_No = 22;
	/**	区域内无人-撤防中的名称 */
	public static final int Safe_Distance_No = 23;
	/**	区域内靠近-撤防中的名称 */
	public static final int Safe_Distance_Near = 24;
	/**	区域内远离-撤防中的名称 */
	public static final int Safe_Distance_Aloof = 25;
	/**	驻留时间小于0分钟*/
	public static final int Safe_Reside_Time_Min_0 = 26;
	/**	驻留时间1~5分钟*/
	public static final int Safe_Reside_Time_Min_5 = 27;
	/**	驻留时间5~10分钟*/
	public static final int Safe_Reside_Time_Min_10 = 28;
	/**	驻留时间10~30分钟*/
	public static final int Safe_Reside_Time_Min_30 = 29;
	/**	驻留时间30~60分钟*/
	public static final int Safe_Reside_Time_Min_60 = 30;
}
