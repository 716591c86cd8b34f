/*
 * Carries the 0x78 paged device query, made of a PageDevice query and a list of Device entries,
 * sent as one command byte followed by JSON. getBytes serialises a fresh CMD78_QueryPageDevice
 * holding the two fields with the shared Gson and frames it through
 * ProtocolUtils.encodeCommandString. fromBytes strips the first byte, parses the rest as a
 * CMD78_Object and copies its query and dev_list onto this instance.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.PageDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.other.CMD78_Object;

import java.util.List;

/**
 * 分页查询设备
 */
public class CMD78_QueryPageDevice extends ClientCommand
{
	public static final byte Command = 0x78;
	
	private PageDevice query;
	private List<Device> dev_list;

	{
		CMDByte=(byte) 0x78;
	}
	
	@Override
	public byte[] getBytes()
	{
		CMD78_QueryPageDevice cmd78_QueryPageDevice=new CMD78_QueryPageDevice(this.query, this.dev_list);
		String jsonString = ProtocolUtils.getGson().toJson(cmd78_QueryPageDevice);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
	}

	public List<Device> getDev_list()
	{
		return this.dev_list;
	}
	
	public PageDevice getQuery()
	{
		return this.query;
	}
	
	public void setDev_list(List<Device> dev_list)
	{
		this.dev_list = dev_list;
	}
	
	public void setQuery(PageDevice query)
	{
		this.query = query;
	}
	
	public String toString()
	{
		return ", query:" + this.query + ", dev_list:" + this.dev_list;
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
		// Decoding reads CMD78_Object while encoding serialises this class, so both must keep the
		// same JSON field names, query and dev_list, for a round trip to work.
		CMD78_Object cmd78_Object = ProtocolUtils.getGson().fromJson(json,CMD78_Object.class);
		this.query=cmd78_Object.getQuery();
		this.dev_list=cmd78_Object.getDev_list();

		return this;
	}

	public CMD78_QueryPageDevice(){}
	
	public CMD78_QueryPageDevice(PageDevice query, List<Device> dev_list)
	{
		this.query = query;
		this.dev_list = dev_list;
	}

}
