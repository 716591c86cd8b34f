/*
 * Extends ServerResult with a list of NormalDevice entries in info. The list is kept by reference
 * in whatever order the caller supplies, and the two-argument constructor also sets result.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.device.NormalDevice;

import java.util.List;

public class NormalDeviceSortResult extends ServerResult
{
	public List<NormalDevice> info;

	public NormalDeviceSortResult()
	{

	}

	public NormalDeviceSortResult(boolean result, List<NormalDevice> info)
	{
		super();
		this.result = result;
		this.info = info;
	}
}
