/*
 * Groups devices into rooms. DeviceFE entries first copy uUid and isOnline from their stored
 * record, looked up by sn. The rooms are then sorted by sortidx, and each room's deviceList is
 * rebuilt from the devices whose groupid equals that room's id, also sorted by sortidx.
 */
package com.prirolia.utils

import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.device.DeviceFE

class RoomDeviceManageUtil {
    fun classify(
        roomList_temporary: MutableList<RoomBean>,
        baseList_temporary: List<BaseBean>
    ): MutableList<RoomBean>? {
        var roomList = ArrayList<RoomBean>()
        val baseList = baseList_temporary.filterNotNull()

        for (b in baseList) {
            if (b is DeviceFE) {
                val dev = PriroliaDBOperation.getInstance().queryJDMusic(b.sn)
                if (dev != null) {
                    b.uUid = dev.uUid
                    b.isOnline = dev.isOnline
                }

            }
        }

        // An empty room list yields null, not an empty list, though the device patch above has
        // already run by then.
        if (roomList_temporary.size == 0)
            return null
        else if (roomList_temporary.size > 1) {
            roomList_temporary.sortBy { it.sortidx }
        }

        for (room in roomList_temporary) {
            // Rooms and the input list are changed in place, so the caller's RoomBean objects see
            // the rebuilt lists; a device whose groupid matches no room ends up in no room.
            room.deviceList.clear()
            try {
                baseList.filter { it.groupid == room.id }
                    .forEach {
                        room.deviceList.add(it)
                    }
                room.deviceList.run {
                    if (size > 1)
                        sortWith { o1, o2 -> o1.sortidx.compareTo(o2.sortidx) }
                }
                roomList.add(room)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return roomList
    }

}
