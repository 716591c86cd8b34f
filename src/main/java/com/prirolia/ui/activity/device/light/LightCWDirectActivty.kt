/*
 * Android screen that switches a light on and off and sets its brightness and colour temperature
 * through a LightDirectModel. onCreate reads the device's BaseBean from the intent, then sets up
 * the title, model listener, transport panel and click handlers, in that order. User actions go
 * through control(), which is given a BLE lambda and a non-BLE lambda. The model reports back
 * through onState, onBrightnessRange, onColortempRange and mathSendSuccess. Seek bars are
 * zero-based, so every value sent adds the current minimum to the progress, and every value shown
 * subtracts it.
 */
package com.prirolia.ui.activity.device.light

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.light.model.LightDirectModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_light_cw_d_main.*

class LightCWDirectActivty : BaseActivity(), LightDirectModel.OnCWStateListener {

    // Filled from the "BaseBean" extra in onCreate before any init method runs, since they all
    // read it.
    private lateinit var baseBean: BaseBean

    private var model: LightDirectModel? = null

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    // Defaults stand until onBrightnessRange or onColortempRange replaces them. With min 1, a seek
    // progress of 4 is sent as brightness 5.
    private var minBrightness = 1//最小的亮度

    private var maxBrightness = 10//最大的亮度

    private var minColortemp = 1//最小的色温

    private var maxColortemp = 10//最大的色温

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_cw_d_main)
        // Must come before initView, initData, initControlType and initListener, which all use
        // baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        getModel()?.register()
        getModel()?.setCWStateListener(baseBean, this)
    }

    private fun initControlType(){
        // These two checks set isDeviceSupportBle and isPhoneSupportBle, which initListener reads
        // again later.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if(isDeviceSupportBle && isPhoneSupportBle){
            ll_control_type.visibility = View.VISIBLE
            // Restores the transport last stored for this device's serial number by the tv_wlan
            // and tv_ble handlers.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    // Creates the model on first use
    private fun getModel(): LightDirectModel? {
        // Builds the model once and returns the same instance afterwards, so onDestroy unregisters
        // the instance initData registered.
        model = model ?: LightDirectModel()
        return model
    }

    private fun initListener() {
        iv_pair_6200.setOnClickListener(this)

        // The transport toggles only get click handling when the panel is visible, so that both
        // sides support BLE.
        if(isDeviceSupportBle && isPhoneSupportBle){
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }

        iv_switch.setOnClickListener {
            // Flips the selection first, so the command carries the new on/off state together with
            // the current slider values. Only the BLE lambda redraws the state locally right after
            // sending.
            iv_switch.isSelected = !iv_switch.isSelected
            control({
                getModel()?.controlCW_ble(iv_switch.isSelected, seek_cw_brightness.progress + minBrightness, seek_cw_colortemp.progress + minColortemp)
                showState(seek_cw_brightness.progress + minBrightness, seek_cw_colortemp.progress + minColortemp, iv_switch.isSelected)
            }, {
                getModel()?.controlCW(iv_switch.isSelected, seek_cw_brightness.progress + minBrightness, seek_cw_colortemp.progress + minColortemp)
            })
        }

        seek_cw_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            // Sends only when the drag ends, giving one command per gesture rather than one per
            // step. It always sends on=true, so moving a slider also turns the light on.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                p0?.let {
                    control({
                        getModel()?.controlCW_ble(true, it.progress + minBrightness, seek_cw_colortemp.progress + minColortemp)
                        showState(it.progress + minBrightness, seek_cw_colortemp.progress + minColortemp, true)
                    }, {
                        getModel()?.controlCW(true, it.progress + minBrightness, seek_cw_colortemp.progress + minColortemp)
                    })
                }
            }
        })

        seek_cw_colortemp?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                p0?.let {
                    control({
                        getModel()?.controlCW_ble(true, seek_cw_brightness.progress + minBrightness, it.progress + minColortemp)
                        // Like the brightness handler, this shows the light as on, matching the
                        // command just sent.
                        showState(seek_cw_brightness.progress + minBrightness, it.progress + minColortemp, true)
                    }, {
                        getModel()?.controlCW(true, seek_cw_brightness.progress + minBrightness, it.progress + minColortemp)
                    })
                }
            }
        })
    }

    override fun onClick(view: View, id: Int) {
        when(id){
            R.id.btn -> {
                PopWindowMoreOperation(this)
                        .setData(mutableListOf(
                                Pair(R.drawable.ic_device_timer, getString(R.string.o_timer))
                                ,Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing))
                                , Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                        ))
                        .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener{
                            override fun onOperation(position: Int) {
                                // Positions follow the order of the list above: 0 timer, 1 device
                                // check, 2 device info. Screens 0 and 2 get the model's baseData
                                // when it exists, otherwise the intent's bean.
                                when(position){
                                    0 -> startActivity(Intent(this@LightCWDirectActivty, TimerActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                                    1 -> {
                                        Tool_Utlis.showLoading(this@LightCWDirectActivty, getResString(R.string.o_detecting))
                                        // Marks the next onState as the answer to a check. If no
                                        // state arrives within 5000 ms, deviceErrorRun is left to
                                        // run.
                                        isCheckDevice = true
                                        getModel()?.readState()
                                        btn?.postDelayed(deviceErrorRun, 5000)
                                    }
                                    2 -> startActivity(Intent(this@LightCWDirectActivty, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                                }
                            }
                        })
                        .show(btn!!)
            }
            R.id.tv_wlan -> {
                // 0 selects WLAN and 1 selects BLE. The choice is saved per serial number so
                // initControlType can restore it.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.iv_pair_6200 -> {
                control({
                    getModel()?.pair_ble()
                }, {
                    getModel()?.pair()
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }

    override fun onStop() {
        // Clears the loading dialog, the pending timeout and the check flag, so a check started
        // here does not report after the screen is left.
        super.onStop()
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    override fun onState(brightness: Int, colortemp: Int, isOn: Boolean) {
        // Any state report cancels the check timeout, and the "normal" toast appears only when a
        // check was pending.
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        showState(brightness, colortemp, isOn)
    }

    private fun showState(brightness: Int, colortemp: Int, isOn: Boolean) {
        // Turns absolute values back into zero-based progress, so with min 2, brightness 7 becomes
        // progress 5.
        seek_cw_brightness.progress = brightness - minBrightness
        seek_cw_colortemp?.progress = colortemp - minColortemp
        iv_switch.isSelected = isOn
        if (isOn) {
            tv_state.text = getResString(R.string.o_start_open)
            tv_state.setTextColor(getResColor(R.color.blue))
        } else {
            tv_state.text = getResString(R.string.o_shut_down)
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }

    override fun onBrightnessRange(minValue: Int, maxValue: Int) {
        minBrightness = minValue
        maxBrightness = maxValue
        // The seek bar's max is the width of the range. A range of 10..100 gives max 90, and
        // progress 0..90 maps back to 10..100.
        seek_cw_brightness.max = maxValue - minValue
    }

    override fun onColortempRange(minValue: Int, maxValue: Int) {
        minColortemp = minValue
        maxColortemp = maxValue
        seek_cw_colortemp.max = maxValue - minValue
    }

    // Called by the model to show a toast saying the command was sent.
    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }

    private fun setControltype(type: Int){
        this.controlType = type
        // Only 1 gets the BLE styling. Any other value, including the 0 used for WLAN, styles the
        // WLAN button as selected.
        if(type == 1){
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)

            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        }else{
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)

            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
