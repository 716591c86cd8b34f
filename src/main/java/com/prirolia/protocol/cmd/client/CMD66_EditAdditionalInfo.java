/*
 * Carries the additional-info request as a JSON body after its command byte. getBytes wraps id,
 * act and info in a Body and has ProtocolUtils turn it into the 0x66 byte followed by the UTF-8
 * JSON. fromBytes does the reverse on a buffer whose first byte is the command. The same Body
 * class is reused by the 0x67 reply.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

import java.util.Map;

/**
 * Client command 0x66: loads, saves or deletes (act "load", "save", "delete") the additional
 * information, a map of strings, kept on the server for the device id.
 */
public class CMD66_EditAdditionalInfo extends ClientCommand {

	public static final byte Command = 0x66;

	private String id;
	private String act;
	private Map<String, String> info;

	public CMD66_EditAdditionalInfo() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// Gson by default leaves null fields out of the JSON, so a null act or info is simply
		// absent and reads back as null.
		String json = ProtocolUtils.getGson().toJson(new Body(id, act, info));
		if (LogUtil.debug(0)) {
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	@Override
	public ClientCommand fromBytes(byte[] datas) {
		if (datas == null) {
			return null;
		}
		// Byte 0 is stored as the command exactly as read, and the JSON is the remaining
		// datas.length - 1 bytes.
		this.CMDByte = datas[0];
		String json = new String(datas, 1, datas.length - 1);
		if (LogUtil.debug(0)) {
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);
		}
		// Body has no no-argument constructor, so Gson creates it without running one and sets the
		// three public fields directly from the JSON keys.
		Body body = ProtocolUtils.getGson().fromJson(json, Body.class);
		this.id = body.id;
		this.act = body.act;
		this.info = body.info;
		return this;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public Map<String, String> getInfo() {
		return info;
	}

	public void setInfo(Map<String, String> info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "id:" + id + ", act:" + act + ", info:" + info;
	}

	/** The JSON body of 0x66 and of its reply 0x67. */
	public static class Body {
		public String id;
		public String act;
		public Map<String, String> info;

		public Body(String id, String act, Map<String, String> info) {
			this.id = id;
			this.act = act;
			this.info = info;
		}
	}
}
