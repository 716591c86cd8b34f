/*
 * Carries the 0x74 authorization query: an act string, a catid and two lists, one of VUserAuth and
 * one of VGroupAuth, sent as one command byte followed by JSON. getBytes packs all four fields
 * into a CMD74_Object, serialises it with the shared Gson and frames it with CMDByte through
 * ProtocolUtils.encodeCommandString. fromBytes treats the first byte as the command code, parses
 * the remainder as a CMD74_Object and copies the four fields back onto this instance.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.VGroupAuth;
import com.prirolia.protocol.object.VUserAuth;
import com.prirolia.protocol.object.other.CMD74_Object;

import java.util.List;

/**
 * 查询虚拟用户分类授权(用户与虚拟分组授权)
 */
public class CMD74_QueryVirtualAuth extends ClientCommand
{
	public static final byte Command = 0x74;
	
	private String act;
	private String catid;
	private List<VUserAuth> vuser_auth_list;
	private List<VGroupAuth> vgroup_auth_list;
	
	{
		CMDByte=(byte) 0x74;
	}
	
	public String getAct()
	{
		return this.act;
	}
	
	@Override
	public byte[] getBytes()
	{

		// Both lists are passed by reference, so the JSON reflects their contents at the moment
		// getBytes runs.
		CMD74_Object cmd74_QueryVirtualAuth =new CMD74_Object(this.act, this.catid, this.vuser_auth_list, this.vgroup_auth_list);
		String jsonString = ProtocolUtils.getGson().toJson(cmd74_QueryVirtualAuth);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
	}
	
	public String getCatid()
	{
		return this.catid;
	}
	
	public List<VGroupAuth> getVgroup_auth_list()
	{
		return this.vgroup_auth_list;
	}
	
	public List<VUserAuth> getVuser_auth_list()
	{
		return this.vuser_auth_list;
	}
	
	public void setAct(String act)
	{
		this.act = act;
	}
	
	public void setCatid(String catid)
	{
		this.catid = catid;
	}
	
	public void setVgroup_auth_list(List<VGroupAuth> vgroup_auth_list)
	{
		this.vgroup_auth_list = vgroup_auth_list;
	}
	
	public void setVuser_auth_list(List<VUserAuth> vuser_auth_list)
	{
		this.vuser_auth_list = vuser_auth_list;
	}
	
	public String toString()
	{
		return ", act:" + this.act + ", catid:" + this.catid + ", vuser_auth_list:" + this.vuser_auth_list + ", vgroup_auth_list:" + this.vgroup_auth_list;
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		if(bytes==null){
			return null;
		}

		this.CMDByte=bytes[0];

		String json=new String(bytes,1,bytes.length-1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}
		// Gson fills CMD74_Object by field name. Any field that is absent from the JSON keeps
		// CMD74_Object's default value, which is null for an uninitialised reference field, so
		// act, catid or either list may come back null.
		CMD74_Object cmd74_QueryVirtualAuth =ProtocolUtils.getGson().fromJson(json,CMD74_Object.class);

		this.act=cmd74_QueryVirtualAuth.act;
		this.catid=cmd74_QueryVirtualAuth.catid;
		this.vuser_auth_list=cmd74_QueryVirtualAuth.vuser_auth_list;
		this.vgroup_auth_list=cmd74_QueryVirtualAuth.vgroup_auth_list;

		return this;
	}

	public CMD74_QueryVirtualAuth(){};
	
	public CMD74_QueryVirtualAuth(String act, String catid, List<VUserAuth> vuser_auth_list, List<VGroupAuth> vgroup_auth_list)
	{
		this.act = act;
		this.catid = catid;
		this.vuser_auth_list = vuser_auth_list;
		this.vgroup_auth_list = vgroup_auth_list;
	}


	
}
