/*
 * Carries a user's normal device list from the server under command byte 0x2d. getBytes writes the
 * list itself as the JSON payload after CMDByte, with no result flag. fromBytes reads byte 0 as
 * the command and parses the remaining bytes back into a NormalDevice list.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.NormalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成用户设备列表数据包
 * 
 * 
 */
public class CMD2D_ServerQueryNormalDevices extends ServerCommand
{

	/** 命令字 */
	public static final byte Command = 0x2d;
	/** 设备列表 */
	private List<NormalDevice> devices;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(devices);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public List<NormalDevice> getDevices()
	{
		return devices;
	}

	public void setDevices(List<NormalDevice> devices)
	{
		this.devices = devices;
	}

	@Override
	public String toString()
	{
		return "devices:" + devices;
	}

	public CMD2D_ServerQueryNormalDevices()
	{
		CMDByte = Command;
		// An empty default list makes an unfilled packet encode as [].
		devices = new ArrayList<NormalDevice>();
	}

	public CMD2D_ServerQueryNormalDevices(List<NormalDevice> devices)
	{
		CMDByte = Command;
		this.devices = devices;
	}

	@Override
	public ServerCommand fromBytes(byte[] data)
	{

		if (data == null)
			return null;

		CMDByte = data[0];
		// The payload is decoded with the platform default charset, since no charset is passed to
		// the String constructor; a one-byte packet yields an empty string.
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();
		devices = gson.fromJson(json, new TypeToken<List<NormalDevice>>()
		{
		}.getType());

		return this;
	}
}
