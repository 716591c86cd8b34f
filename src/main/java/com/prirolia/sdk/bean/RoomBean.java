package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * A room (device group) as the server lists it.
 */
public class RoomBean implements Serializable {

	private String id;
	private String roomName;
	private int sortidx;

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
}
