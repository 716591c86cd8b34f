/*
 * Requests a password change under command byte 0x50, using a token, a name, a verification code
 * and the new password. The four values travel as one CMD50_Object in JSON after the command byte;
 * getBytes builds that object and fromBytes parses it back onto this instance. Every path that
 * prints data (the debug log in both directions and toString) shows the new password only as
 * asterisks.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD50_Object;

public class CMD50_ModifyPassByCode extends ClientCommand{

	public static final byte Command = 0x50;
	
	private String token;
	private String name;
	private String code;
	private String newpass;
	
	public CMD50_ModifyPassByCode(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		String jsonString = ProtocolUtils.getGson().toJson(new CMD50_Object(token,name,code,newpass));
		if(LogUtil.debug(0)){
		// Masking applies only to the logged copy; the bytes returned below still carry the real
		// password.
		LogUtil.log(this.getClass().getName()+"Generate JSON string is :\n"+maskPassword(jsonString), 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte,jsonString);
	}

	// Hides the new password value so it never reaches the log
	private static String maskPassword(String jsonString) {
		// The pattern allows whitespace around the colon, so both {"newpass":"abc"} and {"newpass"
		// : "abc"} become {"newpass":"******"}. All other keys pass through unchanged.
		return jsonString.replaceAll("\"newpass\"\\s*:\\s*\"[^\"]*\"", "\"newpass\":\"******\"");
	}

	public String getCode() {
		return code;
	}



	public String getName() {
		return name;
	}



	public String getNewpass() {
		return newpass;
	}



	public String getToken() {
		return token;
	}



	public void setCode(String code) {
		this.code = code;
	}



	public void setName(String name) {
		this.name = name;
	}



	public void setNewpass(String newpass) {
		this.newpass = newpass;
	}



	public void setToken(String token) {
		this.token = token;
	}



	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("token").append(":").append(token).append(", ");
		sb.append("name").append(":").append(name).append(", ");
		sb.append("code").append(":").append(code).append(", ");
		// The new password is masked here the same way as in the logs.
		sb.append("newpass").append(":").append(newpass == null ? null : "******");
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
		// The incoming JSON is masked the same way before logging, while the parse below uses the
		// unmasked text.
		LogUtil.log(this.getClass().getName()+"Read JSON string is :\n"+maskPassword(jsonString), 0);
		}
		CMD50_Object object = ProtocolUtils.getGson().fromJson(jsonString, CMD50_Object.class); 
		
		this.code = object.code;
		this.token = object.token;
		this.name = object.name;
		this.newpass = object.newpass;
		return this;
	}

	public CMD50_ModifyPassByCode(String token, String name, String code, String newpass) {
		this.CMDByte = Command;
		this.token = token;
		this.name = name;
		this.code = code;
		this.newpass = newpass;
	}
	
}
