/*
 * Reply to a registration made with a verification code, sent as command 0x4B. Its fields,
 * serialization and text all come from CMD03_ServerLoginRespond.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.UserInfo;

/**
 * 用户通过验证码方式注册的返回信息.
 */
public class CMD4B_ServerRegisterWithCodeResult extends CMD03_ServerLoginRespond {
	/**
	 * 注册结果命令 0x4B
	 */
	public final static byte Command = 0x4B;
	
	// ------------------------------------------------------------
	// Constructors
	//
	public CMD4B_ServerRegisterWithCodeResult() {
		CMDByte = Command;
	}
	
	public CMD4B_ServerRegisterWithCodeResult(boolean loginResult, UserInfo info) {
		// The superclass constructor runs first, so the command byte is reset here to 0x4B before
		// the inherited setters store the result and the user info.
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
