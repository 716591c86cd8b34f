/*
 * Server command 0x75 answering a virtual permission query for one category. It carries an action
 * string, a catid and two permission lists, one of VUserAuth and one of VGroupAuth. getBytes
 * places the four values in a CMD74_Object, writes JSON with the shared Gson and encodes it with
 * the command byte. fromBytes reads the command byte at index 0, parses the rest as a CMD74_Object
 * and copies all four values back.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.VGroupAuth;
import com.prirolia.protocol.object.VUserAuth;
import com.prirolia.protocol.object.other.CMD74_Object;

import java.util.List;

public class CMD75_ServerQueryVirtualAuth extends ServerCommand  {
	/**
	 * 查询虚拟权限的命令0x75
	 */
	public final static byte Command = 0x75;
	
	// ------------------------------------------------------------
	// Protocol Fields
	//
	private String act;
	private String catid;
	/**
	 * Per-user permission entries. Group entries are held apart in vgroup_auth_list, and getBytes
	 * sends both lists in the same message.
	 */
	private List<VUserAuth> vuser_auth_list;
	private List<VGroupAuth> vgroup_auth_list;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD75_ServerQueryVirtualAuth() {
		CMDByte = Command;
	}

	/**
	 * Both lists are stored by reference, so later changes by the caller appear in the getBytes
	 * output.
	 */
	public CMD75_ServerQueryVirtualAuth(String act, String catid,
			List<VUserAuth> vuser_auth_list, List<VGroupAuth> vgroup_auth_list) {
		this.CMDByte = Command;
		this.act = act;
		this.catid = catid;
		this.vuser_auth_list = vuser_auth_list;
		this.vgroup_auth_list = vgroup_auth_list;
	}

	// ------------------------------------------------------------
	// Getters
	//
	public String getAct() {
		return act;
	}

	public String getCatid() {
		return catid;
	}

	public List<VGroupAuth> getVgroup_auth_list() {
		return vgroup_auth_list;
	}

	public List<VUserAuth> getVuser_auth_list() {
		return vuser_auth_list;
	}

	// ------------------------------------------------------------
	// Setters
	//
	public void setAct(String act) {
		this.act = act;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setVgroup_auth_list(List<VGroupAuth> vgroup_auth_list) {
		this.vgroup_auth_list = vgroup_auth_list;
	}

	public void setVuser_auth_list(List<VUserAuth> vuser_auth_list) {
		this.vuser_auth_list = vuser_auth_list;
	}


	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return ", act:" + act + ", catid:" + catid + ", vuser_auth_list:"
				+ vuser_auth_list + ", vgroup_auth_list:" + vgroup_auth_list;
	}
	
	@Override
	public byte[] getBytes(){
		CMD74_Object res = new CMD74_Object(act, catid, vuser_auth_list,vgroup_auth_list);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (null == bytes)
			return null;
		// Index 0 is the command byte and replaces 0x75. The other bytes.length-1 bytes are JSON
		// in the default charset; for example, 5 bytes give 4 characters of ASCII text.
		this.CMDByte = bytes[0];
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		CMD74_Object res = ProtocolUtils.getGson().fromJson(data, CMD74_Object.class);
		this.act = res.act;
		this.catid = res.catid;
		this.vuser_auth_list = res.vuser_auth_list;
		this.vgroup_auth_list = res.vgroup_auth_list;
		return this;
	}
}
