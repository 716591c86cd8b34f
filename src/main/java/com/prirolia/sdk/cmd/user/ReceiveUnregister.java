/*
 * Deletes a user account by sending an unregister command with a token, username%suffix and an SMS
 * code. It sends only once the username, token, suffix and code are all non-empty.
 */
package com.prirolia.sdk.cmd.user;

import com.prirolia.protocol.cmd.client.CMD8E_UnregisterWithCode;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (用户注销)
 */
public class ReceiveUnregister {
	/**
	 *
	 * @param token token
	 * @param username 用户名
	 * @param suffix 后缀
	 * @param code 短信验证码
	 */
	public void send(String token, String username, String suffix, String code){
		// As at login, the literal no_value counts as no username.
		if (username == null || "".equals(username) || "no_value".equals(username)) {
			Tool_Log4Trace.showInformation("username null");
			return;
		}
		
		if (token == null || "".equals(token)) {
			Tool_Log4Trace.showInformation("token null");
			return;
		}
		
		if (suffix == null || "".equals(suffix)) {
			Tool_Log4Trace.showInformation("suffix null");
			return;
		}
		
		if (code == null || "".equals(code)) {
			Tool_Log4Trace.showInformation("code null");
			return;
		}

		// Nothing checks the length of the code here, unlike the six-character check in the SMS
		// password reset.
		PublicConnectServer.getInstance().send(new CMD8E_UnregisterWithCode(token, username + "%" + suffix, code));
	}
}
