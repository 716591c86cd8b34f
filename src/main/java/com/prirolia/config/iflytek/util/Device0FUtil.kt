/*
 * Turns a recognised text command into a new state for one light and sends it. get stores the bean
 * in light, takes the first keyword branch that matches content and works out the target values.
 * result then writes all seven fields back to light, hands it to PublicControl and reports
 * onConform. Unmatched or unsupported requests report onError instead. Lights whose serial begins
 * with 0F5359 use a brightness range of 1 to 10 in steps of 1; others use 1 to 15 in steps of 2.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.sdk.interf.PublicControl

/**
 *@Description：讯飞灯
 */
class Device0FUtil(private val listener: ControlUtil.OnAnalysisListener?) {

    /**
     * Set at the start of each get; result and its default arguments read it, so result must not
     * run before get has assigned it.
     */
    lateinit var light: Device0F

    fun get(content: String, base: BaseBean) {
        light = base as Device0F
        var brightness: Int
        var mode: Int
        var freq: Int
        // Branches are tried in order and only the first match runs, so a phrase containing 开
        // counts as power on even if it also names a colour or a brightness.
        when {
            content.contains("开") -> result(true)
            content.contains("关") -> result(false)
            content.contains("最亮") -> {
                // Assumes sn has at least six characters, because substring throws otherwise; the
                // prefix test ignores case.
                if ("0F5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    brightness = 10
                    result(true, brightness = brightness)
                } else {
                    brightness = 15
                    result(true, brightness = brightness)
                }
            }
            content.contains("最暗") -> {
                brightness = 1
                result(true, brightness = brightness)
            }
            (content.contains("调亮") or content.contains("亮一点")) -> {
                if ("0F5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    // Example: a 0F5359 light already at 10 stays at 10, since 11 is clamped back
                    // to 10.
                    brightness = light.brightness + 1
                    if (brightness > 10) {
                        brightness = 10
                    }
                    result(true, brightness = brightness)
                } else {
                    // Example: from 14, adding 2 gives 16, which is clamped to 15.
                    brightness = light.brightness + 2
                    if (brightness > 15) {
                        brightness = 15
                    }
                    result(true, brightness = brightness)
                }
            }

            (content.contains("调暗") or content.contains("暗一点")) -> {
                if ("0F5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    brightness = light.brightness - 1
                    if (brightness < 1) {
                        brightness = 1
                    }
                    result(true, brightness = brightness)
                } else {
                    // Example: from 2, subtracting 2 gives 0, which is raised to 1, the floor for
                    // both ranges.
                    brightness = light.brightness - 2
                    if (brightness <= 0) {
                        brightness = 1
                    }
                    result(true, brightness = brightness)
                }

            }

            content.contains("亮度") -> {
                if ("0F5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    // 10 is tested before 1 because any text holding 10 also contains 1; with the
                    // order reversed, 调到10 would select 1. An unmatched level keeps the current
                    // brightness.
                    brightness = when {
                        content.contains("10") or content.contains("调到10") or content.contains("调到十") -> 10
                        content.contains("9") or content.contains("调到9") or content.contains("调到九") -> 9
                        content.contains("8") or content.contains("调到8") or content.contains("调到八") -> 8
                        content.contains("7") or content.contains("调到7") or content.contains("调到七") -> 7
                        content.contains("6") or content.contains("调到6") or content.contains("调到六") -> 6
                        content.contains("5") or content.contains("调到5") or content.contains("调到五") -> 5
                        content.contains("4") or content.contains("调到4") or content.contains("调到四") -> 4
                        content.contains("3") or content.contains("调到3") or content.contains("调到三") -> 3
                        content.contains("2") or content.contains("调到2") or content.contains("调到二") -> 2
                        content.contains("1") or content.contains("调到1") or content.contains("调到一") -> 1
                        else -> light.brightness
                    }
                    result(true, brightness = brightness)
                } else {
                    // Spoken levels 1..10 map unevenly onto 1..15, for example 5 to 8 and 10 to
                    // 15; an unmatched level keeps the current brightness.
                    brightness = when {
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
                        else -> light.brightness
                    }
                    result(true, brightness = brightness)
                }

            }

            // Only the mode changes; colour, brightness and speed keep their stored values through
            // result's defaults.
            content.contains("单色模式") -> result(true, mode = 0)


            (content.contains("变色模式") or content.contains("彩色模式")) -> {
                // Lights with this serial prefix get no command and an error callback for a
                // colour-mode request.
                if ("0F5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    listener?.onError()
                } else {
                    result(true, mode = 1)
                }
            }

            content.contains("速度") -> {
                if ("0F5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    listener?.onError()
                } else {
                    // A light in mode 0 is moved to mode 1 so the speed setting takes effect; any
                    // other mode is kept.
                    mode = if (light.mode == 0) 1 else light.mode
                    // Uses the same 1..10 to 1..15 table as brightness on other lights, but an
                    // unmatched level gives 1 instead of the current value.
                    freq = when {
                        content.contains("10") or content.contains("调到10") or content.contains("调到十") -> 15
                        content.contains("8") or content.contains("调到8") or content.contains("调到八") -> 13
                        content.contains("9") or content.contains("调到9") or content.contains("调到九") -> 14
                        content.contains("7") or content.contains("调到7") or content.contains("调到七") -> 10
                        content.contains("6") or content.contains("调到6") or content.contains("调到六") -> 9
                        content.contains("5") or content.contains("调到5") or content.contains("调到五") -> 8
                        content.contains("4") or content.contains("调到4") or content.contains("调到四") -> 7
                        content.contains("3") or content.contains("调到3") or content.contains("调到三") -> 5
                        content.contains("2") or content.contains("调到2") or content.contains("调到二") -> 3
                        content.contains("1") or content.contains("调到1") or content.contains("调到一") -> 1
                        else -> 1
                    }
                    result(true, mode = mode, freq = freq)
                }
            }
            // Each colour forces mode 0 and power on and sets fixed RGB components between 0 and
            // 255; the other fields stay unchanged.
            content.contains("蓝") -> result(true, mode = 0, r = 0, g = 0, b = 255)
            content.contains("红") -> result(true, mode = 0, r = 255, g = 0, b = 0)
            content.contains("绿") -> result(true, mode = 0, r = 0, g = 255, b = 0)
            content.contains("黄") -> result(true, mode = 0, r = 255, g = 255, b = 0)
            content.contains("粉") -> result(true, mode = 0, r = 255, g = 0, b = 255)
            content.contains("紫") -> result(true, mode = 0, r = 161, g = 18, b = 227)
            content.contains("橙") -> result(true, mode = 0, r = 255, g = 168, b = 0)
            content.contains("白") -> result(true, mode = 0, r = 255, g = 255, b = 255)
            else -> listener?.onError()
        }
    }

    /**
     * Each default reads the matching field of light, so callers pass only what they change and
     * every other field is written back as it was.
     */
    private fun result(isOn: Boolean = light.isOn, mode: Int = light.mode, brightness: Int = light.brightness,
                       freq: Int = light.freq, r: Int = light.r, g: Int = light.g, b: Int = light.b) {
        light.isOn = isOn
        light.mode = mode
        light.brightness = brightness
        light.freq = freq
        light.r = r
        light.g = g
        light.b = b
        // The light is sent only after all seven fields are updated, and onConform follows the
        // send.
        PublicControl.getInstance().control(light)
        listener?.onConform()
    }

}
