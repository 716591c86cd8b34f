/*
 * Pairs a schedule with a Device; the no-argument constructor leaves both null. TimerTask here is
 * the type from this package, not java.util's, since no import names it.
 */
package com.prirolia.protocol.object;

import com.prirolia.protocol.object.device.Device;

public class TimerInfo extends JSONObject {
	private TimerTask schedinfo;
	private Device ctrlinfo;

	public TimerInfo() {
		super();
	}

	public TimerInfo(TimerTask schedinfo, Device ctrlinfo) {
		this.schedinfo = schedinfo;
		this.ctrlinfo = ctrlinfo;
	}

	public Device getCtrlinfo() {
		return ctrlinfo;
	}

	public TimerTask getSchedinfo() {
		return schedinfo;
	}

	public void setCtrlinfo(Device ctrlinfo) {
		this.ctrlinfo = ctrlinfo;
	}

	public void setSchedinfo(TimerTask schedinfo) {
		this.schedinfo = schedinfo;
	}

	@Override
	public String toString() {
		// Prints both inside parentheses, with an unset field shown as "null".
		return "(schedinfo:" + schedinfo + ", ctrlinfo:" + ctrlinfo + ")";
	}

}
