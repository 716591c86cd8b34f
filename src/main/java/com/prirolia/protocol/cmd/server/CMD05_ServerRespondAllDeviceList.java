/*
 * Carries the full device list as a JSON array after the command byte. getBytes serialises
 * deviceList directly with the shared Gson. fromBytes parses everything after the first byte
 * through a TypeToken for List<Device>, which keeps the element type that a plain class literal
 * would lose.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;

import java.util.ArrayList;
import java.util.List;

public class CMD05_ServerRespondAllDeviceList extends ServerCommand {
	public final static byte Command = (byte) 0x05;

	private List<Device> deviceList;

	public CMD05_ServerRespondAllDeviceList() {
		this.CMDByte = Command;
		// Starting with an empty list means a fresh instance encodes as the JSON array [] instead
		// of null.
		deviceList = new ArrayList<Device>();
	}

	@Override
	public byte[] getBytes() {
		String json = ProtocolUtils.getGson().toJson(deviceList);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	@Override
	public String toString() {
		return "deviceList" + ":" + deviceList;
	}

	@Override
	public ServerCommand fromBytes(byte[] data) {
		if (data == null) {
			return null;
		}
		// The command byte is read from data[0] with no length check, so an empty array is not
		// accepted. The JSON starts at offset 1 and is decoded with the platform default charset.
		CMDByte = data[0];

		// 转换JSON数据 不含开头协议命令
		String json = new String(data, 1, data.length - 1);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}

		// 转换成对象
		this.deviceList = ProtocolUtils.getGson().fromJson(json, new TypeToken<List<Device>>() {
		}.getType());
		return this;
	}

	/**
	 * The given list is kept by reference, so later changes to it by the caller appear in the
	 * encoded output.
	 */
	public CMD05_ServerRespondAllDeviceList(List<Device> deviceList) {
		this.CMDByte = Command;
		this.deviceList = deviceList;
	}
}
