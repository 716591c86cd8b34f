/*
 * Encodes and decodes the server's 0x67 reply with the same JSON Body as the CMD66 request, so
 * both directions use the keys id, act and info. fromBytes takes the command byte from the buffer
 * and parses the rest. getBytes prefixes 0x67 to the UTF-8 JSON. The three-argument constructor
 * builds a reply that is ready for getBytes.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

import java.util.Map;

/**
 * Server reply 0x67 to CMD66: the device id, the action done and the additional information.
 */
public class CMD67_ServerEditAdditionalInfo extends ServerCommand {

	public static final byte Command = 0x67;

	private String id;
	private String act;
	private Map<String, String> info;

	public CMD67_ServerEditAdditionalInfo() {
		this.CMDByte = Command;
	}

	public CMD67_ServerEditAdditionalInfo(String id, String act, Map<String, String> info) {
		this.CMDByte = Command;
		this.id = id;
		this.act = act;
		this.info = info;
	}

	@Override
	public byte[] getBytes() {
		// Reusing CMD66_EditAdditionalInfo.Body keeps the reply's JSON keys identical to the
		// request's, so renaming a field there changes both.
		String json = ProtocolUtils.getGson().toJson(new CMD66_EditAdditionalInfo.Body(id, act, info));
		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	/**
	 * Returns this object filled from the buffer, or null when bytes is null.
	 */
	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		this.CMDByte = bytes[0];
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}
		CMD66_EditAdditionalInfo.Body body = ProtocolUtils.getGson().fromJson(json, CMD66_EditAdditionalInfo.Body.class);
		this.id = body.id;
		this.act = body.act;
		this.info = body.info;
		return this;
	}

	public String getId() {
		return id;
	}

	public String getAct() {
		return act;
	}

	public Map<String, String> getInfo() {
		return info;
	}

	@Override
	public String toString() {
		return "id:" + id + ", act:" + act + ", info:" + info;
	}
}
