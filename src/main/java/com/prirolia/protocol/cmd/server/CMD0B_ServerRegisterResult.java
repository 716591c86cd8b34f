/*
 * Reuses the login-reply body and coding for register results, under command byte 0x0B.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.UserInfo;

public class CMD0B_ServerRegisterResult extends CMD03_ServerLoginRespond {
	public final static byte Command = (byte) 0x0B;

	public CMD0B_ServerRegisterResult() {
		this.CMDByte = Command;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * With this constructor, isguest stays false and vuser stays null.
	 */
	public CMD0B_ServerRegisterResult(boolean result, UserInfo info) {
		this.CMDByte = Command;
		setResult(result);
		setInfo(info);
	}
}
