/*
 * Carries one user's details as the bare JSON form of UserInfo after the command byte, with no
 * wrapper object. getBytes serialises userInfo with the shared Gson and encodes it with CMDByte.
 * fromBytes takes the first byte as the command and parses the rest straight into a UserInfo.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.UserInfo;

public class CMD17_ServerQueryUserResult extends ServerCommand {
	public final static byte Command = (byte) 0x17;

	private UserInfo userInfo;

	public CMD17_ServerQueryUserResult() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// An unset userInfo is written as the JSON text null.
		String json = ProtocolUtils.getGson().toJson(userInfo);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public String toString() {
		return "userInfo" + userInfo;
	}

	@Override
	public ServerCommand fromBytes(byte[] data) {
		// Null input returns null. An empty array is not screened, so data must hold at least the
		// command byte.
		if (data == null) {
			return null;
		}
		CMDByte = data[0];

		// 转换JSON数据 不含开头协议命令
		String json = new String(data, 1, data.length - 1);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}

		// 转换成对象
		this.userInfo = ProtocolUtils.getGson().fromJson(json, UserInfo.class);
		return this;
	}

	public CMD17_ServerQueryUserResult(UserInfo userInfo) {
		this.CMDByte = Command;
		this.userInfo = userInfo;
	}
}
