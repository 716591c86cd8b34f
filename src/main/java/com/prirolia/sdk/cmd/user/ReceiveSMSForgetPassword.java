/*
 * Resets a password with an SMS code. It checks the username, new password, suffix and code, then
 * sends a modify-by-code command with the token, username%suffix, the code and the new password.
 */
package com.prirolia.sdk.cmd.user;

import com.prirolia.protocol.cmd.client.CMD50_ModifyPassByCode;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (忘记密码通过短信重置)
 */
public class ReceiveSMSForgetPassword {
	/**
	 * 
	 * @param token token
	 * @param username 用户名
	 * @param newPassword 新密码
	 * @param suffix 后缀
	 * @param code 短信验证码
	 */
	public void send(String token, String username, String newPassword, String suffix, String code) {
		// The token is passed through without any check, so it may be null or empty.
		if (username == null || "".equals(username)) {
			Tool_Log4Trace.showInformation("username null");
			return;
		}
		
		if (newPassword == null || "".equals(newPassword)) {
			Tool_Log4Trace.showInformation("password null");
			return;
		}
		
		if (suffix == null || "".equals(suffix)) {
			Tool_Log4Trace.showInformation("type null");
			return;
		}
		
		if (code == null || "".equals(code)) {
			Tool_Log4Trace.showInformation("code null");
			return;
		}

		// The code must be exactly six characters; for example, a five-character code is logged
		// and nothing is sent.
		if (6 != code.length()) {
			Tool_Log4Trace.showInformation("code errer");
			return;
		}
		
		CMD50_ModifyPassByCode pass = new CMD50_ModifyPassByCode(token, username + "%" + suffix, code, newPassword);
		PublicConnectServer.getInstance().send(pass);
	}
}
