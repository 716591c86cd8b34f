/*
 * Links one device bean to a screen: it reports the bean's current state to a listener and turns
 * user actions into control commands. Call setCurrentStateListener first, because it sets baseBean
 * and the listener that every later update and command depends on. Results that arrive through
 * initListener replace baseBean only when their sn matches, and the state is then reported again.
 * Each control method changes the shared baseBean in place and sends it through PublicControl, or
 * through PublicControl_Ble for the _ble variants.
 */
package com.prirolia.ui.activity.device.air.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.DeviceF9
import com.prirolia.sdk.bean.device.ExtraDevice2A_s10001_DeviceInfo
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class AirCenterZH3SeparateModel : BaseDeviceModel() {
    var list: List<ExtraDevice2A_s10001_DeviceInfo>? = null
    private var currentStateListener: OnCurrentStateListener? = null

    /**
     * Reports the state right away, so the listener gets the current values without waiting for
     * the next event. Nothing is reported unless base is a DeviceF9.
     */
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        this.baseBean = base
        this.currentStateListener = listener
        resolutionBeanStateFC()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val `object` = event.getObj()
        // Event types 9 and 252 are handled the same way. Any other type gets only the base class
        // handling called above.
        when (event.type) {
            9 -> result(`object` as BaseBean)
            252 -> result(`object` as BaseBean)
        }
    }

    private fun result(res: Any) {
        // Matching on sn means results for any other device leave this model untouched. While
        // baseBean is null, res.sn is compared against null.
        if (res is BaseBean && res.sn == baseBean?.sn) {
            this.baseBean = res
            resolutionBeanStateFC()
        }
    }

    private fun resolutionBeanStateFC() {
        // State is read only from a DeviceF9, while the control methods below act only on a
        // Device14_s10001. With any other bean, both do nothing.
        if (baseBean is DeviceF9 && currentStateListener != null) {
            val deviceF9 = baseBean as DeviceF9
            currentStateListener!!.onState(deviceF9.isOn, deviceF9.temp, deviceF9.mode, deviceF9.speed, deviceF9.roomTemp)
        }
    }

    /**
     * Sets the power flag on the held bean and sends the whole bean. The flag stays set on
     * baseBean after sending.
     */
    fun power(b: Boolean) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.controlIsOn(b)
            PublicControl.getInstance().control(uc)
        }
    }

    /**
     * Makes the same change as power but sends it with PublicControl_Ble.con14_control.
     */
    fun power_ble(b: Boolean) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.controlIsOn(b)
            PublicControl_Ble.getInstance().con14_control(uc)
        }
    }

    fun temp(temp: Int) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.controlTemp(temp)
            PublicControl.getInstance().control(uc)
        }
    }

    fun temp_ble(temp: Int) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.controlTemp(temp)
            PublicControl_Ble.getInstance().con14_control(uc)
        }
    }

    fun mode(type: Int) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.controlMode(type)
            PublicControl.getInstance().control(uc)
        }
    }

    fun mode_ble(type: Int) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.controlMode(type)
            PublicControl_Ble.getInstance().con14_control(uc)
        }
    }

    fun speed(type: Int) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.controlSpeed(type)
            PublicControl.getInstance().control(uc)
        }
    }

    fun speed_ble(type: Int) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.controlSpeed(type)
            PublicControl_Ble.getInstance().con14_control(uc)
        }
    }

    /**
     * Has the bean read the air state for the given out and in values, then sends it. Unlike the
     * other controls, it has no _ble variant.
     */
    fun obtainAirState(out: Int, `in`: Int) {
        if (baseBean is Device14_s10001) {
            val uc = baseBean as Device14_s10001
            uc.readAirState(out, `in`)
            PublicControl.getInstance().control(uc)
        }
    }


    /**
     * Receives power, set temperature, mode, speed and room temperature, taken directly from the
     * matching DeviceF9 fields.
     */
    interface OnCurrentStateListener {
        fun onState(isOn: Boolean, temp: Int, mode: Int, speed: Int, roomTemp: Int)
    }
}
