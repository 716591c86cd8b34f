/*
 * Carries the 0x7A linkage query, sent as a command byte followed by JSON. It holds an act string,
 * a gatewaysn string, a list of SafeCondition entries and a list of TriggerLinkageInfo entries.
 * getBytes copies the four fields into a new CMD7A_QueryLinkageInformation, serialises that with
 * the shared Gson and frames it with CMDByte through ProtocolUtils.encodeCommandString. fromBytes
 * reads the first byte as the command code, parses the remainder as a CMD7A_Object and copies the
 * four values back through its getters.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.other.CMD7A_Object;

import java.util.ArrayList;

/**
 * 查询联动信息
 */
public class CMD7A_QueryLinkageInformation extends ClientCommand
{
	public static final byte Command = 0x7A;
	
	private String act;
	private String gatewaysn;
	/**
	 * The lists are declared as ArrayList, so the setters and the four-argument constructor accept
	 * only ArrayList instances, and CMD7A_Object's getters must return ArrayList for fromBytes to
	 * compile.
	 */
	private ArrayList<SafeCondition> devicelist;
	private ArrayList<TriggerLinkageInfo> triggerlist;
	
	{
		CMDByte=(byte) 0x7A;
	}
	
	public String getAct()
	{
		return this.act;
	}
	
	@Override
	public byte[] getBytes()
	{

		CMD7A_QueryLinkageInformation cmd7AObject=new CMD7A_QueryLinkageInformation(this.act, this.gatewaysn, this.devicelist, this.triggerlist);
		String jsonString = ProtocolUtils.getGson().toJson(cmd7AObject);

		if(LogUtil.debug(0)){
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
	}
	
	public ArrayList<SafeCondition> getDevicelist()
	{
		return this.devicelist;
	}
	
	public String getGatewaysn()
	{
		return this.gatewaysn;
	}
	
	public ArrayList<TriggerLinkageInfo> getTriggerlist()
	{
		return this.triggerlist;
	}
	
	public void setAct(String act)
	{
		this.act = act;
	}
	
	public void setDevicelist(ArrayList<SafeCondition> devicelist)
	{
		this.devicelist = devicelist;
	}
	
	public void setGatewaysn(String gatewaysn)
	{
		this.gatewaysn = gatewaysn;
	}
	
	public void setTriggerlist(ArrayList<TriggerLinkageInfo> triggerlist)
	{
		this.triggerlist = triggerlist;
	}
	
	public String toString()
	{
		return "act:" + this.act + ", gatewaysn:" + this.gatewaysn + ", devicelist:" + this.devicelist + ", triggerlist:" + this.triggerlist;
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
		// Encoding writes this class's field names and decoding reads CMD7A_Object, so act,
		// gatewaysn, devicelist and triggerlist must be named alike in both for a round trip.
		CMD7A_Object cmd7aObject= ProtocolUtils.getGson().fromJson(json,CMD7A_Object.class);
		this.act=cmd7aObject.getAct();
		this.gatewaysn=cmd7aObject.getGatewaysn();
		this.devicelist=cmd7aObject.getDevicelist();
		this.triggerlist=cmd7aObject.getTriggerlist();

		return this;
	}

	public CMD7A_QueryLinkageInformation(){}
	
	public CMD7A_QueryLinkageInformation(String act, String gatewaysn, ArrayList<SafeCondition> devicelist, ArrayList<TriggerLinkageInfo> triggerlist)
	{
		this.act = act;
		this.gatewaysn = gatewaysn;
		this.devicelist = devicelist;
		this.triggerlist = triggerlist;
	}
	
}
