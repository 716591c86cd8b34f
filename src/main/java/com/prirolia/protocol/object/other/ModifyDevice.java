/*
 * Holds the devid, name and place strings of one device, and all three are null after the no-arg
 * constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class ModifyDevice extends JSONObject
{
	public String devid;
	public String name;
	public String place;

	public ModifyDevice()
	{
	}

	/**
	 * Prints the three fields in order, showing any unset field as null.
	 */
	@Override
	public String toString()
	{
		return "devid:" + devid + ", name" + name + ", place:" + place;
	}

	public ModifyDevice(String devid, String name, String place)
	{
		this.devid = devid;
		this.name = name;
		this.place = place;
	}
}
