package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.device.Device;

/**
 * A result carrying one Device and a deleteall flag.
 */
public class DeviceResult extends ServerResult
{
	public Device info;
	public boolean deleteall;

	public DeviceResult()
	{
		super();
	}

	/**
	 * Prints info as null when info is null, as it is after the no-arg constructor.
	 */
	@Override
	public String toString()
	{
		return super.toString() + ", info:" + String.valueOf(info);
	}

	/**
	 * This form leaves deleteall false.
	 */
	public DeviceResult(boolean result, Device info)
	{
		super();
		this.result = result;
		this.info = info;
	}
	
	public DeviceResult(boolean result, Device info, boolean deleteall)
	{
		super();
		this.result = result;
		this.info = info;
		this.deleteall = deleteall;
	}
}
