/*
 * Holds one category record as plain fields with getters and setters on the project's JSONObject
 * base. CMD70_Object carries a list of these. No setter checks its argument, so each field holds
 * exactly what was last set.
 */
package com.prirolia.protocol.object;

public class VCatInfo extends com.prirolia.protocol.object.JSONObject
{
	private String userid;

	private String catid;
	
	/**
	 * Holds another record's catid as given. Nothing here checks that such a record exists or that
	 * it differs from this record's own catid.
	 */
	private String parent_catid;
	
	private String cat_name;
	
	/**
	 * A primitive int, so it reads 0 until set. This class only stores it and does no ordering.
	 */
	private int sort_idx;
	
	public String getCat_name()
	{
		return cat_name;
	}

	public String getCatid()
	{
		return catid;
	}

	public String getParent_catid()
	{
		return parent_catid;
	}

	public int getSort_idx()
	{
		return sort_idx;
	}



	public String getUserid()
	{
		return userid;
	}

	public void setCat_name(String cat_name)
	{
		this.cat_name = cat_name;
	}

	public void setCatid(String catid)
	{
		this.catid = catid;
	}

	public void setParent_catid(String parent_catid)
	{
		this.parent_catid = parent_catid;
	}

	public void setSort_idx(int sort_idx)
	{
		this.sort_idx = sort_idx;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	/**
	 * Prints every field in declaration order inside parentheses, with unset strings shown as
	 * null.
	 */
	@Override
	public String toString() {
		return "(userid:" + userid + ", catid:" + catid + ", parent_catid:" + parent_catid + ", cat_name:" + cat_name
				+ ", sort_idx:" + sort_idx + ")";
	}
}
