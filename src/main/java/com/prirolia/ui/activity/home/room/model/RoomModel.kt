/*
 * Loads rooms and devices for the stored user name, attaches each room's devices to it, and sends
 * the add, rename, sort and delete room commands. Results come back as events through
 * initListener, which casts each payload by event type and forwards it to the two optional
 * listeners. A sort result starts a fresh merge with devices from the database. Loading and the
 * delete check are handed to the cached thread pool, so callbacks from merge and dontDeteleToast
 * come from a pool thread.
 */
package com.prirolia.ui.activity.home.room.model

import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.protocol.`object`.GroupInfo
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference

open class RoomModel : BaseDeviceModel() {

    private var roomInfoListener: RoomInfoListener? = null
    private var roomAddListener: RoomAddListener? = null

    // 房间相关
    fun setRoomInfoLisetener(listener: RoomInfoListener) {
        roomInfoListener = listener
    }

    // 添加房间
    fun setRoomAddLisetener(listener: RoomAddListener) {
        roomAddListener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            // Each payload is cast to the type this event number carries, and a payload of another
            // type throws ClassCastException.
            106 -> resultAdd(event.obj as RoomBean)
            108 -> resultDetele()
            107 -> resultEditName(event.obj as RoomBean)
            109 -> resultSort(event.obj as MutableList<RoomBean>)
            255 -> errerResult(event.obj as ErrorBean)
        }
    }

    /**
     * 数据处理
     */
    fun dataProcess() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val userName = Tool_SharePreference.getUserName()
            val roomList = PriroliaDBOperation.getInstance().queryRoomList(userName)
            val baseList = PriroliaDBOperation.getInstance().queryBaseList(userName)
            merge(roomList, baseList)
        }
    }

    /**
     * 合并数据
     */
    private fun merge(roomList: ArrayList<RoomBean>, baseList: ArrayList<BaseBean>) {
        // Sorts ascending by sortidx, e.g. values 2, 0, 1 become 0, 1, 2; a list of zero or one
        // room is left as is.
        if (roomList.size > 1)
            roomList.sortBy { it.sortidx }
        roomList.forEach { room ->
            room.deviceList = baseList.filter {
                it.groupid.equals(room.id)
            }
        }
        // 更新房间列表
        roomInfoListener?.onDatas(roomList.toMutableList())
    }

    /**
     * 添加房间
     */
    fun addRoom(name: String) {
        PublicCmd.getInstance().receiveRoomAdd(GroupInfo(null, name, 0))
    }

    /**
     * 排序房间列表
     */
    fun sortRoom(list: List<RoomBean>) {
        val indexedList = list.mapIndexed { index, bean ->
            GroupInfo(bean.id, bean.roomName, index)
        }
        PublicCmd.getInstance().receiveRoomSort(indexedList)
    }

    /**
     * 修改房间名
     */
    fun modityName(roomId: String, name: String, sortidx: Int) {
        // No request is sent when roomId or name is empty.
        if (!TextUtils.isEmpty(roomId)
            && !TextUtils.isEmpty(name)
            && !TextUtils.isEmpty(sortidx.toString())
        ) {
            PublicCmd.getInstance().receiveRoomModify(GroupInfo(roomId, name, sortidx))
        }
    }

    /**
     * 删除房间
     */
    fun deleteRoom(roomId: String, name: String) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val userName = Tool_SharePreference.getUserName()
            // 查询设备列表
            val baseList = PriroliaDBOperation.getInstance().queryBaseList(userName)
            // 查询房间列表
            val roomList = PriroliaDBOperation.getInstance().queryRoomList(userName)
            val list = baseList.filter { it.groupid.equals(roomId) }
            // 房间里有设备 或者当前只有一个房间时提示用户不能删除
            if (list.isEmpty() && roomList.size != 1) {
                PublicCmd.getInstance().receiveRoomDelete(GroupInfo(roomId, name, 0))
            } else {
                roomInfoListener?.dontDeteleToast()
            }
        }

    }

    /**
     * 添加房间结果
     */
    private fun resultAdd(roomBean: RoomBean) {
        roomInfoListener?.resultAdd(roomBean)
        roomAddListener?.resultAdd(roomBean)
    }

    /**
     * 删除房间结果
     */
    private fun resultDetele() {
        roomInfoListener?.resultDetele()
    }

    /**
     * 修改名称结果
     */
    private fun resultEditName(roomBean: RoomBean) {
        roomInfoListener?.resultEdit(roomBean)
    }

    /**
     * 排序结果
     */
    private fun resultSort(datas: MutableList<RoomBean>) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val userName = Tool_SharePreference.getUserName()
            val baseList = PriroliaDBOperation.getInstance().queryBaseList(userName)
            // merge sorts this list in place and attaches devices read fresh from the database, so
            // the payload must be an ArrayList.
            merge(datas as ArrayList<RoomBean>, baseList)
        }
    }


    /**
     * 失败结果
     */
    private fun errerResult(bean: ErrorBean) {
        // Only code 805 is handled, and both listeners are told the name is repeated.
        if (bean.code == 805) {
            roomAddListener?.nameIsRepeat()
            roomInfoListener?.nameRepetition()
        }
    }

    interface RoomInfoListener {
        // 名称重复
        fun nameRepetition()

        // 名称不能为空
        fun nameIsNull()

        // 不能删除
        fun dontDeteleToast()

        // 更新列表
        fun onDatas(datas: List<RoomBean>)

        // 修改房间名称
        fun resultEdit(roomBean: RoomBean)

        // 添加结果
        fun resultAdd(roomBean: RoomBean)

        // 删除结果
        fun resultDetele()
    }


    interface RoomAddListener {
        // 名称重复
        fun nameIsRepeat()

        // 添加结果
        fun resultAdd(roomBean: RoomBean)
    }
}
