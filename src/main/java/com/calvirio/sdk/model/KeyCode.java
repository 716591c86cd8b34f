package com.calvirio.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One key of a remote: its display name and its IR source code. */
public class KeyCode implements Serializable {

	private String kn;
	@SerializedName("src")
	private String srcCode;

	public String getKn() {
		return kn;
	}

	public void setKn(String kn) {
		this.kn = kn;
	}

	public String getSrcCode() {
		return srcCode;
	}

	public void setSrcCode(String srcCode) {
		this.srcCode = srcCode;
	}
}
