/*
 * Carries login credentials (username, password, guest password, offset and app environment) as
 * command 0x02. getBytes wraps them in a UserInfo, serialises it to JSON with the shared Gson, and
 * passes that JSON with CMDByte to ProtocolUtils.encodeCommandString. fromBytes reverses this: it
 * takes byte 0 as the command byte, decodes the rest as UTF-8 JSON into a UserInfo, and copies its
 * fields back. When debug level 0 is on, the JSON is logged in both directions.
 */
package com.prirolia.protocol.cmd.client;

import java.nio.charset.StandardCharsets;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.AppEnv;
import com.prirolia.protocol.object.UserInfo;

public class CMD02_Login extends ClientCommand {
	public final static byte Command = 0x02;

	private String username;
	private String password;
	private String guestpwd;
	private int offset;
	private AppEnv env;

	public CMD02_Login() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// The unused UserInfo slots are passed as null here; registration fills two of them with
		// phone and email.
		UserInfo user = new UserInfo(username, password, guestpwd, null, null, null, env, offset);
		String cmdStr = ProtocolUtils.getGson().toJson(user);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	public AppEnv getEnv() {
		return env;
	}

	public String getGuestpwd() {
		return guestpwd;
	}

	public int getOffset() {
		return offset;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public void setEnv(AppEnv env) {
		this.env = env;
	}

	public void setGuestpwd(String guestpwd) {
		this.guestpwd = guestpwd;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "username:" + username + ", password:" + password + ", guestpwd:" + guestpwd + ", offset:" + offset + ", env:{" + env + "}";
	}

	@Override
	public ClientCommand fromBytes(byte[] cmd) {
		if (cmd == null) {
			return null;
		}
		// Nothing checks the length before this read, so an empty array throws
		// ArrayIndexOutOfBoundsException here.
		CMDByte = cmd[0];

		// The JSON starts at offset 1, so a 10-byte array yields 9 bytes decoded as UTF-8.
		String cmdStr = new String(cmd, 1, cmd.length - 1, StandardCharsets.UTF_8);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + cmdStr, 0);

		UserInfo u = ProtocolUtils.getGson().fromJson(cmdStr, UserInfo.class);

		this.username = u.getName();
		this.password = u.getPass();
		this.guestpwd = u.getGuestpwd();
		this.offset = u.getOffset();
		this.env = u.getEnv();

		return this;
	}

	/**
	 * Arguments come in the order username, password, guestpwd, offset, env; the four-argument
	 * form below leaves guestpwd null.
	 */
	public CMD02_Login(String username, String password, String guestpwd, int offset, AppEnv env) {
		CMDByte = Command;
		this.username = username;
		this.guestpwd = guestpwd;
		this.password = password;
		this.offset = offset;
		this.env = env;
	}

	public CMD02_Login(String username, String password, int offset, AppEnv env) {
		CMDByte = Command;
		this.username = username;
		this.password = password;
		this.offset = offset;
		this.env = env;
	}

}
