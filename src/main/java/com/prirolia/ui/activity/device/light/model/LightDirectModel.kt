/*
 * Holds one light's device bean (baseBean from BaseDeviceModel), turns its fields into callbacks
 * on the listener registered for that device type, and sends control, read and pair commands. Each
 * setter stores the bean and listener and at once pushes the current ranges and state. Later
 * ResultEvents whose serial number matches replace the bean and push the state again. Commands go
 * either through PublicControl, which for reads and pairing first looks up a gateway bean in
 * MemoryUtil.gatewayMap by the device's pid, or through PublicControl_Ble with the bean itself.
 */
package com.prirolia.ui.activity.device.light.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class LightDirectModel : BaseDeviceModel() {

    /**
     * Set only by readState, from the gateway map entry for the current bean's pid; null when no
     * gateway is mapped.
     */
    private var gateWayBean: BaseBean? = null

    /**
     * Only a listener whose setter was called receives callbacks; the others stay null and their
     * safe calls do nothing.
     */
    private var cStateListener: LightDirectModel.OnCStateListener? = null

    private var cwStateListener: LightDirectModel.OnCWStateListener? = null

    private var rgbcwStateListener: LightDirectModel.onRGBCWStateListener? = null

    private var rgbStateListener: LightDirectModel.onRGBStateListener? = null

    /**
     * Last brightness and colour temperature sent or reported; they are the default arguments of
     * controlC, controlCW and their BLE variants.
     */
    private var brightnessC = 1
    private var brightnessCW = 1
    private var colortempCW = 0

    interface OnCStateListener {

        fun onBrightnessRange(minValue: Int, maxValue: Int)

        fun onState(brightness: Int, isOn: Boolean)

        fun mathSendSuccess()
    }

    interface OnCWStateListener {

        fun onBrightnessRange(minValue: Int, maxValue: Int)

        fun onColortempRange(minValue: Int, maxValue: Int)

        fun onState(brightness: Int, colortemp: Int, isOn: Boolean)

        fun mathSendSuccess()
    }

    interface onRGBCWStateListener {
        fun onState(isRGBON: Boolean, isCWON: Boolean, brightness: Int, colortemp: Int, mode: Int, r: Int, g: Int, b: Int)
    }

    interface onRGBStateListener {
        fun onState(isOn: Boolean, brightness: Int, mode: Int, r: Int, g: Int, b: Int)
    }

    /**
     * The bean is set before resolutionType and resolution so both read the new device, and the
     * listener is stored first so they can reach it; the range is reported before the state.
     */
    fun setCStateListener(base: BaseBean, li: LightDirectModel.OnCStateListener) {
        setBaseBean(base)
        this.cStateListener = li
        resolutionType()
        resolution()
    }

    fun setCWStateListener(base: BaseBean, li: LightDirectModel.OnCWStateListener) {
        setBaseBean(base)
        this.cwStateListener = li
        resolutionType()
        resolution()
    }

    /**
     * No resolutionType call here, since it reports ranges only for Device04 and Device0D.
     */
    fun setRGBCWStateListener(base: BaseBean, li:LightDirectModel.onRGBCWStateListener) {
        setBaseBean(base)
        this.rgbcwStateListener = li
        resolution()
    }

    fun setRGBStateListener(base: BaseBean, li:LightDirectModel.onRGBStateListener) {
        setBaseBean(base)
        this.rgbStateListener = li
        resolution()
    }

    /**
     * If no gateway is mapped for the pid, gateWayBean becomes null and no read request is sent.
     */
    fun readState() {
        baseBean?.let { it.pid }
        gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        gateWayBean?.let { PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn) }
    }

    /**
     * Event types 9 and 252 both go to result; every other type is handled only by the superclass.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.getObj()
        when (event.getType()) {
            9 -> result(obj)
            252 -> result(obj)
        }
    }

    /**
     * An event for another serial number is ignored; a matching one replaces the stored bean, so
     * later control calls act on the new object.
     */
    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                resolution()
            }
        }
    }

    /**
     * Device0B and Device0F get no range callback.
     */
    private fun resolutionType() {
        when (baseBean) {
            is Device04 -> {
                val device = baseBean as Device04
                cStateListener?.onBrightnessRange(device.minBrightness, device.maxBrightness)
            }
            is Device0D -> {
                val device = baseBean as Device0D
                cwStateListener?.onBrightnessRange(device.minBrightness, device.maxBrightness)
                cwStateListener?.onColortempRange(device.minColortemp, device.maxColortemp)
            }
        }
    }

    // Each device type is only handled when its serial number starts with the matching type prefix
    private fun resolution() {
        when (baseBean) {
            is Device04 -> {
                val device = baseBean as Device04
                if (device.sn.substring(0, 6).toUpperCase() == "045359") {
                    // A reported brightness of 0 becomes 1, e.g. brightness 0 and on gives
                    // onState(1, true), and the 1 is cached as the next controlC default.
                    var brightness = if (device.brightness == 0) 1 else device.brightness
                    this.brightnessC = brightness
                    val isOn = device.isOn
                    cStateListener?.onState(brightnessC, isOn)
                }
            }
            is Device0D -> {
                val device = baseBean as Device0D
                if (device.sn.substring(0, 6).toUpperCase() == "0D5359") {
                    // Only brightness is raised from 0 to 1 here; a colour temperature of 0 is
                    // cached and reported as 0.
                    brightnessCW = if (device.brightness == 0) 1 else device.brightness
                    colortempCW = device.colortemp
                    val isOn = device.isOn
                    cwStateListener?.onState(brightnessCW, colortempCW, isOn)
                }
            }
            is Device0B -> {
                val device = baseBean as Device0B
                if (device.sn.substring(0, 6).toUpperCase() == "0B5359") {
                    val brightness = if (device.brightness == 0) 1 else device.brightness
                    // Unlike Device0D, a Device0B colour temperature of 0 is reported as 1; these
                    // values are not cached in the fields.
                    val colortemp = if (device.colortemp == 0) 1 else device.colortemp
                    rgbcwStateListener?.onState(device.isRGBON, device.isCWON, brightness, colortemp, device.mode, device.r, device.g, device.b)
                }
            }
            is Device0F -> {
                val device = baseBean as Device0F
                if (device.sn.substring(0, 6).toUpperCase() == "0F5359") {
                    val brightness = if (device.brightness == 0) 1 else device.brightness
                    rgbStateListener?.onState(device.isOn, brightness, device.mode, device.r, device.g, device.b)
                }
            }
        }
    }

    /**
     * The brightness is cached even when the bean is not a Device04 and nothing is sent;
     * controlC(false) resends the cached brightness with the light off.
     */
    fun controlC(isOn: Boolean = true, brightness: Int = brightnessC) {
        this.brightnessC = brightness
        when (baseBean) {
            is Device04 -> {
                val device = baseBean as Device04
                PublicControl.getInstance().con32_controllDirectC(device, isOn, brightnessC)
            }
        }
    }

    fun controlCW(isOn: Boolean = true, brightness: Int = brightnessCW, colortemp: Int = colortempCW) {
        this.brightnessCW = brightness
        this.colortempCW = colortemp
        when (baseBean) {
            is Device0D -> {
                val device = baseBean as Device0D
                PublicControl.getInstance().con32_controllDirectCW(device, isOn, brightnessCW, colortempCW)
            }
        }
    }

    /**
     * The stored bean itself is changed before sending, so it already holds the requested values
     * before any reply event; the cached fields stay unchanged.
     */
    fun controlRGBCW(isRGBON: Boolean, isCWON: Boolean, brightness: Int, colortemp: Int, mode: Int, r: Int, g: Int, b: Int) {
        when (baseBean) {
            is Device0B -> {
                val device = baseBean as Device0B
                device.isRGBON = isRGBON
                device.isCWON = isCWON
                device.brightness = brightness
                device.colortemp = colortemp
                device.mode = mode
                device.r = r
                device.g = g
                device.b = b
                PublicControl.getInstance().control(device)
            }
        }
    }

    fun controlRGB(isON: Boolean, brightness: Int, mode: Int, r: Int, g: Int, b: Int) {
        when (baseBean) {
            is Device0F -> {
                val device = baseBean as Device0F
                device.isOn = isON
                device.brightness = brightness
                device.mode = mode
                device.r = r
                device.g = g
                device.b = b
                PublicControl.getInstance().control(device)
            }
        }
    }

    /**
     * Uses the same pid lookup as readState but keeps the gateway in a local value, leaving
     * gateWayBean untouched; nothing is sent when no gateway is mapped.
     */
    fun pair() {
        baseBean?.let {
            val bean = MemoryUtil.gatewayMap[it.pid]
            bean?.let { PublicControl.getInstance().con32_pair(bean, baseBean?.sn) }
        }
    }

    /**
     * BLE variants pass baseBean without checking its device type or looking up a gateway.
     */
    fun controlC_ble(isOn: Boolean = true, brightness: Int = brightnessC) {
        this.brightnessC = brightness
        PublicControl_Ble.getInstance().con04_control(baseBean, isOn, brightnessC)
    }

    fun controlCW_ble(isOn: Boolean = true, brightness: Int = brightnessCW, colortemp: Int = colortempCW) {
        this.brightnessCW = brightness
        this.colortempCW = colortemp
        PublicControl_Ble.getInstance().con0D_control(baseBean, isOn, brightnessCW, colortempCW)
    }

    /**
     * The brightness and colour temperature given here become the defaults of a later controlCW or
     * controlCW_ble call.
     */
    fun controlRGBCW_ble(isRGBON: Boolean, isCWON: Boolean, brightness: Int, colortemp: Int, mode: Int, r: Int, g: Int, b: Int) {
        this.brightnessCW = brightness
        this.colortempCW = colortemp
        PublicControl_Ble.getInstance().con0B_control(baseBean, isRGBON, isCWON, brightness, colortemp, mode, r, g, b)
    }

    fun controlRGB_ble(isON: Boolean, brightness: Int, mode: Int, r: Int, g: Int, b: Int) {
        this.brightnessCW = brightness
        PublicControl_Ble.getInstance().con0F_control(baseBean, isON, brightness, mode, r, g, b)
    }

    /**
     * Pairs with the bean directly, with no gateway lookup as in pair.
     */
    fun pair_ble() {
        PublicControl_Ble.getInstance().con_pair(baseBean)
    }
}
