/*
 * Hex-string codes for the fresh-air unit protocol: packet headers with their matching return
 * codes, plus one-byte flag masks. Each flag is built by passing an eight-digit binary string with
 * chosen bits set to Tool_TypeTranslated.binaryString2hexString.
 */
package com.prirolia.sdk.param.type;

import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 新风
 */
public interface AirCenterZHType 
{
	public final String AIRCENTERZHTYPE_CMD = "A0";     //数据头
	/**
	 * Each return code keeps its request's last digit and changes A to B, so A0 pairs with B0 and
	 * A1 with B1.
	 */
	public final String AIRCENTERZHTYPE_CONTROL_CMD_RETURN = "B0"; //控制数据返回
	
	public final String AIRCENTERZHTYPE_READ_CMD_RETURN = "B1";  //读指令返回
	
	public final String AIRCENTERZHTYPE_READ_RAGS = "A1";        //读指令
	
	public final String AIRCENTERZHTYPE_UPLOAD_STATE = "80"; //上传状态包
	
//	*是否开启
	public final String AIRCENTERZHTYPE_FLAG_ISON = Tool_TypeTranslated.binaryString2hexString("10000000");
//	*模式
	public final String AIRCENTERZHTYPE_FLAG_MODE = Tool_TypeTranslated.binaryString2hexString("01000000");
//	*风速
	public final String AIRCENTERZHTYPE_FLAG_SPEED = Tool_TypeTranslated.binaryString2hexString("00100000");
//	*温度
	public final String AIRCENTERZHTYPE_FLAG_TEMP = Tool_TypeTranslated.binaryString2hexString("00010000");
	/**
	 * Fifth bit from the left, and the last bit covered by AIRCENTERZHTYPE_FLAG_CMD_ALL.
	 */
	public final String AIRCENTERZHTYPE_FLAG_WAN=Tool_TypeTranslated.binaryString2hexString("00001000");
	/**
	 * This bit and the AIR_EXIST bit fall outside the 11111000 control mask.
	 */
	public final String AIRCENTERZHTYPE_FLAG_DESIGNATED_ADDRESS_AIR=Tool_TypeTranslated.binaryString2hexString("00000100");
//	*风机是否在线
	public final String AIRCENTERZHTYPE_FLAG_AIR_EXIST=Tool_TypeTranslated.binaryString2hexString("00000010");	
//	*控制部分全部标志位 (11111000)
	public final String AIRCENTERZHTYPE_FLAG_CMD_ALL = Tool_TypeTranslated.binaryString2hexString("11111000");
	
}
