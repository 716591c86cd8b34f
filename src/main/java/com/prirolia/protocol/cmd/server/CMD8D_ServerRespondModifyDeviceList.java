/*
 * Holds the device list the server sends when the list changes, and moves it to and from bytes.
 * Unlike the sibling commands, getBytes serializes the list itself, so the body is a bare JSON
 * array. fromBytes parses that array straight back into a list of Device.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CMD8D_ServerRespondModifyDeviceList extends ServerCommand {
	
	public static final byte Command = (byte)0x8D;
	//保存服务器下发的设备列表
	private List<Device> deviceList;

	public CMD8D_ServerRespondModifyDeviceList(){
		CMDByte = Command;
		// Starts with an empty list so that getDeviceList is non-null on a fresh instance. The
		// list constructor stores whatever list it is given.
		deviceList = new ArrayList<Device>();
	}
	
	public CMD8D_ServerRespondModifyDeviceList(List<Device> deviceList) {
		super();
		CMDByte = Command;
		this.deviceList = deviceList;
	}
	
	@Override
	public byte[] getBytes() {
		String jsonString = ProtocolUtils.getGson().toJson(deviceList);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte , jsonString);
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}
	
	@Override
	public String toString() {
		return "deviceList:" + deviceList;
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
		// A TypeToken keeps the Device element type, which the erased List class would lose, so
		// the elements come back as Device objects.
		Type type = new TypeToken<List<Device>>(){}.getType();
		deviceList = ProtocolUtils.getGson().fromJson(jsonString, type);
		return this;
	}

}
