package com.calvirio.sdk.model.kyenum;

/**
 * Set temperature, 16 to 30 degrees; the key is the temperature field of a code-table key.
 */
public enum Temp {
	T16("16"), T17("17"), T18("18"), T19("19"), T20("20"), T21("21"), T22("22"), T23("23"),
	T24("24"), T25("25"), T26("26"), T27("27"), T28("28"), T29("29"), T30("30");

	private final String key;

	Temp(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
