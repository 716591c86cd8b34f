package com.prirolia.sdk.cmd.user;

import com.prirolia.protocol.cmd.client.CMD0A_Register;
import com.prirolia.protocol.object.AppEnv;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_EmailFormat;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (邮箱注册)
 */
public class ReceiveEMAILRegister {
	/**
	 *
	 * @param username 用户名
	 * @param password 密码
	 * @param suffix 后缀
	 * @param email 邮件
	 * @param clientVersion 手机版本
     */
	public void send(String username, String password, String suffix, String email, int clientVersion){
		// Registers without a phone by passing an empty phone string.
		send(username, password, suffix, email, "", clientVersion);
	}

	/**
	 * 
	 * @param username 用户名
	 * @param password 密码
	 * @param suffix 后缀
	 * @param email 邮件
	 * @param phone 手机
	 * @param clientVersion 手机版本
	 */
	public void send(String username, String password, String suffix, String email, String phone, int clientVersion){
		if (username == null || "".equals(username)) {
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
		
		if (email == null || "".equals(email)) {
			Tool_Log4Trace.showInformation("email null");
			return;
		}

		// The email format is checked only after the emptiness checks, so the format helper never
		// sees null.
		if(!Tool_EmailFormat.emailFormat(email)){
			Tool_Log4Trace.showInformation("email format errer");
			return;
		}
		
		// The client version fills three AppEnv fields, e.g. 12 gives "Android%12", "12" and 12.
		CMD0A_Register register = new CMD0A_Register(username + "%" + suffix, password, phone, email, new AppEnv("Android%"+clientVersion, clientVersion+"", clientVersion, null, null, null, null));
        PublicConnectServer.getInstance().send(register);
	}
}
