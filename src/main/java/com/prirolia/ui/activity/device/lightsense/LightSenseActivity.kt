/*
 * Shows and controls a light-sensing device that arrives as a serialized BaseBean extra, reading
 * its state through LightSenseModel and drawing each reply in onState. While the activity is
 * started, a runnable on the main-thread Handler asks the model for the state every 10 seconds,
 * after first connecting to the server with the stored host and port if needed. The overflow menu
 * either runs a device check, which waits up to 5 seconds for an onState reply, or opens the info
 * screen. Power and pairing go through control with a BLE variant and a network variant.
 */
package com.prirolia.ui.activity.device.lightsense

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.lightsense.model.LightSenseModel
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_light_sense.*

class LightSenseActivity : BaseActivity(), LightSenseModel.OnStateListener {
    private val model = LightSenseModel()
    private val handler = Handler()
    // Guards the asynchronous connect callback in onStart, so polling does not restart if onStop
    // ran before the connection finished.
    private var isStarted = false
    // Polls the device state every 10 seconds while the screen is visible
    val run_read = object : Runnable {
        override fun run() {
            model.readState()
            // The runnable reschedules itself, so a single removeCallbacks stops the whole chain,
            // while posting it twice would start two parallel chains.
            handler.postDelayed(this, 10000)
        }
    }
    override fun pairDeviceId(sn: String) {}

    private lateinit var baseBean: BaseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_sense)

        // The launching intent must carry a BaseBean under "BaseBean", or this cast fails.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        val name = baseBean.name
        initTitle(name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        model.register()
        // The model reports each state read back into this activity's onState.
        model.setStateListener(baseBean,this)
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // The control-type row is hidden here whatever the support checks found.
        ll_control_type.visibility = View.GONE
    }

    private fun initListener() {
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        // Clearing before posting keeps a repeated onStart from leaving two polling chains.
        handler.removeCallbacks(run_read)
        if (PublicConnectServer.getInstance().isConnected)
            handler.post(run_read)
        else
            PublicConnectServer.getInstance().srarConnect(Tool_SharePreference.getHost(), Integer.valueOf(Tool_SharePreference.getPort()), "") {
                // The connect callback can arrive after onStop, so polling only restarts if the
                // screen is still started.
                if (isStarted) {
                    handler.removeCallbacks(run_read)
                    handler.post(run_read)
                }
            }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
        handler.removeCallbacks(run_read)
        Tool_Utlis.hideLoading(this)
        // Cancels a pending device-check timeout so it cannot fire after the screen stops.
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register in initData.
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                PopWindowMoreOperation(this).setData(
                        arrayOf(
                                Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                                Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                        ).toMutableList()
                ).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                    override fun onOperation(position: Int) {
                        when (position) {
                            0 -> {
                                // Starts a check: one immediate read, and if onState arrives
                                // within 5000 ms it cancels deviceErrorRun and shows the
                                // normal-device toast.
                                Tool_Utlis.showLoading(this@LightSenseActivity, getResString(R.string.o_detecting))
                                isCheckDevice = true
                                model.readState()
                                btn?.postDelayed(deviceErrorRun, (5 * 1000).toLong())
                            }
                            1 -> {
                                // Prefers the model's baseData and falls back to the intent's bean
                                // while that is null.
                                startActivity(Intent(this@LightSenseActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                            }
                        }
                    }
                }).show(btn!!)
            }
            R.id.iv_switch -> {
                // The switch flips before the command is sent, and the next onState overwrites it
                // with the device's reported state.
                iv_switch.isSelected = !iv_switch.isSelected
                control({
                    model.power_ble(iv_switch.isSelected)
                }, {
                    model.power(iv_switch.isSelected)
                })
            }
            R.id.txt_set -> {
                startActivity(Intent(this, LightSenseSetActivity::class.java)
                        .putExtra("BaseBean", model.baseData ?: baseBean)
                        .putExtra("controlType", controlType))
            }
            R.id.tv_wlan -> {
                // 0 selects WLAN and 1 selects BLE, saved per device serial number.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.txt_pair -> {
                control({
                    model.pair_ble()
                }, {
                    model.pair()
                })
            }
        }
    }

    override fun onState(isOn: Boolean,lumenValue:Int,lumenUpper:Int,lumenLower:Int) {
        // Any state reply ends a pending check and cancels its 5-second timeout.
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        iv_switch.isSelected = isOn
        tv_lumen_value.text=lumenValue.toString()
        tv_state?.run {
            // The if expression supplies the text, and each branch sets the matching colour as a
            // side effect.
            text = if (isOn) {
                tv_state?.setTextColor(getResColor(R.color.blue))
                getResString(R.string.o_start_open)
            } else {
                tv_state?.setTextColor(getResColor(R.color.text_default_1))
                getResString(R.string.o_shut_down)
            }
        }
    }

    private fun setControltype(controltype: Int) {
        controlType = controltype
        // Only 1 highlights BLE; any other value, such as 0, highlights WLAN.
        if (controltype == 1) {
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
