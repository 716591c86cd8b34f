package com.calvirio.sdk.model.kyenum;

/**
 * Up/down swing: ON sweeps, OFF holds; the key is the wind-up field of a code-table key.
 */
public enum WindV {
	ON("u1"), OFF("u0");

	private final String key;

	WindV(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
