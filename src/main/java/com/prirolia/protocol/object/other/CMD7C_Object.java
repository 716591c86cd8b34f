/*
 * Wraps one commandhex string behind a getter and setter, and it stays null until set.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD7C_Object extends JSONObject
{
	private String commandhex;

	public String getCommandhex()
	{
		return commandhex;
	}

	public void setCommandhex(String commandhex)
	{
		this.commandhex = commandhex;
	}
}
