/*
 * Serves as the base of several result types in this package, holding one public result flag that
 * subclasses assign directly.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class ServerResult extends JSONObject
{
	public boolean result;

	/**
	 * Leaves result false, so toString prints result:false.
	 */
	public ServerResult()
	{
	}

	@Override
	public String toString()
	{
		return "result:" + result;
	}

	public ServerResult(boolean result)
	{
		super();
		this.result = result;
	}
}
