/*
 * Carries the server's result for unregistering with a code: a success flag, a guest flag and a
 * UserInfo. getBytes serializes a fresh instance holding the three fields as JSON behind the
 * command byte. fromBytes parses the body with this same class and copies all three fields onto
 * this object, which it returns.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.UserInfo;

public class CMD8F_ServerUnRegisterWithCodeResult extends ServerCommand{
	
	public static final byte Command = (byte)0x8F;
	/**
	 * Both booleans are false after the no-argument constructor. They also stay false when the
	 * parsed JSON omits them.
	 */
	private boolean result;
	private boolean isguest;
	private UserInfo info;

	public CMD8F_ServerUnRegisterWithCodeResult(){
		CMDByte = Command;
	}
	
	public CMD8F_ServerUnRegisterWithCodeResult(boolean result,
			boolean isguest, UserInfo info) {
		super();
		CMDByte = Command;
		this.result = result;
		this.isguest = isguest;
		this.info = info;
	}

	@Override
	public byte[] getBytes() {
		String jsonString = ProtocolUtils.getGson().toJson(new CMD8F_ServerUnRegisterWithCodeResult(result, isguest, info));
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte , jsonString);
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
		return "result:" + result + ", isguest:" + isguest + ", info:" + info;
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if(bytes == null){
			return null;
		}
		// Needs at least one byte. Byte zero is kept as the command and the rest is the JSON body.
		CMDByte = bytes[0];
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + jsonString, 0);
		}
		CMD8F_ServerUnRegisterWithCodeResult cmd = ProtocolUtils.getGson().fromJson(jsonString, CMD8F_ServerUnRegisterWithCodeResult.class);
		info = cmd.getInfo();
		result = cmd.isResult();
		isguest = cmd.isIsguest();
		return this;
	}

}
