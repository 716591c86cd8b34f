/*
 * Reuses the slave-device result body and coding for modify results, differing only in command
 * byte 0x13.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.device.Device;

public class CMD13_ServerModifyDeviceResult extends CMD0F_ServerAddSlaveDeviceResult {
	public final static byte Command = (byte) 0x13;

	public CMD13_ServerModifyDeviceResult() {
		// Replaces the 0x0F set by the implicit superclass constructor.
		this.CMDByte = Command;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public CMD13_ServerModifyDeviceResult(boolean result, Device status) {
		this.CMDByte = Command;
		setResult(result);
		setStatus(status);
	}
}
