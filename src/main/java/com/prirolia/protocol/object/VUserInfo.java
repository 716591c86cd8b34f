/*
 * Holds one virtual user record as six plain String fields with getters and setters on the
 * JSONObject base. CMD6E_Object carries a list of these alongside a vgroup_id.
 */
package com.prirolia.protocol.object;

public class VUserInfo extends com.prirolia.protocol.object.JSONObject
{
	private String userid;

	private String vuser_id;

	private String global_role;
	
	private String vuser_name;
	
	private String vuser_pass;
	
	/**
	 * Stored as given. No code here checks that it matches the vgroup_id of any VirtualGroup.
	 */
	private String vgroup_id;

	public String getGlobal_role()
	{
		return global_role;
	}

	public String getUserid()
	{
		return userid;
	}

	public String getVgroup_id()
	{
		return vgroup_id;
	}

	public String getVuser_id()
	{
		return vuser_id;
	}

	public String getVuser_name()
	{
		return vuser_name;
	}

	public String getVuser_pass()
	{
		return vuser_pass;
	}

	public void setGlobal_role(String global_role)
	{
		this.global_role = global_role;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public void setVgroup_id(String vgroup_id)
	{
		this.vgroup_id = vgroup_id;
	}

	public void setVuser_id(String vuser_id)
	{
		this.vuser_id = vuser_id;
	}

	public void setVuser_name(String vuser_name)
	{
		this.vuser_name = vuser_name;
	}

	public void setVuser_pass(String vuser_pass)
	{
		this.vuser_pass = vuser_pass;
	}

	/**
	 * Lists all six fields in declaration order, each printed as stored, with null shown as null.
	 */
	@Override
	public String toString() {
		return "(userid:" + userid + ", vuser_id:" + vuser_id + ", global_role:" + global_role + ", vuser_name:"
				+ vuser_name + ", vuser_pass:" + vuser_pass + ", vgroup_id:" + vgroup_id + ")";
	}
}
