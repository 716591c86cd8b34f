/*
 * Reports whether a forgotten-password request succeeded, under command byte 0x47, and carries
 * only a boolean. getBytes wraps result in a CMD45_Object and sends its JSON after CMDByte.
 * fromBytes parses that wrapper and copies its result back into this object.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.CMD45_Object;

/**
 * 合成忘记密码结果数据包
 */
public class CMD47_ServerForgetPassResult extends ServerCommand
{

	/** 命令字 */
	public static final byte Command = 0x47;
	/** 执行操作结果。默认值false为失败 */
	private boolean result;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(new CMD45_Object(result));

		if (LogUtil.debug(0))
		{
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}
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

	public CMD47_ServerForgetPassResult()
	{
		CMDByte = Command;
	}

	public CMD47_ServerForgetPassResult(boolean result)
	{
		CMDByte = Command;
		this.result = result;
	}

	@Override
	public ServerCommand fromBytes(byte[] data)
	{
		if (data == null)
			return null;

		// The packet's first byte replaces CMDByte, so after decoding the command byte comes from
		// the packet, not from the 0x47 constant.
		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();

		// The local named result shadows the field, so the next line needs this.result to reach
		// the field.
		CMD45_Object result = gson.fromJson(json, CMD45_Object.class);
		this.result = result.result;

		return this;
	}
}
