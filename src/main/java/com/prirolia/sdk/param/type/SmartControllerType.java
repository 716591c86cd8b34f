/*
 * Holds the light remote's command and reply codes as two-character hexadecimal strings rather
 * than ints. Letters are uppercase ("0A" to "0F"), matching Tool_TypeTranslated.bytesToHexString
 * output; this matters because String.equals is case-sensitive. Several strings repeat across
 * groups: "00", "01", "02" and "03" each have two names here. Which meaning applies must therefore
 * come from context, not from the string alone.
 */
package com.prirolia.sdk.param.type;

/**
 * 	<em> 功能描述:</em>灯遥控器辅助参数<br>
 */
public interface SmartControllerType{

	public static final String SmartController_ClearCode = "10";
	/**
	 * Same string as SmartController_SendSuccess.
	 */
	public static final String SmartController_Code      = "00";
	/**
	 * Same string as SmartController_BrightnessPlus, so equals alone cannot tell busy from
	 * brightness-up.
	 */
	public static final String SmartController_Busy      = "03";
	/** 灯开 */
	public static final String SmartController_OpenLight      = "01";
	/** 灯关 */
	public static final String SmartController_CloseLight     = "02";
	/** 亮度加 */
	public static final String SmartController_BrightnessPlus   = "03";
	/** 亮度减*/
	public static final String SmartController_BrightnessReduction = "04";
	/** 冷色*/
	public static final String SmartController_ColorCold    = "05";
	/** 暖色*/
	public static final String SmartController_WarmColor    = "06";
	
	/**
	 * Falls between the warm-colour code 06 and the direct-brightness code 08 in the
	 * single-command run 01 to 0F.
	 */
	public static final String SmartController_NightLight    = "07";

	/** 直接调整亮度-参数值在第二组数*/
	public static final String SmartController_DirectBrightness    = "08";
	/**  RGB运动状态*/
	public static final String SmartController_RGB_Action    = "09";
	/**  RGB运动状态停止*/
	public static final String SmartController_RGB_Action_Stop    = "0A";
	/**  RGB颜色变化*/
	public static final String SmartController_RGB_ColorChange    = "0B";
	
	/** 副灯A开/关 */
	public static final String SmartController_WithLightA_Open      = "0C";
	public static final String SmartController_WithLightA_Close     = "0D";
	
	public static final String SmartController_WithLightB_Open      = "0E";
	public static final String SmartController_WithLightB_Close     = "0F";
	
	public static final String SmartController_SendSuccess     = "00";
	/**
	 * Same string as SmartController_OpenLight; 267 likewise equals SmartController_CloseLight.
	 */
	public static final String SmartController_ReturnStatus    = "01";
	public static final String SmartController_ReturnCode      = "02";
	
	/**
	 * The 80 to 82 codes sit above the 01 to 0F light commands, so they never collide with them.
	 */
	public static final String SmartController_NewChannel      = "80";
	
	public static final String SmartController_OldChannel      = "81";
	
	public static final String SmartController_QueryStatus     = "82";
}
