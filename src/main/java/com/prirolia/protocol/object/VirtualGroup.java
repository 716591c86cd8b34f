/*
 * Holds one group record with userid, vgroup_id, group_name and an int sort_idx, set and read
 * through plain accessors. CMD72_Object carries a list of these with an act string.
 */
package com.prirolia.protocol.object;

/**
 * 类描述：虚拟组的Bean
 *
 */
public class VirtualGroup extends com.prirolia.protocol.object.JSONObject
{
	private String userid;

	private String vgroup_id;

	private String group_name;

	/**
	 * A primitive int, so it reads 0 until set. This class only stores it.
	 */
	private int sort_idx;




	public String getGroup_name()
	{
		return group_name;
	}


	public int getSort_idx()
	{
		return sort_idx;
	}


	public String getUserid()
	{
		return userid;
	}


	public String getVgroup_id()
	{
		return vgroup_id;
	}


	public void setGroup_name(String group_name)
	{
		this.group_name = group_name;
	}

	public void setSort_idx(int sort_idx)
	{
		this.sort_idx = sort_idx;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}


	public void setVgroup_id(String vgroup_id)
	{
		this.vgroup_id = vgroup_id;
	}

	@Override
	public String toString() {
		return "(userid:" + userid + ", vgroup_id:" + vgroup_id + ", group_name:" + group_name + ", sort_idx:"
				+ sort_idx + ")";
	}
}
