/*
 * Models one room: an id, a name, a display bitmap, an image resource id, a sort index, an
 * initial-room flag and the devices placed in it. Three constructors fill different subsets of
 * these fields. toString joins the name, the bitmap state and each device into one line.
 */
package com.prirolia.bean;

import android.graphics.Bitmap;

import com.prirolia.protocol.object.device.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间类，维护房间列表
 */
public class Room implements Serializable {

	/**
	 * The bitmap field is transient, so a deserialized room has a null bitmap until setRoomBitmap
	 * is called; the other fields go through serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 房间ID
	 */
	private String id;

	/**
	 * 房间显示图片
	 */
	private transient Bitmap roomBitmap;

	/**
	 * 房间名称
	 */
	private String roomName;

	private int sortidx;

	/**
	 * 房间包含设备
	 */
	private List<Device> deviceList = new ArrayList<Device>();

	/**
	 * 房间图片资源ID
	 */
	private int resId;

	private boolean isInitialRoom;

	public Room() {
	}

	/**
	 * 创建一个房间实例对象。
	 * 
	 * @param roomBitmap
	 *            房间图片
	 * @param roomName
	 *            房间名称
	 * @param deviceList
	 *            初始设备列表，默认可以为空。
	 */
	public Room(int resId, int sortidx, Bitmap roomBitmap, String roomName,
			List<Device> deviceList, boolean isInitialRoom) {
		this.resId = resId;
		this.sortidx = sortidx;
		this.roomBitmap = roomBitmap;
		this.roomName = roomName;
		// A null list keeps the empty list from the field initializer; a non-null list is stored
		// by reference, so later changes the caller makes to it show in this room.
		if (deviceList != null) {
			this.deviceList = deviceList;
		}
		this.setInitialRoom(isInitialRoom);

	}

	/**
	 * 默认创建一个没有设备的房间
	 */
	public Room(int resId, Bitmap roomBitmap, String roomName) {
		// Leaves id null, sortidx 0, isInitialRoom false and the device list empty.
		this.resId = resId;
		this.roomBitmap = roomBitmap;
		this.roomName = roomName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Bitmap getRoomBitmap() {
		return roomBitmap;
	}

	public void setRoomBitmap(Bitmap roomBitmap) {
		this.roomBitmap = roomBitmap;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	public int getSortidx() {
		return sortidx;
	}

	public void setSortidx(int sortidx) {
		this.sortidx = sortidx;
	}

	@Override
	public String toString() {
		// Parts are appended without separators: a room named Hall with no bitmap and no devices
		// prints roomName:HallroomPic is nulldevices:{}.
		StringBuffer sb = new StringBuffer();
		sb.append("roomName:" + this.roomName);

		if (this.roomBitmap != null) {
			sb.append("roomPic:" + this.roomBitmap.toString());
		} else {
			sb.append("roomPic is null");
		}
		sb.append("devices:{");
		for (Device device : this.deviceList) {
			sb.append(device + ";");
		}
		sb.append("}");
		return sb.toString();
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public boolean isInitialRoom() {
		return isInitialRoom;
	}

	public void setInitialRoom(boolean isInitialRoom) {
		this.isInitialRoom = isInitialRoom;
	}

	public Room(int resId, String id, String roomName) {
		this.resId = resId;
		this.id = id;
		this.roomName = roomName;
	}

}
