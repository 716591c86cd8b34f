/*
 * Wraps a single string as a JSONObject subclass; toString returns that string unchanged, so a
 * null infoJ yields null.
 */
package com.prirolia.protocol.history.object;

import com.prirolia.protocol.object.JSONObject;

public class AdditionalInfo extends JSONObject {

	private String infoJ;
	
	public String getInfoJ() {
		return infoJ;
	}

	public void setInfoJ(String infoJ) {
		this.infoJ = infoJ;
	}

	public AdditionalInfo(String infoJ) {
		this.infoJ = infoJ;
	}

	@Override
	public String toString() {
		return this.infoJ;
	}
	
}
