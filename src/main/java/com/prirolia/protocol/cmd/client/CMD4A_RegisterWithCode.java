/*
 * Carries a verification code, a UserInfo object and a token under command byte 0x4A. Unlike the
 * neighbouring commands, it uses its own class as the JSON shape. getBytes serializes a fresh copy
 * of itself. fromBytes parses the JSON into another instance of this class and copies code, info
 * and token across. The encoded form is the command byte followed by that JSON.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.UserInfo;

public class CMD4A_RegisterWithCode extends ClientCommand{

	public static final byte Command = 0x4A;
	
	
	
	private String code;
	private UserInfo info;
	private String token;
	
	public CMD4A_RegisterWithCode(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		// The copy is built from the three fields, and Gson takes the JSON keys from this class's
		// field names, so renaming a field here changes the wire format.
		String jsonString = ProtocolUtils.getGson().toJson(new CMD4A_RegisterWithCode(code,info,token));
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Generate JSON string is :\n"+jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte,jsonString);
	}

	

	public String getCode() {
		return code;
	}



	public UserInfo getInfo() {
		return info;
	}



	public String getToken() {
		return token;
	}



	public void setCode(String code) {
		this.code = code;
	}



	public void setInfo(UserInfo info) {
		this.info = info;
	}



	public void setToken(String token) {
		this.token = token;
	}



	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("code").append(":").append(code).append(", ");
		sb.append("info").append(":").append(info).append(", ");
		sb.append("token").append(":").append(token);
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
		// Parsing into this same class keeps decoding symmetric with getBytes. Only the three
		// payload fields are copied, so CMDByte keeps the value read from the first byte.
		CMD4A_RegisterWithCode object = ProtocolUtils.getGson().fromJson(jsonString, CMD4A_RegisterWithCode.class); 
		
		this.code = object.code;
		this.info = object.info;
		this.token = object.token;
		return this;
	}

	public CMD4A_RegisterWithCode(String code, UserInfo info, String token) {
		this.CMDByte = Command;
		this.code = code;
		this.info = info;
		this.token = token;
	}
	
}
