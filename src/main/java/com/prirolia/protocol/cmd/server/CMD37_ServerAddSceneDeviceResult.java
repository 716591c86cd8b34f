/*
 * Reports whether adding a scene record succeeded, with the scene device and the controlled
 * device, under command byte 0x37, and is the base for the delete and modify record results.
 * getBytes bundles result, scenedev and ctrlinfo into a SceneDeviceInfoResult and sends its JSON
 * after CMDByte. fromBytes parses the same wrapper, takes result from its field and the two
 * devices through its getters, and returns this instance.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.protocol.object.other.SceneDeviceInfoResult;

/**
 * 合成新增情景记录结果数据包
 * 
 * 
 */
public class CMD37_ServerAddSceneDeviceResult extends ServerCommand
{

	/** 命令字 */
	public final static byte Command = 0x37;
	/** 执行操作结果。默认值false为失败 */
	private boolean result;
	/** 情景设备信息 */
	private SceneDevice scenedev;
	/** 控制设备信息 */
	private Device ctrlinfo;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(new SceneDeviceInfoResult(result, scenedev, ctrlinfo));

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public Device getCtrlinfo()
	{
		return ctrlinfo;
	}

	public SceneDevice getScenedev()
	{
		return scenedev;
	}

	public boolean isResult()
	{
		return result;
	}

	public void setCtrlinfo(Device ctrlinfo)
	{
		this.ctrlinfo = ctrlinfo;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	public void setScenedev(SceneDevice scenedev)
	{
		this.scenedev = scenedev;
	}

	@Override
	public String toString()
	{
		return "result:" + result + ", scenedev:" + scenedev + ", ctrlinfo:" + ctrlinfo;
	}

	public CMD37_ServerAddSceneDeviceResult()
	{
		// result starts false and both device fields start null.
		CMDByte = Command;
	}

	public CMD37_ServerAddSceneDeviceResult(boolean result, SceneDevice scenedev, Device ctrlinfo)
	{
		CMDByte = Command;
		this.result = result;
		this.scenedev = scenedev;
		this.ctrlinfo = ctrlinfo;
	}

	@Override
	public ServerCommand fromBytes(byte[] data)
	{
		if (data == null)
			return null;

		// An empty array throws ArrayIndexOutOfBoundsException here, before any JSON is read; a
		// null array has already returned null.
		CMDByte = data[0];
		String json = new String(data, 1, data.length - 1);
		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + json, 0);

		Gson gson = ProtocolUtils.getGson();
		SceneDeviceInfoResult sceneDeviceInfoResult = gson.fromJson(json, SceneDeviceInfoResult.class);

		// All three fields are replaced from one parse, so no value from an earlier packet
		// survives a successful decode.
		result = sceneDeviceInfoResult.result;
		scenedev = sceneDeviceInfoResult.getScenedev();
		ctrlinfo = sceneDeviceInfoResult.getCtrlinfo();

		return this;
	}
}
