/*
 * Server command 0x73 answering a virtual group query with an action string and a list of
 * VirtualGroup. getBytes copies both into a CMD72_Object, serializes it to JSON through the shared
 * Gson and encodes it with the command byte. fromBytes takes the command byte from index 0, parses
 * the remaining bytes as a CMD72_Object and copies act and group_list back.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.VirtualGroup;
import com.prirolia.protocol.object.other.CMD72_Object;

import java.util.List;

public class CMD73_ServerQueryVirtualGroup extends ServerCommand {
	/**
	 * 查询虚拟分组的命令0x73
	 */
	public final static byte Command = 0x73;
	
	// ------------------------------------------------------------
	// Protocol Fields
	//
	private String act;
	private List<VirtualGroup> group_list;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD73_ServerQueryVirtualGroup() {
		CMDByte = Command;
	}

	public CMD73_ServerQueryVirtualGroup(String act, List<VirtualGroup> group_list) {
		this.CMDByte = Command;
		this.act = act;
		// Keeps the caller's list by reference, so edits made to it before getBytes are included
		// in the output.
		this.group_list = group_list;
	}

	// ------------------------------------------------------------
	// Getters
	//
	public String getAct() {
		return act;
	}

	public List<VirtualGroup> getGroup_list() {
		return group_list;
	}

	// ------------------------------------------------------------
	// Setters
	//
	public void setAct(String act) {
		this.act = act;
	}

	public void setGroup_list(List<VirtualGroup> group_list) {
		this.group_list = group_list;
	}
	
	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return ", act:" + act + ", group_list:" + group_list;
	}
	
	@Override
	public byte[] getBytes(){
		CMD72_Object res = new CMD72_Object(act, group_list);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (null == bytes)
			return null;
		// The byte read here replaces 0x73, so the instance reports whatever command byte the data
		// carried.
		this.CMDByte = bytes[0];
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		// The parsed list replaces any list set earlier.
		CMD72_Object res = ProtocolUtils.getGson().fromJson(data, CMD72_Object.class);
		this.act = res.act;
		this.group_list = res.group_list;
		return this;
	}

}
