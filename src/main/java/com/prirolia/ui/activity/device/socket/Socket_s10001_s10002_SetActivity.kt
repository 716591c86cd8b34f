/*
 * Settings screen for one socket device, identified by a BaseBean passed in the intent. Taps on
 * two rows open dialogs: one picks a default power state, the other a temperature upper limit.
 * Each choice is passed to control with a BLE command and a non-BLE command, and control decides
 * which one runs. The model is registered in initData and unregistered in onDestroy. Between those
 * calls it pushes state reports to onState, which stores the temperature the picker opens on.
 */
package com.prirolia.ui.activity.device.socket

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.socket.model.Socket_s10001_s10002_Model
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSelectOperation

class Socket_s10001_s10002_SetActivity : BaseActivity(), Socket_s10001_s10002_Model.OnTimerPlugStateListener {

    private lateinit var baseBean: BaseBean
    val model = Socket_s10001_s10002_Model()
    /**
     * Starting picker value, used until the first onState report replaces it.
     */
    private var temp = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_socket_s10001_s10002_set)

        // The unchecked cast throws if the extra is absent or is not a BaseBean, so baseBean must
        // be set before initData and initControlType read it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        this.isCheckPhoneSupportBle()
        // controlType changes only when both the device and the phone support BLE; otherwise it
        // keeps the value inherited from BaseActivity.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            val sn: String = baseBean.sn
            controlType = MemoryUtil.getControlType(sn)
        }
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initData() {
        // The model is registered before the listener is attached, and onDestroy undoes this with
        // unregister.
        model.register()
        model.setCurrentPageListener(baseBean, this)
    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.lyout_default_electricity -> {
                val defult = DialogWithSelectOperation(this, getResString(R.string.o_socket_default_electricity), mutableListOf(getResString(R.string.o_socket_mode_memory), getResString(R.string.o_open), getResString(R.string.o_close)),
                        object : SimpleOnCallBackListener() {
                            override fun callBack(content: String, position: Int) {
                                // The list position is not the command code: memory mode (0) sends
                                // 3, open (1) sends 1 and close (2) sends 2.
                                when (position) {
                                    0 -> control(
                                            { model.setDefalut_ble(3) },
                                            { model.setDefalut(3) }
                                    )
                                    1 -> control(
                                            { model.setDefalut_ble(1) },
                                            { model.setDefalut(1) }
                                    )
                                    2 -> control(
                                            { model.setDefalut_ble(2) },
                                            { model.setDefalut(2) }
                                    )
                                }
                            }

                        })
                defult.show()
                defult.hiddenCancel()
                defult.setCancelable(true)
            }

            R.id.layout_temp_upper_limit -> {
                // Repeats the onState clamp so the picker's initial value lies within its 45..100
                // bounds; the default 60 passes unchanged.
                if (temp > 100)
                    temp = 100
                if (temp < 45)
                    temp = 45

                // Offers the 56 strings "45" through "100", bounded by 45 and 100, with the
                // current temp selected first.
                val dialog = DialogWithSelectNumber(
                        this,
                        getResString(R.string.o_temperature_upper_limit) + " 45℃-100℃",
                        (45..100).map { it.toString() }.toTypedArray(),
                        45,
                        100,
                        temp,
                        "℃",
                        object : SimpleOnCallBackListener() {
                            // The chosen value is sent as is; temp here is not updated until the
                            // next onState report.
                            override fun callBack(temperature: Int) {
                                control(
                                        { model.setTemp_ble(temperature) },
                                        { model.setTemp(temperature) }
                                )
                            }

                        }
                )
                dialog.show()
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * Keeps the last reported temperature within 45..100 so the upper-limit picker opens on a valid
     * value; e.g. a report of 105 becomes 100 and 30 becomes 45. The first matching branch wins, so
     * the repeated range test never runs.
     */
    override fun onState(isOn: Boolean, temp: Int) {
        when {
            (temp >= 45) && (temp <= 100) -> this.temp = temp
            (temp >= 45) && (temp <= 90) -> this.temp = temp
            (temp < 45) -> this.temp = 45
            temp > 100 -> this.temp = 100
        }
    }
}
