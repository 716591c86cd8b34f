/*
 * Holds two groups of int constants in one interface: the universal remote's device-type codes and
 * its air-conditioner key-state codes. The groups reuse numbers; for example 0, 7 and 15 each
 * appear in both. A value therefore only has meaning once the caller knows which group it belongs
 * to. Device types are sparse (0 to 3, 5 to 8, 10, 12, 13, 15 and the custom value 250), leaving
 * 4, 9, 11 and 14 undefined, while the air-conditioner keys run without gaps from 0 to 15.
 */
package com.prirolia.sdk.param.type;

/**
 * 	<em> 功能描述:</em>万能遥控器参数值<br>
 */
public interface OmnipotentType {

	/** 类型，自定义-设备名称*/
	public static final int OmnipotentTypeCustom = 250;
	/** 类型，默认-设备名称*/
	public static final int OmnipotentTypeCustom0 = 0;

	/** 类型，机顶盒-设备名称*/
	public static final int OmnipotentTypeBox = 1;
	/** 类型，电视-设备名称*/
	public static final int OmnipotentTypeTV = 2;
	/** 类型，DVD-设备名称*/
	public static final int OmnipotentTypeDVD = 3;
	/** 类型，投影仪-设备名称*/
	public static final int OmnipotentTypeProjector = 5;
	/** 类型，风扇-设备名称*/
	public static final int OmnipotentTypeFan = 6;
	/** 类型，空调-设备名称*/
	public static final int OmnipotentTypeAir = 7;
	/** 类型，灯-设备名称*/
	public static final int OmnipotentTypeLight = 8;
	/** 类型，网络盒子-设备名称*/
	public static final int OmnipotentTypeNetworkBox = 10;
	
	/**
	 * Device-type code 12, with 11 skipped, so these codes are not a dense index and their count
	 * cannot size a lookup array.
	 */
	public static final int OmnipotentTypeNightSweeper = 12;
	
	/**
	 * Follows 12 directly; 14 is the next value left undefined.
	 */
	public static final int OmnipotentTypeNightSound = 13;
	
	
	/**
	 * Last numbered device type. The same value 15 is the left-right swing close key below, so
	 * device types and key states must not be mixed in one switch.
	 */
	public static final int OmnipotentTypeNightAirPurifier = 15;
	
	/** 忽略关闭空调-空调按键状态*/
	public static final int OmnipotentAirIGNORE = 0;
	/** 自动模式-空调按键状态*/
	public static final int OmnipotentAirMODEAUTO = 1;
	/** 冷模式-空调按键状态*/
	public static final int OmnipotentAirMODECOLD = 2;
	/** 湿模式-空调按键状态*/
	public static final int OmnipotentAirMODEWET = 3;
	/** 风模式-空调按键状态*/
	public static final int OmnipotentAirMODEWIND = 4;
	/** 热模式-空调按键状态*/
	public static final int OmnipotentAirMODEHOT = 5;
	/** 打开-空调按键状态*/
	public static final int OmnipotentAirOPEN = 6;
	/** 关闭-空调按键状态*/
	public static final int OmnipotentAirCLOSE = 7;
	/** 自动风速-空调按键状态*/
	public static final int OmnipotentAirSPEEDAUTO = 8;
	/** 低速-空调按键状态*/
	public static final int OmnipotentAirSPEEDONE = 9;
	/** 中速-空调按键状态*/
	public static final int OmnipotentAirSPEEDTWO = 10;
	/** 高速-空调按键状态*/
	public static final int OmnipotentAirSPEEDTHREE = 11;
	/** 上下扫风开-空调按键状态*/
	public static final int OmnipotentAirAIRECTIONTDOPEN = 12;
	/** 上下扫风闭-空调按键状态*/
	public static final int OmnipotentAirAIRECTIONTDCLOSE = 13;
	/** 左右扫风开-空调按键状态*/
	public static final int OmnipotentAirAIRECTIONLROPEN = 14;
	/** 左右扫风闭-空调按键状态*/
	public static final int OmnipotentAirAIRECTIONLRCLOSE = 15;
}
