/*
 * Modify-scene result that inherits the add-scene result's fields and JSON handling and only
 * switches the command byte to 0x33.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.SceneMode;

/**
 * 合成修改场景结果数据包
 */
public class CMD33_ServerModifySceneResult extends CMD2F_ServerAddSceneResult
{

	/** 命令字 */
	public static final byte Command = 0x33;

	public CMD33_ServerModifySceneResult()
	{
		CMDByte = Command;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}

	public CMD33_ServerModifySceneResult(boolean result, SceneMode scene)
	{
		CMDByte = Command;
		// The setters are used because the parent's fields are private.
		setResult(result);
		setScene(scene);
	}
}
