/*
 * Delete-scene-record result that reuses the add-record result's fields, JSON and parsing, and
 * changes only the command byte to 0x39.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;

/**
 * 合成删除情景记录成功结果数据包
 * 
 * 
 */
public class CMD39_ServerDelSceneDeviceResult extends CMD37_ServerAddSceneDeviceResult
{

	/** 命令字 */
	public static final byte Command = 0x39;

	public CMD39_ServerDelSceneDeviceResult()
	{
		CMDByte = Command;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}

	public CMD39_ServerDelSceneDeviceResult(boolean result, SceneDevice scenedev, Device ctrlinfo)
	{
		// Overwrites the 0x37 set by the implicit parent constructor.
		CMDByte = Command;
		setResult(result);
		setScenedev(scenedev);
		setCtrlinfo(ctrlinfo);
	}
}
