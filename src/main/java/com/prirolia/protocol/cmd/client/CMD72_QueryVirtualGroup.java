/*
 * Carries the 0x72 virtual-group query, made of an act string and a list of VirtualGroup entries,
 * to and from the wire form of one command byte followed by JSON. getBytes wraps both fields in a
 * CMD72_Object, serialises it with the shared Gson and frames it with
 * ProtocolUtils.encodeCommandString. fromBytes strips the first byte, parses the rest into a
 * CMD72_Object and copies its two fields back onto this instance.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.VirtualGroup;
import com.prirolia.protocol.object.other.CMD72_Object;

import java.util.List;

/**
 * 查询虚拟分类(虚拟分组信息)
 */
public class CMD72_QueryVirtualGroup extends ClientCommand
{
	public static final byte Command = 0x72;
	
	private String act;
	private List<VirtualGroup> group_list;
	
	{
		CMDByte=(byte) 0x72;
	}

	public String getAct()
	{
		return this.act;
	}

	@Override
	public byte[] getBytes()
	{
		// Only act and group_list go into the JSON, and CMDByte is passed to encodeCommandString
		// separately.
		CMD72_Object cmd72_object=new CMD72_Object(this.act, this.group_list);

		String jsonString=ProtocolUtils.getGson().toJson(cmd72_object);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);

	}
	
	public List<VirtualGroup> getGroup_list()
	{
		return this.group_list;
	}
	
	public void setAct(String act)
	{
		this.act = act;
	}
	
	public void setGroup_list(List<VirtualGroup> group_list)
	{
		this.group_list = group_list;
	}
	
	public String toString()
	{
		return ", act:" + this.act + ", group_list:" + this.group_list;
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		// A null array returns null rather than this, so callers must check the result before
		// using it.
		if(bytes==null){
			return null;
		}

		this.CMDByte=bytes[0];

		String json=new String(bytes,1,bytes.length-1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}
		CMD72_Object cmd72_object=ProtocolUtils.getGson().fromJson(json,CMD72_Object.class);

		this.act=cmd72_object.act;
		this.group_list=cmd72_object.group_list;

		return this;
	}

	public CMD72_QueryVirtualGroup(){}

	public CMD72_QueryVirtualGroup(String act, List<VirtualGroup> group_list)
	{
		this.act = act;
		this.group_list = group_list;
	}
	
}
