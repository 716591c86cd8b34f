/*
 * Registers a slave device as command 0x0E, with its pass, sn, pid, name, place, group id,
 * category id and four integer codes: subtype, factorycode, factorytype and factorysubtype.
 * getBytes copies the fields into an AddSlaveDevice, serialises it with Gson, and frames it after
 * CMDByte. fromBytes parses the JSON after byte 0 into an AddSlaveDevice and copies every field
 * back. The constructors differ in how many integer codes they take, and any code a constructor
 * omits stays at 0.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.AddSlaveDevice;

public class CMD0E_AddSlaveDevice extends ClientCommand {
	public final static byte Command = 0x0E;

	private String pass;
	private String sn;
	private String pid;
	private String name;
	private String place;
	private String groupid;
	private String catid;
	private int subtype;
	private int factorycode;
	private int factorytype;
	private int factorysubtype;


	public CMD0E_AddSlaveDevice() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// Arguments follow AddSlaveDevice's constructor order, which puts place before groupid.
		// That differs from the eleven- and ten-argument constructors of this class.
		AddSlaveDevice s = new AddSlaveDevice(pass, sn, pid, name, place, groupid, catid, subtype, factorycode, factorytype, factorysubtype);
		String cmdStr = ProtocolUtils.getGson().toJson(s);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	public String getCatid() {
		return catid;
	}

	public int getFactorycode() {
		return factorycode;
	}

	public int getFactorysubtype() {
		return factorysubtype;
	}

	public int getFactorytype() {
		return factorytype;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getName() {
		return name;
	}

	public String getPass() {
		return pass;
	}

	public String getPid() {
		return pid;
	}

	public String getPlace() {
		return place;
	}

	public String getSn() {
		return sn;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setFactorycode(int factorycode) {
		this.factorycode = factorycode;
	}

	public void setFactorysubtype(int factorysubtype) {
		this.factorysubtype = factorysubtype;
	}

	public void setFactorytype(int factorytype) {
		this.factorytype = factorytype;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	@Override
	public String toString() {
		// Unlike the other commands, this toString also prints CMDByte, and it wraps the integer
		// fields in quotes as though they were strings.
		return "CMD0E_AddSlaveDevice{" +
				"pass='" + pass + '\'' +
				", sn='" + sn + '\'' +
				", pid='" + pid + '\'' +
				", name='" + name + '\'' +
				", groupid='" + groupid + '\'' +
				", place='" + place + '\'' +
				", catid='" + catid + '\'' +
				", subtype='" + subtype + '\'' +
				", factorycode='" + factorycode + '\'' +
				", factorytype='" + factorytype + '\'' +
				", factorysubtype='" + factorysubtype + '\'' +
				", CMDByte=" + CMDByte +
				'}';
	}

	@Override
	public ClientCommand fromBytes(byte[] cmd) {
		if (cmd == null) {
			return null;
		}

		// Nothing checks the length, so an empty array throws ArrayIndexOutOfBoundsException here.
		// The remaining bytes are decoded with the platform default charset.
		CMDByte = cmd[0];

		String cmdStr = new String(cmd, 1, cmd.length - 1);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + cmdStr, 0);

		AddSlaveDevice m = ProtocolUtils.getGson().fromJson(cmdStr, AddSlaveDevice.class);

		this.name = m.name;
		this.pass = m.pass;
		this.pid = m.pid;
		this.place = m.place;
		this.groupid = m.groupid;
		this.sn = m.sn;
		this.catid = m.catid;
		this.subtype = m.subtype;
		this.factorycode = m.factorycode;
		this.factorytype = m.factorytype;
		this.factorysubtype = m.factorysubtype;
		return this;
	}

	/**
	 * Parameters put groupid before place, the reverse of the seven-, eight- and six-argument
	 * constructors. Because both are Strings, swapping them at a call site compiles without error
	 * and stores each value in the other field. This form sets all four integer codes.
	 */
	public CMD0E_AddSlaveDevice(String pass, String sn, String pid, String name, String groupid, String place, String catid, int subtype, int factorycode, int factorytype, int factorysubtype) {
		CMDByte = Command;
		this.pass = pass;
		this.sn = sn;
		this.pid = pid;
		this.name = name;
		this.groupid = groupid;
		this.catid = catid;
		this.place = place;
		this.subtype = subtype;
		this.factorycode = factorycode;
		this.factorytype = factorytype;
		this.factorysubtype = factorysubtype;
	}

	/**
	 * Uses the same groupid-before-place order as the eleven-argument form; factorysubtype is left
	 * at 0.
	 */
	public CMD0E_AddSlaveDevice(String pass, String sn, String pid, String name, String groupid, String place, String catid, int subtype, int factorycode, int factorytype) {
		CMDByte = Command;
		this.pass = pass;
		this.sn = sn;
		this.pid = pid;
		this.name = name;
		this.groupid = groupid;
		this.catid = catid;
		this.place = place;
		this.subtype = subtype;
		this.factorycode = factorycode;
		this.factorytype = factorytype;
	}

	/**
	 * Takes place before groupid; all four integer codes stay 0.
	 */
	public CMD0E_AddSlaveDevice(String pass, String sn, String pid, String name, String place, String groupid, String catid) {
		CMDByte = Command;
		this.pass = pass;
		this.sn = sn;
		this.pid = pid;
		this.name = name;
		this.catid = catid;
		this.place = place;
		this.groupid = groupid;

	}

	/**
	 * Takes place before groupid and sets only subtype; the three factory codes stay 0.
	 */
	public CMD0E_AddSlaveDevice(String pass, String sn, String pid, String name, String place, String groupid, String catid, int subtype) {
		CMDByte = Command;
		this.pass = pass;
		this.sn = sn;
		this.pid = pid;
		this.name = name;
		this.catid = catid;
		this.place = place;
		this.groupid = groupid;
		this.subtype = subtype;
	}

	/**
	 * Takes place before groupid; catid stays null and every integer code stays 0.
	 */
	public CMD0E_AddSlaveDevice(String pass, String sn, String pid, String name, String place, String groupid) {
		CMDByte = Command;
		this.pass = pass;
		this.sn = sn;
		this.pid = pid;
		this.name = name;
		this.place = place;
		this.groupid = groupid;
	}


}
