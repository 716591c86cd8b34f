/*
 * Reports the result of deleting a timer as a success flag and the affected TimerTask, with no
 * device part. getBytes places both in a DelTimerResult, serialises it with the shared Gson and
 * encodes it after CMDByte. fromBytes takes the first byte as the command, parses the remaining
 * text as a DelTimerResult and copies result and schedinfo back into this instance.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.other.DelTimerResult;

public class CMD23_ServerDelTimerResult extends ServerCommand {
	public final static byte Command = (byte) 0x23;

	private boolean result;
	private TimerTask schedinfo;

	public CMD23_ServerDelTimerResult() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// A new wrapper is built from the current fields on each call.
		DelTimerResult d = new DelTimerResult(result, schedinfo);

		String json = ProtocolUtils.getGson().toJson(d);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public TimerTask getSchedinfo() {
		return schedinfo;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setSchedinfo(TimerTask schedinfo) {
		this.schedinfo = schedinfo;
	}

	@Override
	public String toString() {
		return "result" + ":" + result + ", " + "schedinfo" + ":" + schedinfo;
	}

	@Override
	public ServerCommand fromBytes(byte[] data) {
		// Null yields null. An empty array is not screened, so data must hold at least the command
		// byte, and the JSON is decoded in the platform default charset.
		if (data == null) {
			return null;
		}
		CMDByte = data[0];

		// 转换JSON数据 不含开头协议命令
		String json = new String(data, 1, data.length - 1);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}

		// 转换成对象
		DelTimerResult d = ProtocolUtils.getGson().fromJson(json, DelTimerResult.class);

		// Both fields are overwritten from the parsed wrapper, discarding any values set earlier.
		this.result = d.result;
		this.schedinfo = d.schedinfo;

		return this;
	}

	public CMD23_ServerDelTimerResult(boolean result, TimerTask schedinfo) {
		this.CMDByte = Command;
		this.result = result;
		this.schedinfo = schedinfo;
	}
}
