/*
 * Holds one schedid string, which is null after the no-arg constructor or set by the other
 * constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class DelTimer extends JSONObject
{
	public String schedid;

	public DelTimer()
	{
	}

	public DelTimer(String schedid)
	{
		this.schedid = schedid;
	}
}
