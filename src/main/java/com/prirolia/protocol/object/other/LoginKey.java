/*
 * Holds a key, an ip, an isvalid flag and a list of Server entries. The four-argument constructor
 * sets them all, and the no-arg constructor leaves them null and false.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

import java.util.List;

public class LoginKey extends JSONObject {
	public String key;
	public String ip;
	public boolean isvalid;
	public List<Server> servers;

	public LoginKey() {
	}

	/**
	 * The list prints inside the extra brackets added here, and the isvalid value comes last with
	 * no label.
	 */
	@Override
	public String toString() {	
		return "key:" + key + ", ip:" + ip + ", servers:[" + servers + "], " + isvalid;
	}

	public LoginKey(String key, String ip, boolean isvalid, List<Server> servers) {
		this.key = key;
		this.ip = ip;
		this.isvalid = isvalid;
		this.servers = servers;
	}
}
