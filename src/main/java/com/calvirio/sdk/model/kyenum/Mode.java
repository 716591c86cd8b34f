package com.calvirio.sdk.model.kyenum;

/**
 * Air-conditioner mode; the key is the mode field of a code-table key ("r_s1_26_u0_l0_p0").
 */
public enum Mode {
	COOL("r"), HOT("h");

	private final String key;

	Mode(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
