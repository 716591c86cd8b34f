/*
 * Sends a user name, an email and a locale under command byte 0x46. The three values travel as one
 * JSON object built from CMD46_Object. getBytes puts that JSON after the command byte through
 * ProtocolUtils, and fromBytes parses the same layout and copies the three values onto this
 * instance. The JSON is logged only when LogUtil.debug(0) is true.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD46_Object;

public class CMD46_ForgetPass extends ClientCommand{

	public static final byte Command = 0x46;
	
	
	
	private String user;
	private String email;
	private String locale;
	public CMD46_ForgetPass(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		// The wrapper object fixes the JSON shape, so the key names on the wire come from
		// CMD46_Object's fields, not from this class.
		String jsonString = ProtocolUtils.getGson().toJson(new CMD46_Object(user,email,locale));
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Generate JSON string is :\n"+jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte,jsonString);
	}

	

	

	public String getEmail() {
		return email;
	}



	public String getLocale() {
		return locale;
	}



	public String getUser() {
		return user;
	}



	public void setEmail(String email) {
		this.email = email;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("user").append(":").append(user).append(", ");
		sb.append("email").append(":").append(email).append(", ");
		sb.append("locale").append(":").append(locale);
		return sb.toString();
	}

	@Override
	public ClientCommand fromBytes(byte[] datas) {
		if(datas==null){
			return null;
		}
		this.CMDByte = datas[0];
		// The JSON text starts after the command byte and is decoded with the platform default
		// charset, because no charset is passed.
		String jsonString = new String(datas,1,datas.length-1);
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Read JSON string is :\n"+jsonString, 0);
		}
		
		CMD46_Object object = ProtocolUtils.getGson().fromJson(jsonString, CMD46_Object.class); 
		
		// This instance is filled in place and then returned, so the caller gets back the same
		// object it called fromBytes on.
		this.user = object.user;
		this.email = object.email;
		this.locale = object.locale;
		
		return this;
	}

	public CMD46_ForgetPass(String user, String email, String locale) {
		this.CMDByte = Command;
		this.user = user;
		this.email = email;
		this.locale = locale;
	}
	
}
