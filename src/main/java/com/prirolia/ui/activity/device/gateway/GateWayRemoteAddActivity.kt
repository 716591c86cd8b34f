/*
 * Lets the user add either a remote, which is paired on GateWayRemotePairActivity, or a shunt
 * switch, which is created directly through GateWayRemoteAdd, under one online gateway and room.
 * init loads gateways and rooms off the main thread, then on the UI thread either shows a tip that
 * closes the screen or picks defaults and runs initView, initData and initListener in that order.
 * The isRemote and rType fields hold the current mode and type. They are changed by select() and
 * by the result of the type picker, and initView redraws the screen from them. In shunt mode, the
 * outcome of addShunt comes back through onSuccess and onFail.
 */
package com.prirolia.ui.activity.device.gateway

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteAdd
import com.prirolia.ui.dialog.DialogWithDeviceOperation
import com.prirolia.ui.dialog.DialogWithSelectRoom
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import java.io.Serializable

class GateWayRemoteAddActivity : BaseActivity(), GateWayRemoteAdd.OnAddListener {
    /**
     * Type code sent with the pair request or to addShunt; the initial 2 shows as the plain remote
     * type until select() or the type picker changes it.
     */
    private var rType: Int = 2
    private var rName: String = ""
    /**
     * Stays uninitialized when the user has no rooms, which is why tv_start checks isInitialized
     * before using it.
     */
    private lateinit var room: RoomBean
    private lateinit var baseBean: BaseBean
    private lateinit var centerList: List<BaseBean>
    private lateinit var roomList_temporary: ArrayList<RoomBean>
    /**
     * True means remote pairing mode, false means shunt mode; the type picker result is the only
     * thing that changes it.
     */
    private var isRemote = true
    private val model = GateWayRemoteAdd()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_add)
        init()
    }

    private fun init() {
        // Keeps gateways of type 50, or type 14 with subtype 2, that report online; both database
        // queries run on the pool thread and all view work is posted back with runOnUiThread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            //查出当前网关
            val centerList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
                    .filter { it != null && (it.type == 50 || (it.type == 14 && it.subtype == 2)) }
                    .filter { it.isOnline }
                    .toMutableList()
            //查出所有房间
            roomList_temporary = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
            // Sorting puts the lowest sortidx first, so that room becomes the default; sortidx
            // values 3, 1, 2 give a default room with sortidx 1.
            if (roomList_temporary.size > 1) {
                roomList_temporary.sortWith(kotlin.Comparator { o1, o2 -> compareValues(o1.sortidx, o2.sortidx) })
            }
            runOnUiThread {
                // With no online gateway, no views are set up and no listeners are attached; the
                // tip's only button closes the screen.
                if (centerList.size == 0) {
                    val tip = DialogWithTip(this)
                    tip.show()
                    tip.setMessage(getResString(R.string.o_tip_is_make_sure_the_gateway_is_added_online))
                    tip.setMessagePadding(RudenessScreenHelper.dp2px(this, 25f).toInt(),
                            RudenessScreenHelper.dp2px(this, 15f).toInt(),
                            RudenessScreenHelper.dp2px(this, 25f).toInt(),
                            RudenessScreenHelper.dp2px(this, 15f).toInt())
                    tip.setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
                        override fun callBack() {
                            super.callBack()
                            finish()
                        }
                    })
                } else {
                    // The local list shadows the field, so it is copied into the field here for
                    // the gateway picker in onClick.
                    this.centerList = centerList
                    baseBean = centerList[0]
                    findViewById<TextView>(R.id.tv_wan_name).text = baseBean.name
                    // When there are no rooms, the tip is shown but setup still continues, leaving
                    // room unset.
                    if (roomList_temporary.size > 0) {
                        room = roomList_temporary[0]
                        findViewById<TextView>(R.id.tv_room_name).text = room.roomName
                    } else {
                        val tip = DialogWithTip(this)
                        tip.show()
                        tip.setMessage(getResString(R.string.o_tip_is_make_sure_the_room_is_added_online))
                        tip.setMessagePadding(RudenessScreenHelper.dp2px(this, 25f).toInt(),
                                RudenessScreenHelper.dp2px(this, 15f).toInt(),
                                RudenessScreenHelper.dp2px(this, 25f).toInt(),
                                RudenessScreenHelper.dp2px(this, 15f).toInt())
                        tip.setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
                            override fun callBack() {
                                super.callBack()
                                finish()
                            }
                        })
                    }
                    // initData must run after baseBean is assigned above, and initListener after
                    // the lists are set, because click handlers read centerList and
                    // roomList_temporary.
                    initView()
                    initData()
                    initListener()
                }
            }
        }
    }

    /**
     * Called again from onActivityResult, so every branch sets all the views it depends on instead
     * of assuming earlier state.
     */
    private fun initView() {
        initTitle(getResString(R.string.o_add) + getResString(R.string.o_remote))
        //遥控器还是分路
        if (isRemote) {
            findViewById<TextView>(R.id.tv_start).text = getResString(R.string.o_start_pari)
            findViewById<EditText>(R.id.edit_name).setHint(getResString(R.string.o_tip_input_remote_name))
        } else {
            findViewById<TextView>(R.id.tv_start).text = getResString(R.string.o_carry_out)
            findViewById<EditText>(R.id.edit_name).setHint(getResString(R.string.o_tip_input_combination_switch_name))
        }
        if (isRemote) {
            findViewById<View>(R.id.rl_currency).visibility = View.GONE
            findViewById<View>(R.id.rl_c).visibility = View.GONE
            findViewById<View>(R.id.rl_cw).visibility = View.GONE
            findViewById<View>(R.id.rl_curtain).visibility = View.GONE
            findViewById<View>(R.id.txt_title_type).visibility = View.GONE
            // Maps the code from the type picker to a label; for example rType 5 shows the two-key
            // label, and any unmapped code shows the generic remote label.
            findViewById<TextView>(R.id.tv_type).text = when (rType) {
                //遥控器类型
                2 -> getResString(R.string.o_gateway_remote_true_remote)
                9 -> getResString(R.string.o_gateway_remote_cw_24)
                -2 -> getResString(R.string.o_gateway_remote_cw_switch)
                15 -> getResString(R.string.o_gateway_remote_key6)
                8 -> getResString(R.string.o_gateway_remote_true_cutain)
                //开关类型
                4 -> getResString(R.string.o_gateway_remote_key1)
                5 -> getResString(R.string.o_gateway_remote_key2)
                6 -> getResString(R.string.o_gateway_remote_key3)
                7 -> getResString(R.string.o_gateway_remote_key4)
                14 -> getResString(R.string.o_gateway_curtain_switch)
                else -> getResString(R.string.o_remote)
            }
        } else {
            // In shunt mode rl_c stays hidden, so only the other options can be tapped; select(0)
            // resets rType to 0 every time this branch runs.
            findViewById<View>(R.id.rl_currency).visibility = View.VISIBLE
            findViewById<View>(R.id.rl_c).visibility = View.GONE
            findViewById<View>(R.id.rl_cw).visibility = View.VISIBLE
            findViewById<View>(R.id.rl_curtain).visibility = View.VISIBLE
            findViewById<View>(R.id.txt_title_type).visibility = View.VISIBLE
            select(0)
            findViewById<TextView>(R.id.tv_type).text = getResString(R.string.o_gateway_remote_suppositional)
        }
    }

    private fun initData() {
        // Registration is paired with unregister in onDestroy; setAddListener binds the starting
        // gateway and this screen as the receiver of onSuccess and onFail.
        model.register()
        model.setAddListener(baseBean, this)
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_c).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_cw).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_way3).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_currency).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_curtain).setOnClickListener(this)
        findViewById<View>(R.id.img_name_clear).setOnClickListener(this)
        findViewById<View>(R.id.llt_wan).setOnClickListener(this)
        findViewById<View>(R.id.llt_type).setOnClickListener(this)
        findViewById<View>(R.id.llt_room).setOnClickListener(this)
        findViewById<View>(R.id.tv_start).setOnClickListener(this)
        findViewById<EditText>(R.id.edit_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text counts as length 0, so the clear icon and its label both hide on an
                // empty field.
                findViewById<View>(R.id.img_name_clear).visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                findViewById<View>(R.id.tv_name_clear).visibility = findViewById<View>(R.id.img_name_clear).visibility
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // Each option row sets its own type code through select(): 0, 1, 2, 3 and 8.
            R.id.rl_currency -> {
                select(0)
            }
            R.id.rl_c -> {
                select(1)
            }
            R.id.rl_cw -> {
                select(2)
            }
            R.id.rl_way3 -> {
                select(3)
            }
            R.id.rl_curtain -> {
                select(8)
            }
            R.id.img_name_clear -> {
                findViewById<EditText>(R.id.edit_name).setText("")
            }
            R.id.llt_type -> {
                // Request code 100 is matched in onActivityResult to read the chosen mode and
                // type.
                startActivityForResult(Intent(this, GateWayRemoteSelectTypeActivity::class.java), 100)
            }
            R.id.llt_room -> {
                // The chosen room replaces the default, which was the room with the lowest
                // sortidx.
                DialogWithSelectRoom(this, roomList_temporary, object : DialogWithSelectRoom.OnitemClickListener {
                    override fun item(room: RoomBean) {
                        this@GateWayRemoteAddActivity.room = room
                        findViewById<TextView>(R.id.tv_room_name).text = room.roomName
                    }
                }).show()
            }
            R.id.llt_wan -> {
                // A new gateway is stored both here and in the model, so the pair request and
                // addShunt use the same gateway.
                DialogWithDeviceOperation(this).setDatas_2(centerList).setDialogListener(object : DialogWithDeviceOperation.OnItemListener {
                    override fun onItem(position: Int, bean: BaseBean) {
                        baseBean = bean
                        model.setBase(baseBean)
                        findViewById<TextView>(R.id.tv_wan_name).text = baseBean.name
                    }
                }).show()
            }
            R.id.tv_start -> {
                // The name is trimmed first, so a whitespace-only name is rejected like an empty
                // one.
                val name: String = findViewById<EditText>(R.id.edit_name).text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_remote_name))
                    return
                }
                // Covers the no-rooms case, where init showed a tip but left room unset.
                if (!::room.isInitialized) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_is_make_sure_the_room_is_added_online))
                    return
                }
                this.rName = name
                if (isRemote)
                    // Prefers the gateway held by the model and falls back to baseBean; the extras
                    // keys BaseBean, rName, rType and room are what the pair screen receives.
                    startActivity(Intent(this, GateWayRemotePairActivity::class.java)
                            .putExtra("BaseBean", (model.baseData ?: baseBean) as Serializable)
                            .putExtra("rName", rName)
                            .putExtra("rType", rType)
                            .putExtra("room", room as Serializable))
                else {
                    // The loading indicator is closed only by onSuccess or onFail, and both check
                    // !isRemote.
                    Tool_Utlis.showLoading(this, getResString(R.string.o_adding))
                    // Sends the code chosen with select(), so it is one of 0, 1, 2, 3 or 8.
                    model.addShunt(name, rType, room)
                }
            }
        }
    }

    /**
     * Exactly one check image is selected when type is one of the five codes; for example
     * select(8) selects only the curtain image.
     */
    private fun select(type: Int) {
        rType = type
        findViewById<ImageView>(R.id.iv_check_currency).isSelected = type == 0
        findViewById<ImageView>(R.id.iv_check_c).isSelected = type == 1
        findViewById<ImageView>(R.id.iv_check_cw).isSelected = type == 2
        findViewById<ImageView>(R.id.iv_check_way3).isSelected = type == 3
        findViewById<ImageView>(R.id.iv_check_curtain).isSelected = type == 8
    }

    /**
     * In remote mode nothing happens, because no loading indicator was shown and the pair screen
     * handles the result.
     */
    override fun onSuccess() {
        if (!isRemote) {
            Tool_Utlis.hideLoading(this)
            Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
            finish()
        }
    }

    /**
     * Failure only closes the indicator and keeps the screen open, so the user can retry with the
     * same inputs.
     */
    override fun onFail() {
        if (!isRemote) {
            Tool_Utlis.hideLoading(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled type picker leaves the current mode and type unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            100 -> {
                if (data != null) {
                    // A missing isTrue extra defaults to false, which switches the screen to shunt
                    // mode.
                    isRemote = data.getBooleanExtra("isTrue", false)
                    if (isRemote) {
                        // In remote mode the picker's code replaces rType, or 0 if the extra is
                        // absent; shunt mode leaves it to the select(0) call inside initView.
                        rType = data.getIntExtra("rType", 0)
                    }
                    // Redraws labels, hints and visible option rows for the new mode and type.
                    initView()
                }
            }
        }
    }
}
