/*
 * Sends an act string with a list of GroupInfo entries under command byte 0x68. getBytes wraps
 * both in a CMD68_Object and writes its JSON after the command byte. fromBytes parses a
 * CMD68_Object from the bytes after the first, stores its act and groups on this instance and
 * returns the instance.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.other.CMD68_Object;

import java.util.List;

public class CMD68_EditGroup extends ClientCommand {

	public static final byte Command = 0x68;

	private String act;
	private List<GroupInfo> groups;

	public CMD68_EditGroup() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		String jsonString = ProtocolUtils.getGson().toJson(new CMD68_Object(act,groups));
		if (LogUtil.debug(0)) {
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
	}

	public String getAct() {
		return act;
	}

	public List<GroupInfo> getGroups() {
		return groups;
	}

	public void setAct(String act) {
		this.act = act;
	}

	/**
	 * The caller's list is stored as given, so later changes to that list show up in the next
	 * getBytes output.
	 */
	public void setGroups(List<GroupInfo> groups) {
		this.groups = groups;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(", ");
		sb.append("act").append(":").append(act).append(", ");
		sb.append("groups").append(":").append(groups);
		return sb.toString();
	}

	@Override
	public ClientCommand fromBytes(byte[] datas) {
		if (datas == null) {
			return null;
		}
		this.CMDByte = datas[0];
		String jsonString = new String(datas, 1, datas.length - 1);
		if (LogUtil.debug(0)) {
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + jsonString, 0);
		}
		CMD68_Object object = ProtocolUtils.getGson().fromJson(jsonString, CMD68_Object.class);

		this.act = object.act;
		// The list is taken as Gson built it, so this instance shares that list object with the
		// parsed wrapper rather than holding a separate copy.
		this.groups = object.groups;
		return this;
	}

	public CMD68_EditGroup(String act, List<GroupInfo> groups) {
		this.CMDByte = Command;
		this.act = act;
		this.groups = groups;
	}

}
