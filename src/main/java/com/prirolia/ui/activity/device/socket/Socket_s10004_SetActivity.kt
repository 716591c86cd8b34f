/*
 * Settings screen for one socket device: it reads a BaseBean from the launching intent, registers
 * a model that reports the device's current settings through onState, and sends the user's choices
 * back through control(). There are four settings: default power state, protection temperature
 * upper limit, and indicator brightness while on and while off. Each change passes control() two
 * lambdas, the _ble setter first and the other setter second. onCreate needs its order: the layout
 * comes first, then the bean, because initData and initControlType both read baseBean. The temp
 * field is shared: onState writes it and the temperature dialog reads it.
 */
package com.prirolia.ui.activity.device.socket

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.socket.model.Socket_s10004_Model
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSelectOperation

/**
 * 设置界面
 */
class Socket_s10004_SetActivity: BaseActivity(), Socket_s10004_Model.OnSetStateListener {

    /**
     * Assigned in onCreate from the "BaseBean" intent extra. Reading it before that throws, since
     * it is lateinit.
     */
    private lateinit var baseBean: BaseBean

    /**
     * One model serves every setter on this screen. initData registers it and onDestroy
     * unregisters it.
     */
    internal var model = Socket_s10004_Model()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_socket_s10004_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
    }

    /**
     * The two isCheck calls set isDeviceSupportBle and isPhoneSupportBle, so they must run before
     * the test below. If either check fails, controlType is not assigned here.
     */
    private fun initControlType() {
        //       在控制前,检测设备是否支持蓝牙
        isCheckDeviceSupportBle(baseBean)
//        在控制前,检测手机的支持
        isCheckPhoneSupportBle()

//        设备和手机都支持蓝牙时,才会调用
        if (isDeviceSupportBle && isPhoneSupportBle) {
            //            根据sn,设置控制方式
            val sn = baseBean.sn
            controlType = MemoryUtil.getControlType(sn)
        }
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initData() {
        model.register()
        // This activity is passed as the listener, so setting reports arrive in onState.
        model.setCurrentPageListener(baseBean, null, this)
    }

    override fun onDestroy() {
        // The model is unregistered before super.onDestroy so it stops calling back into this
        // finished activity.
        model.unregister()
        super.onDestroy()
    }

    /**
     * Starts at 60 and becomes the last protection temperature that onState accepted. It is the
     * starting value of the temperature dialog.
     */
    private var temp: Int = 60

    override fun onClick(view: View, id: Int) {
        if (id == R.id.ll_default_power) {
            val operation = DialogWithSelectOperation(this, getResString(R.string.o_socket_default_electricity), mutableListOf(getResString(R.string.o_socket_mode_memory), getResString(R.string.o_open), getResString(R.string.o_close)), object : SimpleOnCallBackListener() {
                override fun callBack(content: String, position: Int) {
                    when (position) {
                        // The dialog positions 0, 1 and 2 map to codes 3, 1 and 2. These are the
                        // codes onState reads back: 3 is memory mode, 1 is open and 2 is close.
                        0 -> control({ model.setDefalut_ble(3) }, { model.setDefalut(3) })
                        1 -> control({ model.setDefalut_ble(1) }, { model.setDefalut(1) })
                        2 -> control({ model.setDefalut_ble(2) }, { model.setDefalut(2) })
                    }
                }
            })
            operation.show()
            operation.hiddenCancel()
            operation.setCancelable(true)
        } else if (id == R.id.ll_protection_temp) {
            // Clamps temp into the dialog's 45..100 range before it is used as the start value.
            // For example, 120 becomes 100 and 30 becomes 45.
            if (temp > 100) {
                temp = 100
            }
            if (temp < 45) {
                temp = 45
            }
            val numberDialog = DialogWithSelectNumber(this,
                    getResString(R.string.o_temperature_upper_limit) + " " + 45 + "℃" + "-" + "100" + "℃",
                    (45..100).map(Int::toString).toTypedArray(),
                    45, 100, temp, "℃", object : SimpleOnCallBackListener() {
                override fun callBack(position: Int) {
                    // The callback's position is forwarded unchanged to both setters.
                    control({ model.setProtectionTemp_ble(position) }, { model.setProtectionTemp(position) })
                }
            })
            numberDialog.show()
            numberDialog.setCancelable(true)
        } else if (id == R.id.ll_pilotlamp_brightness_open) {
            val operation = DialogWithSelectOperation(this, getResString(R.string.o_socket_indicator_light_brightness), mutableListOf(getResString(R.string.o_brightest), getResString(R.string.o_commonly), getResString(R.string.o_slight_bright), getResString(R.string.o_shut_down)), object : SimpleOnCallBackListener() {
                override fun callBack(content: String, position: Int) {
                    // Maps the brightness list to levels: position 0 gives 10, 1 gives 6, 2 gives
                    // 3 and 3 gives 0. Any other position keeps the initial 10.
                    var data = 10
                    when (position) {
                        0 -> data = 10
                        1 -> data = 6
                        2 -> data = 3
                        3 -> data = 0
                    }
                    control({ model.setPilotlampBrightnessOpen_ble(data) }, { model.setPilotlampBrightnessOpen(data) })
                }
            })
            operation.show()
            operation.hiddenCancel()
            operation.setCancelable(true)

        } else if (id == R.id.ll_pilotlamp_brightness_close) {
            // Uses the same title, list and level mapping as the "open" dialog, but it sends to
            // the close setters.
            val operation = DialogWithSelectOperation(this, getResString(R.string.o_socket_indicator_light_brightness), mutableListOf(getResString(R.string.o_brightest), getResString(R.string.o_commonly), getResString(R.string.o_slight_bright), getResString(R.string.o_shut_down)), object : SimpleOnCallBackListener() {
                override fun callBack(content: String, position: Int) {
                    var data = 10
                    when (position) {
                        0 -> data = 10
                        1 -> data = 6
                        2 -> data = 3
                        3 -> data = 0
                    }
                    control({ model.setPilotlampBrightnessClose_ble(data) }, { model.setPilotlampBrightnessClose(data) })
                }
            })
            operation.show()
            operation.hiddenCancel()
            operation.setCancelable(true)
        }
    }

    /**
     * defaultPowerStatus only updates its label for codes 1, 2 or 3. Any other code leaves the
     * previous text in place.
     */
    override fun onState(defaultPowerStatus: Int, protectionTemp: Int, pilotlampOpen: Int, pilotlampClose: Int) {
        if (defaultPowerStatus == 3) {
            findViewById<TextView>(R.id.tv_defalft_power).text = getResString(R.string.o_socket_mode_memory)
        }

        if (defaultPowerStatus == 1) {
            findViewById<TextView>(R.id.tv_defalft_power).text = getResString(R.string.o_open)
        }

        if (defaultPowerStatus == 2) {
            findViewById<TextView>(R.id.tv_defalft_power).text = getResString(R.string.o_close)
        }

        // Only 45..100, the range the dialog offers, is accepted here; other values update
        // neither temp nor the label.
        if (protectionTemp in 45..100) {
            temp = protectionTemp
            findViewById<TextView>(R.id.tv_protection_temp).text = "$protectionTemp℃"
        }

        // Only the levels 10, 6, 3 and 0 that the dialogs send get a label. Any other value clears
        // the text, unlike defaultPowerStatus, which keeps its old text.
        when (pilotlampOpen) {
            0 -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_open).text = getResString(R.string.o_shut_down)
            3 -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_open).text = getResString(R.string.o_slight_bright)
            6 -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_open).text = getResString(R.string.o_commonly)
            10 -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_open).text = getResString(R.string.o_brightest)
            else -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_open).text = ""
        }

        // Uses the same level-to-label mapping as pilotlampOpen, applied to the while-off
        // brightness label.
        when (pilotlampClose) {
            0 -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_close).text = getResString(R.string.o_shut_down)
            3 -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_close).text = getResString(R.string.o_slight_bright)
            6 -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_close).text = getResString(R.string.o_commonly)
            10 -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_close).text = getResString(R.string.o_brightest)
            else -> findViewById<TextView>(R.id.tv_pilotlamp_brightness_close).text = ""
        }
    }
}
