/*
 * Shows and toggles a device's on/off state for the BaseBean passed in the intent, and lets the
 * user pick Wi-Fi or Bluetooth control when both the device and the phone support Bluetooth.
 * onCreate reads the bean, registers RoadDirectModel and makes this activity its state listener.
 * onState later updates the switch and status text. The more button opens a menu for the timer, a
 * device check and device info. The check path sets isCheckDevice, asks the model for state and
 * posts deviceErrorRun, which onState cancels once a reply arrives. The chosen control type is
 * saved per device serial through MemoryUtil.
 */
package com.prirolia.ui.activity.device.road2.road6200

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.model.RoadDirectModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_road_03.*

class Road_03_StateActivity : BaseActivity(), RoadDirectModel.OnStateListener {
    override fun onClick(view: View, layoutId: Int) {
        when (layoutId) {
            R.id.btn -> {
                PopWindowMoreOperation(this).setData(
                        mutableListOf(
                                Pair(R.drawable.ic_device_timer, this.getString(R.string.o_timer)),
                                Pair(R.drawable.ic_device_check, this.getString(R.string.o_equipment_testing)),
                                Pair(R.drawable.ic_device_info, this.getString(R.string.o_device_info))
                        )
                ).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                    override fun onOperation(position: Int) {
                        when (position) {
                            // The timer and info screens get model.baseData when the model holds
                            // one, otherwise the bean this activity was started with.
                            0 -> startActivity(
                                    Intent(this@Road_03_StateActivity, TimerActivity::class.java)
                                            .putExtra("BaseBean", if (null == model.baseData) baseBean else model.baseData!!)
                            )
                            1 -> {
                                Tool_Utlis.showLoading(this@Road_03_StateActivity, this@Road_03_StateActivity.getResString(R.string.o_detecting))
                                this@Road_03_StateActivity.isCheckDevice = true
                                model.readState()
                                // If no state reply arrives within 5000 ms, deviceErrorRun runs;
                                // onState removes it from btn's queue, so a timely reply cancels
                                // it. Nothing is posted when btn is null.
                                btn?.postDelayed(deviceErrorRun, 5000)
                            }
                            2 -> startActivity(Intent(this@Road_03_StateActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", if (null == model.baseData) baseBean else model.baseData!!))
                        }
                    }
                }).show(btn!!)
            }
            R.id.iv_switch -> {
                // The switch is flipped before the command is sent, so both lambdas read the new
                // isSelected value; a later onState overwrites it with the state the device
                // reports.
                setState(!iv_switch.isSelected)
                // control receives the Bluetooth variant of the command first and the other
                // variant second.
                control({ model.control_ble(iv_switch.isSelected) }, { model.control(iv_switch.isSelected) })
            }
            R.id.txt_pair -> control({ model.pair_ble() }, { model.pair() })
            R.id.tv_wlan -> {
                setControltype(0)
                // Saved under the serial number so that initBle restores this choice the next time
                // the screen opens.
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
        }
    }

    private lateinit var baseBean: BaseBean
    private val model = RoadDirectModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_03)
        // The cast throws if the extra is missing or is not a BaseBean, so every later use of
        // baseBean can rely on it being set.
        baseBean = (intent.getSerializableExtra("BaseBean") as BaseBean)
        initView()
        initData()
        // initBle must run before initListener, because initListener reads the two support flags
        // that initBle's checks set.
        initBle()
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        txt_set.visibility = View.GONE
    }

    private fun initData() {
        // Registration is paired with unregister in onDestroy; the listener is attached only after
        // the model is registered.
        model.register()
        model.setStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initListener() {
        // The mode tabs get click handlers only when both sides support Bluetooth; otherwise
        // initBle has already hidden their row.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this@Road_03_StateActivity)
            tv_ble.setOnClickListener(this@Road_03_StateActivity)
        }
    }

    private fun initBle() {
        isCheckDeviceSupportBle(baseBean)      // 设备是否支持
        isCheckPhoneSupportBle() // 手机是否支持
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    override fun onState(list: List<PowerBean>) {
        // runOnUiThread puts the view updates on the main thread, whichever thread the model calls
        // back on.
        runOnUiThread {
            Tool_Utlis.hideLoading(this@Road_03_StateActivity)
            btn?.removeCallbacks(deviceErrorRun)
            // isCheckDevice separates the reply to a manual device check, which shows a toast,
            // from ordinary state updates.
            if (isCheckDevice) {
                this@Road_03_StateActivity.isCheckDevice = false
                Tool_Utlis.showToast(this@Road_03_StateActivity.getResString(R.string.o_equipment_normal))
            }
            // An empty list leaves the switch as it is; otherwise only the first entry's isOn is
            // shown.
            if (list.isNotEmpty()) {
                setState(list.first().isOn)
            }
        }
    }

    private fun setState(isOn: Boolean) {
        iv_switch.isSelected = isOn
        if (isOn) {
            tv_state.text = getResString(R.string.o_start_open)
            tv_state.setTextColor(getResColor(R.color.blue))
        } else {
            tv_state.text = getResString(R.string.o_shut_down)
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }

    // Stores the type in controlType and styles the tabs. Only 1 highlights tv_ble; 0, or any
    // other stored value such as 2, highlights tv_wlan.
    private fun setControltype(controltype: Int) {
        this.controlType = controltype
        if(controltype==1){      //表示蓝牙控制
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        }else{      //表示wifi控制
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
