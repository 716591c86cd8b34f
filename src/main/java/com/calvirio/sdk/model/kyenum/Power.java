package com.calvirio.sdk.model.kyenum;

/**
 * Power; the key is the code-table key of the power code.
 */
public enum Power {
	ON("on"), OFF("off");

	private final String key;

	Power(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
