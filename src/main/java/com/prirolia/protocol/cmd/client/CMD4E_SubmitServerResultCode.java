/*
 * Sends a code and a token under command byte 0x4E. getBytes wraps the two values in a
 * CMD4E_Object, serializes it to JSON and prefixes the command byte through ProtocolUtils.
 * fromBytes reads the byte, parses the remaining bytes as a CMD4E_Object, copies code and token
 * onto this instance and returns it.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD4E_Object;

public class CMD4E_SubmitServerResultCode extends ClientCommand{

	public static final byte Command = 0x4E;
	
	private String code;
	private String token;
	public CMD4E_SubmitServerResultCode(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		String jsonString = ProtocolUtils.getGson().toJson(new CMD4E_Object(code,token));
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Generate JSON string is :\n"+jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte,jsonString);
	}

	

	
	public String getCode() {
		return code;
	}

	public String getToken() {
		return token;
	}

	
	
	
	public void setCode(String code) {
		this.code = code;
	}

	
	
	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public  String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("code").append(":").append(code).append(", ");
		sb.append("token").append(":").append(token);
		return sb.toString();
	}

	@Override
	public ClientCommand fromBytes(byte[] datas) {
		if(datas==null){
			return null;
		}
		// The incoming byte is stored as CMDByte, so a later getBytes call on this instance reuses
		// whatever byte arrived.
		this.CMDByte = datas[0];
		// Only the bytes after index 0 form the JSON text. For a one-byte array that text is
		// empty.
		String jsonString = new String(datas,1,datas.length-1);
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Read JSON string is :\n"+jsonString, 0);
		}
		CMD4E_Object object = ProtocolUtils.getGson().fromJson(jsonString, CMD4E_Object.class); 
		// Both fields are overwritten from the parsed object, so values set earlier through the
		// setters are lost.
		this.code = object.code;
		this.token = object.token;
		return this;
	}
	public CMD4E_SubmitServerResultCode(String code, String token) {
		this.CMDByte = Command;
		this.code = code;
		this.token = token;
	}

	
}
