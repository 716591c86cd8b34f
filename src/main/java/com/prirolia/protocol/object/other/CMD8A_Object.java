/*
 * Carries one device's id and its current state, devdata, as strings. An instance is either built
 * empty and filled by the setters or filled at once by the two-argument constructor.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;

public class CMD8A_Object extends JSONObject
{

	// id : String, 设备ID
	// devdata : String, 设备当前状态
	private String id;
	private String devdata;
	
	/**
	 * Leaves both fields null, so toString then prints id='null' and devdata='null'.
	 */
	public CMD8A_Object()
	{
		
	}
	
	public String getDevdata()
	{
		return devdata;
	}

	public String getId()
	{
		return id;
	}

	public void setDevdata(String devdata)
	{
		this.devdata = devdata;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	@Override
	public String toString()
	{
		return "CMD8A_Object{" +
				"id='" + id + '\'' +
				", devdata='" + devdata + '\'' +
				'}';
	}

	public CMD8A_Object(String id, String devdata)
	{
		this.id = id;
		this.devdata = devdata;
	}
}
