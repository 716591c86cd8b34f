/*
 * Pairs a valicode string with a UserInfo. Only the implicit no-arg constructor exists, so both
 * start null and are set through setters.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.UserInfo;

public class ChangePwd extends JSONObject
{

	private String valicode;
	private UserInfo userInfo;
	
	
	public UserInfo getUserInfo()
	{
		return userInfo;
	}
	
	public String getValicode()
	{
		return valicode;
	}
	/**
	 * Keeps the passed UserInfo by reference.
	 */
	public void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}
	public void setValicode(String valicode)
	{
		this.valicode = valicode;
	}
	 
	
}
