/*
 * Reports an operation outcome through a result flag and an isguest flag, plus a UserInfo and a
 * VUserInfo. All four are set by the one constructor and reached through getters and setters. It
 * extends JSONObject directly rather than ServerResult, so its result is its own private field.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.protocol.object.VUserInfo;

public class UserInfoOperationResult extends JSONObject
{
	private boolean result;
	private boolean isguest;
	private UserInfo info;
	private VUserInfo vuser;
	
	public UserInfoOperationResult(boolean result, boolean isguest, UserInfo info, VUserInfo vuser)
	{
		super();
		this.result = result;
		this.isguest = isguest;
		this.info = info;
		this.vuser = vuser;
	}

	public UserInfo getInfo()
	{
		return info;
	}

	public VUserInfo getVuser()
	{
		return vuser;
	}

	/**
	 * The boolean getters add the is prefix to the field names, which gives isIsguest and
	 * isResult.
	 */
	public boolean isIsguest()
	{
		return isguest;
	}

	public boolean isResult()
	{
		return result;
	}

	public void setInfo(UserInfo info)
	{
		this.info = info;
	}

	public void setIsguest(boolean isguest)
	{
		this.isguest = isguest;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	public void setVuser(VUserInfo vuser)
	{
		this.vuser = vuser;
	}
	
	
}
