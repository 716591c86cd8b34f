/*
 * Extends ServerResult with one NormalDevice info. The two-argument constructor sets it along with
 * the inherited result flag.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.device.NormalDevice;

public class NormalDeviceResult extends ServerResult
{
	public NormalDevice info;

	public NormalDeviceResult()
	{
	}

	public NormalDeviceResult(boolean result, NormalDevice info)
	{
		super();
		this.result = result;
		this.info = info;
	}
}
