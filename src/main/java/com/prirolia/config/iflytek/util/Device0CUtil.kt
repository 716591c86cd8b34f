/*
 * Turns a recognised voice phrase into a state change for a Device0C light and sends it. get casts
 * the bean and tests the phrase against keyword groups in a fixed order, where the first match
 * wins, then passes only the fields to change into result. result fills the other fields from the
 * light's current values, writes them onto the same object, hands it to PublicControl and reports
 * success to the listener. A phrase that matches no group reports an error and leaves the light
 * untouched. Brightness and speed use the device's 1..15 scale, and adjustments act on whichever
 * channel, colour-temperature or RGB, is currently on.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0C
import com.prirolia.sdk.interf.PublicControl

class Device0CUtil(private val listener: ControlUtil.OnAnalysisListener?) {
    /**
     * Holds the bean from the latest get call; result reads and writes it, so get must run before
     * result.
     */
    lateinit var light: Device0C

    fun get(content: String, base: BaseBean) {
        // The cast keeps the caller's object, so every change below lands on the bean the caller
        // holds; a bean of another type throws ClassCastException here.
        light = base as Device0C
        when {
            // Colour-temperature phrases are tested before the bare "开" case because phrases like
            // "开色温" also contain "开" and would otherwise turn on RGB instead.
            content.contains("色温开") or content.contains("开色温") or content.contains("色温模式") -> {
                result(isCOn = true, isRGBOn = false)
            }
            content.contains("开") -> {
                // Switching on selects RGB and turns the colour-temperature channel off;
                // brightness, mode and colour keep their current values.
                result(isCOn = false, isRGBOn = true)
            }
            content.contains("关") -> {
                result(isCOn = false, isRGBOn = false)
            }
            content.contains("最亮") -> {
                // Extremes apply to the channel now on: with isCON true the C brightness goes to
                // 15, otherwise the RGB brightness does, and that channel stays the only one on.
                if (light.isCON) {
                    result(isCOn = true, isRGBOn = false, brightnessC = 15)
                } else {
                    result(isCOn = false, isRGBOn = true, brightnessRGB = 15)
                }
            }
            content.contains("最暗") -> {
                if (light.isCON) {
                    result(isCOn = true, isRGBOn = false, brightnessC = 1)
                } else {
                    result(isCOn = false, isRGBOn = true, brightnessRGB = 1)
                }
            }
            content.contains("调亮") or content.contains("亮一点") -> {
                if (light.isCON) {
                    (light.brightnessC + 2).let {
                        // Steps up by 2 and caps at 15, e.g. brightnessC 14 gives 16, stored as
                        // 15.
                        result(isCOn = true, isRGBOn = false, brightnessC = if (it > 15) 15 else it)
                    }
                } else {
                    (light.brightnessRGB + 2).let {
                        result(isCOn = false, isRGBOn = true, brightnessRGB = if (it > 15) 15 else it)
                    }
                }
            }
            content.contains("调暗") or content.contains("暗一点") -> {
                if (light.isCON) {
                    (light.brightnessC - 2).let {
                        // Steps down by 2 with a floor of 1, e.g. 2 gives 0, stored as 1, so
                        // dimming never reaches 0.
                        result(isCOn = true, isRGBOn = false, brightnessC = if (it <= 0) 1 else it)
                    }
                } else {
                    (light.brightnessRGB - 2).let {
                        result(isCOn = false, isRGBOn = true, brightnessRGB = if (it <= 0) 1 else it)
                    }
                }
            }
            content.contains("亮度") -> {
                // Spoken level 1..10 mapped onto the device's 1..15 range
                when {
                    // "10" is tested before "1" because any text containing "10" also contains
                    // "1".
                    content.contains("10") or content.contains("调到10") or content.contains("调到十") -> 15
                    content.contains("9") or content.contains("调到9") or content.contains("调到九") -> 14
                    content.contains("8") or content.contains("调到8") or content.contains("调到八") -> 13
                    content.contains("7") or content.contains("调到7") or content.contains("调到七") -> 10
                    content.contains("6") or content.contains("调到6") or content.contains("调到六") -> 9
                    content.contains("5") or content.contains("调到5") or content.contains("调到五") -> 8
                    content.contains("4") or content.contains("调到4") or content.contains("调到四") -> 7
                    content.contains("3") or content.contains("调到3") or content.contains("调到三") -> 5
                    content.contains("2") or content.contains("调到2") or content.contains("调到二") -> 3
                    // A "亮度" phrase with no recognised level keeps the lit channel's brightness.
                    content.contains("1") or content.contains("调到1") or content.contains("调到一") -> 1
                    else -> if (light.isCON) light.brightnessC else light.brightnessRGB
                }.let {
                    // The chosen level goes to whichever channel is currently on.
                    if (light.isCON) {
                        result(isCOn = true, isRGBOn = false, brightnessC = it)
                    } else {
                        result(isCOn = false, isRGBOn = true, brightnessRGB = it)
                    }
                }
            }
            content.contains("单色模式") -> {
                // Mode 0 is also what every colour case below sets, while "变色模式" and "彩色模式" set 1.
                result(isCOn = false, isRGBOn = true, mode = 0)
            }
            content.contains("变色模式") or content.contains("彩色模式") -> {
                result(isCOn = false, isRGBOn = true, mode = 1)
            }
            content.contains("速度") -> {
                (light.mode.let {
                    // A current mode of 0 becomes 1, so a speed command also leaves mode 0 and
                    // turns RGB on; any other mode is kept.
                    if (it == 0) 1 else it
                }).let { mode ->
                    when {
                        // Same level table as brightness, but a phrase with no level sets speed to
                        // 1 rather than keeping freq.
                        content.contains("10") or content.contains("调到10") or content.contains("调到十") -> 15
                        content.contains("9") or content.contains("调到9") or content.contains("调到九") -> 14
                        content.contains("8") or content.contains("调到8") or content.contains("调到八") -> 13
                        content.contains("7") or content.contains("调到7") or content.contains("调到七") -> 10
                        content.contains("6") or content.contains("调到6") or content.contains("调到六") -> 9
                        content.contains("5") or content.contains("调到5") or content.contains("调到五") -> 8
                        content.contains("4") or content.contains("调到4") or content.contains("调到四") -> 7
                        content.contains("3") or content.contains("调到3") or content.contains("调到三") -> 5
                        content.contains("2") or content.contains("调到2") or content.contains("调到二") -> 3
                        content.contains("1") or content.contains("调到1") or content.contains("调到一") -> 1
                        else -> 1
                    }.let {
                        result(isCOn = false, isRGBOn = true, mode = mode, freq = it)
                    }
                }
            }
            content.contains("蓝") -> {
                // Each colour case forces mode 0 and RGB on and sets all three components, each in
                // 0..255.
                result(isCOn = false, isRGBOn = true, mode = 0, r = 0, g = 0, b = 255)
            }
            content.contains("红") -> {
                result(isCOn = false, isRGBOn = true, mode = 0, r = 255, g = 0, b = 0)
            }
            content.contains("绿") -> {
                result(isCOn = false, isRGBOn = true, mode = 0, r = 0, g = 255, b = 0)
            }
            content.contains("黄") -> {
                result(isCOn = false, isRGBOn = true, mode = 0, r = 255, g = 255, b = 0)
            }
            content.contains("粉") -> {
                result(isCOn = false, isRGBOn = true, mode = 0, r = 255, g = 0, b = 255)
            }
            content.contains("紫") -> {
                result(isCOn = false, isRGBOn = true, mode = 0, r = 161, g = 18, b = 227)
            }
            content.contains("橙") -> {
                result(isCOn = false, isRGBOn = true, mode = 0, r = 255, g = 168, b = 0)
            }
            content.contains("白") -> {
                result(isCOn = false, isRGBOn = true, mode = 0, r = 255, g = 255, b = 255)
            }
            else -> {
                // No command is sent for an unmatched phrase.
                listener?.onError()
            }
        }
    }

    /**
     * Each parameter defaults to the light's current value, so callers name only what changes;
     * Kotlin evaluates the defaults at call time, before any field below is written.
     */
    private fun result(
            isCOn: Boolean = light.isCON,
            isRGBOn: Boolean = light.isRGBON,
            mode: Int = light.mode,
            brightnessC: Int = light.brightnessC,
            brightnessRGB: Int = light.brightnessRGB,
            freq: Int = light.freq,
            r: Int = light.r,
            g: Int = light.g,
            b: Int = light.b
    ) {
        light.let {
            it.isRGBON = isRGBOn
            it.isCON = isCOn
            it.mode = mode
            it.brightnessC = brightnessC
            it.brightnessRGB = brightnessRGB
            it.freq = freq
            it.r = r
            it.g = g
            it.b = b
            // The bean is passed on only after all nine fields have been set.
            PublicControl.getInstance().control(it)
        }
        // onConform runs after control returns, so it is not reached if control throws.
        listener?.onConform()
    }
}
