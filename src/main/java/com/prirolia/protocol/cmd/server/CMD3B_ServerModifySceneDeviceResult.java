/*
 * Modify-scene-record result that reuses the add-record result's fields, JSON and parsing, and
 * changes only the command byte to 0x3b.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;

/**
 * 合成修改情景记录成功结果数据包
 */
public class CMD3B_ServerModifySceneDeviceResult extends CMD37_ServerAddSceneDeviceResult
{

	/** 命令字 */
	public static final byte Command = 0x3b;

	public CMD3B_ServerModifySceneDeviceResult()
	{
		CMDByte = Command;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}

	public CMD3B_ServerModifySceneDeviceResult(boolean result, SceneDevice scenedev, Device ctrlinfo)
	{
		// Replaces the 0x37 that the parent's no-argument constructor has just set.
		CMDByte = Command;
		setResult(result);
		setCtrlinfo(ctrlinfo);
		setScenedev(scenedev);
	}
}
