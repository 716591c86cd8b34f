/*
 * Server command 0x69 for editing groups, holding an action string act and a list of GroupInfo.
 * getBytes puts both into a CMD68_Object, converts it to JSON with the shared Gson and encodes it
 * with the command byte. fromBytes reverses this, taking the command byte from index 0 and parsing
 * the rest as a CMD68_Object.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.other.CMD68_Object;

import java.util.List;

/**
 * 编辑区域信息.
 */
public class CMD69_ServerEditGroup extends ServerCommand {
	/**
	 * 编辑区域信息的命令0x69
	 */
	public final static byte Command = 0x69;
	
	// ------------------------------------------------------------
	// Protocol Fields
	//
	private String act;
	private List<GroupInfo> groups;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD69_ServerEditGroup() {
		CMDByte = Command;
	}

	public CMD69_ServerEditGroup(String act, List<GroupInfo> groups) {
		this.CMDByte = Command;
		this.act = act;
		// Stores the caller's list reference, so later changes to that list show up in the next
		// getBytes call.
		this.groups = groups;
	}

	// ------------------------------------------------------------
	// Getters
	//
	public String getAct() {
		return act;
	}

	public List<GroupInfo> getGroups() {
		return groups;
	}

	// ------------------------------------------------------------
	// Setters
	//
	public void setAct(String act) {
		this.act = act;
	}

	public void setGroups(List<GroupInfo> groups) {
		this.groups = groups;
	}

	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return "act:" + act + ", groups:" + groups;
	}
	
	@Override
	public byte[] getBytes(){
		CMD68_Object res = new CMD68_Object(act, groups);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (null == bytes)
			return null;
		// Index 0 is the command byte, and the remaining bytes.length-1 bytes are the JSON text,
		// decoded with the default charset. A null array returns null before this point.
		this.CMDByte = bytes[0];
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		CMD68_Object res = ProtocolUtils.getGson().fromJson(data, CMD68_Object.class);
		this.act = res.act;
		this.groups = res.groups;
		return this;
	}
}
