/*
 * Holds the registration fields locale, user, email, phone, method and provider under command byte
 * 0x48. All six are packed into a Query object, whose JSON follows the command byte in the encoded
 * bytes. fromBytes parses a Query back and copies each value through its getters.
 * CMD4C_CheckEmailOrPhone reuses this whole encode and decode path and changes only the command
 * byte.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Query;

/**
 * getBytes and fromBytes both work through CMDByte, so a subclass only needs to set its own
 * command byte in its constructors to reuse them.
 */
public class CMD48_RegisterWithMethod extends ClientCommand{

	public static final byte Command = 0x48;
	
	
	
	private String locale;
	private String user;
	private String email;
	private String phone;
	private String method;
	private String provider;
	
	public CMD48_RegisterWithMethod(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		// Query takes its arguments in the order locale, user, email, phone, method, provider. All
		// six are Strings, so a swapped order still compiles and silently sends values under the
		// wrong keys.
		String jsonString = ProtocolUtils.getGson().toJson(new Query(locale,user,email,phone,method,provider));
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

	public String getMethod() {
		return method;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvider() {
		return provider;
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

	public void setMethod(String method) {
		this.method = method;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("user").append(":").append(user).append(", ");
		sb.append("email").append(":").append(email).append(", ");
		sb.append("locale").append(":").append(locale).append(", ");
		sb.append("phone").append(":").append(phone).append(", ");
		sb.append("method").append(":").append(method).append(", ");
		sb.append("provider").append(":").append(provider);
		return sb.toString();
	}

	@Override
	public ClientCommand fromBytes(byte[] datas) {
		if(datas==null){
			return null;
		}
		// Keeping the received first byte means an inherited call on a subclass instance stores
		// that subclass's frame byte as well.
		this.CMDByte = datas[0];
		String jsonString = new String(datas,1,datas.length-1);
		if(LogUtil.debug(0)){
		LogUtil.log(this.getClass().getName()+"Read JSON string is :\n"+jsonString, 0);
		}
		Query object = ProtocolUtils.getGson().fromJson(jsonString, Query.class); 
		
		// All six fields are replaced from the parsed Query, so no value set on this instance
		// before the call survives.
		this.user = object.getUser();
		this.email = object.getEmail();
		this.locale = object.getLocale();
		this.method = object.getMethod();
		this.phone = object.getPhone();
		this.provider = object.getProvider();
		return this;
	}

	public CMD48_RegisterWithMethod(String locale, String user, String email, String phone, String method,
			String provider) {
		this.CMDByte = Command;
		this.locale = locale;
		this.user = user;
		this.email = email;
		this.phone = phone;
		this.method = method;
		this.provider = provider;
	}
	
}
