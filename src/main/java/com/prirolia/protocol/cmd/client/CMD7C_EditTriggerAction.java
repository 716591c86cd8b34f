/*
 * Carries the 0x7C trigger-action edit, whose only payload is the commandhex string, sent as a
 * command byte followed by JSON. getBytes serialises a new instance holding commandhex with the
 * shared Gson and frames it through ProtocolUtils.encodeCommandString. fromBytes strips the first
 * byte, parses the rest as a CMD7C_Object and keeps its commandhex.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD7C_Object;

/**
 * 编辑触发动作
 */
public class CMD7C_EditTriggerAction extends ClientCommand
{
	public static final byte Command = 0x7C;
	
	private String commandhex;

	{
		CMDByte=(byte) 0x7C;
	}

	@Override
	public byte[] getBytes()
	{
		CMD7C_EditTriggerAction cmd7cObject=new CMD7C_EditTriggerAction(this.commandhex);
		String jsonString = ProtocolUtils.getGson().toJson(cmd7cObject);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
	}
	
	public String getCommandhex()
	{
		return this.commandhex;
	}
	
	public void setCommandhex(String commandhex)
	{
		this.commandhex = commandhex;
	}
	
	public String toString()
	{
		return "commandhex:" + this.commandhex;
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		if(bytes==null){
			return null;
		}

		this.CMDByte=bytes[0];
		this.CMDByte=bytes[0];

		// The JSON starts at offset 1, after the command byte, and is decoded with the platform
		// default charset. For example, a 10-byte array gives 9 bytes of JSON text.
		String json=new String(bytes,1,bytes.length-1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}
		CMD7C_Object cmd7cObject = ProtocolUtils.getGson().fromJson(json,CMD7C_Object.class);
		this.commandhex=cmd7cObject.getCommandhex();
		return this;
	}

	public CMD7C_EditTriggerAction(){};
	
	public CMD7C_EditTriggerAction(String commandhex)
	{
		this.commandhex = commandhex;
	}
	
}
