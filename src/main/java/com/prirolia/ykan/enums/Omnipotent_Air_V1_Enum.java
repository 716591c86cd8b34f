/*
 * Maps air-conditioner keys to two-digit hex codes in declaration order from 00 to 22, including
 * two runs of temperatures 16 to 30 whose codes rise by one per degree.
 */
package com.prirolia.ykan.enums;

public enum Omnipotent_Air_V1_Enum {
	ON("00"), OFF("01"),  AA("02"),  AR16("03"),  AR17("04"),  AR18("05"),  AR19("06"),  AR20("07"),  AR21("08"),  AR22("09"),  AR23("0A")
	,  AR24("0B"),  AR25("0C"),  AR26("0D"),  AR27("0E"),  AR28("0F"),  AR29("10"),  AR30("11"),   AD("12"),  AW("13")
	,  AH16("14"),  AH17("15"),  AH18("16"),  AH19("17"),  AH20("18"),  AH21("19"),  AH22("1A"),  AH23("1B"),  AH24("1C"),  AH25("1D")
	,  AH26("1E"),  AH27("1F"),  AH28("20"),  AH29("21"),  AH30("22")
	;

	String key;
	private Omnipotent_Air_V1_Enum(String key) {
		this.key = key;
	}
	public String getKey(){
		return key;
	}
}
