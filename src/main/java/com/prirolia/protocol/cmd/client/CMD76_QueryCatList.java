/*
 * Carries the 0x76 category-list query, which has no fields of its own, so toString prints an
 * empty object. fromBytes strips the command byte and returns a new instance parsed from the
 * remaining JSON, not this one.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

/**
 * 查询虚拟分类列表(查询虚拟方案)
 */
public class CMD76_QueryCatList extends ClientCommand
{
	public static final byte Command = 0x76;
	
	{
		CMDByte=(byte) 0x76;
	}

	@Override
	public byte[] getBytes() {

		// Gson serialises every non-transient field, including inherited ones, so the body depends
		// on what ClientCommand declares.
		String jsonString=ProtocolUtils.getGson().toJson(this);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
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
		return ProtocolUtils.getGson().fromJson(json,CMD76_QueryCatList.class);
	}

	@Override
	public String toString(){
		return "{}";
	}
	
	public CMD76_QueryCatList(){}

}
