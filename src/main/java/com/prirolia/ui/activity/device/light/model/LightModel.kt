/*
 * Keeps the cached state of one bound light device bean, pushes it to a type-specific listener,
 * and sends control and match commands for that bean. A setter binds a bean and listener, then
 * `resolution` copies the bean's fields into shared cache fields and `refresh` calls the listener
 * that matches the bean's class. Incoming events either replace the bean with a fresh report for
 * the same serial or tell every listener that a match command was sent. The control methods write
 * the bean, send it through `PublicControl`, update the cache and refresh, so the listener sees
 * the requested values at once.
 */
package com.prirolia.ui.activity.device.light.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.bean.device.Device0C
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl

/**
 * 灯类型 Model类
 */
class LightModel : BaseDeviceModel() {
    /**
     * Listener for `Device04` beans: `refresh` reports power and brightness together in one
     * `onState` call.
     */
    interface OnCStateListener {
        fun mathSendSuccess()
        fun onState(isOn: Boolean, brightness: Int)
    }

    interface OnCWStateListener {
        fun mathSendSuccess()
        fun onState(isOn: Boolean, brightness: Int, colortemp: Int, mode: Int)
    }

    /**
     * Listener for `Device0F` beans: `refresh` calls its methods one by one, in the order switch,
     * brightness, frequency, mode, colour.
     */
    interface OnRGBStateListener {
        fun mathSendSuccess()
        fun onSwitch(isOn: Boolean)
        fun onBrightness(value: Int)
        fun onFreq(value: Int)
        fun onMode(value: Int)
        fun onRGBValue(r: Int, g: Int, b: Int)
    }

    interface OnRGBCStateListener {
        fun mathSendSuccess()
        /**
         * The third argument is filled from `rgb_mode`, so a listener gets the dynamic mode
         * together with both switch states.
         */
        fun onSwitch(isRGBON: Boolean, isCON: Boolean, modeRGB: Int)
        fun onBrightnessRGB(value: Int)
        fun onBrightnessC(value: Int)
        fun onFreq(value: Int)
        fun onMode(value: Int)
        fun onRGBValue(r: Int, g: Int, b: Int)
    }

    interface OnRGBCWStateListener {
        fun mathSendSuccess()
        fun onSwitch(isRGBON: Boolean, isCWON: Boolean, modeRGB: Int)
        fun onBrightnessRGB(value: Int)
        fun onBrightnessCW(value: Int)
        fun onColortemp(value: Int)
        fun onFreq(value: Int)
        fun onMode(value: Int)
        fun onRGBValue(r: Int, g: Int, b: Int)
    }

    /**
     * The five slots are independent and several can be set at once, but `refresh` calls only the
     * one matching the bound bean's class, while event 97 goes to every slot that is not null.
     */
    private var cStateListener: OnCStateListener? = null
    private var cwStateListener: OnCWStateListener? = null
    private var rgbStateListener: OnRGBStateListener? = null
    private var rgbcStateListener: OnRGBCStateListener? = null
    private var rgbcwStateListener: OnRGBCWStateListener? = null

    /**
     * Each setter replaces the single `baseBean` shared by all listener types, then parses and
     * pushes its state at once, so the listener is filled before any report arrives; a later call
     * to any setter rebinds the bean for all listeners.
     */
    fun setCStateListener(base: BaseBean, li: OnCStateListener) {
        baseBean = base
        cStateListener = li
        resolution()
    }

    fun setCWStateListener(base: BaseBean, li: OnCWStateListener) {
        baseBean = base
        cwStateListener = li
        resolution()
    }

    fun setRGBStateListener(base: BaseBean, li: OnRGBStateListener) {
        baseBean = base
        rgbStateListener = li
        resolution()
    }

    fun setRGBCStateListener(base: BaseBean, li: OnRGBCStateListener) {
        baseBean = base
        rgbcStateListener = li
        resolution()
    }

    fun setRGBCWStateListener(base: BaseBean, li: OnRGBCWStateListener) {
        baseBean = base
        rgbcwStateListener = li
        resolution()
    }

    /**
     * Type 252 carries a bean for `result`, and type 97 triggers `mathSendSuccess` on all set
     * listeners; other event types get only the base class handling.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.getObj()
        when (event.getType()) {
            // device state report
            252 -> result(obj)
            // match command sent
            97 -> {
                cStateListener?.mathSendSuccess()
                cwStateListener?.mathSendSuccess()
                rgbStateListener?.mathSendSuccess()
                rgbcStateListener?.mathSendSuccess()
                rgbcwStateListener?.mathSendSuccess()
            }
        }
    }

    /**
     * Cache shared across device types: which fields a bean class uses is fixed in `resolution`,
     * and for example `Device0C` and `Device0B` both write `rgb_ispower`. Until a bean is parsed,
     * listeners and control defaults see off, 1 and red 255/0/0.
     */
    private var c_ispower: Boolean = false
    private var cw_ispower: Boolean = false
    private var rgb_ispower: Boolean = false

    private var rgb_brightness: Int = 1
    private var c_brightness: Int = 1
    private var cw_brightness: Int = 1

    private var rgb_freq: Int = 1

    private var rgb_mode: Int = 1
    private var cw_mode: Int = 1

    private var cw_colortemp: Int = 1

    private var value_r: Int = 255
    private var value_g: Int = 0
    private var value_b: Int = 0


    /**
     * A report is taken only if it is a `BaseBean` whose serial equals the bound bean's, so
     * reports from other devices on the same event stream are ignored. A matching bean replaces
     * the bound one and is parsed.
     */
    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            if (obj.getSn() == baseBean?.getSn()) {
                baseBean = obj
                resolution()
            }
        }
    }

    /**
     * Copies fields by the bound bean's runtime class; any other class leaves the cache untouched,
     * and `refresh` then calls no listener.
     */
    private fun resolution() {
        when (baseBean) {
            is Device04 -> {
                val device04: Device04 = baseBean as Device04
                c_ispower = device04.isOn
                c_brightness = device04.brightness
            }
            is Device0D -> {
                val device0D: Device0D = baseBean as Device0D
                cw_ispower = device0D.isOn
                cw_brightness = device0D.brightness
                cw_colortemp = device0D.colortemp
                cw_mode = device0D.mode
            }
            is Device0F -> {
                val device0F: Device0F = baseBean as Device0F
                rgb_ispower = device0F.isOn
                rgb_brightness = device0F.brightness
                rgb_freq = device0F.freq
                // For `Device0F` the mode is kept in `cw_mode`, and both `refresh` and
                // `rgb_control` read it from there rather than from `rgb_mode`.
                cw_mode = device0F.mode
                value_r = device0F.r
                value_g = device0F.g
                value_b = device0F.b
            }
            is Device0C -> {
                val device0C: Device0C = baseBean as Device0C
                c_ispower = device0C.isCON
                rgb_ispower = device0C.isRGBON
                c_brightness = device0C.brightnessC
                rgb_brightness = device0C.brightnessRGB
                rgb_mode = device0C.mode
                rgb_freq = device0C.freq
                value_r = device0C.r
                value_g = device0C.g
                value_b = device0C.b
            }
            is Device0B -> {
                val device0B: Device0B = baseBean as Device0B
                cw_ispower = device0B.isCWON
                rgb_ispower = device0B.isRGBON
                cw_brightness = device0B.brightnessCW
                rgb_brightness = device0B.brightnessRGB
                rgb_mode = device0B.mode
                cw_colortemp = device0B.colortemp
                rgb_freq = device0B.freq
                value_r = device0B.r
                value_g = device0B.g
                value_b = device0B.b
            }
        }
        refresh()
    }

    /**
     * Pushes only cached values, never bean fields, so it can run right after a control call has
     * changed the cache.
     */
    private fun refresh() {
        when (baseBean) {
            is Device04 -> {
                cStateListener?.onState(c_ispower, c_brightness)
            }
            is Device0D -> {
                cwStateListener?.onState(cw_ispower, cw_brightness, cw_colortemp, cw_mode)
            }
            is Device0F -> {
                rgbStateListener?.onSwitch(rgb_ispower)
                rgbStateListener?.onBrightness(rgb_brightness)
                rgbStateListener?.onFreq(rgb_freq)
                rgbStateListener?.onMode(cw_mode)
                rgbStateListener?.onRGBValue(value_r, value_g, value_b)
            }
            is Device0C -> {
                rgbcStateListener?.onSwitch(rgb_ispower, c_ispower, rgb_mode)
                rgbcStateListener?.onBrightnessC(c_brightness)
                rgbcStateListener?.onBrightnessRGB(rgb_brightness)
                rgbcStateListener?.onMode(rgb_mode)
                rgbcStateListener?.onFreq(rgb_freq)
                rgbcStateListener?.onRGBValue(value_r, value_g, value_b)
            }
            is Device0B -> {
                rgbcwStateListener?.onSwitch(rgb_ispower, cw_ispower, rgb_mode)
                rgbcwStateListener?.onColortemp(cw_colortemp)
                rgbcwStateListener?.onBrightnessCW(cw_brightness)
                rgbcwStateListener?.onBrightnessRGB(rgb_brightness)
                rgbcwStateListener?.onMode(rgb_mode)
                rgbcwStateListener?.onFreq(rgb_freq)
                rgbcwStateListener?.onRGBValue(value_r, value_g, value_b)
            }
        }
    }


    /**
     * Each parameter defaults to the cached value, so a caller passes only what changes, e.g.
     * `c_control(brightness = 50)` keeps the power state. The call does nothing unless the bound
     * bean is a `Device04`.
     */
    fun c_control(isOn: Boolean = c_ispower, brightness: Int = c_brightness) {
        if (baseBean is Device04) {
            val device04: Device04 = baseBean as Device04
            device04.isOn = isOn
            device04.brightness = brightness
            // The bean is mutated before sending so the command carries the new values; the cache
            // is updated afterwards, and a later 252 report overwrites it with the device's own
            // state.
            PublicControl.getInstance().control(device04)
            c_ispower = isOn
            c_brightness = brightness
            refresh()
        }
    }

    /**
     * Same pattern for `Device0D`: all four fields default to the cache and are written to the
     * bean, the cache and the listener.
     */
    fun cw_control(isOn: Boolean = cw_ispower, brightness: Int = cw_brightness, colortemp: Int = cw_colortemp, mode: Int = cw_mode) {
        if (baseBean is Device0D) {
            val device0D: Device0D = baseBean as Device0D
            device0D.isOn = isOn
            device0D.brightness = brightness
            device0D.colortemp = colortemp
            device0D.mode = mode
            PublicControl.getInstance().control(device0D)
            cw_ispower = isOn
            cw_brightness = brightness
            cw_colortemp = colortemp
            cw_mode = mode
            refresh()
        }
    }

    /**
     * `mode` defaults to `cw_mode` because that is where `Device0F` mode is cached; `rgb_mode` is
     * not touched here.
     */
    fun rgb_control(isOn: Boolean = rgb_ispower, brightness: Int = rgb_brightness, freq: Int = rgb_freq, mode: Int = cw_mode, r: Int = value_r, g: Int = value_g, b: Int = value_b) {
        if (baseBean is Device0F) {
            val device0F: Device0F = baseBean as Device0F
            device0F.isOn = isOn
            device0F.brightness = brightness
            device0F.freq = freq
            device0F.mode = mode
            device0F.r = r
            device0F.g = g
            device0F.b = b
            PublicControl.getInstance().control(device0F)
            rgb_ispower = isOn
            rgb_brightness = brightness
            rgb_freq = freq
            cw_mode = mode
            value_r = r
            value_g = g
            value_b = b
            refresh()
        }
    }

    /**
     * Updates both the RGB channel and the single-colour channel of a `Device0C`; the `c_` cache
     * fields are shared with `Device04`.
     */
    fun rgb_c_control(isCON: Boolean = c_ispower, isRGBON: Boolean = rgb_ispower, brightness_c: Int = c_brightness, brightness_rgb: Int = rgb_brightness, freq: Int = rgb_freq, mode: Int = rgb_mode, r: Int = value_r, g: Int = value_g, b: Int = value_b) {
        if (baseBean is Device0C) {
            val device0C: Device0C = baseBean as Device0C
            device0C.isCON = isCON
            device0C.isRGBON = isRGBON
            device0C.brightnessC = brightness_c
            device0C.brightnessRGB = brightness_rgb
            device0C.freq = freq
            device0C.mode = mode
            device0C.r = r
            device0C.g = g
            device0C.b = b
            PublicControl.getInstance().control(device0C)
            c_ispower = isCON
            rgb_ispower = isRGBON
            c_brightness = brightness_c
            rgb_brightness = brightness_rgb
            rgb_mode = mode
            rgb_freq = freq
            value_r = r
            value_g = g
            value_b = b
            refresh()
        }
    }

    /**
     * For a `Device0B`, the CW brightness and colour temperature reuse the `cw_` fields that
     * `Device0D` also uses.
     */
    fun rgb_cw_control(isCWON: Boolean = cw_ispower, isRGBON: Boolean = rgb_ispower, brightness_cw: Int = cw_brightness, brightness_rgb: Int = rgb_brightness, freq: Int = rgb_freq, colortemp: Int = cw_colortemp, mode: Int = rgb_mode, r: Int = value_r, g: Int = value_g, b: Int = value_b) {
        if (baseBean is Device0B) {
            val device0B: Device0B = baseBean as Device0B
            device0B.isCWON = isCWON
            device0B.isRGBON = isRGBON
            device0B.brightnessCW = brightness_cw
            device0B.brightnessRGB = brightness_rgb
            device0B.freq = freq
            device0B.mode = mode
            device0B.colortemp = colortemp
            device0B.r = r
            device0B.g = g
            device0B.b = b
            PublicControl.getInstance().control(device0B)
            cw_ispower = isCWON
            rgb_ispower = isRGBON
            cw_brightness = brightness_cw
            rgb_brightness = brightness_rgb
            rgb_mode = mode
            cw_colortemp = colortemp
            rgb_freq = freq
            value_r = r
            value_g = g
            value_b = b
            refresh()
        }
    }


    /**
     * 设置RGB动态模式
     */
    public fun setRGBModel() {
        // Steps the dynamic mode through 0..15 and wraps around: 3 becomes 4, 15 becomes 16 and
        // then 0. For `Device0F` the step starts from `cw_mode`, since that is where its mode is
        // cached.
        if (baseBean is Device0F)
            rgb_mode = cw_mode
        rgb_mode++
        if (rgb_mode > 15)
            rgb_mode = 0
        if (baseBean is Device0F)
            // For `Device0F` the light is also switched on; the other two types keep their cached
            // power states.
            rgb_control(true, mode = rgb_mode)
        else if (baseBean is Device0C)
            rgb_c_control(mode = rgb_mode)
        else if (baseBean is Device0B)
            rgb_cw_control(mode = rgb_mode)
    }

    /**
     * Sends the given mode without checking it against the 0..15 range used by the stepping
     * overload; for `Device0F` it also switches the light on.
     */
    public fun setRGBModel(mode: Int) {
        if (baseBean is Device0F)
            rgb_control(true, mode = mode)
        else if (baseBean is Device0C)
            rgb_c_control(mode = mode)
        else if (baseBean is Device0B)
            rgb_cw_control(mode = mode)
    }

    /**
     * Sends a match command for the bound bean; the listeners learn that it was sent through event
     * 97 in `initListener`.
     */
    fun math() {
        PublicCmd.getInstance().receiveDeviceMatch(baseBean, 128)
    }

}
