/*
 * Reuses the login-reply body and coding for modify-user results, under command byte 0x15.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.UserInfo;

public class CMD15_ServerModifyUserResult extends CMD03_ServerLoginRespond {
	public final static byte Command = (byte) 0x15;

	public CMD15_ServerModifyUserResult() {
		this.CMDByte = Command;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * With this constructor, isguest stays false and vuser stays null.
	 */
	public CMD15_ServerModifyUserResult(boolean result, UserInfo info) {
		this.CMDByte = Command;
		setResult(result);
		setInfo(info);
	}

}
