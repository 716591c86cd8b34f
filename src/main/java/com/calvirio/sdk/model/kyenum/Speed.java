package com.calvirio.sdk.model.kyenum;

/**
 * Fan speed; S0 is automatic. The key is the speed field of a code-table key.
 */
public enum Speed {
	S0("s0"), S1("s1"), S2("s2"), S3("s3");

	private final String key;

	Speed(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
