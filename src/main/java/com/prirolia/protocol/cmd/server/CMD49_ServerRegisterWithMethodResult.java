/*
 * Carries the server's 0x49 reply, a token plus a Query, and converts it to and from bytes.
 * getBytes packs both fields into a CMD49_Object, turns it into JSON with the shared Gson instance
 * and hands that string, with the command byte, to ProtocolUtils.encodeCommandString. fromBytes
 * reads the command byte from index 0, parses the remaining bytes as JSON into a CMD49_Object and
 * copies token and query back. CMD4D_ServerCheckEmaiOrPhone reuses this payload and its
 * serialization under its own command byte.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Query;
import com.prirolia.protocol.object.other.CMD49_Object;

/**
 * 回应注册账号的方式返回的结果.
 */
public class CMD49_ServerRegisterWithMethodResult extends ServerCommand {
	/**
	 * Command code 0x49
	 */
	public final static byte Command = 0x49;

	// ------------------------------------------------------------
	// Protocol Fields
	//
	private String token;

	private Query query;

	// ------------------------------------------------------------
	// Constructors
	//
	public CMD49_ServerRegisterWithMethodResult() {
		// Sets the inherited command byte. Subclasses run this first and then overwrite the byte
		// with their own code.
		CMDByte = Command;
	}

	public CMD49_ServerRegisterWithMethodResult(String token, Query query) {
		this.CMDByte = Command;
		this.token = token;
		this.query = query;
	}

	// ------------------------------------------------------------
	// Getters
	//
	/**
	 * Get query object
	 */
	public Query getQuery() {
		return query;
	}

	/**
	 * Get token
	 */
	public String getToken() {
		return token;
	}

	// ------------------------------------------------------------
	// Setters
	//
	/**
	 * Set query object
	 */
	public void setQuery(Query query) {
		this.query = query;
	}

	/**
	 * Set token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	// ------------------------------------------------------------
	// Serializable Methods
	//
	@Override
	public String toString() {
		return "token:" + token + " query" + query;
	}

	@Override
	public byte[] getBytes(){
		CMD49_Object res = new CMD49_Object(token,query);
		String data = ProtocolUtils.getGson().toJson(res);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Generate JSON string is :\n"+data, 0);
		return ProtocolUtils.encodeCommandString(CMDByte, data);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (null == bytes)
			return null;
		// The first byte is taken as the command byte and replaces the one the constructor set.
		// The rest is decoded with the platform default charset: a 3-byte array {0x49, '{', '}'}
		// gives the 2-character "{}".
		this.CMDByte = bytes[0];
		String data = new String(bytes, 1, bytes.length-1);
		if (LogUtil.debug(0))
			LogUtil.log(getClass().getName()+"Read JSON string is :\n"+data, 0);
			
		CMD49_Object res = ProtocolUtils.getGson().fromJson(data, CMD49_Object.class);
		this.token = res.token;
		this.query = res.query;
		return this;
	}
}
