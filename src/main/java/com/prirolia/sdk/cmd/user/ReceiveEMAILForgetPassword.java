/*
 * Starts an email password reset by sending a forget-password command with username%suffix, the
 * email and a locale. It first checks that the username, suffix and email are present and that the
 * email passes the format check.
 */
package com.prirolia.sdk.cmd.user;

import com.prirolia.protocol.cmd.client.CMD46_ForgetPass;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_EmailFormat;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (忘记密码通过邮箱重置)
 */
public class ReceiveEMAILForgetPassword {
	/**
	 * @param username 用户名
	 * @param suffix 后缀
	 * @param email 邮件
	 * @param language 语言
	 */
	public void send(String username, String suffix, String email, int language) {
		if (username == null || "".equals(username)) {
			Tool_Log4Trace.showInformation("username null");
			return;
		}

		// An empty suffix is logged as 'type null', so that log text refers to this check.
		if (suffix == null || "".equals(suffix)) {
			Tool_Log4Trace.showInformation("type null");
			return;
		}

		if (email == null || "".equals(email)) {
			Tool_Log4Trace.showInformation("email null");
			return;
		}

		if (!Tool_EmailFormat.emailFormat(email)) {
			Tool_Log4Trace.showInformation("email format errer");
			return;
		}

		// Language 0 maps to zh_cn; every other value, not only 1, maps to en_us.
		String lang = "";
		if (language == 0) {
			lang = "zh_cn";
		} else {
			lang = "en_us";
		}

		PublicConnectServer.getInstance().send(new CMD46_ForgetPass(username + "%" + suffix, email, lang));
	}
}
