/*
 * Holds a devid and a force flag, and force is false after the no-arg constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class DeleteDevice extends JSONObject
{
	public String devid;
	public boolean force;

	public DeleteDevice()
	{
	}

	/**
	 * Prints only devid and leaves force out.
	 */
	@Override
	public String toString()
	{
		return "devid:" + devid;
	}

	public DeleteDevice(String devid, boolean force)
	{
		this.devid = devid;
		this.force = force;
	}
}
