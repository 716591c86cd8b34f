/*
 * Reports whether deleting a scene succeeded, with the scene, under command byte 0x31. It builds
 * and reads the same SceneModeResult JSON as the add-scene result, but it extends ServerCommand
 * directly and keeps its own result and scene. getBytes sends the wrapper's JSON after CMDByte,
 * and fromBytes takes byte 0 as the command and copies the parsed fields back.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.other.SceneModeResult;

/**
 * 合成删除场景结果数据包
 * 
 * 
 */
public class CMD31_ServerDelSceneResult extends ServerCommand
{

	/** 命令字 */
	public static final byte Command = 0x31;
	/** 执行操作结果。默认值false为失败 */
	@Expose
	private boolean result;
	/** 场景信息 */
	@Expose
	private SceneMode scene;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		// A fresh SceneModeResult is serialized, so only the current values of result and scene
		// reach the JSON.
		String json = gson.toJson(new SceneModeResult(result, scene));

		if (LogUtil.debug(0))
		{
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}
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

	public CMD31_ServerDelSceneResult()
	{
		CMDByte = Command;
	}

	public CMD31_ServerDelSceneResult(boolean result, SceneMode scene)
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

		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();

		SceneModeResult sceneModeResult = gson.fromJson(json, SceneModeResult.class);
		// The fields are overwritten only after parsing succeeds, so a Gson exception leaves the
		// previous result and scene in place, though CMDByte has already changed.
		result = sceneModeResult.result;
		scene = sceneModeResult.scene;

		return this;
	}
}
