/*
 * Reports the result of adding a timer: a success flag, the TimerTask schedule and the Device to
 * control. getBytes gathers the three into a TimerOperationResult, turns it into JSON with the
 * shared Gson and encodes it after CMDByte. fromBytes reads the command from the first byte,
 * parses the rest into the same wrapper and copies its result, ctrlinfo and schedinfo fields back.
 * CMD21 reuses this class for modify replies.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.other.TimerOperationResult;

public class CMD19_ServerAddTimerResult extends ServerCommand {
	public final static byte Command = (byte) 0x19;
	private boolean result;
	private TimerTask schedinfo;
	private Device ctrlinfo;

	public CMD19_ServerAddTimerResult() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// The wrapper takes result, schedule and device in the same order as this class's own
		// constructor, and a new one is made on every call.
		TimerOperationResult differentTimer = new TimerOperationResult(result, schedinfo, ctrlinfo);

		String json = ProtocolUtils.getGson().toJson(differentTimer);
		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public Device getCtrlinfo() {
		return ctrlinfo;
	}

	public TimerTask getSchedinfo() {
		return schedinfo;
	}

	public boolean isResult() {
		return result;
	}

	public void setCtrlinfo(Device ctrlinfo) {
		this.ctrlinfo = ctrlinfo;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setSchedinfo(TimerTask schedinfo) {
		this.schedinfo = schedinfo;
	}

	@Override
	public String toString() {
		return "result" + ":" + result + ", " + "ctrlinfo" + ":" + ctrlinfo + ", " + "schedinfo" + ":" + schedinfo;
	}

	@Override
	public ServerCommand fromBytes(byte[] data) {
		if (data == null) {
			return null;
		}
		// The command byte is kept as received. An empty array is not screened, so at least one
		// byte must be present.
		CMDByte = data[0];

		// 转换JSON数据 不含开头协议命令
		String json = new String(data, 1, data.length - 1);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
		}

		// 转换成对象
		TimerOperationResult differentTimer = ProtocolUtils.getGson().fromJson(json, TimerOperationResult.class);

		// All three fields are replaced from the parsed wrapper, so earlier values on this
		// instance are lost.
		this.result = differentTimer.result;
		this.ctrlinfo = differentTimer.ctrlinfo;
		this.schedinfo = differentTimer.schedinfo;

		return this;
	}

	/**
	 * When the default constructor is used instead, any field left unset goes out as false or
	 * null.
	 */
	public CMD19_ServerAddTimerResult(boolean result, TimerTask schedinfo, Device ctrlinfo) {
		this.CMDByte = Command;
		this.result = result;
		this.schedinfo = schedinfo;
		this.ctrlinfo = ctrlinfo;
	}
}
