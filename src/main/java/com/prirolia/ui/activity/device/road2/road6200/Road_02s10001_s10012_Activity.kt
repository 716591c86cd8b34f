/*
 * Shows one device passed in the intent as a serialized BaseBean and lets the user switch its
 * outputs on or off, rename an output, add an output to the current room, pair, open timer or
 * device info, and choose between the two transport modes. The activity registers itself with a
 * RoadDirectMoreModel as its OnCurrentStateListener. User actions go to the model, and the model
 * reports back through onData, showLoading, hideLoading and addShuntNameRepeat. In onCreate,
 * baseBean must be read first, and initBle must run before initListener, because initListener
 * reads the support flags that initBle sets.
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
import com.prirolia.ui.activity.device.road.model.RoadDirectMoreModel
import com.prirolia.ui.activity.device.road2.road6200.adapter.Road02s10001_s10012Adapter
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_road_02s10001_s10012.*

class Road_02s10001_s10012_Activity : BaseActivity(), RoadDirectMoreModel.OnCurrentStateListener {


    // Carries all commands and receives all state updates. It is registered in initData and
    // unregistered in onDestroy.
    val model = RoadDirectMoreModel()

    // Lists one row per PowerBean when the device reports more than one output.
    private val adapter = Road02s10001_s10012Adapter()

    // Assigned in onCreate before any init method reads it, so nothing may touch it earlier.
    private lateinit var baseBean: BaseBean

    // The order matters: the option dialog's callback treats position 0 as rename and position 1
    // as add to current room.
    private val arrays = mutableListOf<String>(getResString(R.string.o_modify_name), getResString(R.string.o_add_current_room))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_02s10001_s10012)

        // The cast fails if the intent carries no BaseBean under this key.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initData()
        initBle()
        initListener()

        setPair(baseBean)
    }


    private fun initView() {

        val name = baseBean.getName()

        initTitle(name)
        initImg(R.drawable.selector_ic_more_black)

        // A vertical LinearLayoutManager shows the multi-output rows in a single column.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

    }

    private fun initData() {
        // Registration comes before the listener is attached, and it is paired with unregister in
        // onDestroy.
        model.register()
        model.setStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initBle() {
        // These two checks set isDeviceSupportBle and isPhoneSupportBle. The transport selector is
        // shown only when both are true.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the transport last saved for this serial number by the tv_wlan and tv_ble
            // branches of onClick.
            setControltype(MemoryUtil.getControlType(baseBean.getSn()))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }


    private fun initListener() {

        // The transport buttons get click handlers only when the selector row is visible.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }

        adapter.setOnItemListener(object : Road02s10001_s10012Adapter.OnItemListener {
            override fun onSwitch(powerBean: PowerBean, isOn: Boolean) {

                // control receives two lambdas: the first sends through control_ble and the second
                // through control. Which one runs is decided inside control. Both pass the
                // output's way index as a string, for example way 3 becomes "3".
                control({
                    model.control_ble(isOn, powerBean.way.toString())
                }, {
                    model.control(isOn, powerBean.way.toString())
                })

            }

            override fun onOperation(view: View, data: String, powerBean: PowerBean) {


                DialogWithSelectOperation(this@Road_02s10001_s10012_Activity, "", arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {

                        when (position) {
                            0 -> {
                                val dialog = DialogWithEdit(this@Road_02s10001_s10012_Activity)
                                dialog.show()
                                dialog.setTitle(getResString(R.string.o_modify_name))
                                dialog.setMessage(data)
                                // Limits the new name to 8 characters.
                                dialog.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
                                dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm),
                                        R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                    override fun callBack(contents: String, position: Int) {
                                        // Position 1 is the confirm button, the second label
                                        // passed to setTypeTwo. Cancel (0) does nothing.
                                        if (position == 1) {
                                            if (TextUtils.isEmpty(contents)) {
                                                Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                            } else {
                                                // The loading dialog is shown before the request, so
                                                // a later hideLoading call from the model can
                                                // dismiss it.
                                                Tool_Utlis.showLoading(this@Road_02s10001_s10012_Activity, getResString(R.string.o_modifying))
                                                model.changeName(powerBean.way, contents)
                                            }
                                        }
                                    }
                                })
                            }
                            1 -> {

                                var name = powerBean.name

                                // An unnamed output gets a default name built from its way index.
                                // For example, way 0 gives o_one + o_road and way 4 gives o_five +
                                // o_road. Any way outside 0 to 6, including 7 or a negative value,
                                // falls through to o_eight.
                                if (TextUtils.isEmpty(name)) {
                                    when (powerBean.way) {
                                        0 -> {
                                            name = getResString(R.string.o_one) + getResString(R.string.o_road)
                                        }
                                        1 -> {
                                            name = getResString(R.string.o_two) + getResString(R.string.o_road)
                                        }
                                        2 -> {
                                            name = getResString(R.string.o_three) + getResString(R.string.o_road)
                                        }
                                        3 -> {
                                            name = getResString(R.string.o_four) + getResString(R.string.o_road)
                                        }
                                        4 -> {
                                            name = getResString(R.string.o_five) + getResString(R.string.o_road)
                                        }
                                        5 -> {
                                            name = getResString(R.string.o_six) + getResString(R.string.o_road)
                                        }
                                        6 -> {
                                            name = getResString(R.string.o_seven) + getResString(R.string.o_road)
                                        }
                                        else -> {
                                            name = getResString(R.string.o_eight) + getResString(R.string.o_road)
                                        }
                                    }
                                }

                                // Hands the chosen name to the model to check before anything is
                                // added.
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
                // Menu entries are index-matched: 0 is the timer and 1 is device info.
                PopWindowMoreOperation(this).setData(mutableListOf<Pair<Int, String>>(Pair(R.drawable.ic_device_timer,
                        getString(R.string.o_timer)), Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))))
                        .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                            override fun onOperation(position: Int) {
                                when (position) {

                                    0 -> {
                                        // Prefers the model's current base data and falls back to
                                        // the bean from the intent when the model returns null.
                                        startActivity(Intent(this@Road_02s10001_s10012_Activity, TimerActivity::class.java)
                                                .putExtra("BaseBean", model.getBaseData() ?: baseBean))

                                    }

                                    1 -> {
                                        startActivity(Intent(this@Road_02s10001_s10012_Activity, DeviceInfoActivity::class.java)
                                                .putExtra("BaseBean", model.getBaseData() ?: baseBean))

                                    }
                                }
                            }
                        }).show(btn!!)
            }
            R.id.iv_switch -> {
                // The switch is flipped locally first, and the new selected state is what gets
                // sent, always with the fixed way string "2".
                setState(!iv_switch.isSelected)
                control({
                    model.control_ble(iv_switch.isSelected, "2")
                }, {
                    model.control(iv_switch.isSelected, "2")
                })
            }

            R.id.txt_set -> {

                control({
                    // "%02X" formats 2 as the two-digit hex string "02", which is the value passed
                    // to both pairing calls.
                    val channelSb = String.format("%02X", 2)
                    model.pair_ble(channelSb)
                }, {
                    val channelSb = String.format("%02X", 2)
                    model.pair(channelSb)
                })
            }
            // 局域网
            R.id.tv_wlan -> {
                // 0 marks the WLAN transport. It is also saved per serial number so initBle can
                // restore it.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.getSn(), controlType)
            }
            // 蓝牙
            R.id.tv_ble -> {
                // 1 marks the Bluetooth transport and is saved the same way.
                setControltype(1)
                MemoryUtil.setContolType(baseBean.getSn(), controlType)
            }
        }
    }

    override fun showLoading() {
        // Posted to the UI thread because model callbacks may arrive from another thread.
        Tool_Utlis.runOnUIThread(Runnable {
            Tool_Utlis.showLoading(this@Road_02s10001_s10012_Activity, getResString(R.string.o_loading))
        })

    }


    override fun hideLoading() {
        // Unlike showLoading, this passes 1000 as an extra argument to runOnUIThread.
        Tool_Utlis.runOnUIThread(Runnable { Tool_Utlis.hideLoading(this@Road_02s10001_s10012_Activity) }, 1000)
    }

    override fun onData(list: List<PowerBean>) {
        runOnUiThread {
            // Exactly one output shows the single large switch, driven by list[0]. Any other size,
            // including an empty list, shows the recycler with the list as given. For example,
            // three outputs produce three rows.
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

    private fun setState(isOn: Boolean) {
        // The selected flag drives the switch image and is the value the iv_switch branch of
        // onClick toggles and sends.
        iv_switch.isSelected = isOn
        if (isOn) {
            tv_state.text = getResString(R.string.o_start_open)
            tv_state.setTextColor(getResColor(R.color.blue))
        } else {
            tv_state.text = getResString(R.string.o_shut_down)
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }

    // When isAddRoad or isRepeat is true, a tip is shown and nothing is added. Otherwise the way
    // is added under the given name.
    override fun addShuntNameRepeat(isRepeat: Boolean, isAddRoad: Boolean, road: Int, name: String) {
        // isAddRoad takes precedence when choosing the message: it shows o_more_way_hint1, and
        // otherwise o_more_way_hint is shown. The dialog is built inside runOnUiThread, while
        // addShunt is called on whatever thread invoked this method.
        if (isAddRoad || isRepeat) {
            runOnUiThread {
                val tip = DialogWithTip(this)
                tip.show()
                tip.setMessage(getResString(if (isAddRoad) R.string.o_more_way_hint1 else R.string.o_more_way_hint))
                tip.setTypeOne(getResString(R.string.o_oh_i_see))
                tip.setMessageSize(13f)
            }

        } else
            model.addShunt(road, name)
    }

    private fun setControltype(controlType: Int) {
        // Stores the value in the inherited controlType field, which the transport branches of
        // onClick then save. The value 1 highlights Bluetooth, and every other value highlights
        // WLAN.
        this.controlType = controlType
        if (controlType == 1) {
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
