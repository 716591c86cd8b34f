/*
 * Holds one devid string, which toString prints after "devid:", or as null if it is unset.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class QueryDevice extends JSONObject
{
	public String devid;

	public QueryDevice()
	{
	}

	@Override
	public String toString()
	{
		return "devid:" + devid;
	}

	public QueryDevice(String devid)
	{
		this.devid = devid;
	}
}
