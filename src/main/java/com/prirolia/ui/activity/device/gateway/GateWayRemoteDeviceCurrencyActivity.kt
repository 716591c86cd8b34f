/*
 * Shows the on/off switch for one remote device behind a gateway and, when both the phone and the
 * device support BLE, lets the user choose WLAN or BLE control, saved per serial number through
 * MemoryUtil. onCreate reads the BaseBean extra, registers the GateWayRemoteDevControl model and
 * subscribes this screen to its switch-state callbacks before building views; onDestroy
 * unregisters the model. Tapping the switch flips its selected state first, then hands control a
 * BLE action and a direct action that both send that new state. onState repaints the switch and
 * status text when the model reports a state, and after a BLE command.
 */
package com.prirolia.ui.activity.device.gateway

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevControl
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

class GateWayRemoteDeviceCurrencyActivity : BaseActivity(), GateWayRemoteDevControl.OnSwitchStateListener {

    private lateinit var baseBean: BaseBean

    private var model: GateWayRemoteDevControl? = null

    /**
     * Creates the model on first use and returns the same instance afterwards, so register, the
     * listener setup and unregister all act on one object.
     */
    fun getModel(): GateWayRemoteDevControl {
        if (model == null) model = GateWayRemoteDevControl()
        return model!!
    }


    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_device_road)
        // The launching intent must carry a BaseBean under "BaseBean"; the cast to a non-null type
        // fails otherwise.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        // initControlType runs the BLE support checks before initListener reads isDeviceSupportBle
        // and isPhoneSupportBle, so this order matters.
        initControlType()
        initListener()
    }


    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        getModel().register()
        getModel().setSwitchStateListener(baseBean, this)
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()

        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            // The saved value is keyed by the device serial number; setControltype treats 1 as BLE
            // and any other value as WLAN.
            var controltype = MemoryUtil.getControlType(baseBean.sn)
            setControltype(controltype)
        } else {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }

    private fun initListener() {
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }

        findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            // The selected state is flipped before sending, so both lambdas read the new target
            // state rather than the old one.
            findViewById<ImageView>(R.id.iv_switch).isSelected = !findViewById<ImageView>(R.id.iv_switch).isSelected
            // first block is used for BLE control, second for direct control
            control({
                getModel().controlDirectSwitch_ble(findViewById<ImageView>(R.id.iv_switch).isSelected)

                // Only the BLE path updates the status text right away; the direct path leaves
                // that to the model's onState callback.
                onState(findViewById<ImageView>(R.id.iv_switch).isSelected)
            }, {
                getModel().controlDirectSwitch(findViewById<ImageView>(R.id.iv_switch).isSelected)
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel().unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn ->  {
                // The popup is built once and reused. Position 0 opens the timer screen and 1
                // opens device info, each passing the model's base data, or the intent's baseBean
                // when that is null.
                if (popWindowWithDeviceInfo == null) popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        when (position) {
                            0 -> startActivity(Intent(this@GateWayRemoteDeviceCurrencyActivity, TimerActivity::class.java)
                                    .putExtra("BaseBean", getModel().getBaseData() ?: baseBean))
                            1 -> startActivity(Intent(this@GateWayRemoteDeviceCurrencyActivity, DeviceInfoActivity::class.java)
                                    .putExtra("BaseBean", getModel().getBaseData() ?: baseBean))
                        }
                    }
                })

                if (popWindowWithDeviceInfo != null) {
                    popWindowWithDeviceInfo!!.show(btn!!)
                }
            }

            R.id.tv_wlan -> {
                // setControltype stores the value in controlType first, so the next line saves the
                // choice just made: 0 for WLAN here, 1 for BLE below.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)

            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }

            R.id.txt_set -> {
                // Opens the mode device list with the model's base data and mode id, this device's
                // name and subtype, and channel "1".
                startActivity(Intent(this, GateWayRemoteModeDeviceList2Activity::class.java)
                        .putExtra("BaseBean", getModel().getBaseData())
                        .putExtra("ModeId", getModel().getModeId())
                        .putExtra("ModeName", baseBean.name)
                        .putExtra("Type", baseBean.subtype)
                        .putExtra("ChannelId", "1"))
            }
        }
    }


    override fun onState(isOn: Boolean) {
        findViewById<ImageView>(R.id.iv_switch).isSelected = isOn
        if (isOn) {
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_start_open)
            findViewById<TextView>(R.id.tv_state).setTextColor(getResColor(R.color.blue))
        } else {
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_shut_down)
            findViewById<TextView>(R.id.tv_state).setTextColor(getResColor(R.color.text_default_1))
        }
    }

    /**
     * A value of 1 highlights the BLE tab in blue. Any other value, such as 0 or an unexpected 2,
     * highlights the WLAN tab instead.
     */
    private fun setControltype(controlType: Int) {
        this.controlType = controlType
        if (controlType == 1) {
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.text_default_4))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.white))

        } else {
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.white))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.text_default_4))
        }
    }

}
