/*
 * Registers an account with an SMS code. All five strings must pass TextUtils.isEmpty, checked in
 * the order code, token, username, password, suffix, and the first failure is logged. The user
 * record and token then go out in one register-with-code command.
 */
package com.prirolia.sdk.cmd.user;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD4A_RegisterWithCode;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (短信验证码注册)
 */
public class ReceiveSMSRegister {
	/**
	 * 
	 * @param smsCode 短信码
	 * @param userName 用户名
	 * @param password 密码
	 * @param suffix 后缀
	 * @param token token
	 */
	public void send(String smsCode, String userName, String password, String suffix, String token) {
		if (TextUtils.isEmpty(smsCode)) {
			Tool_Log4Trace.showInformation("code null");
			return;
		}

		if (TextUtils.isEmpty(token)) {
			Tool_Log4Trace.showInformation("Token null");
			return;
		}

		if (TextUtils.isEmpty(userName)) {
			Tool_Log4Trace.showInformation("username null");
			return;
		}

		if (TextUtils.isEmpty(password)) {
			Tool_Log4Trace.showInformation("password null");
			return;
		}

		if (TextUtils.isEmpty(suffix)) {
			Tool_Log4Trace.showInformation("suffix null");
			return;
		}
		UserInfo userInfo = new UserInfo();
		userInfo.setName(userName+"%"+suffix);
		userInfo.setPass(password);
		// The bare username, without the suffix, is also stored as the phone, while the name field
		// gets username%suffix.
		userInfo.setPhone(userName);
		CMD4A_RegisterWithCode code2 = new CMD4A_RegisterWithCode(smsCode, userInfo, token);
		PublicConnectServer.getInstance().send(code2);
	}
}
