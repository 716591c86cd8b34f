/*
 * Reuses CMD07's single-Device body and coding for control results, differing only in command byte
 * 0x09.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.device.Device;

public class CMD09_ServerControlResult extends CMD07_ServerRespondDeviceStatus {
	public final static byte Command = (byte) 0x09;

	public CMD09_ServerControlResult() {
		// Overwrites the 0x07 set by the implicit superclass constructor.
		this.CMDByte = Command;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public CMD09_ServerControlResult(Device status) {
		this.CMDByte = Command;
		setStatus(status);
	}
}
