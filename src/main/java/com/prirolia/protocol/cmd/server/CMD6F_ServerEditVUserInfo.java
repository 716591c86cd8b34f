/*
 * Server command 0x6F for editing virtual user information in one virtual group: an action string,
 * the vgroup_id and a list of VUserInfo. getBytes packs the three values into a CMD6E_Object,
 * turns it into JSON with the shared Gson and encodes it with the command byte. fromBytes reads
 * the command byte at index 0, parses the remaining bytes as a CMD6E_Object and copies the values
 * back.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.VUserInfo;
import com.prirolia.protocol.object.other.CMD6E_Object;

import java.util.List;

// 编辑虚拟用户信息
public class CMD6F_ServerEditVUserInfo extends ServerCommand {
	/**
	 * 编辑虚拟用户信息的命令0x6F
	 */
	public final static byte Command = 0x6F;
	
	// ------------------------------------------------------------
	// Protocol Fields
	//
	private String act;
	/**
	 * Exposed through getVgroupid and setVgroupid, whose names drop the underscore. The JSON key
	 * comes from the field names of CMD6E_Object, not from these accessors.
	 */
	private String vgroup_id;
	private List<VUserInfo> vuser_list;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD6F_ServerEditVUserInfo() {
		// The fields stay null until setters or fromBytes assign them.
		CMDByte = Command;
	}

	public CMD6F_ServerEditVUserInfo(String act, String vgroup_id,
			List<VUserInfo> vuser_list) {
		this.CMDByte = Command;
		this.act = act;
		this.vgroup_id = vgroup_id;
		this.vuser_list = vuser_list;
	}

	// ------------------------------------------------------------
	// Getters
	//
	public String getAct() {
		return act;
	}

	public String getVgroupid() {
		return vgroup_id;
	}

	public List<VUserInfo> getVuser_list() {
		return vuser_list;
	}

	// ------------------------------------------------------------
	// Setters
	//
	public void setAct(String act) {
		this.act = act;
	}

	public void setVgroupid(String vgroup_id) {
		this.vgroup_id = vgroup_id;
	}

	public void setVuser_list(List<VUserInfo> vuser_list) {
		this.vuser_list = vuser_list;
	}

	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return ", act:" + act + ", vgroup_id:" + vgroup_id + ", vuser_list:"
				+ vuser_list;
	}
	
	@Override
	public byte[] getBytes(){
		CMD6E_Object res = new CMD6E_Object(act,vgroup_id, vuser_list);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (null == bytes)
			return null;
		this.CMDByte = bytes[0];
		// bytes.length-1 skips the leading command byte; for example, a 10-byte array yields 9
		// bytes of JSON text.
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		CMD6E_Object res = ProtocolUtils.getGson().fromJson(data, CMD6E_Object.class);
		this.act = res.act;
		this.vgroup_id = res.vgroup_id;
		this.vuser_list = res.vuser_list;
		return this;
	}
}
