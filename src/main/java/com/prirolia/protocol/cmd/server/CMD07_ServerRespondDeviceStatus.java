/*
 * Carries the status of one device as the JSON form of a Device after the command byte. getBytes
 * serialises the status field with the shared Gson and encodes it with CMDByte. fromBytes reads
 * the first byte as the command and parses the rest into a new Device. CMD09_ServerControlResult
 * reuses all of this and only swaps the command byte.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;

public class CMD07_ServerRespondDeviceStatus extends ServerCommand {
	public final static byte Command = (byte) 0x07;

	private Device status;

	public CMD07_ServerRespondDeviceStatus() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// When status is unset, Gson writes the literal null as the JSON text.
		String json = ProtocolUtils.getGson().toJson(status);

		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}

		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public Device getStatus() {
		return status;
	}

	public void setStatus(Device status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Unlike the other replies, this also prints CMDByte, which shows as a signed decimal,
		// such as 7 for 0x07.
		return "{status=" + status + ", " + "CMDByte" + "=" + CMDByte + "}";
	}

	@Override
	public ServerCommand fromBytes(byte[] data) {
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
		this.status = ProtocolUtils.getGson().fromJson(json, Device.class);
		return this;
	}

	public CMD07_ServerRespondDeviceStatus(Device status) {
		this.CMDByte = Command;
		this.status = status;
	}
}
