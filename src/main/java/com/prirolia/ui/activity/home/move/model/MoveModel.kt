/*
 * Holds the room choice for the device in baseBean while it is being moved. setMoveListener must
 * be called first: it stores the listener and the device, then loads the user's rooms on a pool
 * thread and reports the list and the index of the device's current room. refresh records a new
 * choice from the UI; save copies the chosen room's id and name into the device and sends the
 * change. An event of type 19 is passed on to the listener as a successful move.
 */
package com.prirolia.ui.activity.home.move.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference

class MoveModel : BaseDeviceModel() {

    private var moveListener: MoveListener? = null

    private var roomBean: RoomBean? = null

    /**
     * Position in the loaded room list of the chosen room, mirrored to the listener via setIndex.
     */
    private var index = 0

    fun setMoveListener(listener: MoveListener, base:BaseBean) {
        moveListener = listener
        baseBean = base
        searchRoom()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            19 -> moveListener?.resultMoveSuccess()
        }
    }

    /**
     * 获取房间列表信息, 并标记选中项
     */
    private fun searchRoom() {
        // The query runs off the calling thread, and setIndex and roomInfo are called from that
        // pool thread as well.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val list = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
            // A null list means no callbacks, leaving roomBean null.
            if (list != null) {
                (0 until list.size)
                        .filter { list[it].id == baseBean?.groupid }
                        .forEach {
                            // If several rooms match, the last one wins; if none match, index
                            // stays 0 and roomBean takes the first room.
                            index = it
                            roomBean = list[it]
                        }
                // A device with no matching room falls back to the first room, matching index 0.
                if (roomBean == null && list.isNotEmpty()) roomBean = list[0]
                moveListener?.setIndex(index)
                moveListener?.roomInfo(list)
            }
        }
    }

    /**
     * 刷新状态信息
     */
    fun refresh(room: RoomBean, position: Int) {
        // Only the local choice changes; the device is not touched until save.
        index = position
        roomBean = room
        moveListener?.setIndex(position)
        moveListener?.refreshAdapter()
    }

    fun save() {
        // If no room was ever chosen, groupid and place are both set to null before sending.
        baseBean?.groupid = roomBean?.id
        baseBean?.place = roomBean?.roomName
        PublicCmd.getInstance().receiveDeviceModify(baseBean)
    }

    interface MoveListener {
        fun resultMoveSuccess()
        fun roomInfo(result: MutableList<RoomBean>)
        fun setIndex(index: Int)
        fun refreshAdapter()
    }

}
