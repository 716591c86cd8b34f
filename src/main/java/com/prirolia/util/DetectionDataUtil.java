package com.prirolia.util;

import android.util.Log;

import com.prirolia.bean.Room;
import com.prirolia.protocol.object.device.Device;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks the loaded home data: every device should sit in a room of the list. Devices whose room
 * id names no room are reported in the log (the home screen puts them in the first room).
 */
public class DetectionDataUtil {

	private static final String TAG = "DetectionDataUtil";

	public void detection(List<Room> rooms, List<Device> devices) {
		Set<String> roomIds = new HashSet<String>();
		for (Room room : rooms) {
			if (room != null && room.getId() != null) {
				roomIds.add(room.getId());
			}
		}
		for (Device device : devices) {
			if (device != null && device.getGroupid() != null && !roomIds.contains(device.getGroupid())) {
				Log.w(TAG, "device " + device.getId() + " is in unknown room " + device.getGroupid());
			}
		}
	}
}
