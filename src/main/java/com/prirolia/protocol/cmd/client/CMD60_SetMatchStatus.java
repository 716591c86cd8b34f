/*
 * Sends an int mask and the string sn under command byte 0x60. getBytes wraps both in a
 * CMD60_Object and writes it as JSON after the command byte. fromBytes reverses that and copies
 * the two values onto this instance.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD60_Object;

public class CMD60_SetMatchStatus extends ClientCommand{

	public static final byte Command = 0x60;
	
	
	
	/**
	 * An int field starts at 0, so a fresh instance sends mask 0 until setMask or the two-argument
	 * constructor sets it.
	 */
	private int mask;
	private String sn;
	public CMD60_SetMatchStatus(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		String jsonString = ProtocolUtils.getGson().toJson(new CMD60_Object(mask,sn));
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Generate JSON string is :\n"+jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte,jsonString);
	}

	

	

	public int getMask() {
		return mask;
	}






	public String getSn() {
		return sn;
	}






	public void setMask(int mask) {
		this.mask = mask;
	}






	public void setSn(String sn) {
		this.sn = sn;
	}






	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("mask").append(":").append(mask).append(", ");
		sb.append("sn").append(":").append(sn);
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
		// Both fields are replaced from the parsed object, so earlier values on this instance are
		// lost.
		CMD60_Object object = ProtocolUtils.getGson().fromJson(jsonString, CMD60_Object.class); 
		
		this.mask = object.mask;
		this.sn = object.sn;
		return this;
	}

	public CMD60_SetMatchStatus(int mask, String sn) {
		this.CMDByte = Command;
		this.mask = mask;
		this.sn = sn;
	}

	
	
}
