/*
 * Defines two-character uppercase hex code strings for one air-conditioner key set, running from
 * "00" to "22" with no gaps or repeats. The fields are instance finals, not static, so callers
 * read them from an object.
 */
package com.prirolia.sdk.param.key;

/**
 * Description:空调的字符生成工具类
 */

public class OmnipotentAirV1Key {
	
	public final String ON = "00";
	public final String OFF = "01";
	
	public final String AA = "02";
	/**
	 * The AR and AH series each cover suffixes 16 to 30 and rise by one per step, so AR24 is 0x03
	 * + 8 = "0B".
	 */
	public final String AR16 = "03";
	public final String AR17 = "04";
	public final String AR18 = "05";
	public final String AR19 = "06";
	public final String AR20 = "07";
	public final String AR21 = "08";
	public final String AR22 = "09";
	public final String AR23 = "0A";
	public final String AR24 = "0B";
	public final String AR25 = "0C";
	public final String AR26 = "0D";
	public final String AR27 = "0E";
	public final String AR28 = "0F";
	public final String AR29 = "10";
	public final String AR30 = "11";
	public final String AD = "12";
	public final String AW = "13";
	
	public final String AH16 = "14";
	public final String AH17 = "15";
	public final String AH18 = "16";
	public final String AH19 = "17";
	public final String AH20 = "18";
	public final String AH21 = "19";
	public final String AH22 = "1A";
	public final String AH23 = "1B";
	public final String AH24 = "1C";
	public final String AH25 = "1D";
	public final String AH26 = "1E";
	public final String AH27 = "1F";
	public final String AH28 = "20";
	public final String AH29 = "21";
	public final String AH30 = "22";

}
