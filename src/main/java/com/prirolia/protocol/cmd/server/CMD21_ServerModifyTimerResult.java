/*
 * Reuses the add-timer result body and coding for modify results, under command byte 0x21.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.device.Device;

public class CMD21_ServerModifyTimerResult extends CMD19_ServerAddTimerResult {
	public final static byte Command = (byte) 0x21;

	public CMD21_ServerModifyTimerResult() {
		this.CMDByte = Command;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * The fields go through setters because they are private in the superclass; the order of these
	 * calls does not matter.
	 */
	public CMD21_ServerModifyTimerResult(boolean result, TimerTask schedinfo, Device ctrlinfo) {
		this.CMDByte = Command;
		setResult(result);
		setCtrlinfo(ctrlinfo);
		setSchedinfo(schedinfo);
	}

}
