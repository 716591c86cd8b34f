/*
 * Registers a master device as command 0x0C, with its password, mac, name, place, group id,
 * category id and a reqpass flag. getBytes copies the fields into an AddMasterDevice, serialises
 * it with Gson, and frames it after CMDByte. fromBytes parses the JSON after byte 0 into an
 * AddMasterDevice and copies each field back, taking the password from its pass field. reqpass
 * defaults to false and no constructor sets it, so only setReqpass or fromBytes can change it.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.AddMasterDevice;

public class CMD0C_AddMasterDevice extends ClientCommand {
	public static final byte Command = 0x0C;

	private String password;
	private String mac;
	private String name;
	private String place;
	private String groupid;
	private String catid;
	private boolean reqpass = false;

	public CMD0C_AddMasterDevice() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// This argument order, with reqpass before groupid and catid, follows AddMasterDevice's
		// constructor rather than this class's field order. Since groupid and catid are both
		// Strings, swapping them would still compile and would silently exchange the values.
		AddMasterDevice m = new AddMasterDevice(password, mac, name, place, reqpass, groupid, catid);
		String cmdStr = ProtocolUtils.getGson().toJson(m);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	public String getCatid() {
		return catid;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getMac() {
		return mac;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getPlace() {
		return place;
	}

	public boolean isReqpass() {
		return reqpass;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setReqpass(boolean reqpass) {
		this.reqpass = reqpass;
	}

	@Override
	public String toString() {
		return "mac:" + mac + ", password:" + password + ", name:" + name + ", place:" + place + ", groupid:" + groupid + ", reqpass:" + reqpass + ", catid:" + catid;
	}

	@Override
	public ClientCommand fromBytes(byte[] cmd) {
		if (cmd == null) {
			return null;
		}

		CMDByte = cmd[0];

		String cmdStr = new String(cmd, 1, cmd.length - 1);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + cmdStr, 0);

		AddMasterDevice m = ProtocolUtils.getGson().fromJson(cmdStr, AddMasterDevice.class);

		this.name = m.name;
		this.mac = m.mac;
		// The wire object calls the password pass, while this class calls it password.
		this.password = m.pass;
		this.groupid = m.groupid;
		this.place = m.place;
		this.reqpass = m.reqpass;
		this.catid = m.catid;
		return this;
	}

	public CMD0C_AddMasterDevice(String password, String mac, String name, String place, String groupid, String catid) {
		CMDByte = Command;
		this.password = password;
		this.mac = mac;
		this.name = name;
		this.place = place;
		this.groupid = groupid;
		this.catid = catid;
	}

	/**
	 * This form leaves catid null and reqpass false.
	 */
	public CMD0C_AddMasterDevice(String password, String mac, String name, String place, String groupid) {
		CMDByte = Command;
		this.password = password;
		this.mac = mac;
		this.name = name;
		this.place = place;
		this.groupid = groupid;
	}
	
	
}
