/*
 * An Android screen for a gateway-remote light with two white channels, brightness and colour
 * temperature. onCreate reads the device bean from the intent, registers the
 * GateWayRemoteDevControl model and subscribes this activity to its state and range callbacks.
 * Slider releases and on/off taps send a full command (switch, brightness, colour temperature)
 * through control(), then call onState to update the cached values and the sliders. Range
 * callbacks rescale the sliders so that progress plus the channel minimum gives the device value.
 * The model is registered in initData and unregistered in onDestroy, and the chosen WLAN/BLE
 * control type is saved per device serial in MemoryUtil.
 */
package com.prirolia.ui.activity.device.gateway

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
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

/**
 * 网关遥控 双白
 */
class GateWayRemoteDeviceCWActivity : BaseActivity(),
    GateWayRemoteDevControl.OnCWStateListener {

    private lateinit var baseBean: BaseBean

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    /**
     * Last accepted channel values, updated only by onState and only within 1..10; each command
     * fills the channel it is not changing from these.
     */
    private var currentBrightness = 1
    private var currentColortemp = 1
    /**
     * The minimums offset slider progress. For example, minBrightness 1 and progress 4 send
     * brightness 5. The maximums are stored, but only the span max - min reaches the sliders.
     */
    private var minBrightness = 1
    private var maxBrightness = 10
    private var minColortemp = 1
    private var maxColortemp = 10

    private val model = GateWayRemoteDevControl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_device_cw)
        // The cast throws if the "BaseBean" extra is missing or is not a BaseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        // initControlType must run before initListener, because initListener reads the BLE support
        // flags that these checks set.
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        model.register()
        model.setCWStateListener(baseBean, this)
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            // Restores the control type last saved for this device serial.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }

    private fun initListener() {
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
        findViewById<TextView>(R.id.tv_open).setOnClickListener {
            controlSwitch(true)
        }
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            controlSwitch(false)
        }
        findViewById<SeekBar>(R.id.seek_cw_brightness).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Commands are sent only when the user lets go of the thumb, not on each progress
                // change.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val progress = seekBar?.progress ?: return
                    controlBrightness(progress + minBrightness)
                }
            })

        findViewById<SeekBar>(R.id.seek_cw_colortemp)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val progress = seekBar?.progress ?: return
                    controlColortemp(progress + minColortemp)
                }
            })

    }

    /**
     * control() gets a BLE block first and a WLAN block second, and the base class decides which
     * one runs. The switch is always sent as on, and the local state is updated at once without
     * waiting for a reply.
     */
    private fun controlColortemp(value: Int){
        control({
            model.controlDirectCW_ble(true,currentBrightness,value)
        },{
            model.controlDirectCW(true,currentBrightness,value)
        })
        onState(currentBrightness,value,true)
    }

    private fun controlBrightness(value: Int){
        control({
            model.controlDirectCW_ble(true,value,currentColortemp)
        },{
            model.controlDirectCW(true,value,currentColortemp)
        })
        onState(value,currentColortemp,true)
    }

    /**
     * Switching on or off resends the cached brightness and colour temperature with the new switch
     * value.
     */
    private fun controlSwitch(value: Boolean){
        control({
            model.controlDirectCW_ble(value,currentBrightness,currentColortemp)
        },{
            model.controlDirectCW(value,currentBrightness,currentColortemp)
        })
        onState(currentBrightness,currentColortemp,value)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(v: View, id: Int) {
        when(id){
            R.id.btn -> {
                // The popup is built once on first tap and reused afterwards.
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this@GateWayRemoteDeviceCWActivity,
                        object : SimpleOnCallBackListener() {
                            override fun callBack(any: Int) {
                                when(any){
                                    // Index 0 opens the timer and 1 opens device info. Both prefer
                                    // the model's bean and fall back to the one from the intent.
                                    0->startActivity(Intent(this@GateWayRemoteDeviceCWActivity, TimerActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                                    1->startActivity(Intent(this@GateWayRemoteDeviceCWActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                                }
                            }
                        })
                }
                popWindowWithDeviceInfo?.show(btn!!)
            }
            R.id.tv_wlan -> {
                // Control type 0 means WLAN and 1 means BLE, saved per device serial so
                // initControlType restores it next time.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)

            }
            // Opens the mode device list for channel "1", passing the model's mode id and bean
            // along with this device's name and subtype.
            R.id.txt_set -> {
                val intent =
                    Intent(this,GateWayRemoteModeDeviceList2Activity::class.java)
                        .putExtra("BaseBean", model.baseData)
                        .putExtra("ModeId", model.getModeId())
                        .putExtra("ModeName", baseBean.name)
                        .putExtra("Type", baseBean.subtype)
                        .putExtra("ChannelId","1")
                startActivity(intent)
            }
            // The three scene buttons send scene numbers 1, 2 and 3 respectively.
            R.id.tv_scene1 -> {
                model.controlDirectCW24Scene(1)
            }
            R.id.tv_scene2 -> {
                model.controlDirectCW24Scene(2)
            }
            R.id.tv_scene3 -> {
                model.controlDirectCW24Scene(3)
            }
        }
    }

    /**
     * Values outside 1..10 leave the cache unchanged but still move the sliders. For example,
     * brightness 0 with minBrightness 1 asks for progress -1, which SeekBar clamps to 0.
     */
    override fun onState(brightness: Int, colortemp: Int, on: Boolean) {
        if (brightness in 1..10){
            currentBrightness = brightness
        }
        if (colortemp in 1..10){
            currentColortemp = colortemp
        }
        findViewById<SeekBar>(R.id.seek_cw_brightness).progress = brightness - minBrightness
        findViewById<SeekBar>(R.id.seek_cw_colortemp)?.progress = colortemp - minColortemp
    }

    /**
     * Runs on the UI thread because the slider is a view. A range of 1..10 gives max 9, so
     * progress 0..9 maps back to values 1..10 when the minimum is added on release.
     */
    override fun onBrightnessRange(minValue: Int, maxValue: Int) {
        runOnUiThread {
            minBrightness = minValue
            maxBrightness = maxValue
            findViewById<SeekBar>(R.id.seek_cw_brightness).max = maxValue - minValue
        }
    }

    override fun onColortempRange(minValue: Int, maxValue: Int) {
        runOnUiThread {
            minColortemp = minValue
            maxColortemp = maxValue
            findViewById<SeekBar>(R.id.seek_cw_colortemp).max = maxValue - minValue
        }
    }

    /**
     * Stores the type in the inherited controlType and highlights the chosen tab: 1 highlights
     * BLE, and any other value highlights WLAN.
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
