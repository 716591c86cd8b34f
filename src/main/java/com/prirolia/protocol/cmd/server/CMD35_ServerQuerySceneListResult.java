/*
 * Carries the list of scenes the server returns under command byte 0x35. getBytes sends the list
 * as a JSON array after CMDByte. fromBytes reads byte 0 as the command and parses the rest into a
 * SceneMode list through a TypeToken, so the elements keep their type.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SceneMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成场景列表结果数据包
 * 
 * 
 */
public class CMD35_ServerQuerySceneListResult extends ServerCommand
{

	/** 命令字 */
	public final static byte Command = 0x35;
	/** 场景列表 */
	private List<SceneMode> sceneList;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(sceneList);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public List<SceneMode> getSceneList()
	{
		return sceneList;
	}

	public void setSceneList(List<SceneMode> sceneList)
	{
		this.sceneList = sceneList;
	}

	@Override
	public String toString()
	{
		return "sceneList:" + sceneList;
	}

	public CMD35_ServerQuerySceneListResult()
	{
		CMDByte = Command;
		// The default empty list means an unfilled instance encodes as [], and getSceneList
		// returns an empty list until a setter or fromBytes replaces it.
		sceneList = new ArrayList<SceneMode>();
	}

	public CMD35_ServerQuerySceneListResult(List<SceneMode> sceneList)
	{
		CMDByte = Command;
		this.sceneList = sceneList;
	}

	@Override
	public ServerCommand fromBytes(byte[] data)
	{
		if (data == null)
			return null;

		// The first byte overwrites CMDByte, so the decoded command follows the packet and not the
		// 0x35 constant.
		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();
		sceneList = gson.fromJson(json, new TypeToken<List<SceneMode>>()
		{
		}.getType());

		return this;
	}
}
