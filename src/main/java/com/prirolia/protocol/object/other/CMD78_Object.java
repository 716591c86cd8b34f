/*
 * Pairs a PageDevice query with a list of Device entries, exposed through getters and setters. The
 * only constructor takes both values, so a caller supplies them, or explicit nulls, when building
 * the object.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.PageDevice;
import com.prirolia.protocol.object.device.Device;

import java.util.List;

public class CMD78_Object extends JSONObject {
	private PageDevice query;
	private List<Device> dev_list;
	public List<Device> getDev_list() {
		return dev_list;
	}
	public PageDevice getQuery() {
		return query;
	}
	public void setDev_list(List<Device> dev_list) {
		this.dev_list = dev_list;
	}
	public void setQuery(PageDevice query) {
		this.query = query;
	}
	public CMD78_Object(PageDevice query, List<Device> dev_list) {
		super();
		this.query = query;
		this.dev_list = dev_list;
	}
	
}
