/*
 * Reuses the CMD48 registration encoding unchanged but tags it with command byte 0x4C. The
 * five-argument constructor fills every field except provider, which stays null.
 */
package com.prirolia.protocol.cmd.client;

/**
 *  判断邮箱或手机号是否存在
 *
 */
public class CMD4C_CheckEmailOrPhone extends CMD48_RegisterWithMethod {
	public static final byte Command = 0x4C;
	public CMD4C_CheckEmailOrPhone(){
		// The implicit super() call first sets 0x48, and this line replaces it.
		this.CMDByte = Command;
	}

	@Override
	public String toString() {
		return super.toString();
	}


	public CMD4C_CheckEmailOrPhone(String locale, String user, String email, String phone, String method) {
		this.CMDByte = Command;
		setLocale(locale);
		setUser(user);
		setEmail(email);
		setPhone(phone);
		setMethod(method);
	}

	
}
