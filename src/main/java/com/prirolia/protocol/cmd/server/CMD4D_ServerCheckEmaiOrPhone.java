/*
 * Command 0x4D reply with the same token and Query payload as
 * CMD49_ServerRegisterWithMethodResult, whose JSON serialization it inherits unchanged.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.device.Query;

public class CMD4D_ServerCheckEmaiOrPhone extends CMD49_ServerRegisterWithMethodResult{
	public final static byte Command = 0x4D;
	// ------------------------------------------------------------
	// Constructors
	//
	public CMD4D_ServerCheckEmaiOrPhone(){
		// The parent's constructor first sets 0x49, and this overwrite makes the instance report
		// 0x4D.
		this.CMDByte = Command;
	}

	public CMD4D_ServerCheckEmaiOrPhone(String token, Query query) {
		this.CMDByte = Command;
		setToken(token);
		setQuery(query);
	}
	
	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return super.toString();
	}
}
