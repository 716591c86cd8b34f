/*
 * Power screen for one device, which arrives as a serialized BaseBean in the launching intent. It
 * shows on/off state and lets the user toggle it, pair, open device info and choose Wi-Fi or BLE
 * control. onCreate reads the bean before the init steps because each of them uses it. initBle
 * must also run before initListener, because it sets the support flags that initListener checks.
 * RoadDirectModel is registered in initData and unregistered in onDestroy, and in between it
 * reports state through onState. Commands go through control with a BLE action and a non-BLE
 * action.
 */
package com.prirolia.ui.activity.device.road2.roadfb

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
import kotlinx.android.synthetic.main.activity_road_03.*

class Road_fb6200_StateActivity : BaseActivity(), RoadDirectModel.OnStateListener {

    private lateinit var baseBean: BaseBean
    private val model: RoadDirectModel = RoadDirectModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_03)
        // The cast throws if the extra is missing or of another type, so the launching screen must
        // supply it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initBle()
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
        // The pairing text is never shown on this screen.
        txt_pair.visibility = View.GONE
    }

    private fun initData() {
        model.register()
        model.setStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }


    private fun initListener() {
        // Handlers are attached only when both device and phone support BLE. Otherwise the Wi-Fi
        // and BLE choice row stays hidden and inert.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    private fun initBle() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // This restores the control type last stored for this device's sn.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                val intent = Intent(this, DeviceInfoActivity::class.java)
                // The model's latest data is preferred, with the intent bean as fallback.
                startActivity(intent.putExtra("BaseBean", model.getBaseData() ?: baseBean))
            }

            R.id.iv_switch -> {
                // The UI flips before the command is sent, and both actions read the new
                // isSelected. For example, if the switch was off, isSelected becomes true and true
                // is sent.
                setState(iv_switch.isSelected.not())
                control({
                    model.control_ble(iv_switch.isSelected)
                }, {
                    model.control(iv_switch.isSelected)
                })
            }

            R.id.txt_set -> {
                control({
                    model.pair_ble()
                }, {
                    model.pair()
                })
            }

            R.id.tv_wlan -> {
                setControltype(0)
                // This stores the controlType just set by setControltype, so the choice survives
                // the next visit.
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }

            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
        }
    }

    override fun onState(list: List<PowerBean>) {
        // The callback is moved onto the UI thread before views are touched. An empty list leaves
        // the display unchanged.
        runOnUiThread {
            if (list.isNotEmpty()) {
                // Only the first channel's state is shown.
                setState(list.first().isOn)
            }
        }
    }

    private fun setState(isOn: Boolean) {
        iv_switch.isSelected = isOn
        if(isOn){
            tv_state.text = getResString(R.string.o_start_open)
            tv_state.setTextColor(getResColor(R.color.blue))
        }else{
            tv_state.text = getResString(R.string.o_shut_down)
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }

    private fun setControltype(controlType: Int) {
        this.controlType = controlType
        // Only 1 highlights BLE. Any other value, 0 included, highlights Wi-Fi.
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
