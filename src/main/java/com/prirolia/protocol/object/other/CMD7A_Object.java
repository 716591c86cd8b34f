/*
 * Holds an act string, a gatewaysn, a list of SafeCondition entries and a list of
 * TriggerLinkageInfo entries behind getters and setters.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;

import java.util.ArrayList;

/**
 * Has only the implicit no-arg constructor, so each field stays null until its setter runs.
 */
public class CMD7A_Object extends JSONObject
{
	private String act;
	private String gatewaysn;
	private ArrayList<SafeCondition> devicelist;
	private ArrayList<TriggerLinkageInfo> triggerlist;

	public String getAct()
	{
		return act;
	}

	public ArrayList<SafeCondition> getDevicelist()
	{
		return devicelist;
	}

	public String getGatewaysn()
	{
		return gatewaysn;
	}

	public ArrayList<TriggerLinkageInfo> getTriggerlist()
	{
		return triggerlist;
	}

	public void setAct(String act)
	{
		this.act = act;
	}

	/**
	 * The list setters take ArrayList rather than List, so callers pass that concrete type, and
	 * the list is kept by reference rather than copied.
	 */
	public void setDevicelist(ArrayList<SafeCondition> devicelist)
	{
		this.devicelist = devicelist;
	}

	public void setGatewaysn(String gatewaysn)
	{
		this.gatewaysn = gatewaysn;
	}

	public void setTriggerlist(ArrayList<TriggerLinkageInfo> triggerlist)
	{
		this.triggerlist = triggerlist;
	}
}
