package com.prirolia.sdk.bean.device;

import java.io.Serializable;
import java.util.List;

/**
 * One unit behind a central air-conditioner gateway: code is its address (the bit index in the
 * devdata mask), name the user's name for it, and list the indoor units of an outdoor unit.
 */
public class ExtraDevice2A_s10001_DeviceInfo implements Serializable {

	private String id;
	private int code;
	private String name;
	private List<ExtraDevice2A_s10001_DeviceInfo> list;

	public ExtraDevice2A_s10001_DeviceInfo(int code) {
		this.code = code;
	}

	public ExtraDevice2A_s10001_DeviceInfo(String id, int code, String name) {
		this.id = id;
		this.code = code;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ExtraDevice2A_s10001_DeviceInfo> getList() {
		return list;
	}

	public void setList(List<ExtraDevice2A_s10001_DeviceInfo> list) {
		this.list = list;
	}
}
