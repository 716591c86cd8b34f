/*
 * Carries a login-permit reply made of a key, an IP, a validity flag and a server list. getBytes
 * packs the four fields into a LoginKey, turns it into JSON with the shared Gson from
 * ProtocolUtils, and passes that JSON with the command byte to ProtocolUtils.encodeCommandString.
 * fromBytes reverses this: it takes the first byte as the command and parses the rest as LoginKey
 * JSON. Fill the fields through setters or the four-argument constructor before calling getBytes;
 * otherwise the strings and list stay null and isvalid stays false.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.LoginKey;
import com.prirolia.protocol.object.other.Server;

import java.util.List;

public class CMD01_ServerLoginPermit extends ServerCommand {
	public final static byte Command = (byte) 0x01;

	private String key;
	private String ip;
	private boolean isvalid;
	private List<Server> servers;

	public CMD01_ServerLoginPermit() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {

		// The wrapper is built fresh on each call from the current fields, so a change made
		// through a setter shows up in the next encoding.
		LoginKey login = new LoginKey(key, ip, isvalid, servers);

		String json = ProtocolUtils.getGson().toJson(login);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public String getIp() {

		return ip;
	}

	public String getKey() {
		return key;
	}

	public List<Server> getServers() {
		return servers;
	}

	public boolean isIsvalid() {
		return isvalid;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setIsvalid(boolean isvalid) {
		this.isvalid = isvalid;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setServers(List<Server> servers) {
		this.servers = servers;
	}

	@Override
	public String toString() {
		return "key" + ":" + key + " " + "ip" + ":" + ip + " " + "servers" + ":" + servers + " " + "isvalid" + ":" + isvalid;
	}

	@Override
	public ServerCommand fromBytes(byte[] data) {
		// Null input yields null rather than this object. An empty array is not screened, so
		// callers must pass at least the command byte.
		if (data == null) {
			return null;
		}
		// The first byte is stored as given, so CMDByte becomes whatever command byte the data
		// carries.
		CMDByte = data[0];

		// 转换JSON数据 不含开头协议命令
		String json = new String(data, 1, data.length - 1);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}

		// 转换成对象
		LoginKey login = ProtocolUtils.getGson().fromJson(json, LoginKey.class);

		// Each field is replaced from the parsed LoginKey, so values set earlier on this instance
		// are discarded.
		this.key = login.key;
		this.ip = login.ip;
		this.isvalid = login.isvalid;
		this.servers = login.servers;

		return this;
	}

	public CMD01_ServerLoginPermit(String key, String ip, boolean isvalid, List<Server> servers) {
		this.CMDByte = Command;
		this.key = key;
		this.ip = ip;
		this.isvalid = isvalid;
		this.servers = servers;
	}
}
