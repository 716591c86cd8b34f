package com.calvirio.sdk.model.kyenum;

/**
 * Left/right swing: ON sweeps, OFF holds; the key is the wind-left field of a code-table key.
 */
public enum WindH {
	ON("l1"), OFF("l0");

	private final String key;

	WindH(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
