/*
 * Shows and controls one air-conditioning device, passed in the launching intent as a serialized
 * BaseBean under "BaseBean". onCreate builds the screen, registers an AirCenterNewModel and
 * subscribes this activity to it. onStart asks the model to read the device, and the model answers
 * through onType (the temperature range) and onState (current values). Each click builds a BLE and
 * a WLAN version of a command, hands both to control(), and updates the labels at once. The chosen
 * control type is saved per device serial through MemoryUtil. The equipment-testing entry arms
 * deviceErrorRun for five seconds, and a state report or onStop cancels it.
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
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.model.AirCenterNewModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_aircentral_new.*

class AirCentralNewActivity : BaseActivity(), AirCenterNewModel.OnCurrentStateListener {
    // Created lazily by getModel(); every use in this class goes through getModel()?.
    private var model: AirCenterNewModel? = null
    // Set first thing in onCreate; the cast throws if the extra is absent or of another type, so
    // the activity needs that extra to start.
    private lateinit var baseBean: BaseBean
    // Setpoint in ℃ that the plus and minus buttons send. The first onState replaces it with the
    // device's reported value.
    private var temp = 25
    // minTemp and maxTemp are defaults that onType overwrites with the device's range.
    private var minTemp = 5
    private var maxTemp = 35
    // Lets only the first onState copy the device setpoint into temp and txt_set_temp. After that,
    // the buttons alone change them.
    private var isFirst = true

    // Always returns a model after the first call, though the type stays nullable.
    fun getModel(): AirCenterNewModel? {
        if (model == null) {
            model = AirCenterNewModel()
        }
        return model
    }

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aircentral_new)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // Order matters: initView reads baseBean, and initListener reads the support flags that
        // initControlType sets.
        initView()
        initData()
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.getName())
        initImg(R.drawable.selector_ic_more_black)
        txt_state_temp.setTypeface(Typeface.createFromAsset(assets, "DINPro_Black.ttf"))
    }

    private fun initData() {
        // register() runs before the listener is attached, and onDestroy pairs it with
        // unregister().
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean, this)
    }

    private fun initControlType() {
        // These two checks set isDeviceSupportBle and isPhoneSupportBle, which are read below and
        // again in initListener.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the control type last saved for this serial number.
            setControltype(MemoryUtil.getControlType(baseBean.getSn()))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initListener() {
        // The WLAN/BLE toggles only get click handling when both the device and the phone support
        // BLE, matching when they are shown.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onStart() {
        super.onStart()
        getModel()?.readState(this)
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, the reverse of the setup order.
        getModel()?.unregister()
        super.onDestroy()
    }


    override fun onClick(view: View, viewId: Int) {
        when (viewId) {
            R.id.btn -> {
                // onOperation positions 0, 1 and 2 follow the order of the three entries in this
                // list.
                PopWindowMoreOperation(this)
                        .setData(mutableListOf(
                                Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                                Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                                Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))))
                        .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                            override fun onOperation(position: Int) {
                                when (position) {
                                    0 -> {
                                        // Passes the model's base data, falling back to the
                                        // intent's bean when the model returns null.
                                        startActivity(Intent(this@AirCentralNewActivity, TimerActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData()
                                                ?: baseBean))
                                    }
                                    1 -> {
                                        Tool_Utlis.showLoading(this@AirCentralNewActivity, getResString(R.string.o_detecting))
                                        // The flag is set before the read, so the onState it
                                        // triggers shows the "equipment normal" toast. If no
                                        // report arrives within 5000 ms, deviceErrorRun runs.
                                        isCheckDevice = true
                                        getModel()?.readState()
                                        btn?.postDelayed(deviceErrorRun, 5 * 1000)
                                    }
                                    2 -> {
                                        startActivity(Intent(this@AirCentralNewActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData()
                                                ?: baseBean))
                                    }
                                }
                            }
                        }).show(btn!!)
            }
            R.id.tv_wlan -> {
                // setControltype stores the choice in controlType, which is then persisted for
                // this serial.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.getSn(), controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.getSn(), controlType)
            }
            R.id.txt_open -> {
                control(
                        bleFun = {
                            getModel()?.power_ble(true)
                        },
                        wanFun = {
                            getModel()?.power(true)
                        }
                )
                // The power label changes right away without waiting for the device; the next
                // onState overwrites it with the reported state.
                setSwitch(true)

            }

            R.id.txt_close -> {
                control(
                        bleFun = {
                            getModel()?.power_ble(false)
                        },
                        wanFun = {
                            getModel()?.power(false)
                        }
                )
                setSwitch(false)

            }

            R.id.img_temp_plus -> {
                // At the maximum nothing is sent. For example, with temp 35 and maxTemp 35 the
                // click returns early.
                if ((temp >= maxTemp)) {
                    return
                }
                temp++
                control(
                        bleFun = {
                            getModel()?.temp_ble(temp)
                        },
                        wanFun = {
                            getModel()?.temp(temp)
                        }
                )
                updateSetTempEnabled()
            }
            R.id.img_temp_reduce -> {
                // Unlike plus, a press at the bound still sends a command. It also pulls temp up
                // if onType raised the minimum: temp 10 after min becomes 16 sends 16.
                if (temp <= minTemp) {
                    temp = minTemp
                } else {
                    temp--
                }
                control(
                        bleFun = {
                            getModel()?.temp_ble(temp)
                        },
                        wanFun = {
                            getModel()?.temp(temp)
                        }
                )
                updateSetTempEnabled()
            }

            R.id.img_speed -> {
                // Unknown bean types fall back to 0, the same code as Device14. The dialog gets
                // this code as its type.
                val type: Int = when (baseBean) {
                    is Device14 -> 0
                    is Device14_s2 -> 2
                    is Device14_s3 -> 3
                    is Device14_s4 -> 4
                    is Device14_s10002 -> 10002
                    else -> 0
                }
                val speed = DialogWithOperationAirSpeed(this, type, object : SimpleOnCallBackListener() {
                    override fun callBack(value: Int) {
                        // Dialog positions 1..4 map to device speeds 0..3
                        val s = when (value) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            4 -> 3
                            else -> 0
                        }
                        control(
                                bleFun = {
                                    getModel()?.speed_ble(s)
                                },
                                wanFun = {
                                    getModel()?.speed(s)
                                }
                        )
                        setSpeed(s)
                    }
                })
                speed.show()
                // Made cancelable only after show(), so it can be dismissed without choosing a
                // value.
                speed.setCancelable(true)
            }

            R.id.img_model -> {
                val type = when (baseBean) {
                    is Device14 -> 0
                    is Device14_s2 -> 2
                    is Device14_s3 -> 3
                    is Device14_s4 -> 4
                    is Device14_s10002 -> 10002
                    else -> 0
                }
                val mode = DialogWithOperationAirMode(this, type, object : SimpleOnCallBackListener() {
                    override fun callBack(value: Int) {
                        // Dialog positions 1..5 map to device modes 0..4
                        val m = when (value) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            4 -> 3
                            5 -> 4
                            else -> 1
                        }
                        control(
                                bleFun = {
                                    getModel()?.mode_ble(m)
                                },
                                wanFun = {
                                    getModel()?.mode(m)
                                }
                        )
                        setMode(m)

                    }
                })
                mode.show()
                mode.setCancelable(true)
            }
        }

    }

    // Uses != rather than range checks. With temp 36 and maxTemp 35 the plus button stays enabled,
    // but its click still returns early.
    private fun updateSetTempEnabled() {
        img_temp_plus.isEnabled = temp != maxTemp
        img_temp_reduce.isEnabled = temp != minTemp
        txt_set_temp.text = "$temp℃"
    }

    private fun setSwitch(it: Boolean) {
        if (it) {
            txt_state_power.text = getResString(R.string.o_start_up)
        } else {
            txt_state_power.text = getResString(R.string.o_shut_down)
        }
    }

    // Values outside 0..4 leave the mode label as it was.
    private fun setMode(it: Int) {
        when (it) {
            0 -> {
                txt_state_mode.text = getResString(R.string.o_auto)
            }
            1 -> {
                txt_state_mode.text = getResString(R.string.o_cold)
            }
            2 -> {
                txt_state_mode.text = getResString(R.string.o_arefaction)
            }
            3 -> {
                txt_state_mode.text = getResString(R.string.o_airsupply)
            }
            4 -> {
                txt_state_mode.text = getResString(R.string.o_heat)
            }
        }
    }

    // Values outside 0..3 leave the speed label as it was.
    private fun setSpeed(it: Int) {
        when (it) {
            0 -> {
                txt_state_speed.text = getResString(R.string.o_auto)
            }
            1 -> {
                txt_state_speed.text = getResString(R.string.o_low)
            }
            2 -> {
                txt_state_speed.text = getResString(R.string.o_middle)
            }
            3 -> {
                txt_state_speed.text = getResString(R.string.o_high)
            }

        }
    }

    // 1 styles BLE as selected; every other value styles WLAN as selected.
    private fun setControltype(it: Int) {
        this.controlType = it

        if (it == 1) {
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

    // Only stores the bounds. temp is not clamped and the buttons are not refreshed until the next
    // plus or minus press.
    override fun onType(min: Int, max: Int) {
        this.minTemp = min
        this.maxTemp = max
    }

    // Cancels a pending device check so its timeout cannot fire after the screen is left, and
    // clears the flag so a later report gives no toast.
    override fun onStop() {
        super.onStop()
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    // Any report counts as a response: it hides the loading view and cancels the check timeout
    // before updating the labels.
    override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        if (isFirst) {
            // The parameter temp shadows the field here. this.temp is the setpoint field, and the
            // bare temp is the reported value.
            this.temp = temp
            txt_set_temp.text = "$temp℃"
            isFirst = false
        }
        // The large display shows every report's temperature, while the setpoint label keeps the
        // first value plus later button presses.
        txt_state_temp.text = temp.toString()
        txt_state_room_temp.text = getResString(R.string.o_aircenter_room_temp) + ":$roomTemp" + "℃"
        setSwitch(isOn)
        setMode(mode)
        setSpeed(speed)
    }
}
