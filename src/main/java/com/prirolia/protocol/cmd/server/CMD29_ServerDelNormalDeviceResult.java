/*
 * Delete-device result that reuses the add result's fields, JSON and parsing, and differs only in
 * command byte 0x29.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.device.NormalDevice;

/**
 * 合成删除设备结果数据包
 * 
 * 
 */
public class CMD29_ServerDelNormalDeviceResult extends CMD27_ServerAddNormalDeviceResult
{

	/** 命令字 */
	public static final byte Command = 0x29;

	public CMD29_ServerDelNormalDeviceResult()
	{
		// The implicit super() call first sets 0x27, and this line then overwrites it.
		CMDByte = Command;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}

	public CMD29_ServerDelNormalDeviceResult(boolean result, NormalDevice info)
	{
		CMDByte = Command;
		setInfo(info);
		setResult(result);
	}
}
