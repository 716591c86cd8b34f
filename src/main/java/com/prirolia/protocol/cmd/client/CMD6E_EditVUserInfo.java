/*
 * Carries the 0x6E command, made of an act string, a vgroup_id and a list of VUserInfo entries, to
 * and from the wire form of a command byte followed by JSON text. getBytes copies the three fields
 * into a CMD6E_Object, serialises it with the shared Gson from ProtocolUtils and frames it with
 * CMDByte through ProtocolUtils.encodeCommandString. fromBytes goes the other way: it parses the
 * bytes after the first into a CMD6E_Object and copies its fields back onto this instance, which
 * it returns.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.VUserInfo;
import com.prirolia.protocol.object.other.CMD6E_Object;

import java.util.List;

/**
 * 编辑VUser
 */
public class CMD6E_EditVUserInfo extends ClientCommand
{
	public static final byte Command = 0x6E;
	
	private String act;
	private String vgroup_id;
	private List<VUserInfo> vuser_list;

	{
		// The instance initialiser sets the inherited CMDByte to 0x6E, so both constructors
		// produce an object that getBytes can encode.
		CMDByte=(byte) 0x6E;
	}
	
	public String getAct()
	{
		return this.act;
	}
	
	@Override
	public byte[] getBytes()
	{
		CMD6E_Object cmd6eObject = new CMD6E_Object(this.act, this.vgroup_id, this.vuser_list);
		String jsonString = ProtocolUtils.getGson().toJson(cmd6eObject);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
	}
		
	
	public String getVgroupid()
	{
		return this.vgroup_id;
	}
	
	public List<VUserInfo> getVuser_list()
	{
		return this.vuser_list;
	}
	
	public void setAct(String act)
	{
		this.act = act;
	}
	
	public void setVgroupid(String vgroup_id)
	{
		this.vgroup_id = vgroup_id;
	}
	
	public void setVuser_list(List<VUserInfo> vuser_list)
	{
		this.vuser_list = vuser_list;
	}
	
	public String toString()
	{
		return "act:" + this.act + ", vgroup_id:" + this.vgroup_id + ", vuser_list:" + this.vuser_list;
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		if(bytes==null){
			return null;
		}

		this.CMDByte=bytes[0];

		// The JSON text starts after the command byte and is decoded with the platform default
		// charset, so the sender's encoding must match it.
		String json=new String(bytes,1,bytes.length-1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}
		CMD6E_Object cmd6eObject = ProtocolUtils.getGson().fromJson(json,CMD6E_Object.class);

		this.act=cmd6eObject.act;
		this.vgroup_id=cmd6eObject.vgroup_id;
		this.vuser_list=cmd6eObject.vuser_list;

		return this;
	}

	public CMD6E_EditVUserInfo(){};
	
	public CMD6E_EditVUserInfo(String act, String vgroup_id, List<VUserInfo> vuser_list)
	{
		this.act = act;
		this.vgroup_id = vgroup_id;
		this.vuser_list = vuser_list;
	}
	
}
