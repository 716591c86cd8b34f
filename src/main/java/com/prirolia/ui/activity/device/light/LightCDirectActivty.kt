/*
 * Shows a light's on/off state and brightness and lets the user change them, switch between WLAN
 * and BLE control, pair the device, and open timer, device-check and device-info actions. Commands
 * go out through a lazily created LightDirectModel, which reports back through the
 * OnCStateListener callbacks that redraw the screen. Brightness on the SeekBar is stored as an
 * offset from minBrightness, so progress 0 always means the lowest level the device reports. A
 * device check starts a five-second timeout, and that timeout is cancelled by the next state
 * report or when the activity stops.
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
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_light_c_d_main.*

class LightCDirectActivty : BaseActivity(), LightDirectModel.OnCStateListener {

    /**
     * 基类数据
     */
    private lateinit var baseBean: BaseBean

    /**
     * 数据处理
     */
    private var model: LightDirectModel? = null

    // Creates the model on first use and caches it, so every caller shares the same registered
    // instance and listener.
    private fun getModel() = (model ?: LightDirectModel()).also { model = it }

    // These defaults apply only until onBrightnessRange replaces them with the device's real
    // range.
    private var minBrightness = 1
    private var maxBrightness = 10

    /***********************************************************************************************
     * 生命周期 */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_c_d_main)
        // BaseBean must be in the intent under this key, or the cast fails and the activity
        // crashes.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initData()
        // This has to run before initListener, because the BLE support flags it sets decide
        // whether the WLAN/BLE buttons get click listeners.
        initControlType()
        initListener()
        setPair(baseBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the register() call made in initData.
        getModel()?.unregister()
    }

    override fun onStop() {
        // When the activity leaves the screen, a pending device check is dropped so that its
        // timeout cannot fire later.
        super.onStop()
        //先隐藏loading，如果存在的话
        Tool_Utlis.hideLoading(this)
        //删除队列
        btn?.removeCallbacks(deviceErrorRun)
        //设置设备没有回应
        isCheckDevice = false
    }

    /***********************************************************************************************
     * UI初始化 */

    private fun initView() {
        initTitle(baseBean.name)

        initImg(R.drawable.selector_ic_more_black)

    }

    /***********************************************************************************************
     * 数据初始化 */

    private fun initData() {
        // Registration happens once in onCreate and is undone in onDestroy.
        getModel()?.register()
        getModel()?.setCStateListener(baseBean, this)
    }

    /**
     * 初始化控制类型
     */
    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()

        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the control type last saved for this device's serial number.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        }
        else {
            ll_control_type.visibility = View.GONE
        }
    }

    /***********************************************************************************************
     * 点击事件 */

    private fun initListener() {
        iv_pair_6200.setOnClickListener(this)

        // When either side lacks BLE, the type buttons are hidden and get no listener, so
        // controlType keeps whatever value it already had.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }

        iv_switch.setOnClickListener {
            //本地修改
            iv_switch.isSelected = !iv_switch.isSelected

            // The first block sends through controlC_ble and updates the UI itself; the second
            // sends through controlC and leaves the UI to the next onState report.
            control({
                // Over BLE the switch state and current brightness are sent together, and the UI is
                // refreshed locally because this path does not wait for a device report.
                getModel()?.controlC_ble(iv_switch.isSelected, seek_c_brightness.progress + minBrightness)
                showState(seek_c_brightness.progress + minBrightness, iv_switch.isSelected)
            }, {
                getModel()?.controlC(iv_switch.isSelected)
            })
        }

        seek_c_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            // A command is sent only when the drag ends, not on every progress change, so one
            // gesture produces one command.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null)
                    return

                control({
                    // Setting a brightness always sends the on state as well, so dragging the bar
                    // also turns the light on.
                    getModel()?.controlC_ble(true, seekBar.progress + minBrightness)
                    showState(seek_c_brightness.progress + minBrightness, true)
                }, {
                    getModel()?.controlC(true, seekBar.progress + minBrightness)
                })
            }
        })

    }

    override fun onClick(view: View, id: Int) {


        when (id) {
            R.id.btn -> {
                PopWindowMoreOperation(this)
                    .setData(mutableListOf(
                        Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                        Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                        Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                    ))
                    .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                        override fun onOperation(position: Int) {

                            // The positions match the order of the three entries passed to setData
                            // above.
                            when (position) {
                                0 -> {
                                    // The model's current data is preferred, with the intent's
                                    // BaseBean as a fallback when the model has none.
                                    startActivity(Intent(this@LightCDirectActivty, TimerActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                                }
                                1 -> {
                                    Tool_Utlis.showLoading(this@LightCDirectActivty, getResString(R.string.o_detecting))
                                    isCheckDevice = true
                                    getModel()?.readState()
                                    // If no onState arrives within 5000 ms, deviceErrorRun runs; a
                                    // report that does arrive removes it first.
                                    btn?.postDelayed(deviceErrorRun, 5 * 1000L)
                                }
                                2 -> {
                                    startActivity(Intent(this@LightCDirectActivty, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                                }
                            }
                        }
                    })
                    .show(btn!!)
            }

            R.id.tv_wlan -> {
                setControltype(0)
                // The choice is saved per serial number, so initControlType restores it on the
                // next launch.
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }

            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }

            R.id.iv_pair_6200 -> {
                // 1 selects BLE pairing; any other value falls back to the WLAN pair() call.
                if (controlType == 1) {
                    getModel()?.pair_ble()
                }
                else {
                    getModel()?.pair()
                }
            }
        }


    }

    /***********************************************************************************************
     * 接口回调 */

    override fun onState(brightness: Int, isOn: Boolean) {

        //先隐藏loading，如果存在的话
        Tool_Utlis.hideLoading(this)
        //删除队列
        btn?.removeCallbacks(deviceErrorRun)
        //设备有回应
        if (isCheckDevice) {
            // Clearing the flag means later routine reports do not show the "equipment normal"
            // toast again.
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        showState(brightness, isOn)
    }

    private fun showState(brightness: Int, isOn: Boolean) {
        // This converts a device brightness back into a bar position, for example brightness 50
        // with min 1 gives progress 49.
        seek_c_brightness.progress = brightness - minBrightness
        iv_switch.isSelected = isOn

        if (isOn) {
            tv_state.text = getResString(R.string.o_start_open)
            tv_state.setTextColor(getResColor(R.color.blue))
        }
        else {
            tv_state.text = getResString(R.string.o_shut_down)
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }

    override fun onBrightnessRange(minValue: Int, maxValue: Int) {
        minBrightness = minValue
        maxBrightness = maxValue

        // The bar spans only the size of the range, for example min 1 and max 100 give max 99, and
        // progress 99 plus min 1 sends 100.
        seek_c_brightness.max = maxValue - minValue
    }

    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }

    /**
     * 设置控制类型
     */
    private fun setControltype(type: Int) {
        // 1 highlights the BLE button and any other value highlights WLAN; these styling calls do
        // not save the choice, which callers do through MemoryUtil.
        controlType = type
        if (type == 1) {
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)

            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        }
        else {
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)

            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
