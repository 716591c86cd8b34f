/*
 * Screen for choosing a room, in one of two modes set by the type intent extra. In mode 0 a tap
 * returns the room and its position at once and closes with an exit animation. In mode 1 a tap
 * moves the highlight, and the confirm button returns the room's id and roomName. A missing extra
 * (-1) closes the screen at once. Both modes load rooms through a lazily created ConfigInfoModel
 * whose roomInfo callback fills the adapter.
 */
package com.prirolia.ui.activity.publics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.publics.adapter.SelectRoomAdapter
import com.prirolia.ui.activity.set.add.model.ConfigInfoModel
import com.prirolia.utils.Tool_Utlis
import java.io.Serializable

class SelectRoomActivity : BaseActivity() {
    private var adapter: SelectRoomAdapter? = null
    private var infoModel: ConfigInfoModel? = null
    private val infoModelB: ConfigInfoModel?
        get() {
            if (infoModel == null) {
                infoModel = ConfigInfoModel()
            }
            return infoModel
        }
    private var roomBean: RoomBean? = null
    private var roomId = ""
    private var type = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_room)
        // Without the extra, type is -1, which initType handles by closing the screen.
        type = intent.getIntExtra("type", -1)
        // initView must run first because initType calls setIndexRoom on the adapter it creates.
        initView()
        initType()
    }

    private fun initType() {
        // Any other value, such as 2, sets no title and loads no rooms.
        when (type) {
            0 -> {
                initTitle(getResString(R.string.o_selection_room))
                initRooms()
            }
            1 -> {
                initTitle(getResString(R.string.o_selection_hanged_room))
                initTxt(getResString(R.string.o_confirm))
                roomId = intent.getStringExtra("roomId")
                initRooms()
                // The highlight is passed to the adapter before the room list arrives.
                adapter?.setIndexRoom(roomId)
            }

            -1 -> {
                onBackPressed()
            }
        }
    }

    private fun initView() {
        adapter = SelectRoomAdapter(type).apply {
            setOnItemListener(object : CallBackListener_roombean_position {
                override fun callBack(v: View, baseBean: RoomBean, position: Int) {
                    // Recorded for both modes, so a tapped room wins over the roomId default in
                    // later roomInfo callbacks.
                    roomBean = baseBean
                    when (this@SelectRoomActivity.type) {
                        0 -> {
                            setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra("position", position)
                                    .putExtra("roomBean", baseBean as Serializable)
                            )
                            onBackPressed()
                        }

                        1 -> {
                            // In mode 1 the tap only moves the highlight; the result waits for the
                            // confirm button.
                            adapter?.setIndexRoom(baseBean.id)
                        }
                    }
                }

            })
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Each roomInfo callback rereads the whole roomList from the model and, if nothing is selected
     * yet, selects the current room or else its first room.
     */
    private fun initRooms() {
        infoModelB?.apply {
            setConfigInfoListener(this@SelectRoomActivity, object : SimpleOnConfigInfoListener() {
                override fun roomInfo(roomId: String, roomName: String) {
                    super.roomInfo(roomId, roomName)
                    Tool_Utlis.runOnUIThread {
                        var roomBeanList = this@SelectRoomActivity.infoModelB?.roomList
                        if (roomBeanList == null) roomBeanList = ArrayList()
                        if (roomBeanList.size > 0) {
                            // With nothing tapped, roomId "r2" and list [r1, r2], r2 is selected;
                            // if no id matches, r1 is.
                            roomBean = roomBean
                                ?: roomBeanList.firstOrNull { it.id == this@SelectRoomActivity.roomId }
                                ?: roomBeanList[0]
                            // The adapter's rows are replaced by the full list on each callback.
                            adapter?.datas = roomBeanList
                        }
                    }
                }

            })
        }
        // Started after the listener is set, so the search results reach roomInfo.
        infoModelB?.searchRoom(true)
    }

    override fun onBackPressed() {
        finish()
        // Called after finish, the transition applies to closing: no enter animation, and a slide
        // out to the left in mode 0 only.
        if (type == 0) overridePendingTransition(0, R.anim.anim_out_to_left)
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Mode 0 has no confirm step, because a tap already returns the result.
                if (type == 1) {
                    val intent = Intent()
                    // With no room chosen, both extras are put as null.
                    intent.putExtra("id", roomBean?.id)
                    intent.putExtra("roomName", roomBean?.roomName)
                    setResult(Activity.RESULT_OK, intent)
                    onBackPressed()
                }
            }
        }
    }

}
