/*
 * Carries the timer list the server sends back for a timer query, under command byte 0x25.
 * getBytes serializes the list to JSON with the shared Gson and passes it with CMDByte to
 * encodeCommandString. fromBytes reverses that, reading byte 0 as the command and the rest as a
 * TimerInfo JSON array.
 */
package com.prirolia.protocol.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.TimerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成查询定时器结果数据包
 * 
 * 
 */
public class CMD25_ServerQueryTimerResult extends ServerCommand
{

	/** 命令字 */
	public static final byte Command = 0x25;
	/** 定时器列表 */
	private List<TimerInfo> timerList;

	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtils.getGson();
		String json = gson.toJson(timerList);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + json, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public List<TimerInfo> getTimerList()
	{
		return timerList;
	}

	public void setTimerList(List<TimerInfo> timerList)
	{
		this.timerList = timerList;
	}

	@Override
	public String toString()
	{
		return "timerList:" + timerList;
	}

	public CMD25_ServerQueryTimerResult()
	{
		CMDByte = Command;
		// Starting from an empty list makes getBytes send [] when no timers were added.
		timerList = new ArrayList<TimerInfo>();
	}

	public CMD25_ServerQueryTimerResult(List<TimerInfo> timerList)
	{
		CMDByte = Command;
		this.timerList = timerList;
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
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// TimerInfo objects rather than untyped maps.
		timerList = gson.fromJson(json, new TypeToken<List<TimerInfo>>()
		{
		}.getType());

		return this;
	}
}
