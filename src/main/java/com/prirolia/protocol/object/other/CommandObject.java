/*
 * Carries one int CMDByte, and the no-arg constructor leaves it at 0.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CommandObject extends JSONObject
{
	public int CMDByte;

	public CommandObject()
	{
	}

	public CommandObject(int CMDByte)
	{
		super();
		this.CMDByte = CMDByte;
	}
}
