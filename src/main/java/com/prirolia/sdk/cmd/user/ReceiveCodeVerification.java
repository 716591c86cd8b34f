/*
 * Submits a received verification code together with its token to the server as one command. A
 * null or empty code or token is logged by name and stops the call.
 */
package com.prirolia.sdk.cmd.user;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD4E_SubmitServerResultCode;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (手机注册验证码提交验证)
 */
public class ReceiveCodeVerification {

	/**
	 * @param code 验证码
	 * @param token token
	 */
	public void send(String code, String token) {
		if (TextUtils.isEmpty(code)) {
			Tool_Log4Trace.showInformation("code null");
			return;
		}

		if (TextUtils.isEmpty(token)) {
			Tool_Log4Trace.showInformation("token null");
			return;
		}

		CMD4E_SubmitServerResultCode code2 = new CMD4E_SubmitServerResultCode(code, token);
		PublicConnectServer.getInstance().send(code2);
	}
}
