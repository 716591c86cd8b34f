/*
 * Shows one air-conditioner style device and sends its commands, driven by the BaseBean passed in
 * the launching intent. onCreate reads that bean, builds the title and labels, wires the lazily
 * created AirModel to this activity as its state listener, and sets up the WLAN/BLE control
 * toggle. Taps arrive in onClick, which turns each button or dialog choice into a control call
 * given both a BLE-named and a plain AirModel command. AirModel answers through onType, onState
 * and onDeviceTemp, which update the set-point bounds and status text. The temp, minTemp and
 * maxTemp fields are shared between the click handlers and these callbacks.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.model.AirModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.dialog.DialogWithOperationAirSweep
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_air_main.*

class AirMainActivity : BaseActivity(), AirModel.OnCurrentStateListener {

    // Created on first access, so once initData has run, every later read returns that same
    // instance; after onDestroy it is only unregistered, never cleared.
    private var airModel: AirModel? = null
        get() {
            if (field == null) {
                field = AirModel()
            }
            return field
        }

    // Defaults until onType reports the real device type and set-point range; temp is the pending
    // set-point that the + and − buttons step.
    private var type = 42
    private var temp = 24
    private var minTemp = 16
    private var maxTemp = 30
    // Assigned in onCreate before anything else reads it; the "as" cast throws if the intent
    // carries no "BaseBean" extra.
    private lateinit var baseBean: BaseBean
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    // Cleared by the first onState call so the device's reported set-point seeds temp exactly
    // once.
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_main)
        // The bean is read before initView, initData and initControlType, all of which use it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
        initListener()
    }

    private fun initData() {
        // The model is registered first, then bound to this bean with the activity as listener;
        // the onType, onState and onDeviceTemp callbacks below arrive through that binding.
        airModel?.register()
        airModel?.setCurrentStateListener(baseBean, this)
    }

    private fun initView() {
        val name=baseBean.name
        initTitle(name)
        initImg(R.drawable.selector_ic_more_black)
        txt_state_temp.typeface = Typeface.createFromAsset(assets, "DINPro_Black.ttf")
        // Only the type 42 / subtype 0x2712 combination hides the room-temperature line; every
        // other device keeps it.
        if (baseBean.type == 42) {
            if (baseBean.subtype == 0x2712){
                txt_state_room_temp.visibility = View.GONE
            }
        }
    }

    private fun initControlType(){
        // Both checks set inherited flags; the toggle is shown and the saved choice for this
        // serial is restored only when device and phone both support BLE.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle&&isPhoneSupportBle){
            ll_control_type.visibility = View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        }else{
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initListener(){
        // Same condition as initControlType, so the WLAN/BLE buttons only react when the toggle is
        // visible.
        if (isDeviceSupportBle&&isPhoneSupportBle){
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // Serials with this prefix, compared ignoring case, get a fresh two-item menu on
                // every tap; all others reuse one cached device-info popup.
                if (baseBean.sn.startsWith("2A5359", true)) {
                    val list = mutableListOf(
                            Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                            Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                    )
                    PopWindowMoreOperation(this).setData(list).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                        override fun onOperation(position: Int) {
                            when (position) {
                                0 -> {
                                    // airModel is never null here, so the intent bean is only used
                                    // when the model's baseData is still null.
                                    startActivity(Intent(this@AirMainActivity, TimerActivity::class.java).putExtra("BaseBean", airModel?.baseData
                                            ?: baseBean))
                                }
                                1 -> {
                                    startActivity(Intent(this@AirMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", airModel?.baseData
                                            ?: baseBean))
                                }
                            }
                        }
                    }).show(btn!!)
                } else {
                    // Built once and kept in the field, so later taps show the same popup and
                    // callback.
                    if (popWindowWithDeviceInfo == null) {
                        popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                            override fun callBack(position: Int) {
                                when (position) {
                                    0 -> {
                                        startActivity(Intent(this@AirMainActivity, TimerActivity::class.java).putExtra("BaseBean", airModel?.baseData
                                                ?: baseBean))
                                    }
                                    1 -> {
                                        startActivity(Intent(this@AirMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", airModel?.baseData
                                                ?: baseBean))
                                    }
                                }
                            }
                        })
                    }
                    popWindowWithDeviceInfo?.show(btn)
                }
            }
            R.id.tv_wlan -> {
                // setControltype stores the choice in the inherited controlType, which is then
                // saved against this serial so initControlType restores it next time.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
            // control receives both a BLE command and a plain one; which of them runs is decided
            // by control, not here.
            R.id.txt_open -> control({airModel?.power_ble(true)},{airModel?.power(true)})
            R.id.txt_close -> control({airModel?.power_ble(false)},{airModel?.power(false)})
            R.id.img_temp_plus -> {
                // At (or above) maxTemp nothing is sent, as AirCentralNewActivity stops it; the
                // button is also disabled there by updateSetTempEnabled.
                if (temp >= maxTemp) {
                    return
                }
                temp += 1
                control({airModel?.tempPlus_ble(temp)},{airModel?.tempPlus(temp)})
                updateSetTempEnabled()
            }
            R.id.img_temp_reduce -> {
                // At minTemp nothing is sent (the button is also disabled there); below minTemp the
                // value snaps back to minTemp instead of decreasing.
                if (temp == minTemp) return
                if (temp < minTemp) temp = minTemp else temp -= 1
                control({airModel?.tempReduce_ble(temp)},{airModel?.tempReduce(temp)})
                updateSetTempEnabled()
            }
            R.id.img_model -> {
                // Dialog positions 1 to 5 map to mode codes 0 to 4, the same codes onState turns
                // back into labels; any other position sends nothing.
                val dialog = DialogWithOperationAirMode(this, 0, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        when (position) {
                            1 -> control({airModel?.mode_ble(0)},{airModel?.mode(0)})//自动
                            2 -> control({airModel?.mode_ble(1)},{airModel?.mode(1)})//制冷
                            3 -> control({airModel?.mode_ble(2)},{airModel?.mode(2)})//除湿
                            4 -> control({airModel?.mode_ble(3)},{airModel?.mode(3)})//送风
                            5 -> control({airModel?.mode_ble(4)},{airModel?.mode(4)})//制热
                        }
                    }
                })
                dialog.show()
                dialog.setCancelable(true)
            }
            R.id.img_speed -> {
                // Positions 1 to 4 send speed codes 0 to 3, matching the speed labels in onState.
                val dialog = DialogWithOperationAirSpeed(this, 0, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        when (position) {
                            1 -> control({airModel?.speed_ble(0)},{airModel?.speed(0)})//自动
                            2 -> control({airModel?.speed_ble(1)},{airModel?.speed(1)})//低
                            3 -> control({airModel?.speed_ble(2)},{airModel?.speed(2)})//中
                            4 -> control({airModel?.speed_ble(3)},{airModel?.speed(3)})//高
                        }
                    }
                })
                dialog.show()
                dialog.setCancelable(true)
            }
            R.id.img_sweep -> {
                // The second argument is 1 for type 42 devices and 0 otherwise; positions 1 to 4
                // send sweep codes 0 to 3.
                val dialog = DialogWithOperationAirSweep(this, if (baseBean.type == 42) 1 else 0, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        when (position) {
                            1 -> control({airModel?.sweep_ble(0)},{airModel?.sweep(0)})//自动
                            2 -> control({airModel?.sweep_ble(1)},{airModel?.sweep(1)})//手动
                            3 -> control({airModel?.sweep_ble(2)},{airModel?.sweep(2)})//环绕
                            4 -> control({airModel?.sweep_ble(3)},{airModel?.sweep(3)})//停止
                        }
                    }
                })
                dialog.show()
                dialog.setCancelable(true)
            }
            R.id.img_set -> {
                // Type 5 opens the pairing screen, the same type for which onType swaps the
                // settings icon and label.
                val baseData = airModel?.baseData ?: baseBean
                if (baseData.type == 5) {
                    startActivity(Intent(this@AirMainActivity, AirPairActivity::class.java).putExtra("BaseBean", baseData))
                } else {
                    startActivity(Intent(this@AirMainActivity, AirSetActivity::class.java).putExtra("BaseBean", baseData))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the model paired with register in initData.
        airModel?.unregister()
    }

    // Each button is disabled exactly at its bound, and the label shows the pending value, e.g.
    // temp 24 gives "24℃".
    private fun updateSetTempEnabled() {
        img_temp_plus.isEnabled = temp != maxTemp
        img_temp_reduce.isEnabled = temp != minTemp
        txt_set_temp.text = temp.toString() + "℃"
    }

    // The new bounds apply to the next button press; temp and the button states are not rechecked
    // here.
    override fun onType(type: Int, minTemp: Int, maxTemp: Int) {
        this.type = type
        this.minTemp = minTemp
        this.maxTemp = maxTemp
        if (type == 5) {
            img_set.setImageResource(R.drawable.selector_ic_air_pair)
            txt_set.text = getResString(R.string.o_matching)
        }
    }

    // Hides the loading indicator, cancels the pending device-error runnable posted on btn, and
    // drops a pending device check so no status toast appears after the screen stops.
    override fun onStop() {
        super.onStop()
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    // Any state report counts as the device answering: loading is hidden, the error runnable is
    // cancelled, and a pending device check ends with one "normal" toast.
    override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int, swpeed: Int) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        // Only the first state report seeds the set-point (and which of + and − can be pressed);
        // later reports update the status line but leave the user's pending value in temp alone.
        if (isFirst) {
            isFirst = false
            this.temp=temp
            updateSetTempEnabled()
        }
        txt_state_power.text = if (isOn) getResString(R.string.o_start_open) else getResString(R.string.o_shut_down)
        // Values of 100 or more leave the previous big temperature text in place.
        if (temp < 100) {
            txt_state_temp.text = temp.toString()
        }
        // The room value is read as a byte: 100 to 127 shows "--", above 127 is negative, e.g. 250
        // - 256 = -6, giving "-6℃".
        if (roomTemp in 100..127) {
            txt_state_room_temp.text = "${getResString(R.string.o_aircenter_room_temp)}:--"
        } else if (roomTemp > 127) {
            txt_state_room_temp.text = "${getResString(R.string.o_aircenter_room_temp)}:" + (roomTemp - 256) + "℃"
        } else {
            txt_state_room_temp.text = "${getResString(R.string.o_aircenter_room_temp)}:" + roomTemp + "℃"
        }
        // Unknown mode, speed or sweep codes fall back to the automatic label rather than leaving
        // stale text.
        when (mode) {
            0x0 -> txt_state_mode.text = getResString(R.string.o_auto)
            0x1 -> txt_state_mode.text = getResString(R.string.o_cold)
            0x2 -> txt_state_mode.text = getResString(R.string.o_arefaction)
            0x3 -> txt_state_mode.text = getResString(R.string.o_airsupply)
            0x4 -> txt_state_mode.text = getResString(R.string.o_heat)
            else -> txt_state_mode.text = getResString(R.string.o_auto)
        }
        when (speed) {
            0 -> txt_state_speed.text = getResString(R.string.o_auto)
            1 -> txt_state_speed.text = getResString(R.string.o_low)
            2 -> txt_state_speed.text = getResString(R.string.o_middle)
            3 -> txt_state_speed.text = getResString(R.string.o_high)
            else -> txt_state_speed.text = getResString(R.string.o_auto)
        }
        when (swpeed) {
            0 -> txt_state_sweep.text = getResString(R.string.o_auto)
            1 -> txt_state_sweep.text = getResString(R.string.o_manual)
            2 -> txt_state_sweep.text = getResString(R.string.o_around)
            3 -> txt_state_sweep.text = getResString(R.string.o_stops)
            else -> txt_state_sweep.text = getResString(R.string.o_auto)
        }
    }

    // 127 hides the device-temperature line; other values above 127 wrap to negative, e.g. 253
    // shows "-3℃".
    override fun onDeviceTemp(temp: Int) {
        var temp = temp
        if (txt_state_device_temp.visibility == View.GONE)
            txt_state_device_temp.visibility = View.VISIBLE
        if (temp == 127) {
            if (txt_state_device_temp.visibility == View.VISIBLE)
                txt_state_device_temp.visibility = View.GONE
            return
        }
        if (temp > 127) {
            temp -= 256
        }
        if (txt_state_device_temp.visibility == View.GONE)
            txt_state_device_temp.visibility = View.VISIBLE
        txt_state_device_temp.text = getResString(R.string.o_device_temperature) + ":" + temp + "℃"
    }

    // 1 highlights BLE; any other value, including 0, highlights WLAN.
    private fun setControltype(controlType: Int) {
        this.controlType=controlType
        if (controlType == 1){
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
