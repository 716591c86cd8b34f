/*
 * Reports whether adding a normal device succeeded, together with the device, under command byte
 * 0x27, and serves as the base for the delete result. getBytes wraps result and info in a
 * NormalDeviceResult and sends its JSON after CMDByte. fromBytes parses that same wrapper and
 * copies its two fields back. A no-argument instance starts with result false and info null.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.protocol.object.other.NormalDeviceResult;

/**
 * 合成新增设备结果数据包
 * 
 * 
 */
public class CMD27_ServerAddNormalDeviceResult extends ServerCommand
{

	/** 命令字 */
	public final static byte Command = 0x27;
	/** 执行操作结果。默认值false为失败 */
	private boolean result;
	/** 设备信息 */
	private NormalDevice info;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		// The JSON is produced from the NormalDeviceResult wrapper, so the fields sent and read
		// are that wrapper's, not this class's.
		String json = gson.toJson(new NormalDeviceResult(result, info));

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public NormalDevice getInfo()
	{
		return info;
	}

	public boolean isResult()
	{
		return result;
	}

	public void setInfo(NormalDevice info)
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

	public CMD27_ServerAddNormalDeviceResult()
	{
		CMDByte = Command;
	}

	public CMD27_ServerAddNormalDeviceResult(boolean result, NormalDevice info)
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

		// Taking the command from byte 0 means a 0x29 packet decoded through this class keeps 0x29
		// in CMDByte.
		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();
		NormalDeviceResult normalDeviceResult = gson.fromJson(json, NormalDeviceResult.class);

		result = normalDeviceResult.result;
		info = normalDeviceResult.info;

		return this;
	}
}
