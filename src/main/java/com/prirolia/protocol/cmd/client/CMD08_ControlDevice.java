/*
 * Sends a device control request as command 0x08, whose payload is a Device serialised directly to
 * JSON. fromBytes takes byte 0 as the command byte and parses the remainder into a new Device,
 * which replaces status. CMD12_ModifyDevice uses the same encoding with a different command byte.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;

public class CMD08_ControlDevice extends ClientCommand {
	public final static byte Command = 0x08;

	private Device status;
	
	public CMD08_ControlDevice() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// If status is null, Gson produces the JSON literal null as the payload.
		String cmdStr = ProtocolUtils.getGson().toJson(status);

		if (LogUtil.debug(0))
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + cmdStr, 0);
		
		return ProtocolUtils.encodeCommandString(CMDByte, cmdStr);
	}

	public Device getStatus() {
		return status;
	}

	public void setStatus(Device status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "status:" + status;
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
		
		// The parsed Device replaces the old object rather than updating it in place.
		this.status= ProtocolUtils.getGson().fromJson(cmdStr, Device.class);
		
		return this;
	}

	public CMD08_ControlDevice(Device status) {
		CMDByte = Command;
 		this.status=status;
	}
	
	
}
