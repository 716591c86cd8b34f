/*
 * Shows the individual channels of a multi-channel device and lets the user rename, switch, pair
 * or add each channel to a room. Channel data comes from the model through the
 * OnCurrentStateListener callbacks, mainly onData, which feeds the adapter. Item actions from the
 * adapter go back to the model, often through BaseActivity's control helper, which receives two
 * blocks. The model is registered in onCreate and unregistered in onDestroy. A device check
 * started from the popup menu arms a 5-second deviceErrorRun timeout, which onData or onStop
 * cancels.
 */
package com.prirolia.ui.activity.device.road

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
import com.prirolia.ui.activity.device.road.adapter.Road_02s10013_s10016_Adapter
import com.prirolia.ui.activity.device.road.model.Road_02s10013_s10016_Model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_road_02s10013_s10016_more_way.*

class Road_02s10013_s10016_MoreWay_Activity : BaseActivity(), Road_02s10013_s10016_Model.OnCurrentStateListener {
    // Read from the "BaseBean" intent extra in onCreate before any init step, because initView and
    // initBle both use it.
    private lateinit var baseBean: BaseBean
    val model = Road_02s10013_s10016_Model()
    val adapter = Road_02s10013_s10016_Adapter()
    // Applies the latest list to the adapter. onData posts it with a 50 ms delay so that only the
    // last of several close updates reaches the adapter.
    val run = Runnable {
        adapter?.datas = list
    }
    // Holds the most recent list from onData until run applies it.
    var list: List<PowerBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_02s10013_s10016_more_way)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        // initBle must run before initListener, because initListener reads the BLE support flags
        // that initBle sets.
        initBle();
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.getName())
        initImg(R.drawable.selector_ic_more_black)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initData() {
        // The model is registered here and unregistered in onDestroy, so the listener lives as
        // long as the activity.
        model.register()
        model.setStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initListener() {
        // The WLAN/BLE toggle buttons get click handlers only when both the device and the phone
        // support BLE, matching their visibility in initBle.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
        adapter.setOnItemListener(object : Road_02s10013_s10016_Adapter.OnItemListener {
            override fun onModifyName(name: String, powerBean: PowerBean) {
                val edit = DialogWithEdit(this@Road_02s10013_s10016_MoreWay_Activity)
                edit.show()
                edit.setTitle(getResString(R.string.o_modify_name))
                edit.setMessage(name)
                // Limits new names to 8 characters.
                edit.setFilters(arrayOf(InputFilter.LengthFilter(8)))
                edit.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                            override fun callBack(text: String, type: Int) {
                                // Only callback type 1 renames. An empty name shows a toast and
                                // stops before the loading indicator appears.
                                if (type == 1) {
                                    if (TextUtils.isEmpty(text)) {
                                        Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                        return
                                    }
                                    Tool_Utlis.showLoading(this@Road_02s10013_s10016_MoreWay_Activity, getResString(R.string.o_modifying))
                                    model.changeName(powerBean.way, text)
                                }

                            }
                        })
            }

            override fun onSwitch(powerBean: PowerBean, isOn: Boolean) {
                // The first block calls the BLE command and also updates powerBean.isOn and the
                // list at once. The second block sends the other command and leaves the local
                // state as it is.
                control({
                    model.control_ble(isOn, powerBean.way)
                    powerBean.isOn = isOn
                    adapter.notifyDataSetChanged()
                }, {
                    model.control(isOn, powerBean.way)
                })

            }

            override fun onPair(powerBean: PowerBean, wayCount: Int) {
                // Picks the pair target from the channel count. With one channel it is 0x02. With
                // two channels it is 0x03 for way 1 and 0x01 otherwise. With more channels it is
                // way + 1, so way 2 of 3 gives 3.
                var way: Int = 0x02
                if (wayCount == 1) {
                    way = 0x02
                } else {
                    if (wayCount == 2) {
                        if (powerBean.way == 1) {
                            way = 0x03
                        } else {
                            way = 0x01
                        }
                    } else {
                        way = powerBean.way + 1
                    }
                }

                control({
                    // Formats the target as two uppercase hex digits, so 3 becomes "03" and 10
                    // becomes "0A".
                    val byteHex = String.format("%02X", way);
                    model.pair_ble(byteHex)
                }, {
                    val byteHex = String.format("%02X", way);
                    model.pair(byteHex)
                })
            }

            override fun onOperation(view: View, name: String, powerBean: PowerBean) {
                //弹出添加设置的房间
                val dialog = DialogWithSelectOperation(this@Road_02s10013_s10016_MoreWay_Activity,
                        "", mutableListOf(getResString(R.string.o_add_current_room)), object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {
                        // Position 0 is the only entry in the list, "add current room".
                        if (position == 0) {
                            //添加当前房间
                            var pName = powerBean.name
                            // A channel without a name gets a default name built from its index
                            // plus the road string. Way 0 maps to "one" and so on up to way 6; any
                            // other value maps to "eight".
                            if (TextUtils.isEmpty(pName))
                                pName = when (powerBean.way) {
                                    0 -> getResString(R.string.o_one) + getResString(R.string.o_road)
                                    1 -> getResString(R.string.o_two) + getResString(R.string.o_road)
                                    2 -> getResString(R.string.o_three) + getResString(R.string.o_road)
                                    3 -> getResString(R.string.o_four) + getResString(R.string.o_road)
                                    4 -> getResString(R.string.o_five) + getResString(R.string.o_road)
                                    5 -> getResString(R.string.o_six) + getResString(R.string.o_road)
                                    6 -> getResString(R.string.o_seven) + getResString(R.string.o_road)
                                    else -> getResString(R.string.o_eight) + getResString(R.string.o_road)
                                }
                            model.addShunt(powerBean.way, pName)

                        }
                    }
                })
                dialog.show()
                dialog.hiddenTitle()
                dialog.setCancelable(true)
            }
        })
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.btn) {
            val pops = PopWindowMoreOperation(this)
            pops.setData(mutableListOf(
                    Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                    Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                    Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))))
            pops.setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                override fun onOperation(position: Int) {
                    when (position) {
                        // Both screens get the model's base data if it has any, and fall back to
                        // the bean from the intent.
                        0 -> startActivity(Intent(this@Road_02s10013_s10016_MoreWay_Activity, TimerActivity::class.java).putExtra("BaseBean", model?.getBaseData() ?: baseBean))
                        1 -> {
                            Tool_Utlis.showLoading(this@Road_02s10013_s10016_MoreWay_Activity, getResString(R.string.o_detecting))
                            // isCheckDevice makes the next onData show the "equipment normal"
                            // toast. If no data arrives within 5000 ms, deviceErrorRun runs
                            // instead.
                            isCheckDevice = true
                            model.readState()
                            btn?.postDelayed(deviceErrorRun, 5000)
                        }
                        2 -> {
                            startActivity(Intent(this@Road_02s10013_s10016_MoreWay_Activity, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.getBaseData()
                                    ?: baseBean))
                        }
                    }
                }
            }).show(btn!!)
        } else if (id == R.id.tv_wlan) {
            // The chosen mode is stored per device serial number, so initBle restores it the next
            // time this screen opens.
            setControltype(0)
            MemoryUtil.setContolType(baseBean.sn,controlType)
        } else if (id == R.id.tv_ble) {
            setControltype(1)
            MemoryUtil.setContolType(baseBean.sn,controlType)

        }
    }

    private fun initBle() {
        //判断是否支持蓝牙
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle();
        if (isDeviceSupportBle && isPhoneSupportBle) {
            //支持的话显示切换按钮
            ll_control_type.visibility = View.VISIBLE
            // Restores the mode last saved for this serial number through MemoryUtil.
            setControltype(MemoryUtil.getControlType(baseBean.sn))

        } else {
            //不支持的话显示按钮为不可见
            ll_control_type.visibility = View.GONE
        }
    }

    // Sets the shared controlType field and highlights the matching button. A value of 1 selects
    // BLE; any other value selects WLAN.
    private fun setControltype(type: Int) {
        controlType = type
        if (type == 1) {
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

    override fun onStop() {
        super.onStop()
        Tool_Utlis.hideLoading(this)
        // Cancels a pending device-check timeout and clears the flag, so data arriving after the
        // screen is stopped does not show the "normal" toast.
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    // Any incoming data counts as an answer to a pending device check. It hides the loading
    // indicator and cancels the timeout before the list is stored.
    override fun onData(list: List<PowerBean>) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        this.list = list
        if (recyclerView != null) {
            // Coalesce rapid updates into a single delayed adapter refresh
            recyclerView.removeCallbacks(run)
            recyclerView.postDelayed(run, 50)
        } else {
            adapter?.datas = list
        }
    }

    override fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String) {
        //判断设备名字是否相同
        if (isRepeat) {
            runOnUiThread {
                val dialog = DialogWithTip(this)
                dialog.show()
                if (isAdd) {
                    dialog.setMessage(getResString(R.string.o_more_way_hint1))
                } else {
                    dialog.setMessage(getResString(R.string.o_more_way_hint))
                }
                dialog.setTypeOne(getResString(R.string.o_oh_i_see))
                dialog.setMessageSize(13f)
            }
        } else {
            // If the name is not a repeat, the add request is sent to the model again with the
            // same way and name.
            model.addShunt(way, name)
        }

    }

    override fun hideLoading() {
        // Hides the loading indicator through Tool_Utlis.runOnUIThread, the same way the tip
        // dialog above is shown through runOnUiThread.
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.hideLoading(this)
        }
    }
}
