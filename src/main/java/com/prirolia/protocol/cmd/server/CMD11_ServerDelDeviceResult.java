/*
 * Reports the result of deleting a device by adding a deleteall flag to the superclass's result
 * and Device. getBytes and fromBytes are overridden so the flag goes through the three-value
 * DeviceResult. Because the inherited fields are private, both methods read and write them through
 * isResult, getStatus and the setters.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.other.DeviceResult;

public class CMD11_ServerDelDeviceResult extends CMD0F_ServerAddSlaveDeviceResult {
	public final static byte Command = (byte) 0x11;

	/**
	 * This flag reaches the wire only through the overridden getBytes and fromBytes; the inherited
	 * toString does not print it.
	 */
	private boolean deleteall;

	public CMD11_ServerDelDeviceResult() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// The three-argument DeviceResult constructor is used here so that deleteall becomes part
		// of the JSON.
		DeviceResult d = new DeviceResult(isResult(), getStatus(), deleteall);

		String json = ProtocolUtils.getGson().toJson(d);
		if (LogUtil.debug(0)) {
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, json);
	}

	public boolean isDeleteall() {
		return deleteall;
	}

	public void setDeleteall(boolean deleteall) {
		this.deleteall = deleteall;
	}

	@Override
	public String toString() {
		return super.toString();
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
		DeviceResult d = ProtocolUtils.getGson().fromJson(json, DeviceResult.class);

		setResult(d.result);
		setStatus(d.info);
		// The flag is read from the wrapper as well, so a decoded instance reflects it.
		setDeleteall(d.deleteall);
		return this;
	}

	/**
	 * With this constructor, deleteall keeps its default of false.
	 */
	public CMD11_ServerDelDeviceResult(boolean result, Device status) {
		this.CMDByte = Command;
		setResult(result);
		setStatus(status);
	}

	public CMD11_ServerDelDeviceResult(boolean result, Device status, boolean deleteall) {
		this.CMDByte = Command;
		setResult(result);
		setStatus(status);
		setDeleteall(deleteall);
	}
}
