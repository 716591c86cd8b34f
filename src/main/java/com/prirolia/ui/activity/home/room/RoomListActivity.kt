/*
 * Shows the list of rooms and lets the user add a room, reorder rooms, reorder a room's devices,
 * or rename and delete a room. RoomModel supplies the data. The activity registers with it in
 * initData and gets results back through the RoomInfoListener callbacks. It unregisters in
 * onDestroy. currentRoom holds the room that was tapped last, and the rename and delete flows read
 * it both when they send the request and when the result arrives. Adapter refreshes are posted
 * through the handler, and onDestroy drops any that are still pending.
 */
package com.prirolia.ui.activity.home.room

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.home.room.adapter.RoomListAdapter
import com.prirolia.ui.activity.home.room.model.RoomModel
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.main2.activity.room.RoomSortActivity
import com.prirolia.utils.Tool_Utlis

class RoomListActivity  : BaseActivity(), RoomModel.RoomInfoListener {

    // Created lazily on first access
    private var roomModel: RoomModel? = null
        get() {
            if (field == null) {
                field = RoomModel()
            }
            return field
        }

    private var adapter: RoomListAdapter? = null
    /**
     * The order of these entries fixes the meaning of the menu callback: index 0 renames the room
     * and index 1 deletes it.
     */
    private val arrays = mutableListOf(Tool_Utlis.getResString(R.string.o_modify_name), Tool_Utlis.getResString(R.string.o_room_delete))
    /**
     * This is assigned on every item tap before any dialog opens. resultDetele reads it, so a
     * delete result must follow a tap.
     */
    private lateinit var currentRoom: RoomBean

    /**
     * Handler() with no argument binds to the looper of the thread that constructs the activity.
     * Posts therefore run there, whatever thread the model calls back on.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_list)
        initView()
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing queued posts stops adapter updates from running after destruction.
        // Unregistering stops further model callbacks.
        handler.removeCallbacksAndMessages(null)
        roomModel?.unregister()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_room_list))
        initImg(R.drawable.selector_scene_sort)

        adapter = RoomListAdapter()
        adapter!!.setOnItemListener(object : CallBackListener_roombean_position {
            override fun callBack(view: View, roomBean: RoomBean, position: Int) {
                currentRoom = roomBean
                // A position of -1 from the adapter opens device sorting for the room. Any other
                // value opens the rename/delete menu.
                if (position == -1) {
                    // Sorting happens in place, ascending by sortidx, so the room's own deviceList
                    // is reordered too. The sort screen then receives the devices in their stored
                    // order. The list is passed as an ArrayList, which putExtra accepts as a
                    // Serializable.
                    val data = roomBean.deviceList as ArrayList<BaseBean>
                    if (data.size > 1) {
                        //排序
                        data.sortBy { it.sortidx }
                    }
                    startActivity(Intent(this@RoomListActivity, DeviceSortActivity::class.java)
                            .putExtra("data", data)
                    )
                } else {
                    val dialogWithSelectOperation = DialogWithSelectOperation(this@RoomListActivity, "", arrays, object : SimpleOnCallBackListener() {
                        override fun callBack(msg: String, position: Int) {
                            when (position) {
                                0 -> {
                                    val dialogWithEdit = DialogWithEdit(this@RoomListActivity)
                                    dialogWithEdit.show()
                                    dialogWithEdit.setTitle(getResString(R.string.o_room_name_change))
                                    dialogWithEdit.setMessage(currentRoom.roomName)
                                    // Room names are capped at 10 characters.
                                    dialogWithEdit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
                                    dialogWithEdit.setTypeTwo(Tool_Utlis.context.getResources().getString(R.string.o_cancel), Tool_Utlis.context.getResources().getString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                        override fun callBack(editMsg: String, position: Int) {
                                            // Position 1 is the second button, the confirm button.
                                            // An empty name shows a toast and sends nothing. After
                                            // a request, the loading indicator stays until
                                            // nameRepetition, nameIsNull or resultEdit hides it.
                                            if (position == 1) {
                                                if (TextUtils.isEmpty(editMsg)) {
                                                    Tool_Utlis.showToast(Tool_Utlis.context.getResources().getString(R.string.o_tip_can_not_be_empty_room_name))
                                                    return
                                                }
                                                // The current sortidx is sent unchanged, so renaming
                                                // keeps the room's place in the order.
                                                roomModel?.modityName(currentRoom.id, editMsg, currentRoom.sortidx)
                                                Tool_Utlis.showLoading(this@RoomListActivity, Tool_Utlis.context.getResources().getString(R.string.o_modifying))
                                            }
                                        }
                                    })
                                }
                                1 -> {
                                    val tip = DialogWithTip(this@RoomListActivity)
                                    tip.show()
                                    tip.setMessage(getResString(R.string.o_tip_is_delete_this_room))
                                    tip.setTypeTwo(Tool_Utlis.context.getResources().getString(R.string.o_cancel), Tool_Utlis.context.getResources().getString(R.string.o_delete),
                                            R.color.text_default_1, R.color.red, object : SimpleOnCallBackListener() {
                                        override fun callBack(position: Int) {
                                            // Position 1 is the delete button. The loading shown
                                            // here is hidden by resultDetele on success or by
                                            // dontDeteleToast on failure.
                                            if (position == 1) {
                                                Tool_Utlis.showLoading(this@RoomListActivity, Tool_Utlis.context.getResources().getString(R.string.o_deleteing))
                                                roomModel?.deleteRoom(currentRoom.id, currentRoom.roomName)
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    })
                    dialogWithSelectOperation.show()
                    dialogWithSelectOperation.hiddenTitle()
                    dialogWithSelectOperation.setCancelable(true)
                }
            }
        })

        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
    }

    private fun initListener() {
        // The activity itself is the listener, and clicks arrive in onClick(v, id) keyed by view
        // id.
        findViewById<ConstraintLayout>(R.id.cl_add).setOnClickListener(this)
    }

    private fun initData() {
        roomModel?.register()
        roomModel?.setRoomInfoLisetener(this)
        roomModel?.dataProcess()
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.cl_add -> startActivity(Intent(this, RoomAddActivity::class.java))
            R.id.btn ->
                if (adapter != null && adapter!!.datas != null)
                    startActivity(Intent(this, RoomSortActivity::class.java)
                            .putExtra("data", adapter!!.datas as ArrayList<RoomBean>))
        }
    }

    override fun onDatas(datas: List<RoomBean>) {
        // Pending posts are cleared first, so if several lists arrive before the looper runs, only
        // the latest one is applied. This also drops queued refreshes from add, delete or edit,
        // which the new list supersedes. toMutableList gives the adapter its own copy, so later
        // add/remove calls leave the model's list untouched.
        handler.removeCallbacksAndMessages(null)
        handler.post{ adapter?.datas = datas.toMutableList() }
    }

    override fun nameRepetition() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResources().getString(R.string.o_tip_room_name_repeat))
    }

    override fun nameIsNull() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResources().getString(R.string.o_tip_input_room_name))
    }

    override fun resultAdd(room: RoomBean) {
        // The list changes right away, and only the refresh is posted to the handler's thread.
        adapter?.datas?.add(room)
        handler.post { adapter?.notifyDataSetChanged() }
    }

    override fun resultDetele() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResources().getString(R.string.o_tip_delete_success))
        // This finds the position of the deleted room by id. Example: with ids [5, 7, 9] and
        // current id 7, the first pass sets -1, the second matches and sets 1, so removeAt(1)
        // runs. With no match the index ends at -1, and with an empty list it stays null. In both
        // cases nothing is removed.
        var indexOfCurrentRoom: Int? = null
        adapter?.datas?.let {
            var i = 0
            for (room in it) {
                if (room.id == currentRoom.id) {
                    indexOfCurrentRoom = i
                    break
                }else{
                    i++
                    indexOfCurrentRoom = -1
                }
            }
        }
        if (indexOfCurrentRoom != null && indexOfCurrentRoom != -1) {
            adapter?.datas?.removeAt(indexOfCurrentRoom!!)
        }
        handler.post { adapter?.notifyDataSetChanged() }
    }

    override fun dontDeteleToast() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResources().getString(R.string.o_tip_room_delete_fail))
    }

    override fun resultEdit(roomBean: RoomBean) {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResources().getString(R.string.o_tip_modify_success))

        // This searches the same way as resultDetele, but matches on the id of the edited room
        // rather than on currentRoom.
        var indexOfCurrentRoom: Int? = null
        adapter?.datas?.let {
            var i = 0
            for (room in it) {
                if (room.id == roomBean.id) {
                    indexOfCurrentRoom = i
                    break
                }else{
                    i++
                    indexOfCurrentRoom = -1
                }
            }
        }
        if (indexOfCurrentRoom != null && indexOfCurrentRoom != -1) {
            // Only roomName is copied onto the existing entry. Its other fields and its position
            // stay as they were.
            adapter?.datas?.get(indexOfCurrentRoom!!)?.run { roomName= roomBean.roomName }
        }

        // The refresh is posted so the changed name is redrawn on the handler's thread.
        handler.post { adapter?.notifyDataSetChanged() }
    }
}
