/*
 * Reuses the CMD05_ServerRespondAllDeviceList device-list command under command byte 0xFC and
 * inherits its encoding and decoding.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.device.Device;

import java.util.List;

public class CMDFC_ServerNotifiOnline extends CMD05_ServerRespondAllDeviceList {
	
	public static final byte Command = (byte)0xFC;
	
	public CMDFC_ServerNotifiOnline(){
		CMDByte = Command;
	}

	public CMDFC_ServerNotifiOnline(List<Device> deviceList) {
		super();
		// Assigned after super() so that this byte replaces whatever the parent constructor set.
		CMDByte = Command;
		setDeviceList(deviceList);
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
}
