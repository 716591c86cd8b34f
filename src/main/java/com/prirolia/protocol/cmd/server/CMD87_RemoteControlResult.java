/*
 * Carries the server's reply to a remote-control request as two strings, id and devdata, and
 * converts it to and from bytes. getBytes turns the two fields into JSON with the shared Gson
 * instance and passes that JSON to ProtocolUtils with the command byte. fromBytes takes the first
 * byte as the command, parses the rest as JSON into a temporary instance, and copies id and
 * devdata from it onto this object.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

public class CMD87_RemoteControlResult extends ServerCommand {

	public static final byte Command = (byte)0x87;
	private String id;
	private String devdata;
	
	public CMD87_RemoteControlResult(){
		CMDByte = Command;
	}
	
	public CMD87_RemoteControlResult(String id, String devdata) {
		super();
		CMDByte = Command;
		this.id = id;
		this.devdata = devdata;
	}

	@Override
	public byte[] getBytes() {
		String jsonString = ProtocolUtils.getGson().toJson(new CMD87_RemoteControlResult(id, devdata));
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte , jsonString);
	}

	public String getDevdata() {
		return devdata;
	}

	public String getId() {
		return id;
	}

	public void setDevdata(String devdata) {
		this.devdata = devdata;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "CMD87_RemoteControlResult{id='" + id + "', devdata='" + devdata + "', CMDByte=" + (int) CMDByte + "}";
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if(bytes == null){
			return null;
		}
		// The array must hold at least one byte. The bytes after the first one are decoded with
		// the platform default charset and form the JSON body.
		CMDByte = bytes[0];
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + jsonString, 0);
		}
		CMD87_RemoteControlResult cmd = ProtocolUtils.getGson().fromJson(jsonString, CMD87_RemoteControlResult.class);
		id = cmd.getId();
		devdata = cmd.getDevdata();
		return this;
	}

}
