/*
 * Controls a gateway-connected remote light from one screen. It reads the device bean from the
 * launching intent, sends on/off and brightness commands through GateWayRemoteDevControl, and
 * mirrors reported state in a seek bar. The control model is registered in onCreate and
 * unregistered in onDestroy, and it calls back into onState and onBrightnessRange. When both phone
 * and device support BLE, a WLAN/BLE toggle is shown and the chosen mode is saved per serial
 * number.
 */
package com.prirolia.ui.activity.device.gateway

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevControl
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import kotlinx.android.synthetic.main.activity_gateway_remote_device_c.*

class GateWayRemoteDeviceCActivity : BaseActivity(), GateWayRemoteDevControl.OnCStateListener {
    // Filled from the "BaseBean" extra in onCreate before any init step runs, so every later use
    // sees it set.
    private lateinit var baseBean: BaseBean

    private var model: GateWayRemoteDevControl? = null

    // Creates the model on first call and then returns that same instance, so register, listener,
    // commands and unregister all reach one object.
    private fun getModel(): GateWayRemoteDevControl? {
        if (model == null) {
            model = GateWayRemoteDevControl()
        }
        return model
    }

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    // Last brightness accepted from onState, reused by on/off commands; min and max start at 1 and
    // 10 until onBrightnessRange replaces them.
    private var currentBrightness = 1
    private var minBrightness = 1
    private var maxBrightness = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_device_c)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // Order matters: initControlType sets the BLE support flags that initListener checks
        // before wiring the mode buttons.
        initView()
        initData()
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)

        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        getModel()?.register()
        getModel()?.setCStateListener(baseBean, this)
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()

        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the mode that the tv_wlan and tv_ble clicks saved for this serial number.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initListener() {
        // Check mode
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }

        // Switch
        tv_open.setOnClickListener { controlSwitch(true) }
        tv_close.setOnClickListener { controlSwitch(false) }

        seek_c_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress counts up from minBrightness, so with the default range progress 4
                // sends brightness 5; a null seek bar sends nothing.
                val value = seekBar?.progress ?: return
                controlBrightness(minBrightness + value)
            }

        })
    }

    /**
     * 灯光亮度控制
     *
     * @param brightness 亮度
     */
    private fun controlBrightness(brightness: Int) {
        // The first block sends the BLE command and applies the value locally through onState; the
        // second sends the other command with no local update.
        control({
            getModel()?.controlDirectC_ble(true, brightness)
            onState(brightness, true)
        }, {
            getModel()?.controlDirectC(true, brightness)
        })
    }

    /**
     * 开关控制
     *
     * @param isOpen 是否打开
     */
    private fun controlSwitch(isOpen: Boolean) {
        control({
            // Sends the last known brightness so that switching on or off keeps the level.
            getModel()?.controlDirectC_ble(isOpen, currentBrightness)
            onState(currentBrightness, isOpen)
        }, {
            getModel()?.controlDirectC(isOpen, currentBrightness)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
        // Top setting
            R.id.btn -> {
                // The popup is built once and reused; option 0 opens timers and 1 opens device
                // settings, each passed the model's baseData, or the intent's bean when that is
                // null.
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(howStyle: Int) {
                            when (howStyle) {
                            // Timer
                                0 -> startActivity(Intent(this@GateWayRemoteDeviceCActivity, TimerActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                            // Device settings
                                1 -> startActivity(Intent(this@GateWayRemoteDeviceCActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                            }
                        }
                    })
                }

                popWindowWithDeviceInfo?.show(btn!!)
            }

        // Control mode
            R.id.tv_wlan -> {
                setControltype(0)
                // Saved under the device serial so that initControlType restores it next time.
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            // Passes the model's data and mode id, the bean's name and subtype, and channel "1" as
            // a string.
            R.id.txt_set ->
                startActivity(Intent(this, GateWayRemoteModeDeviceList2Activity::class.java)
                        .putExtra("BaseBean", getModel()?.baseData)
                        .putExtra("ModeId", getModel()?.getModeId())
                        .putExtra("ModeName", baseBean.name)
                        .putExtra("Type", baseBean.subtype)
                        .putExtra("ChannelId", "1"))
        }
    }

    override fun onState(brightness: Int, isOn: Boolean) {
        // Only 1 to 10 is kept for later on/off commands, but the seek bar moves for any value:
        // brightness 5 with minimum 1 gives progress 4.
        if (brightness in 1..10) {
            currentBrightness = brightness
        }

        seek_c_brightness.progress = brightness - minBrightness
    }

    override fun onBrightnessRange(minValue: Int, maxValue: Int) {
        // Runs on the UI thread because it touches the seek bar; a range of 2 to 8 gives max 6, so
        // progress 0 to 6 maps back to 2 to 8.
        runOnUiThread {
            minBrightness = minValue
            maxBrightness = maxValue

            val length = maxBrightness - minBrightness
            seek_c_brightness.max = length
        }
    }

    // 设置控制模式
    private fun setControltype(type: Int) {
        // Type 1 highlights the BLE button; any other value highlights WLAN.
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


}
