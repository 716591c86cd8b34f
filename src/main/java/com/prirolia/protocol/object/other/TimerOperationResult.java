/*
 * Extends ServerResult with a TimerTask schedinfo and a Device ctrlinfo, and the three-argument
 * constructor sets all three.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.device.Device;

public class TimerOperationResult extends ServerResult
{
	public TimerTask schedinfo;
	public Device ctrlinfo;

	public TimerOperationResult()
	{
	}

	/**
	 * Needs schedinfo and ctrlinfo to be non-null, because it calls toString on each, and it
	 * leaves the inherited result out.
	 */
	@Override
	public String toString()
	{
		return "schedinfo:" + schedinfo.toString() + ", ctrlinfo:" + ctrlinfo.toString();
	}

	public TimerOperationResult(boolean result, TimerTask schedinfo, Device ctrlinfo)
	{
		super();
		this.result = result;
		this.schedinfo = schedinfo;
		this.ctrlinfo = ctrlinfo;
	}
}
