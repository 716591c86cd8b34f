/*
 * Shows a multi-way switch device and drives it from a switch, a per-way list and a popup menu.
 * The device's BaseBean arrives in the launching Intent and is handed to Road_03s10003_Model,
 * which this screen registers in onCreate and unregisters in onDestroy. Commands go through
 * control, which receives a Bluetooth action and a network action, and per-device controlType is
 * persisted through MemoryUtil. Results come back through the model's listener callbacks (onData,
 * hideLoading, addShuntNameRepeat), which may run off the UI thread and so post their view work to
 * it.
 */
package com.prirolia.ui.activity.device.road2.road6200

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.model.Road_03s10003_Model
import com.prirolia.ui.activity.device.road2.road6200.adapter.Road03s10003Adapter
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_road_02s10001_s10012.*

/**
 * 通路控制
 */
class Road_03s10003_Activity : BaseActivity(), Road_03s10003_Model.OnCurrentStateListener {
    // Holds the device connection and state; it is both the command target and the source of the
    // listener callbacks below.
    val model = Road_03s10003_Model()
    // Row adapter whose OnItemListener, set in initListener, routes switch, long-press and row
    // clicks back here.
    private val adapter = Road03s10003Adapter()

    /**
     * 选择弹窗数据源
     */
    private val arrays: MutableList<String> = mutableListOf(getResString(R.string.o_modify_name), getResString(R.string.o_add_current_room))

    /**
     * 总数据
     */
    private lateinit var baseBean: BaseBean

    // The launching Intent must carry a BaseBean under "BaseBean", or the cast fails before any
    // view is set up. initListener tests the same support flags that initBle reads after its
    // checks, so it runs after initBle.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_02s10001_s10012)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initBle()
        initListener()
        setPair(baseBean)
    }


    // Uses baseBean, so it must run after baseBean is read from the Intent.
    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    // register is paired with unregister in onDestroy; the listener set here receives onData,
    // hideLoading and addShuntNameRepeat.
    private fun initData() {
        model.register()
        model.setStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    // The WLAN/BLE selector is shown only when both the device and the phone pass the checks, and
    // it starts from the type stored for this device's serial number.
    private fun initBle() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = LinearLayout.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = LinearLayout.GONE
        }
    }

    // The mode buttons get click handlers only when the selector is visible, matching initBle.
    private fun initListener() {
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }

        adapter.setOnItemListener(object : Road03s10003Adapter.OnItemListener {

            // Each row switch sends its own way index, unlike the header switch, which always
            // sends way 0.
            override fun onSwitch(powerBean: PowerBean, isOn: Boolean) {
                control({
                    model.control_ble(isOn, powerBean.way)
                }, {
                    model.control(isOn, powerBean.way)
                })
            }

            // The option dialog lists arrays, so position 0 is rename and position 1 is add to
            // current room.
            override fun onOperation(view: View, name: String, powerBean: PowerBean) {
                DialogWithSelectOperation(this@Road_03s10003_Activity, "", arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {
                        when (position) {
                            0 -> {
                                val et = DialogWithEdit(this@Road_03s10003_Activity)
                                et.show()
                                et.setTitle(getResString(R.string.o_modify_name))
                                et.setMessage(name)
                                // Caps a new way name at 8 characters.
                                et.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
                                et.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                    override fun callBack(content: String, position: Int) {
                                        // Only position 1, which lines up with the confirm label,
                                        // renames; the cancel button does nothing here.
                                        if (position == 1) {
                                            if (TextUtils.isEmpty(content)) {
                                                Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                return
                                            }
                                            // The loading shown here is cleared later by
                                            // hideLoading or onData.
                                            Tool_Utlis.showLoading(this@Road_03s10003_Activity, getResString(R.string.o_modifying))
                                            model.changeName(powerBean.way, content)
                                        }
                                    }
                                })
                            }
                            1 -> {
                                // Without a stored name, a default is built from the way index: 0
                                // to 6 map to one through seven, and any other value, negative
                                // included, falls to eight. Example: way 3 gives o_four followed
                                // by o_road.
                                var str = powerBean.name
                                if (TextUtils.isEmpty(str)) {
                                    str = when (powerBean.way) {
                                        0 -> {
                                            getResString(R.string.o_one) + getResString(R.string.o_road)
                                        }
                                        1 -> {
                                            getResString(R.string.o_two) + getResString(R.string.o_road)
                                        }
                                        2 -> {
                                            getResString(R.string.o_three) + getResString(R.string.o_road)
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
                                            getResString(R.string.o_seven) + getResString(R.string.o_road)
                                        }
                                        else -> {
                                            getResString(R.string.o_eight) + getResString(R.string.o_road)
                                        }
                                    }
                                }
                                // addShuntNameRepeat below takes the same way and name and is
                                // where addShunt is finally called.
                                model.checkName(powerBean.way, str)
                            }
                        }
                    }
                }).let {
                    // hiddenTitle and setCancelable are applied after show on the same dialog
                    // instance.
                    it.show()
                    it.hiddenTitle()
                    it.setCancelable(true)
                }
            }

            override fun onItemClick(view: View, powerBean: PowerBean) {
                // Prefers the model's baseData, when present, over the bean from the Intent, and
                // also passes the row's way.
                startActivity(Intent(this@Road_03s10003_Activity, Road_s10003_SetActivity::class.java).putExtra("BaseBean", model.baseData
                        ?: baseBean)
                        .putExtra("way", powerBean.way))
            }
        })
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // Menu positions follow this list order: 0 timer, 1 device test, 2 device info.
                PopWindowMoreOperation(this)
                        .setData(mutableListOf(
                                Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                                Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                                Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                        ))
                        .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                            override fun onOperation(position: Int) {
                                when (position) {
                                    0 -> {
                                        startActivity(Intent(this@Road_03s10003_Activity, TimerActivity::class.java).putExtra("BaseBean", model.baseData
                                                ?: baseBean))
                                    }
                                    1 -> {
                                        // Device test: shows loading, sets isCheckDevice, asks for
                                        // state and arms deviceErrorRun for 5000 ms. If onData
                                        // arrives first it cancels that runnable and, seeing the
                                        // flag, clears it and shows the "normal" toast.
                                        Tool_Utlis.showLoading(this@Road_03s10003_Activity, getResString(R.string.o_detecting))
                                        isCheckDevice = true
                                        model.readState()
                                        btn?.postDelayed(deviceErrorRun, 5000)
                                    }
                                    2 -> {
                                        startActivity(Intent(this@Road_03s10003_Activity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData
                                                ?: baseBean))
                                    }
                                }
                            }
                        }).show(btn!!)
            }
            R.id.iv_switch -> {
                // The switch UI is flipped before sending, so both lambdas read the new isSelected
                // value; swapping the order would send the old state.
                setState(!iv_switch.isSelected)
                control({
                    model.control_ble(iv_switch.isSelected, 0)
                }, {
                    model.control(iv_switch.isSelected, 0)
                })
            }
            R.id.txt_set -> {
                control({
                    // Formats 2 as two upper-case hex digits, giving "02", and sends that as the
                    // pair code.
                    model.pair_ble(String.format("%02X", 2))
                }, {
                    model.pair(String.format("%02X", 2))
                })
            }

            R.id.tv_wlan -> {
                // Type 0 highlights WLAN; the choice is stored per serial number so initBle
                // restores it next time.
                setControltype(0)
                //记录
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }

            R.id.tv_ble -> {
                // Type 1 highlights BLE and is stored the same way.
                setControltype(1)
                //记录
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
        }
    }

    // Hides the loading dialog on the UI thread after a 1000 ms delay rather than at once.
    override fun hideLoading() {
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this@Road_03s10003_Activity)
        }, 1000)
    }

    // The list is applied on the UI thread. Hiding the placeholder cl and showing the list happens
    // on every update, not only the first.
    override fun onData(list: MutableList<PowerBean>) {
        runOnUiThread({
            Tool_Utlis.hideLoading(this@Road_03s10003_Activity)
            btn?.removeCallbacks(deviceErrorRun)
            if (isCheckDevice) {
                isCheckDevice = false
                Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
            }
            cl.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            adapter.datas = list
        })
    }

    /**
     * 设置状态
     */
    private fun setState(isOpen: Boolean) {
        // The selected state of iv_switch doubles as the on/off value that the header-switch click
        // reads.
        iv_switch.isSelected = isOpen
        if (isOpen) {
            tv_state.text = getResString(R.string.o_start_open)
            tv_state.setTextColor(getResColor(R.color.blue))
        } else {
            tv_state.text = getResString(R.string.o_shut_down)
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }

    override fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String) {
        // When isAdd or isRepeat is true only a tip dialog is shown and nothing is added. Otherwise
        // the shunt is added under the checked name.
        if (isAdd || isRepeat) {
            // The tip dialog is built on the UI thread because this callback may arrive from
            // elsewhere.
            runOnUiThread {
                val tipD = DialogWithTip(this@Road_03s10003_Activity)
                tipD.show()
                // isAdd takes precedence and selects hint1; a repeat alone selects the other hint.
                tipD.setMessage(getResString(if (isAdd) R.string.o_more_way_hint1 else R.string.o_more_way_hint))
                tipD.setTypeOne(getResString(R.string.o_oh_i_see))
                tipD.setMessageSize(13f)
            }
        } else {
            // addShunt runs on whatever thread delivered this callback.
            model.addShunt(way, name)
        }
    }

    // Any value other than 1, such as 0 or an unexpected stored number, gets the WLAN highlight.
    private fun setControltype(it: Int) {
        this.controlType = it
        if (it == 1) {
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        } else {
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }

}
