/*
 * Holds one link between a vuser_id and a catid together with an auth_role string, as three plain
 * String fields with getters and setters. The role is free text, and nothing here checks its
 * value.
 */
package com.prirolia.protocol.object;

public class VUserAuth extends com.prirolia.protocol.object.JSONObject
{
	private String catid;

	private String vuser_id;

	private String auth_role;



	public String getAuth_role()
	{
		return auth_role;
	}


	public String getCatid()
	{
		return catid;
	}


	public String getVuser_id()
	{
		return vuser_id;
	}

	public void setAuth_role(String auth_role)
	{
		this.auth_role = auth_role;
	}

	public void setCatid(String catid)
	{
		this.catid = catid;
	}


	public void setVuser_id(String vuser_id)
	{
		this.vuser_id = vuser_id;
	}

	@Override
	public String toString() {
		return "(catid:" + catid + ", vuser_id:" + vuser_id + ", auth_role:" + auth_role+ ")";
	}

}
