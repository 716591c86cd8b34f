/*
 * Command 0x4F reply to a submitted code, carrying a result flag and UserInfo. Storage,
 * serialization and text come from CMD03_ServerLoginRespond.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.UserInfo;

public class CMD4F_ServerSubmitCodeResult extends CMD03_ServerLoginRespond {
	/**
	 * Command code 0x4F
	 */
	public final static byte Command = 0x4F;

	
	// ------------------------------------------------------------
	// Constructors
	//
	public CMD4F_ServerSubmitCodeResult() {
		CMDByte = Command;
	}
	
	public CMD4F_ServerSubmitCodeResult(boolean loginResult, UserInfo info) {
		// This runs after the inherited constructor, so 0x4F replaces whatever command byte that
		// constructor set.
		this.CMDByte = Command;
		setResult(loginResult);
		setInfo(info);
	}

	
	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return super.toString();
	}
}
