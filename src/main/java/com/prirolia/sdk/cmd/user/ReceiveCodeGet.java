/*
 * Requests a verification code from the server, by SMS through send or by email through
 * sendToEmail. Both methods reject a null or empty username and target, map the language number to
 * a locale string, join username and suffix with a percent sign, and pick the command from the
 * type. A type that a method does not handle sends nothing.
 */
package com.prirolia.sdk.cmd.user;

import com.prirolia.protocol.cmd.client.CMD48_RegisterWithMethod;
import com.prirolia.protocol.cmd.client.CMD4C_CheckEmailOrPhone;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (手机获取验证码)
 */
public class ReceiveCodeGet {
	/**
	 * 
	 * @param username 用户
	 * @param phone 手机号码
	 * @param language 语言
	 * @param suffix 后缀
	 * @param type 类型:
	 * 					0 注册获取手机短信验证码
	 * 					1 修改密码获取垃圾短信
	 * 					2 修改用户名后验证
	 * 					3 修改Email后验证
	 * 					4 忘记密码手机获取验证码
	 * 					5 忘记密码邮件获取验证码
	 */
	public void send(String username, String phone, int language, String suffix, int type) {
		if (username == null || "".equals(username)) {
			Tool_Log4Trace.showInformation("username null");
			return;
		}
		
		if (phone == null || "".equals(phone)) {
			Tool_Log4Trace.showInformation("phone null");
			return;
		}
		
		// Language 1 gives en_us; 0 and every other value keep zh_cn.
		String lang = "zh_cn";
		if (language != 0) {
			if (language == 1) {
				lang = "en_us";
			}
		}
		// Type 0 sends a register-with-method command; 1, 2 and 4 send the same check command with
		// the phone and an empty email; 3, 5 and any other type send nothing here.
		switch (type) {
		case 0:
			PublicConnectServer.getInstance().send(new CMD48_RegisterWithMethod(lang, username + "%" + suffix, "", phone, "sms", ""));
			break;
		case 1:
			PublicConnectServer.getInstance().send(new CMD4C_CheckEmailOrPhone(lang, username + "%" + suffix, "", phone, "sms"));
			break;
		case 2:
			PublicConnectServer.getInstance().send(new CMD4C_CheckEmailOrPhone(lang, username + "%" + suffix, "", phone, "sms"));
			break;
		case 4:
			PublicConnectServer.getInstance().send(new CMD4C_CheckEmailOrPhone(lang, username + "%" + suffix, "", phone, "sms"));
			break;
		}
	}

	/**
	 * 
	 * @param username 用户
	 * @param email 邮箱
	 * @param language 语言
	 * @param suffix 后缀
	 * @param type 类型:
	 * 					0 注册获取手机短信验证码
	 * 					1 修改密码获取垃圾短信
	 * 					2 修改用户名后验证
	 * 					3 修改Email后验证
	 * 					4 忘记密码手机获取验证码
	 * 					5 忘记密码邮件获取验证码
	 */
	public void sendToEmail(String username, String email, int language, String suffix, int type) {
		if (username == null || "".equals(username)) {
			Tool_Log4Trace.showInformation("username null");
			return;
		}
		
		if (email == null || "".equals(email)) {
			Tool_Log4Trace.showInformation("email null");
			return;
		}
		
		String lang = "zh_cn";
		if (language != 0) {
			if (language == 1) {
				lang = "en_us";
			}
		}
		// Only types 3 and 5 send, both with the same email check command and an empty phone; for
		// example, type 0 sends nothing.
		switch (type) {
		case 3:
			PublicConnectServer.getInstance().send(new CMD4C_CheckEmailOrPhone(lang, username + "%" + suffix, email, "", "email"));
			break;
			
		case 5:
			PublicConnectServer.getInstance().send(new CMD4C_CheckEmailOrPhone(lang, username + "%" + suffix, email, "", "email"));
			break;
		}
	}
}
