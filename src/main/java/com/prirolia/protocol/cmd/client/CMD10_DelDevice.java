/*
 * Deletes a device as command 0x10, carrying a device id and a force flag. It extends
 * CMD06_QueryDeviceStatus to reuse devid through getDevid and setDevid, but overrides the command
 * byte and both encodings. getBytes serialises a DeleteDevice built from devid and force.
 * fromBytes parses the JSON after byte 0 into a DeleteDevice and copies both values back.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.DeleteDevice;

public class CMD10_DelDevice extends CMD06_QueryDeviceStatus {
	public final static byte Command = 0x10;

	private boolean force = false;
	
	/**
	 * The superclass constructor runs first and sets CMDByte to 0x06; this line overwrites it with
	 * 0x10.
	 */
	public CMD10_DelDevice() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// 创建一个json对象
		DeleteDevice dev = new DeleteDevice(getDevid(), force);
		String cmdStr = ProtocolUtils.getGson().toJson(dev);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	@Override
	public String toString() {
		return "devid:" + getDevid() + ", force:" + force;
	}

	@Override
	public ClientCommand fromBytes(byte[] cmd) {
		if (cmd == null) {
			return null;
		}

		CMDByte = cmd[0];

		String cmdStr = new String(cmd, 1, cmd.length - 1);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + cmdStr, 0);

		DeleteDevice d = ProtocolUtils.getGson().fromJson(cmdStr, DeleteDevice.class);
		this.setDevid(d.devid);
		this.force = d.force;

		return this;
	}

	public CMD10_DelDevice(String devid) {
		CMDByte = Command;
		this.setDevid(devid);
	}

	public CMD10_DelDevice(String devid, boolean force) {
		CMDByte = Command;
		this.setDevid(devid);
		this.force = force;
	}
}
