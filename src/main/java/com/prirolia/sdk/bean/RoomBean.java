package com.prirolia.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A room (device group) as the server lists it, and the devices the screens put in it.
 */
public class RoomBean implements Serializable {

	private String id;
	private String roomName;
	private int sortidx;
	private List<BaseBean> deviceList = new ArrayList<BaseBean>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getSortidx() {
		return sortidx;
	}

	public void setSortidx(int sortidx) {
		this.sortidx = sortidx;
	}

	public List<BaseBean> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<BaseBean> deviceList) {
		this.deviceList = deviceList;
	}
}
