/*
 * Carries an act string and a catid together with a list of VUserAuth entries and a list of
 * VGroupAuth entries, all held in public fields that the single constructor sets.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.VGroupAuth;
import com.prirolia.protocol.object.VUserAuth;

import java.util.List;

public class CMD74_Object extends JSONObject
{
	public String act;
	public String catid;
	public List<VUserAuth> vuser_auth_list;
	public List<VGroupAuth> vgroup_auth_list;
	
	/**
	 * Keeps both lists by reference, so later changes to the caller's lists show through here, and
	 * null arguments are stored without checks.
	 */
	public CMD74_Object(String act, String catid, List<VUserAuth> vuser_auth_list, List<VGroupAuth> vgroup_auth_list)
	{
		this.act = act;
		this.catid = catid;
		this.vuser_auth_list = vuser_auth_list;
		this.vgroup_auth_list = vgroup_auth_list;
	}
}
