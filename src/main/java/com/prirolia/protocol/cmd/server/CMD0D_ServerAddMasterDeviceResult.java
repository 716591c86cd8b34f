/*
 * Reports the outcome of adding a master device: a success flag and the resulting Device. getBytes
 * wraps both in a DeviceResult, serialises it with the shared Gson and encodes it after CMDByte.
 * fromBytes treats the first byte as the command, parses the remaining text as a DeviceResult and
 * copies it back. The Device travels under the wrapper's info field, not under a field named
 * status.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.other.DeviceResult;

public class CMD0D_ServerAddMasterDeviceResult extends ServerCommand {
	public final static byte Command = (byte) 0x0D;

	private boolean result;
	private Device status;

	public CMD0D_ServerAddMasterDeviceResult() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// A fresh wrapper is built from the current fields on every call.
		DeviceResult d = new DeviceResult(result, status);

		String json = ProtocolUtils.getGson().toJson(d);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public Device getStatus() {
		return status;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setStatus(Device status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "result" + ":" + result + ", " + "status" + ":" + status;
	}

	@Override
	public ServerCommand fromBytes(byte[] data) {
		// Only null is screened out. data must hold at least the command byte, and the JSON after
		// it is decoded with the platform default charset.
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
		DeviceResult d = ProtocolUtils.getGson().fromJson(json, DeviceResult.class);

		this.result = d.result;
		// The wrapper names the device info, so it lands in status here.
		this.status = d.info;

		return this;
	}

	public CMD0D_ServerAddMasterDeviceResult(boolean result, Device status) {
		this.CMDByte = Command;
		this.result = result;
		this.status = status;
	}
}
