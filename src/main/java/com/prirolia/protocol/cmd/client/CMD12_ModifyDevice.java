/*
 * Sends a modified Device as command 0x12, serialising the Device itself to JSON after CMDByte.
 * fromBytes takes byte 0 as the command byte and replaces device with a new Device parsed from the
 * rest. The encoding matches CMD08_ControlDevice's except for the command byte.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;

public class CMD12_ModifyDevice extends ClientCommand {
	public final static byte Command = 0x12;

	private Device device;
	
	public CMD12_ModifyDevice() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		String cmdStr = ProtocolUtils.getGson().toJson(device);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);

		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device v) {
		this.device = v;
	}

	@Override
	public String toString() {
		return "device:" + device;
	}

	@Override
	public ClientCommand fromBytes(byte[] cmd) {
		if (cmd == null) {
			return null;
		}

		CMDByte = cmd[0];

		// The JSON after the command byte is decoded with the platform default charset.
		String cmdStr = new String(cmd, 1, cmd.length - 1);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + cmdStr, 0);

		device= ProtocolUtils.getGson().fromJson(cmdStr, Device.class);

		return this;
	}

	public CMD12_ModifyDevice(Device status) {
		CMDByte = Command;
		this.device=status;
	}
}
