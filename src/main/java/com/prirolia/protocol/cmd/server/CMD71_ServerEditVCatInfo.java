/*
 * Server command 0x71 for editing virtual category information: an action string, a parent
 * category id and a list of VCatInfo. getBytes builds a new instance of this class from the three
 * fields, serializes it with the shared Gson and encodes the JSON with the command byte. fromBytes
 * reads the command byte at index 0 and parses the remaining bytes into a CMD70_Object, whose act,
 * parent_catid and cat_list are copied in.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.VCatInfo;
import com.prirolia.protocol.object.other.CMD70_Object;

import java.util.List;

// 编辑虚拟分类信息
public class CMD71_ServerEditVCatInfo extends ServerCommand {
	/**
	 * 编辑虚拟分类信息的命令0x71
	 */
	public final static byte Command = 0x71;
	
	// ------------------------------------------------------------
	// Protocol Fields
	//
	private String act;
	private String parent_catid;
	private List<VCatInfo> cat_list;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD71_ServerEditVCatInfo() {
		// The list and ids remain null until they are set.
		CMDByte = Command;
	}

	public CMD71_ServerEditVCatInfo(String act, String parent_catid,
			List<VCatInfo> cat_list) {
		this.CMDByte = Command;
		this.act = act;
		this.parent_catid = parent_catid;
		this.cat_list = cat_list;
	}

	// ------------------------------------------------------------
	// Getters
	//
	public String getAct() {
		return act;
	}

	public List<VCatInfo> getCat_list() {
		return cat_list;
	}

	public String getParent_catid() {
		return parent_catid;
	}

	// ------------------------------------------------------------
	// Setters
	//
	public void setAct(String act) {
		this.act = act;
	}

	public void setCat_list(List<VCatInfo> cat_list) {
		this.cat_list = cat_list;
	}

	public void setParent_catid(String parent_catid) {
		this.parent_catid = parent_catid;
	}

	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return ", act:" + act + ", parent_catid:" + parent_catid
				+ ", cat_list:" + cat_list;
	}
	
	@Override
	public byte[] getBytes(){
		CMD71_ServerEditVCatInfo res = new CMD71_ServerEditVCatInfo(act, parent_catid, cat_list);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		// A null array returns null. Otherwise this same object is updated and returned, so the
		// caller keeps working with one instance.
		if (null == bytes)
			return null;
		this.CMDByte = bytes[0];
		// Index 0 is the command byte, so the JSON starts at offset 1 and spans bytes.length-1
		// bytes in the default charset.
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		CMD70_Object res = ProtocolUtils.getGson().fromJson(data, CMD70_Object.class);
		this.act = res.act;
		this.parent_catid = res.parent_catid;
		this.cat_list = res.cat_list;
		return this;
	}

}
