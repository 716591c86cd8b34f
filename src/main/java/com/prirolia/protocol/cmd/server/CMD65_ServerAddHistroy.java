/*
 * Server command 0x65 that adds a history record of a device operation, made of a log id, an
 * action string, a HistoryJson and a RowData. getBytes copies the four fields into a CMD64_Object,
 * serializes it to JSON through the shared Gson and encodes it with the command byte. fromBytes
 * reads the command byte at index 0, parses the remaining bytes as a CMD64_Object and copies each
 * of the four fields back.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.history.object.RowData;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.HistoryJson;
import com.prirolia.protocol.object.other.CMD64_Object;

/**
 * 添加设备操作的历史记录.
 */
public class CMD65_ServerAddHistroy extends ServerCommand {
	/**
	 * 添加历史记录的命令0x65
	 */
	public final static byte Command = 0x65;

	// ------------------------------------------------------------
	// Protocol Fields
	//
	private String logid;
	private String act;
	private HistoryJson json;
	private RowData info;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD65_ServerAddHistroy() {
		// All four payload fields stay null until the setters or fromBytes assign them.
		CMDByte = Command;
	}

	public CMD65_ServerAddHistroy(String logid, String act, HistoryJson json,
			RowData info) {
		this.CMDByte = Command;
		this.logid = logid;
		this.act = act;
		this.json = json;
		this.info = info;
	}

	// ------------------------------------------------------------
	// Getters
	//
	public String getAct() {
		return act;
	}

	public RowData getInfo() {
		return info;
	}

	public HistoryJson getJson() {
		return json;
	}

	public String getLogid() {
		return logid;
	}

	// ------------------------------------------------------------
	// Setters
	//
	public void setAct(String act) {
		this.act = act;
	}

	public void setInfo(RowData info) {
		this.info = info;
	}

	public void setJson(HistoryJson json) {
		this.json = json;
	}

	public void setLogid(String logid) {
		this.logid = logid;
	}

	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return "logid:" + logid + ", act:" + act + ", json:" + json
				+ ", info:" + info;
	}
	
	@Override
	public byte[] getBytes(){
		CMD64_Object res = new CMD64_Object(logid, act, json, info);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (null == bytes)
			return null;
		// The received byte replaces the constructor's 0x65, so a decoded instance reports
		// whatever byte arrived first.
		this.CMDByte = bytes[0];
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		// Each of the four fields is taken from the parsed object. The order of assignment has no
		// effect, since the fields are independent.
		CMD64_Object res = ProtocolUtils.getGson().fromJson(data, CMD64_Object.class);
		this.logid = res.logid;
		this.json = res.json;
		this.info = res.info;
		this.act = res.act;
		return this;
	}
}
