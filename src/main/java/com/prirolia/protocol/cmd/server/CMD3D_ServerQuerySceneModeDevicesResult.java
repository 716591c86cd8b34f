/*
 * Carries the devices that belong to a scene mode, sent by the server under command byte 0x3d.
 * getBytes writes the SceneDeviceInfo list as the JSON payload after CMDByte. fromBytes takes byte
 * 0 as the command and parses the remaining bytes back into the list.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SceneDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成查询情景类型所包含的设备列表结果数据包
 */
public class CMD3D_ServerQuerySceneModeDevicesResult extends ServerCommand
{

	/** 命令字 */
	public static final byte Command = 0x3d;
	/** 设备列表 */
	private List<SceneDeviceInfo> sceneDeviceList;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(sceneDeviceList);

		if (LogUtil.debug(0))
		{
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public List<SceneDeviceInfo> getSceneDeviceList()
	{
		return sceneDeviceList;
	}

	public void setSceneDeviceList(List<SceneDeviceInfo> sceneDeviceList)
	{
		this.sceneDeviceList = sceneDeviceList;
	}

	@Override
	public String toString()
	{
		return "sceneDeviceList:" + sceneDeviceList;
	}

	public CMD3D_ServerQuerySceneModeDevicesResult()
	{
		CMDByte = Command;
		// An empty default list means getBytes sends [] rather than null for an instance nobody
		// filled.
		sceneDeviceList = new ArrayList<SceneDeviceInfo>();
	}

	public CMD3D_ServerQuerySceneModeDevicesResult(List<SceneDeviceInfo> sceneDeviceList)
	{
		// The caller's list is kept as given, so changes made to it before getBytes are included
		// in the payload.
		CMDByte = Command;
		this.sceneDeviceList = sceneDeviceList;
	}

	@Override
	public ServerCommand fromBytes(byte[] data)
	{
		if (data == null)
		{
			return null;
		}

		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
		{
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);
		}

		Gson gson = ProtocolUtils.getGson();
		// The TypeToken carries the element type, which Gson needs to build SceneDeviceInfo
		// objects.
		sceneDeviceList = gson.fromJson(json, new TypeToken<List<SceneDeviceInfo>>()
		{
		}.getType());

		return this;
	}
}
