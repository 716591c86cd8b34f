/*
 * Turns a recognised Chinese voice request into a new on/off, brightness and colour-temperature
 * state for a Device0D light, and sends that state to the device. get casts the given bean and
 * stores it in light. It then takes the first keyword branch that matches, works out target values
 * from the light's current values, and passes them to result. Any request that matches no branch
 * goes to the listener's onError. result splits on the serial prefix: 0D5359 lights get values
 * clamped to 1..10 and sent from a pooled thread through con32_controllDirectCW, while other
 * lights have their fields overwritten and are sent through control. On both paths onConform is
 * called straight after.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool

/**
 * listener may be null, in which case neither success nor failure is reported; an instance works
 * on one light at a time, the one set by the latest get call.
 */
class Device0DUtil(private val listener: ControlUtil.OnAnalysisListener?) {
    /**
     * Set by each get call and read by result; reading it before the first get throws
     * UninitializedPropertyAccessException.
     */
    lateinit var light: Device0D

    /**
     * content is the recognised request text, and base must be a Device0D or the cast on the next
     * line throws ClassCastException.
     */
    fun get(content: String, base: BaseBean) {
        light = base as Device0D
        when {
            // Branches are tried top to bottom and the first match wins, so any request containing
            // 开 is only a switch-on, even if it also names a level; for example "打开并把亮度调到5" leaves
            // brightness unchanged.
            content.contains("开") -> result(true)
            content.contains("关") -> result(false)
            // 最亮 asks for 15 for every serial; result clamps that to 10 for 0D5359 lights.
            content.contains("最亮") -> result(true, 15)
            content.contains("最暗") -> result(true, 1)
            content.contains("最暖") -> result(true, colortemp = 1)
            content.contains("最冷") -> {
                // Only a serial whose first six characters, upper-cased, equal 045359 gets 17; any
                // other serial gets 127, which result clamps to 10 for 0D5359 lights.
                if (light.sn.substring(0, 6).toUpperCase() == "045359") {
                    result(true, colortemp = 17)
                } else {
                    result(true, colortemp = 127)
                }
            }
            // or is Kotlin's non-short-circuit boolean function, so every contains call runs; the
            // outcome is the same as with ||.
            content.contains("调亮") or content.contains("亮一点") -> {
                // Steps up by 2 and caps at 15, e.g. 14 becomes 16 and then 15; this cap ignores
                // the serial, and result clamps 0D5359 lights further to 10.
                var brightness = light.brightness + 2

                if (brightness >= 15) {
                    brightness = 15
                }
                result(true, brightness)
            }
            content.contains("调暗") or content.contains("暗一点") -> {
                // Steps down by 2 with a floor of 1, so a current value of 1, 2 or 3 ends at 1 and
                // never at 0.
                var brightness = light.brightness - 2
                if (brightness <= 0) {
                    brightness = 1
                }
                result(true, brightness)
            }
            // Checked before the plain 色温 branch, so "色温调低" steps the current value instead of
            // reading a level.
            content.contains("调暖") or content.contains("暖一点") or content.contains("色温调低") or content.contains("色温低一点") -> {
                var colortemp = light.colortemp

                // 0D5359 serials step by 2 with a floor of 1 on their 1..10 scale; others step by
                // 20 with a floor of 0, e.g. 15 becomes -5 and then 0.
                if (light.sn.substring(0, 6).toUpperCase() == "0D5359") {
                    colortemp -= 2
                    if (colortemp < 1) {
                        colortemp = 1
                    }
                } else {
                    colortemp -= 20
                    if (colortemp < 0) {
                        colortemp = 0
                    }
                }
                result(true, colortemp = colortemp)
            }
            content.contains("调冷") or content.contains("冷一点") or content.contains("色温调高") or content.contains("色温高一点") -> {
                var colortemp = light.colortemp

                // Mirrors the warming step: 0D5359 serials rise by 2 up to 10, others by 20 up to
                // 127, e.g. 120 becomes 140 and then 127.
                if (light.sn.substring(0, 6).toUpperCase() == "0D5359") {
                    colortemp += 2
                    if (colortemp > 10) {
                        colortemp = 10
                    }
                } else {
                    colortemp += 20
                    if (colortemp > 127) {
                        colortemp = 127
                    }
                }
                result(true, colortemp = colortemp)
            }
            // Reached only when neither 开, 关 nor any step keyword matched; a request naming both
            // values sets both in one send.
            content.contains("亮度") and content.contains("色温") -> {
                var brightness = light.brightness
                var colortemp = light.colortemp
                // Each value reads its level from its own part of the request, from its keyword up
                // to the other keyword; a part naming no level reads the whole request, so
                // "亮度和色温调到5" still sets both.
                val level = Regex("[0-9]|调到[一二三四五六七八九十]|最大|最小")
                val b = content.indexOf("亮度")
                val c = content.indexOf("色温")
                // Both indexes are non-negative here because the branch needs both keywords.
                // Example: "色温调到3亮度调到8" gives c = 0 and b = 5, so colortempText is "色温调到3" and
                // brightnessText is "亮度调到8".
                val brightnessText = (if (b < c) content.substring(b, c) else content.substring(b)).takeIf { level.containsMatchIn(it) } ?: content
                val colortempText = (if (c < b) content.substring(c, b) else content.substring(c)).takeIf { level.containsMatchIn(it) } ?: content
                // 0D5359 serials use the level number itself as the value on a 1..10 scale; a part
                // naming no matching level keeps the current value, because neither when has an
                // else.
                if (light.sn.substring(0, 6).toUpperCase() == "0D5359") {
                    when {
                        // Every digit test is a substring match, so ordering matters: "10" must be
                        // checked before "1", and "调到十" alone lands on 10. A part containing
                        // several digits takes the highest-numbered branch that matches, e.g.
                        // "亮度5色温3" sets brightness 5 and colour temperature 3.
                        brightnessText.contains("10") or brightnessText.contains("调到10") or brightnessText.contains("调到十") or brightnessText.contains("最大")
                        -> brightness = 10
                        brightnessText.contains("9") or brightnessText.contains("调到9") or brightnessText.contains("调到九")
                        -> brightness = 9
                        brightnessText.contains("8") or brightnessText.contains("调到8") or brightnessText.contains("调到八")
                        -> brightness = 8
                        brightnessText.contains("7") or brightnessText.contains("调到7") or brightnessText.contains("调到七")
                        -> brightness = 7
                        brightnessText.contains("6") or brightnessText.contains("调到6") or brightnessText.contains("调到六")
                        -> brightness = 6
                        brightnessText.contains("5") or brightnessText.contains("调到5") or brightnessText.contains("调到五")
                        -> brightness = 5
                        brightnessText.contains("4") or brightnessText.contains("调到4") or brightnessText.contains("调到四")
                        -> brightness = 4
                        brightnessText.contains("3") or brightnessText.contains("调到3") or brightnessText.contains("调到三")
                        -> brightness = 3
                        brightnessText.contains("2") or brightnessText.contains("调到2") or brightnessText.contains("调到二")
                        -> brightness = 2
                        brightnessText.contains("1") or brightnessText.contains("调到1") or brightnessText.contains("调到一") or brightnessText.contains("最小")
                        -> brightness = 1
                    }
                    when {
                        // As in the other level tables, "最小" is matched at level 1 and "最大" at
                        // level 10.
                        colortempText.contains("10") or colortempText.contains("调到10") or colortempText.contains("调到十") or colortempText.contains("最大")
                        -> colortemp = 10
                        colortempText.contains("9") or colortempText.contains("调到9") or colortempText.contains("调到九")
                        -> colortemp = 9
                        colortempText.contains("8") or colortempText.contains("调到8") or colortempText.contains("调到八")
                        -> colortemp = 8
                        colortempText.contains("7") or colortempText.contains("调到7") or colortempText.contains("调到七")
                        -> colortemp = 7
                        colortempText.contains("6") or colortempText.contains("调到6") or colortempText.contains("调到六")
                        -> colortemp = 6
                        colortempText.contains("5") or colortempText.contains("调到5") or colortempText.contains("调到五")
                        -> colortemp = 5
                        colortempText.contains("4") or colortempText.contains("调到4") or colortempText.contains("调到四")
                        -> colortemp = 4
                        colortempText.contains("3") or colortempText.contains("调到3") or colortempText.contains("调到三")
                        -> colortemp = 3
                        colortempText.contains("2") or colortempText.contains("调到2") or colortempText.contains("调到二")
                        -> colortemp = 2
                        colortempText.contains("1") or colortempText.contains("调到1") or colortempText.contains("调到一") or colortempText.contains("最小")
                        -> colortemp = 1
                    }
                } else {
                    // Other serials map levels 1..10 onto brightness 1, 3, 5, 7, 8, 9, 10, 13, 14,
                    // 15, which is not evenly spaced; the example above therefore sends brightness
                    // 13.
                    when {
                        brightnessText.contains("10") or brightnessText.contains("调到10") or brightnessText.contains("调到十") or brightnessText.contains("最大")
                        -> brightness = 15
                        brightnessText.contains("9") or brightnessText.contains("调到9") or brightnessText.contains("调到九")
                        -> brightness = 14
                        brightnessText.contains("8") or brightnessText.contains("调到8") or brightnessText.contains("调到八")
                        -> brightness = 13
                        brightnessText.contains("7") or brightnessText.contains("调到7") or brightnessText.contains("调到七")
                        -> brightness = 10
                        brightnessText.contains("6") or brightnessText.contains("调到6") or brightnessText.contains("调到六")
                        -> brightness = 9
                        brightnessText.contains("5") or brightnessText.contains("调到5") or brightnessText.contains("调到五")
                        -> brightness = 8
                        brightnessText.contains("4") or brightnessText.contains("调到4") or brightnessText.contains("调到四")
                        -> brightness = 7
                        brightnessText.contains("3") or brightnessText.contains("调到3") or brightnessText.contains("调到三")
                        -> brightness = 5
                        brightnessText.contains("2") or brightnessText.contains("调到2") or brightnessText.contains("调到二")
                        -> brightness = 3
                        brightnessText.contains("1") or brightnessText.contains("调到1") or brightnessText.contains("调到一") or brightnessText.contains("最小")
                        -> brightness = 1
                    }
                    when {
                        // Colour temperature here is 12 times the level for levels 1..9 and 127
                        // for level 10, so level 3 gives 36 and level 5 gives 60.
                        colortempText.contains("10") or colortempText.contains("调到10") or colortempText.contains("调到十") or colortempText.contains("最大")
                        -> colortemp = 127
                        colortempText.contains("9") or colortempText.contains("调到9") or colortempText.contains("调到九")
                        -> colortemp = 108
                        colortempText.contains("8") or colortempText.contains("调到8") or colortempText.contains("调到八")
                        -> colortemp = 96
                        colortempText.contains("7") or colortempText.contains("调到7") or colortempText.contains("调到七")
                        -> colortemp = 84
                        colortempText.contains("6") or colortempText.contains("调到6") or colortempText.contains("调到六")
                        -> colortemp = 72
                        colortempText.contains("5") or colortempText.contains("调到5") or colortempText.contains("调到五")
                        -> colortemp = 60
                        colortempText.contains("4") or colortempText.contains("调到4") or colortempText.contains("调到四")
                        -> colortemp = 48
                        colortempText.contains("3") or colortempText.contains("调到3") or colortempText.contains("调到三")
                        -> colortemp = 36
                        colortempText.contains("2") or colortempText.contains("调到2") or colortempText.contains("调到二")
                        -> colortemp = 24
                        colortempText.contains("1") or colortempText.contains("调到1") or colortempText.contains("调到一") or colortempText.contains("最小")
                        -> colortemp = 12
                    }
                }
                // Both computed values go out together, with the light switched on.
                result(true, brightness, colortemp)
            }
            // Reached when 亮度 appears without 色温 and no earlier keyword matched; unlike the
            // combined branch, it scans the whole request, so a digit anywhere in it counts.
            content.contains("亮度") -> {
                var brightness = light.brightness
                // With no matching level, the when has no else and brightness keeps its current
                // value, so the light is re-sent unchanged and onConform still fires.
                if (light.sn.substring(0, 6).toUpperCase() == "0D5359") {
                    when {
                        content.contains("10") or content.contains("调到10") or content.contains("调到十") or content.contains("最大")
                        -> brightness = 10
                        content.contains("9") or content.contains("调到9") or content.contains("调到九")
                        -> brightness = 9
                        content.contains("8") or content.contains("调到8") or content.contains("调到八")
                        -> brightness = 8
                        content.contains("7") or content.contains("调到7") or content.contains("调到七")
                        -> brightness = 7
                        content.contains("6") or content.contains("调到6") or content.contains("调到六")
                        -> brightness = 6
                        content.contains("5") or content.contains("调到5") or content.contains("调到五")
                        -> brightness = 5
                        content.contains("4") or content.contains("调到4") or content.contains("调到四")
                        -> brightness = 4
                        content.contains("3") or content.contains("调到3") or content.contains("调到三")
                        -> brightness = 3
                        content.contains("2") or content.contains("调到2") or content.contains("调到二")
                        -> brightness = 2
                        content.contains("1") or content.contains("调到1") or content.contains("调到一") or content.contains("最小")
                        -> brightness = 1
                    }
                } else {
                    // These are the same brightness values per level as in the combined branch,
                    // e.g. "亮度调到七" gives 10.
                    when {
                        content.contains("10") or content.contains("调到10") or content.contains("调到十") or content.contains("最大")
                        -> brightness = 15
                        content.contains("9") or content.contains("调到9") or content.contains("调到九")
                        -> brightness = 14
                        content.contains("8") or content.contains("调到8") or content.contains("调到八")
                        -> brightness = 13
                        content.contains("7") or content.contains("调到7") or content.contains("调到七")
                        -> brightness = 10
                        content.contains("6") or content.contains("调到6") or content.contains("调到六")
                        -> brightness = 9
                        content.contains("5") or content.contains("调到5") or content.contains("调到五")
                        -> brightness = 8
                        content.contains("4") or content.contains("调到4") or content.contains("调到四")
                        -> brightness = 7
                        content.contains("3") or content.contains("调到3") or content.contains("调到三")
                        -> brightness = 5
                        content.contains("2") or content.contains("调到2") or content.contains("调到二")
                        -> brightness = 3
                        content.contains("1") or content.contains("调到1") or content.contains("调到一") or content.contains("最小")
                        -> brightness = 1
                    }
                }
                // The colour temperature passed here equals result's default, so only the
                // brightness changes.
                result(true, brightness, colortemp = light.colortemp)
            }
            // Reached when 色温 appears without 亮度 and without a step phrase such as 色温调高; like the
            // 亮度 branch, it reads the level from the whole request.
            content.contains("色温") -> {
                var colortemp = light.colortemp
                if (light.sn.substring(0, 6).toUpperCase() == "0D5359") {
                    when {
                        content.contains("10") or content.contains("调到10") or content.contains("调到十") or content.contains("最大")
                        -> colortemp = 10
                        content.contains("9") or content.contains("调到9") or content.contains("调到九")
                        -> colortemp = 9
                        content.contains("8") or content.contains("调到8") or content.contains("调到八")
                        -> colortemp = 8
                        content.contains("7") or content.contains("调到7") or content.contains("调到七")
                        -> colortemp = 7
                        content.contains("6") or content.contains("调到6") or content.contains("调到六")
                        -> colortemp = 6
                        content.contains("5") or content.contains("调到5") or content.contains("调到五")
                        -> colortemp = 5
                        content.contains("4") or content.contains("调到4") or content.contains("调到四")
                        -> colortemp = 4
                        content.contains("3") or content.contains("调到3") or content.contains("调到三")
                        -> colortemp = 3
                        content.contains("2") or content.contains("调到2") or content.contains("调到二")
                        -> colortemp = 2
                        content.contains("1") or content.contains("调到1") or content.contains("调到一") or content.contains("最小")
                        -> colortemp = 1
                    }
                } else {
                    // These are the same colour-temperature values per level as in the combined
                    // branch, e.g. level 9 gives 108.
                    when {
                        content.contains("10") or content.contains("调到10") or content.contains("调到十") or content.contains("最大")
                        -> colortemp = 127
                        content.contains("9") or content.contains("调到9") or content.contains("调到九")
                        -> colortemp = 108
                        content.contains("8") or content.contains("调到8") or content.contains("调到八")
                        -> colortemp = 96
                        content.contains("7") or content.contains("调到7") or content.contains("调到七")
                        -> colortemp = 84
                        content.contains("6") or content.contains("调到6") or content.contains("调到六")
                        -> colortemp = 72
                        content.contains("5") or content.contains("调到5") or content.contains("调到五")
                        -> colortemp = 60
                        content.contains("4") or content.contains("调到4") or content.contains("调到四")
                        -> colortemp = 48
                        content.contains("3") or content.contains("调到3") or content.contains("调到三")
                        -> colortemp = 36
                        content.contains("2") or content.contains("调到2") or content.contains("调到二")
                        -> colortemp = 24
                        content.contains("1") or content.contains("调到1") or content.contains("调到一") or content.contains("最小")
                        -> colortemp = 12
                    }
                }
                // Brightness is left to result's default, the light's current value.
                result(true, colortemp = colortemp)
            }
            else -> listener?.onError()
        }

    }

    /**
     * Omitted arguments resend the light's current values, as read when result is called; for
     * example, result(true) from 开 keeps brightness and colour temperature as they are.
     */
    private fun result(isOn: Boolean = light.isOn, brightness: Int = light.brightness, colortemp: Int = light.colortemp) {
        // As in every serial check in this class, substring(0, 6) throws if sn has fewer than six
        // characters, so any request that reaches a serial check needs a serial at least that
        // long.
        if (light.sn.substring(0, 6).toUpperCase() == "0D5359") {
            // these devices take brightness and colour temperature in the range 1..10
            val target = light
            // The send happens on a pooled thread, so result returns and onConform fires before
            // the command has gone out; light's own fields are not updated on this path.
            Tool_ThreadPool.getCachedThreadPool().execute {
                if (target != null) {
                    // Clamping to 1..10 folds the larger scales used by get into this range: 15
                    // from 最亮 becomes 10, 127 from 最冷 becomes 10, and anything below 1 becomes 1.
                    var b = brightness
                    if (b < 1) {
                        b = 1
                    } else if (b > 10) {
                        b = 10
                    }
                    var cw = colortemp
                    if (cw < 1) {
                        cw = 1
                    } else if (cw > 10) {
                        cw = 10
                    }
                    PublicControl.getInstance().con32_controllDirectCW(target as BaseBean, isOn, b, cw)
                }
            }
        } else {
            // Other lights take the values without clamping; because light is the same object that
            // get received, the caller's bean now holds the new state before the whole bean goes
            // to control.
            light.isOn = isOn
            light.brightness = brightness
            light.colortemp = colortemp
            PublicControl.getInstance().control(light as BaseBean?)
        }
        // Called on both paths without waiting for the send, so it reports that the request was
        // understood and dispatched, not that the light actually changed.
        listener?.onConform()
    }
}
