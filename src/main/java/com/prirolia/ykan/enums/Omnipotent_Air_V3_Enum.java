/*
 * Maps air-conditioner mode, power, fan speed, swing and temperature settings to hex code strings.
 */
package com.prirolia.ykan.enums;

public enum Omnipotent_Air_V3_Enum {
	DEFAULT("00"),MODEL_AUTO("01"),MODEL_COLD("02"),MODEL_REMOVE_WET("03"),MODEL_SEND_WING("04"),MODEL_HOT("05"),
	ON("06"),OFF("07"),
    /**
     * Codes repeat across groups (MODEL_AUTO and SPEED_AUTO are both 01), so a code alone does not
     * identify a constant.
     */
    SPEED_AUTO("01"),SPEED_LOW("02"),SPEED_MIDDLE("03"),SPEED_HIGH("04"),
    WIND_DEFAULT_UP_DOWN("0"),WIND_ON_UP_DOWN("1"),WIND_OFF_UP_DOWN("2"),
    WIND_DEFAULT_LEFT_RIGHT("0"),WIND_ON_LEFT_RIGHT("1"),WIND_OFF_LEFT_RIGHT("2"),
    /**
     * Each temperature code is the degree in hex: 16 is 10 and 30 is 1E.
     */
    TEMP_16("10"), TEMP_17("11"), TEMP_18("12"), TEMP_19("13"), TEMP_20("14"), TEMP_21("15")
    ,  TEMP_22("16"),  TEMP_23("17"),  TEMP_24("18"),  TEMP_25("19"),  TEMP_26("1A")
    ,  TEMP_27("1B"),  TEMP_28("1C"),  TEMP_29("1D"),  TEMP_30("1E");

	String key;

	private Omnipotent_Air_V3_Enum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
