/*
 * Carries the server's answer to a state report as a list of CMD8A_Object entries, encoded as JSON
 * behind a command byte. getBytes wraps the list in a fresh instance and serializes that with the
 * shared Gson. fromBytes reads the first byte as the command, parses the remainder into a
 * temporary instance, copies its list onto this object and returns this object.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD8A_Object;

import java.util.List;

public class CMD8B_StateReportingReslut extends ServerCommand {

	public static final byte Command = (byte)0x8B;
	private List<CMD8A_Object> devices;
	
	public CMD8B_StateReportingReslut(){
		CMDByte = Command;
	}
	
	public CMD8B_StateReportingReslut(List<CMD8A_Object> devices) {
		super();
		CMDByte = Command;
		this.devices = devices;
	}

	@Override
	public byte[] getBytes() {
		String jsonString = ProtocolUtils.getGson().toJson(new CMD8B_StateReportingReslut(devices));
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte , jsonString);
	}

	public List<CMD8A_Object> getDevices() {
		return devices;
	}

	public void setDevices(List<CMD8A_Object> devices) {
		this.devices = devices;
	}

	@Override
	public String toString() {
		return "CMD8B_StateReportingReslut{devices=" + devices + ", CMDByte=" + (int) CMDByte + "}";
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if(bytes == null){
			return null;
		}
		CMDByte = bytes[0];
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + jsonString, 0);
		}
		CMD8B_StateReportingReslut cmd = ProtocolUtils.getGson().fromJson(jsonString, CMD8B_StateReportingReslut.class);
		// Gson yields null for an empty body, so in that case devices becomes null and the call
		// does not fail.
		devices = cmd == null ? null : cmd.getDevices();
		return this;
	}

}
