/*
 * Carries a new account's username, password, phone, email and app environment as command 0x0A.
 * getBytes packs them into a UserInfo with no guest password and an offset of 0, serialises it
 * with Gson, and frames it after CMDByte. fromBytes does the reverse: it takes byte 0 as the
 * command byte and copies name, pass, phone, email and env out of the parsed UserInfo. It shares
 * UserInfo with CMD02_Login, which fills the guest password and offset slots instead of phone and
 * email.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.AppEnv;
import com.prirolia.protocol.object.UserInfo;

public class CMD0A_Register extends ClientCommand {
	public final static byte Command = 0x0A;

	private String username;
	private String password;
	private String phone;
	private String email;
	private AppEnv env;
	
	public CMD0A_Register() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// Offset is always sent as 0, because this class has no offset field.
		UserInfo user=new UserInfo(username, password, null, null, phone, email, env, 0);
		String cmdStr = ProtocolUtils.getGson().toJson(user);
		
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);
		
		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	public String getEmail() {
		return email;
	}

	public AppEnv getEnv() {
		return env;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getUsername() {
		return username;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnv(AppEnv env) {
		this.env = env;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "username:" + username + ", password:" + password + ", phone:" + phone + ", email:" + email + ", env:{" + env + "}";
	}

	@Override
	public ClientCommand fromBytes(byte[] cmd) {
		if (cmd == null) {			
			return null;
		}
		
		CMDByte = cmd[0];

		// The bytes after the command byte are decoded with the platform default charset.
		String cmdStr = new String(cmd, 1, cmd.length - 1);
		
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + cmdStr, 0);
		
		// Any UserInfo values that registration has no field for, such as the guest password and
		// offset, are dropped.
		UserInfo u = ProtocolUtils.getGson().fromJson(cmdStr, UserInfo.class);
		
		this.username = u.getName();
		this.password = u.getPass();
		this.phone=u.getPhone();
		this.email=u.getEmail();
		this.env=u.getEnv();
		
		return this;
	}
	
	public CMD0A_Register(String username,String password, String phone, String email, AppEnv env) {
		CMDByte = Command;
		this.username = username;
		this.password=password;
		this.phone=phone;
		this.email=email;
		this.env=env;
 	}
	
	
}
