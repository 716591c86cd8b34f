/*
 * Carries the 0x70 command, with an act string, a parent_catid and a list of VCatInfo entries,
 * sent as a command byte followed by JSON. getBytes builds a fresh CMD70_EditVCatInfo from the
 * three fields, serialises that copy with the shared Gson and frames it with CMDByte through
 * ProtocolUtils.encodeCommandString. fromBytes reads the first byte as the command code, parses
 * the rest as a CMD70_Object and copies act, parent_catid and cat_list back onto this instance.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.VCatInfo;
import com.prirolia.protocol.object.other.CMD70_Object;

import java.util.List;

/**
 * 编辑虚拟分类
 */
public class CMD70_EditVCatInfo extends ClientCommand
{
	public static final byte Command = 0x70;
	
	private String act;
	private String parent_catid;
	private List<VCatInfo> cat_list;
	
	{
		CMDByte=(byte) 0x70;
	}
	
	public String getAct()
	{
		return this.act;
	}
	
	@Override
	public byte[] getBytes()
	{
		CMD70_EditVCatInfo cmd70_EditVCatInfo = new CMD70_EditVCatInfo(this.act, this.parent_catid, this.cat_list);
		String jsonString = ProtocolUtils.getGson().toJson(cmd70_EditVCatInfo);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);

	}
	
	public List<VCatInfo> getCat_list()
	{
		return this.cat_list;
	}
	
	public String getParent_catid()
	{
		return this.parent_catid;
	}
	
	public void setAct(String act)
	{
		this.act = act;
	}
	
	public void setCat_list(List<VCatInfo> cat_list)
	{
		this.cat_list = cat_list;
	}
	
	public void setParent_catid(String parent_catid)
	{
		this.parent_catid = parent_catid;
	}
	
	public String toString()
	{
		return ", act:" + this.act + ", parent_catid:" + this.parent_catid + ", cat_list:" + this.cat_list;
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		if(bytes==null){
			return null;
		}

		// Keeps whatever code the bytes carry, in place of the 0x70 set by the initialiser; the
		// code is not compared with Command.
		this.CMDByte=bytes[0];

		// Offset 1 and length bytes.length-1 skip the command byte, so a 5-byte array yields 4
		// bytes of JSON text.
		String json=new String(bytes,1,bytes.length-1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}
		CMD70_Object cmd70Object = ProtocolUtils.getGson().fromJson(json,CMD70_Object.class);

		this.act=cmd70Object.act;
		this.parent_catid=cmd70Object.parent_catid;
		this.cat_list=cmd70Object.cat_list;

		return this;
	}

	public CMD70_EditVCatInfo(){};
	
	public CMD70_EditVCatInfo(String act, String parent_catid, List<VCatInfo> cat_list)
	{
		this.act = act;
		this.parent_catid = parent_catid;
		this.cat_list = cat_list;
	}
	
}
