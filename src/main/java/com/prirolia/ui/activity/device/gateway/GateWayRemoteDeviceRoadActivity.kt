/*
 * A control screen for one gateway remote device with a single on/off switch. onCreate reads the
 * device bean and registers a GateWayRemoteDevControl model as the switch-state listener. The
 * model's onState callback sets the switch, the status text and its colour. Tapping the switch
 * flips it locally and sends the new state through controlDirectWay3. The title button opens a
 * popup leading to the timer or device-info screens, and the set text opens the mode's device list
 * on channel "1".
 */
package com.prirolia.ui.activity.device.gateway

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevControl
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevControl.OnSwitchStateListener
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

import kotlinx.android.synthetic.main.activity_gateway_remote_device_road.*

class GateWayRemoteDeviceRoadActivity : BaseActivity(), OnSwitchStateListener {
    private lateinit var baseBean: BaseBean
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    // Created with the activity and never reassigned, so the ?. calls on it act as plain calls.
    private val model: GateWayRemoteDevControl = GateWayRemoteDevControl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_device_road)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initData()
        initListener()
    }

    private fun initView(){
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData(){
        model?.register()
        model?.setSwitchStateListener(baseBean, this)
    }

    private fun initListener(){
        iv_switch.setOnClickListener {
            // The switch flips before the command is sent; a later onState call replaces it with
            // the state the model reports.
            iv_switch.isSelected = !iv_switch.isSelected
            model.controlDirectWay3(iv_switch.isSelected())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // The popup is built on the first tap and reused afterwards.
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(
                            this@GateWayRemoteDeviceRoadActivity,
                            object : SimpleOnCallBackListener() {
                                // Index 0 opens the timer and 1 opens device info, other values do
                                // nothing; both pass the model's bean, or the intent's bean when
                                // the model has none.
                                override fun callBack(`object`: Int) {
                                    when (`object`) {
                                        0 -> startActivity(Intent(this@GateWayRemoteDeviceRoadActivity, TimerActivity::class.java)
                                                .putExtra("BaseBean", model.getBaseData() ?: baseBean) as Intent)
                                        1 -> startActivity(Intent(this@GateWayRemoteDeviceRoadActivity, DeviceInfoActivity::class.java)
                                                .putExtra("BaseBean", model.getBaseData() ?: baseBean) as Intent)
                                    }
                                }
                            })
                }
                popWindowWithDeviceInfo?.show(btn!!)
            }

            R.id.txt_set -> {
                // Unlike the popup, this passes the model's bean without a fallback; the mode name
                // is the device name and the channel is fixed to "1".
                startActivity(Intent(this, GateWayRemoteModeDeviceList2Activity::class.java).putExtra("BaseBean", model.getBaseData())
                            .putExtra("ModeId", model.getModeId())
                            .putExtra("ModeName", baseBean.name)
                            .putExtra("Type", baseBean.subtype)
                                .putExtra("ChannelId", "1"))
            }
        }
    }

    // true shows the open text in blue, false shows the shut-down text in the default colour.
    override fun onState(isOn: Boolean) {
        iv_switch.isSelected = isOn
        if (isOn){
            tv_state.text = getResString(R.string.o_start_open)
            tv_state.setTextColor(getResColor(R.color.blue))
        }else{
            tv_state.text = getResString(R.string.o_shut_down)
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }
}
