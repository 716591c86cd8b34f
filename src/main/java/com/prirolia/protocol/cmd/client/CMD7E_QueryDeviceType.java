/*
 * Carries the 0x7E device-type query, sent as a command byte followed by JSON. It holds pass and
 * sn strings and two integers, type and subtype. getBytes serialises a new instance built from all
 * four fields with the shared Gson and frames it through ProtocolUtils.encodeCommandString.
 * fromBytes strips the first byte, parses the rest as a CMD7E_Object and copies the four values
 * back through its getters. The two-argument constructor leaves type and subtype at 0.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD7E_Object;

/**
 * 查询设备类型
 */
public class CMD7E_QueryDeviceType extends ClientCommand
{
	public static final byte Command = 0x7E;
	
	private String pass;
	private String sn;
	/**
	 * These are primitive ints, so they are never null: each stays 0 until set by its setter, by
	 * the four-argument constructor or by fromBytes.
	 */
	private int type;                //default is 0
	private int subtype;             //default is 0

	{
		CMDByte=(byte) 0x7E;
	}
	
	@Override
	public byte[] getBytes()
	{
		CMD7E_QueryDeviceType cmd7eObject=new CMD7E_QueryDeviceType(this.pass, this.sn,this.type,this.subtype);
		String jsonString = ProtocolUtils.getGson().toJson(cmd7eObject);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
	}

	public String getPass()
	{
		return this.pass;
	}
	
	public String getSn()
	{
		return this.sn;
	}
	
	public void setPass(String pass)
	{
		this.pass = pass;
	}
	
	public void setSn(String sn)
	{
		this.sn = sn;
	}
	
	public String toString()
	{
		return "pass:" + this.pass + ", sn:" + this.sn + ", type:" + this.type + ", subtype:" + this.subtype;
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		if(bytes==null){
			return null;
		}

		this.CMDByte=bytes[0];
		this.CMDByte=bytes[0];

		String json=new String(bytes,1,bytes.length-1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}
		CMD7E_Object cmd7eObject = ProtocolUtils.getGson().fromJson(json,CMD7E_Object.class);

		this.pass=cmd7eObject.getPass();
		this.sn=cmd7eObject.getSn();
		this.type=cmd7eObject.getType();
		this.subtype=cmd7eObject.getSubtype();

		return this;
	}

	public CMD7E_QueryDeviceType(){}
	
	public CMD7E_QueryDeviceType(String pass, String sn) {
		this.pass = pass;
		this.sn = sn;
	}

	public CMD7E_QueryDeviceType(String pass, String sn, int type, int subtype) {
		this.pass = pass;
		this.sn = sn;
		this.type = type;
		this.subtype = subtype;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}
}
