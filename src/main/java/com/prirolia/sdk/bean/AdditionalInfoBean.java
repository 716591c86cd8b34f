package com.prirolia.sdk.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Additional information of a device (CMD67): the action done and the key/value map.
 */
public class AdditionalInfoBean implements Serializable {

	private String id;
	private String action;
	private Map<String, String> map;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
