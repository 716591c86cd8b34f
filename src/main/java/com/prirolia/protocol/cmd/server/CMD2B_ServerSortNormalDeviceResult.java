/*
 * Reports whether sorting normal devices succeeded, with the device list, under command byte 0x2b.
 * getBytes wraps result and info in a NormalDeviceSortResult and sends its JSON after CMDByte.
 * fromBytes parses that wrapper and copies its result and info back into this object.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.protocol.object.other.NormalDeviceSortResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成排序设备结果数据包
 * 
 * 
 */
public class CMD2B_ServerSortNormalDeviceResult extends ServerCommand
{

	/** 命令字 */
	public static final byte Command = 0x2b;
	/** 是否成功 */
	private boolean result;
	/**
	 * Device list as reported; the no-argument constructor makes it empty, while the two-argument
	 * one stores the caller's list itself, so later changes to it appear in the next getBytes.
	 */
	private List<NormalDevice> info;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(new NormalDeviceSortResult(result, info));

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public List<NormalDevice> getInfo()
	{
		return info;
	}

	public boolean isResult()
	{
		return result;
	}

	public void setInfo(List<NormalDevice> info)
	{
		this.info = info;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	@Override
	public String toString()
	{
		return "result:" + result + ", info:" + info;
	}

	public CMD2B_ServerSortNormalDeviceResult()
	{
		CMDByte = Command;
		info = new ArrayList<NormalDevice>();
	}

	public CMD2B_ServerSortNormalDeviceResult(boolean result, List<NormalDevice> info)
	{
		CMDByte = Command;
		this.result = result;
		this.info = info;
	}

	@Override
	public ServerCommand fromBytes(byte[] data)
	{
		if (data == null)
			return null;

		// data[0] becomes the command, so an empty array throws ArrayIndexOutOfBoundsException
		// before any parsing.
		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();
		NormalDeviceSortResult sortDeviceResult = gson.fromJson(json, NormalDeviceSortResult.class);

		result = sortDeviceResult.result;
		info = sortDeviceResult.info;

		return this;
	}
}
