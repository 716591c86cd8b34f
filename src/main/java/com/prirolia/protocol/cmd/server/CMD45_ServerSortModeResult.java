/*
 * Reports whether sorting scenes succeeded, under command byte 0x45, and carries only a boolean.
 * getBytes wraps result in a ServerResult and sends its JSON after CMDByte. fromBytes parses a
 * ServerResult and copies its result back. No constructor takes the result, so callers set it
 * through setResult.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.ServerResult;

/**
 * 合成排序场景结果数据包
 * 
 * 
 */
public class CMD45_ServerSortModeResult extends ServerCommand
{

	/** 命令字 */
	public static final byte Command = 0x45;
	/** 是否成功 */
	private boolean result;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(new ServerResult(result));

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public boolean isResult()
	{
		return result;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	@Override
	public String toString()
	{
		return "result:" + result;
	}

	public CMD45_ServerSortModeResult()
	{
		// result stays false until setResult or fromBytes changes it.
		CMDByte = Command;
	}

	@Override
	public ServerCommand fromBytes(byte[] data)
	{
		if (data == null)
			return null;

		// A null array has already returned null; an empty one throws here.
		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();
		ServerResult sResult = gson.fromJson(json, ServerResult.class);

		result = sResult.result;

		return this;
	}
}
