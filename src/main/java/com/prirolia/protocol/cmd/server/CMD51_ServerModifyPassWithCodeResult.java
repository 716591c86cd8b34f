/*
 * Command 0x51 reply to a password reset done with a code. It carries a result flag and UserInfo
 * through the fields and serialization inherited from CMD03_ServerLoginRespond.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.UserInfo;

public class CMD51_ServerModifyPassWithCodeResult extends CMD03_ServerLoginRespond {
	/**
	 * 通过提交Code进行重置密码的结果0x51
	 */
	public final static byte Command = 0x51;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD51_ServerModifyPassWithCodeResult() {
		CMDByte = Command;
	}
	
	public CMD51_ServerModifyPassWithCodeResult(boolean loginResult, UserInfo info) {
		// The superclass constructor has already run, so 0x51 overwrites its command byte before
		// the result and info are stored.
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
