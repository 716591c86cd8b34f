/*
 * Carries the server's answer to a login: a success flag, a guest flag, a UserInfo and a
 * VUserInfo. getBytes wraps the four values in a UserInfoOperationResult, serialises it with the
 * shared Gson, and passes the JSON with CMDByte to ProtocolUtils.encodeCommandString. fromBytes
 * treats the first byte as the command, reads the remainder back into the same wrapper type, and
 * copies its getters into the fields. The register and modify-user replies subclass this one,
 * reuse both methods and only change CMDByte.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.protocol.object.VUserInfo;
import com.prirolia.protocol.object.other.UserInfoOperationResult;

public class CMD03_ServerLoginRespond extends ServerCommand {
	public final static byte Command = (byte) 0x03;

	private boolean result;
	private boolean isguest;
	private UserInfo info;
	private VUserInfo vuser;

	public VUserInfo getVuser() {
		return vuser;
	}

	public void setVuser(VUserInfo vuser) {
		this.vuser = vuser;
	}

	public CMD03_ServerLoginRespond() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {

		// A new wrapper is made from the current fields on every call, so setters take effect on
		// the next getBytes.
		UserInfoOperationResult user = new UserInfoOperationResult(result, isguest, info, vuser);

		String json = ProtocolUtils.getGson().toJson(user);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public UserInfo getInfo() {
		return info;
	}

	public boolean isIsguest() {
		return isguest;
	}

	public boolean isResult() {
		return result;
	}

	public void setInfo(UserInfo info) {
		this.info = info;
	}

	public void setIsguest(boolean isguest) {
		this.isguest = isguest;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "result" + ":" + result + ", " + "isguest" + ":" + isguest + ", " + "info" + ":" + info + ", " + "vuser" + ":" + vuser;
	}

	@Override
	public ServerCommand fromBytes(byte[] data) {
		// Null input gives null. An empty array is not screened, so data must hold at least the
		// command byte.
		if (data == null) {
			return null;
		}
		// CMDByte is taken from the data, so decoding through a subclass instance keeps the byte
		// the sender wrote, not the subclass's own constant.
		CMDByte = data[0];

		// 转换JSON数据 不含开头协议命令
		String json = new String(data, 1, data.length - 1);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}

		// 转换成对象
		UserInfoOperationResult user = ProtocolUtils.getGson().fromJson(json, UserInfoOperationResult.class);

		// All four fields are overwritten from the parsed wrapper, vuser included, so values from
		// an earlier decode do not survive.
		this.info = user.getInfo();
		this.result = user.isResult();
		this.isguest = user.isIsguest();
		this.vuser = user.getVuser();

		return this;
	}

	public CMD03_ServerLoginRespond(boolean result, boolean isguest, UserInfo info, VUserInfo vuser) {
		this.CMDByte = Command;
		this.result = result;
		this.isguest = isguest;
		this.info = info;
		this.vuser = vuser;
	}
}
