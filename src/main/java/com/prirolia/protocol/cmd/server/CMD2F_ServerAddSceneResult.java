/*
 * Reports whether adding a scene succeeded, with the scene, under command byte 0x2f, and is the
 * base of the modify-scene result. getBytes wraps result and scene in a SceneModeResult and sends
 * its JSON after CMDByte. fromBytes parses the same wrapper, copies result and scene back, and
 * replaces CMDByte with the packet's first byte.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.other.SceneModeResult;

/**
 * 合成新增场景结果数据包
 * 
 * 
 */
public class CMD2F_ServerAddSceneResult extends ServerCommand
{

	/** 命令字 */
	public static final byte Command = 0x2f;
	/** 执行操作结果。默认值false为失败 */
	private boolean result;
	/** 场景信息 */
	private SceneMode scene;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(new SceneModeResult(result, scene));

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public SceneMode getScene()
	{
		return scene;
	}

	public boolean isResult()
	{
		return result;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	public void setScene(SceneMode scene)
	{
		this.scene = scene;
	}

	@Override
	public String toString()
	{
		return "result:" + result + ", scene:" + scene;
	}

	public CMD2F_ServerAddSceneResult()
	{
		// Leaves result at Java's default false and scene null until the setters or fromBytes fill
		// them.
		CMDByte = Command;
	}

	public CMD2F_ServerAddSceneResult(boolean result, SceneMode scene)
	{
		CMDByte = Command;
		this.result = result;
		this.scene = scene;
	}

	@Override
	public ServerCommand fromBytes(byte[] data)
	{
		if (data == null)
			return null;

		// Everything after byte 0 is the JSON text, hence offset 1 and length data.length - 1; for
		// a 5-byte packet that is bytes 1 to 4.
		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();
		SceneModeResult sceneModeResult = gson.fromJson(json, SceneModeResult.class);

		result = sceneModeResult.result;
		scene = sceneModeResult.scene;

		return this;
	}
}
