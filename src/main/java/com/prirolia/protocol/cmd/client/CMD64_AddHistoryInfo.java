/*
 * Sends a history entry under command byte 0x64, made of a logid, an act string, a HistoryJson and
 * a RowData. getBytes packs the four into a CMD64_Object in the order logid, act, json, info and
 * writes it as JSON after the command byte. fromBytes parses the same shape from the bytes after
 * the first and copies all four fields back. The act accessors sit between the field declarations
 * but behave like the other accessors.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.history.object.RowData;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.HistoryJson;
import com.prirolia.protocol.object.other.CMD64_Object;

public class CMD64_AddHistoryInfo extends ClientCommand{

	public static final byte Command = 0x64;
	
	
	
	private String logid;
	private String act;
	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	private HistoryJson json;
	private RowData info;
	public CMD64_AddHistoryInfo(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		// The argument order must match CMD64_Object's constructor. logid and act are both
		// Strings, so swapping them compiles but sends each value under the other's key.
		String jsonString = ProtocolUtils.getGson().toJson(new CMD64_Object(logid,act,json,info));
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Generate JSON string is :\n"+jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte,jsonString);
	}

	

	
	public RowData getInfo() {
		return info;
	}



	public HistoryJson getJson() {
		return json;
	}




	public String getLogid() {
		return logid;
	}




	public void setInfo(RowData info) {
		this.info = info;
	}



	public void setJson(HistoryJson json) {
		this.json = json;
	}




	public void setLogid(String logid) {
		this.logid = logid;
	}




	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("logid").append(":").append(logid).append(", ");
		sb.append("act").append(":").append(act).append(", ");
		sb.append("json").append(":").append(json).append(", ");
		sb.append("info").append(":").append(info);
		return sb.toString();
	}
	

	@Override
	public ClientCommand fromBytes(byte[] datas) {
		if(datas==null){
			return null;
		}
		this.CMDByte = datas[0];
		String jsonString = new String(datas,1,datas.length-1);
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Read JSON string is :\n"+jsonString, 0);
		}
		// Gson builds new HistoryJson and RowData objects from the JSON, and this instance then
		// holds those new objects in place of any it held before.
		CMD64_Object object = ProtocolUtils.getGson().fromJson(jsonString, CMD64_Object.class); 
		
		this.logid = object.logid;
		this.json = object.json;
		this.info = object.info;
		this.act  = object.act;
		return this;
	}

	

	public CMD64_AddHistoryInfo(String logid, String act, HistoryJson json, RowData info) {
		this.CMDByte = Command;
		this.logid = logid;
		this.act = act;
		this.json = json;
		this.info = info;
	}

	
}
