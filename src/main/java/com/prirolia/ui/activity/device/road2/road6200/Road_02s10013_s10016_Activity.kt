/*
 * Screen for a multi-way switch device whose BaseBean arrives as the serializable extra
 * "BaseBean". onCreate runs a fixed chain of init steps that registers the model and wires the UI,
 * and onDestroy unregisters the model. The model reports back through three listener callbacks:
 * onData with the per-way states, hideLoading, and addShuntNameRepeat with the result of a name
 * check. A single reported way is shown as one big switch, and several ways are shown as a list.
 * Every command is handed to control as a pair of lambdas: the first sends it over BLE and the
 * second over WLAN.
 */
package com.prirolia.ui.activity.device.road2.road6200

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.model.Road_02s10013_s10016_Model
import com.prirolia.ui.activity.device.road2.road6200.adapter.Road02s10013_s10016Adapter
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_road_02s10001_s10012.*

class Road_02s10013_s10016_Activity : BaseActivity(), Road_02s10013_s10016_Model.OnCurrentStateListener {
    // Owns the device link and state reporting; register in initData must be matched by unregister
    // in onDestroy.
    private val model: Road_02s10013_s10016_Model = Road_02s10013_s10016_Model()
    // Assigned at the start of onCreate; every init step and click handler reads it, so none of
    // them may run before that assignment.
    private lateinit var baseBean: BaseBean
    private val adapter: Road02s10013_s10016Adapter = Road02s10013_s10016Adapter()
    // The order matters, because the operation dialog reports a position: index 0 opens the rename
    // dialog and index 1 adds the way to the current room.
    private val arrays = mutableListOf(
        getResString(R.string.o_modify_name),
        getResString(R.string.o_add_current_room)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_02s10001_s10012)
        // The extra must be present and be a BaseBean, or this non-null cast throws and the screen
        // never builds.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // initBle must run before initListener, because initListener reads the BLE support flags
        // that initBle sets.
        initView()
        initData()
        initBle()
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initData() {
        // Registers before attaching the listener, so the model is active by the time it can
        // report states for this bean.
        model.register()
        model.setStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances model.register() from initData; without it the model would keep calling back
        // into a destroyed activity.
        model.unregister()
    }

    private fun initBle() {
        // Both checks set the isDeviceSupportBle and isPhoneSupportBle flags that the branch below
        // and initListener test.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the channel last saved for this device's sn by the tv_wlan and tv_ble
            // clicks.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initListener() {
        // The tabs only get click handlers when BLE is usable on both sides; otherwise their row
        // is hidden and stays inert.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }

        adapter.setOnItemListener(object : Road02s10013_s10016Adapter.OnItemListener {
            override fun onSwitch(powerBean: PowerBean, isOn: Boolean) {
                control({
                    // Each list row carries its own way, so the on or off command targets that way
                    // only.
                    model.control_ble(isOn, powerBean.way)
                }, {
                    model.control(isOn, powerBean.way)
                })
            }

            override fun onOperation(view: View, name: String, powerBean: PowerBean) {
                // Empty title, and hiddenTitle below hides the title area anyway; the options come
                // from arrays.
                DialogWithSelectOperation(this@Road_02s10013_s10016_Activity, "", arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {
                        when (position) {
                            0 -> {
                                DialogWithEdit(this@Road_02s10013_s10016_Activity).apply {
                                    show()
                                    setTitle(getResString(R.string.o_modify_name))
                                    setMessage(name)
                                    // Limits the new name to 8 characters.
                                    setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
                                    setTypeTwo(
                                        getResString(R.string.o_cancel),
                                        getResString(R.string.o_confirm),
                                        R.color.text_default_1,
                                        R.color.blue,
                                        object : SimpleOnCallBackListener() {
                                            override fun callBack(content: String, position: Int) {
                                                when (position) {
                                                    // Position 1 is the second button, confirm; cancel
                                                    // is position 0 and needs no handling.
                                                    1 -> {
                                                        if (TextUtils.isEmpty(content)) {
                                                            Tool_Utlis.showToast(Tool_Utlis.context.getResources().getString(R.string.o_tip_can_not_be_empty_device_name))
                                                        } else {
                                                            // The loading dialog stays up until onData or
                                                            // hideLoading dismisses it.
                                                            Tool_Utlis.showLoading(
                                                                this@Road_02s10013_s10016_Activity,
                                                                getResString(R.string.o_modifying)
                                                            )
                                                            model.changeName(powerBean.way, content)
                                                        }
                                                    }
                                                }
                                            }

                                        })
                                }
                            }
                            1 -> {
                                // An unnamed way gets an ordinal label: ways 0 to 6 map to one to
                                // seven, and every other value, including 7 and any negative
                                // number, falls to eight. For example, way 3 gives o_four followed
                                // by o_road.
                                var name = powerBean.name
                                if (TextUtils.isEmpty(powerBean.name)) {
                                    name = when (powerBean.way) {
                                        0 -> {
                                            getResString(R.string.o_one) + getResString(
                                                R.string.o_road
                                            )
                                        }
                                        1 -> {
                                            getResString(R.string.o_two) + getResString(R.string.o_road)
                                        }
                                        2 -> {
                                            getResString(R.string.o_three) + getResString(
                                                R.string.o_road
                                            )
                                        }
                                        3 -> {
                                            getResString(R.string.o_four) + getResString(R.string.o_road)
                                        }
                                        4 -> {
                                            getResString(R.string.o_five) + getResString(R.string.o_road)
                                        }
                                        5 -> {
                                            getResString(R.string.o_six) + getResString(R.string.o_road)
                                        }
                                        6 -> {
                                            getResString(R.string.o_seven) + getResString(
                                                R.string.o_road
                                            )
                                        }
                                        else -> {
                                            getResString(R.string.o_eight) + getResString(
                                                R.string.o_road
                                            )
                                        }
                                    }
                                }
                                // The result of the check comes back asynchronously through
                                // addShuntNameRepeat, which adds the shunt only if the name
                                // passes.
                                model.checkName(powerBean.way, name)
                            }
                        }
                    }

                }).apply {
                    show()
                    hiddenTitle()
                    setCancelable(true)
                }
            }
        })
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // The popup indices map as 0 timer, 1 equipment test, 2 device info, matching the
                // when branches below.
                PopWindowMoreOperation(this).setData(
                    mutableListOf(
                        Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                        Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                        Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                    )
                ).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                    override fun onOperation(i: Int) {
                        when (i) {
                            0 -> {
                                // Passes model.baseData when the model has one, and falls back to
                                // the bean from the intent otherwise.
                                startActivity(Intent(this@Road_02s10013_s10016_Activity, TimerActivity::class.java).putExtra(
                                    "BaseBean",
                                    model.baseData ?: baseBean
                                ))
                            }
                            1 -> {
                                Tool_Utlis.showLoading(this@Road_02s10013_s10016_Activity, getResString(R.string.o_detecting))
                                // Setting isCheckDevice makes the next onData show the "equipment
                                // normal" toast. deviceErrorRun is posted 5000 ms later and runs
                                // only if onData has not removed it by then.
                                isCheckDevice = true
                                model.readState()
                                btn?.postDelayed(deviceErrorRun, 5000)
                            }
                            2 -> {
                                startActivity(Intent(this@Road_02s10013_s10016_Activity, DeviceInfoActivity::class.java).putExtra(
                                    "BaseBean",
                                    model.baseData ?: baseBean
                                ))
                            }
                        }
                    }

                }).show(btn!!)
            }
            R.id.iv_switch -> {
                // The switch UI is flipped first, and its new selected state is what gets sent,
                // always for way 0, the single-switch layout.
                setState(!iv_switch.isSelected)
                control({
                    model.control_ble(iv_switch.isSelected, 0)
                }, {
                    model.control(iv_switch.isSelected, 0)
                })
            }
            R.id.txt_set -> {
                control({
                    // "%02X" formats 2 as the two-digit hex string "02", the same argument for
                    // both channels.
                    model.pair_ble(String.format("%02X", 2))
                }, {
                    model.pair(String.format("%02X", 2))
                })
            }
            R.id.tv_wlan ->{
                // Saved per device sn, so initBle restores this choice the next time the screen
                // opens.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble ->{
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
        }
    }

    // Dismisses the loading dialog 1000 ms after the call rather than at once.
    override fun hideLoading() {
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this@Road_02s10013_s10016_Activity)
        },1000)
    }

    override fun onData(list: List<PowerBean>) {
        // Model callbacks may arrive off the main thread, so all view updates are posted to the UI
        // thread.
        runOnUiThread {
            Tool_Utlis.hideLoading(this)
            // Cancels the 5-second timeout posted by the equipment test, because a response has
            // arrived.
            btn?.removeCallbacks(deviceErrorRun)
            if (isCheckDevice) {
                isCheckDevice = false
                Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
            }
            // Exactly one way shows the single switch card. Any other size, including an empty
            // list, shows the RecyclerView with the given data.
            if (list.size == 1) {
                cl.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                setState(list[0].isOn)
            } else {
                cl.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                adapter.datas = list
            }
        }
    }

    // Keeps the switch's selected state and the status text and colour in step; the iv_switch
    // handler relies on isSelected as the current state.
    private fun setState(isOn: Boolean) {
        iv_switch.isSelected = isOn
        if (isOn) {
            tv_state.setText(getResString(R.string.o_start_open))
            tv_state.setTextColor(getResColor(R.color.blue))
        } else {
            tv_state.setText(getResString(R.string.o_shut_down))
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }
    // isAdd true means the way is already added and isRepeat that another device has the name,
    // so only a tip is shown; otherwise the shunt is added with the checked name.
    override fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String) {
        if (isAdd || isRepeat) {
            runOnUiThread {
                DialogWithTip(this).apply {
                    show()
                    // When both flags are set, isAdd wins and o_more_way_hint1 is shown.
                    setMessage(getResString(if (isAdd) R.string.o_more_way_hint1 else R.string.o_more_way_hint))
                    setTypeOne(getResString(R.string.o_oh_i_see))
                    setMessageSize(13f)
                }
            }
        } else {
            // Only reached when the way is not yet added and the name is not taken.
            model.addShunt(way, name)
        }
    }

    // Stores the control channel (1 = BLE, otherwise WLAN) and highlights the matching tab
    private fun setControltype(controlType: Int){
        this.controlType = controlType
        if (controlType == 1){
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        }else{
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
