/*
 * Logs a user in by sending a login command with the account name username%suffix, the password,
 * and an environment built from the client version. The type chooses between normal and guest
 * login.
 */
package com.prirolia.sdk.cmd.user;

import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.object.AppEnv;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (用户登录)
 */
public class ReceiveLogin {

	/**
	 * @param username 用户
	 * @param password 密码
	 * @param suffix 后缀
	 * @param clientVersion 手机版本
	 * @param type 用用户还是访客模式
	 * 				0 用户模式
	 * 				1 访客模式，login by 'guestpwd' and 'name%suffix'
	 */
	public void send(String username, String password, String suffix, int clientVersion, int type){
		// The literal no_value is refused in the same way as an empty username.
		if (username == null || "".equals(username) || "no_value".equals(username)) {
			Tool_Log4Trace.showInformation("username null");
			return;
		}
		
		if (password == null || "".equals(password)) {
			Tool_Log4Trace.showInformation("password null");
			return;
		}
		
		if (suffix == null || "".equals(suffix)) {
			Tool_Log4Trace.showInformation("type null");
			return;
		}
		
//		手机的版本
		AppEnv appVersion = new AppEnv("Android%"+clientVersion, clientVersion+"", clientVersion, null, null, null, null);
		// Any type other than 1 passes the password in the normal slot. Type 1 passes null there
		// and puts the password in the following argument as the guest password.
		if (1 != type) {
			PublicConnectServer.getInstance().send(new CMD02_Login(username + "%" + suffix, password, 0, appVersion));
		} else {//登录访客模式
			PublicConnectServer.getInstance().send(new CMD02_Login(username + "%" + suffix, null, password, 0, appVersion));
		}
	}
}
