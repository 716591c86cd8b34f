/*
 * Lets the user add one air unit, picked from the AirCentralZH3Bean list passed in the intent, to
 * a room under a chosen name. Picking a unit splits its "out-in" id into the out and inIndex
 * fields, and picking a room replaces roomBean. Submitting starts a name check through
 * AirCenterZH3Model, and this activity's OnAddListener callbacks handle the result: a tip dialog
 * for a repeated name, otherwise addShunt, then onSuccess or onfail. The model is registered in
 * initData and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.air

import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.bean.AirCentralZH3Bean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.device.air.model.AirCenterZH3Model
import com.prirolia.ui.dialog.DialogWithAirCentralZH3SelectAir
import com.prirolia.ui.dialog.DialogWithSelectRoom
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_aircentral_zh3_add.*

class AirCentralZH3AddActivity : BaseActivity(), AirCenterZH3Model.OnAddListener {
    // Rooms of the current user from the local database, sorted by sortidx; while null, tapping
    // the room row does nothing.
    private  var roomList_temporary: ArrayList<RoomBean>? = null
    // -1 means no unit id has been parsed yet; submit is ignored until both out and inIndex hold
    // parsed values.
    private var out = -1
    private var inIndex = -1
    private val model = AirCenterZH3Model()
    private lateinit var baseBean: BaseBean
    private lateinit var data: ArrayList<AirCentralZH3Bean>
    private  lateinit var roomBean: RoomBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aircentral_zh3_add)
        // These casts throw if an extra is missing or of another type.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        roomBean = intent.getSerializableExtra("roomBean") as RoomBean
        data = intent.getSerializableExtra("data") as ArrayList<AirCentralZH3Bean>
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_air_add_room1))
        tv_room_name.setText(roomBean!!.roomName)
        // An empty unit list leaves nothing to add, so the screen closes; otherwise the first unit
        // is preselected.
        if (data!!.size > 0) {
            setOutInInfo(data!![0])
        } else {
            finish()
        }
    }

    private fun initData() {
        model.register()
        model.setAddListener(baseBean, this)
        roomList_temporary = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
        roomList_temporary?.let {
            if (roomList_temporary!!.size > 1) {
                roomList_temporary!!.sortBy { it.sortidx }
            }
        }
    }

    private fun initListener() {
        layout_select_air.setOnClickListener(this)
        layout_select_room.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.layout_select_room -> if (roomList_temporary != null) {
                DialogWithSelectRoom(this, roomList_temporary!!, object : DialogWithSelectRoom.OnitemClickListener {
                    override fun item(room: RoomBean) {
                        roomBean = room
                        tv_room_name.setText(room.roomName)
                    }
                }
                ).show()
            }
            R.id.layout_select_air -> DialogWithAirCentralZH3SelectAir(this, data, object : DialogWithAirCentralZH3SelectAir.OnitemClickListener {
                override fun item(bean: AirCentralZH3Bean) {
                    setOutInInfo(bean)
                }
            }
            ).show()
            R.id.tv_submit ->
                if (out != -1 && inIndex != -1) {
                    Tool_Utlis.showLoading(this, "")
                    val name = tv_name.text.toString().trim()
                    model.checkName(out, inIndex, name)
                }
        }
    }

    // Shows the unit's name and parses its id, e.g. "2-5" gives out=2 and inIndex=5, while "1-2-3"
    // gives 1 and 2. With no "-" or a part that is not an integer, a toast appears and the fields
    // that were not reached keep their old values; with "3-x", out becomes 3 and inIndex stays
    // unchanged.
    private fun setOutInInfo(bean: AirCentralZH3Bean) {
        tv_name.setText(bean.name)
        // id has the form "out-in"
        val id = bean.id
        try {
            if (id.contains("-")) {
                val strings = id.split("-")
                out = strings[0].toInt()
                inIndex = strings[1].toInt()
            }else{
                Tool_Utlis.showToast(getResString(R.string.o_tip_aircenter_zh_data_error))
            }
        } catch (e: Exception) {
            Tool_Utlis.showToast(getResString(R.string.o_tip_aircenter_zh_data_error))
        }

    }

    // A repeated name hides the loader and shows a tip whose text depends on isAdd. Otherwise
    // addShunt gets the out, inIndex and name passed back here, plus the room selected at that
    // moment, and the loader stays up.
    override fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, name: String, out: Int, inIndex: Int) {
        if (isRepeat) {
            runOnUiThread {
                Tool_Utlis.hideLoading(this@AirCentralZH3AddActivity)
                val tipDialog = DialogWithTip(this)
                tipDialog.show()
                if (isAdd) {
                    tipDialog.setMessage(getResString(R.string.o_zh_hint1))
                } else {
                    tipDialog.setMessage(getResString(R.string.o_zh_hint))
                }
                tipDialog.setTypeOne(getResString(R.string.o_oh_i_see))
                tipDialog.setMessageSize(13f)
            }
        } else model.addShunt(out, inIndex, name, roomBean!!)
    }

    // Success hides the loader and closes the screen.
    override fun onSuccess() {
        runOnUiThread {
            Tool_Utlis.hideLoading(this)
            finish()
        }
    }

    // Failure only hides the loader, so the user stays on the filled-in form and can submit again.
    override fun onfail() {
        runOnUiThread { Tool_Utlis.hideLoading(this@AirCentralZH3AddActivity) }
    }
}
