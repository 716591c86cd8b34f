/*
 * Server notice 0x61 about the status of starting a match, carrying a mask, a serial string sn and
 * a success flag. getBytes copies the three values into a CMD61_Object, writes it as JSON with the
 * shared Gson and encodes it with the command byte. fromBytes takes the command byte from index 0,
 * parses the remaining bytes as JSON and copies the values back.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD61_Object;

/**
 * 服务器通知开始配对的状态
 */
public class CMD61_ServerBeginMatchStatus extends ServerCommand {
	/**
	 * 服务器通知开始配对的状态
	 */
	public final static byte Command = 0x61;

	// ------------------------------------------------------------
	// Protocol Fields
	//
	private int mask;
	private String sn;
	private boolean success;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD61_ServerBeginMatchStatus() {
		// With this constructor the fields keep the Java defaults (mask 0, sn null, success false)
		// until setters or fromBytes fill them.
		CMDByte = Command;
	}

	public CMD61_ServerBeginMatchStatus(int mask, String sn, boolean success) {
		this.CMDByte = Command;
		this.mask = mask;
		this.sn = sn;
		this.success = success;
	}

	// ------------------------------------------------------------
	// Getters
	//
	public int getMask() {
		return mask;
	}

	public String getSn() {
		return sn;
	}

	public boolean isSuccess() {
		return success;
	}

	// ------------------------------------------------------------
	// Setters
	//
	public void setMask(int mask) {
		this.mask = mask;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return "mask:" + mask + ", sn:" + sn + ", success:" + success;
	}
	
	@Override
	public byte[] getBytes(){
		CMD61_Object res = new CMD61_Object(mask, sn, success);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		// A null array yields null rather than an exception. An empty array fails at bytes[0] with
		// ArrayIndexOutOfBoundsException.
		if (null == bytes)
			return null;
		this.CMDByte = bytes[0];
		// The length is bytes.length-1 because index 0 holds the command byte, and the default
		// charset does the decoding.
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		CMD61_Object res = ProtocolUtils.getGson().fromJson(data, CMD61_Object.class);
		this.mask = res.mask;
		this.sn = res.sn;
		this.success = res.success;
		return this;
	}
}
