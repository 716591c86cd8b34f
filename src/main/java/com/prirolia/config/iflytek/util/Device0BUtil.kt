/*
 * Turns a spoken command into settings for a Device0B light, writes them into that light and sends
 * it through PublicControl. get() casts the BaseBean, takes the first keyword branch that matches
 * in the order of the when block, and calls result(). result() fills every argument not given from
 * the light's current values, writes all fields, dispatches the light and then calls onConform.
 * Commands with no match, and colour-cycle or speed commands on "0B5359" lights, send nothing and
 * call onError instead. Serial numbers starting "0B5359" (any letter case) use a 1–10 scale for
 * one brightness and for colour temperature; other lights use 1–15 per channel and 0–127 colour
 * temperature.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.interf.PublicControl

/**
 * The listener may be null. Every callback is skipped when it is, so the light is still controlled
 * but nobody is told.
 */
class Device0BUtil(private var listener: ControlUtil.OnAnalysisListener?) {
    /**
     * Assigned at the start of each get() call. result() reads its defaults from this field, so
     * result() must not run before get() has set it; a lateinit read before that throws.
     */
    lateinit var light: Device0B

    /**
     * 解析逻辑
     */
    fun get(content: String, base: BaseBean) {
        // A BaseBean that is not a Device0B makes this cast throw ClassCastException before any
        // branch runs.
        light = base as Device0B
        when {
            // This branch is checked before the bare "开" branch because "色温开" and "开色温" also
            // contain "开". It turns the white channel on and RGB off.
            content.contains("色温开") or content.contains("开色温") or content.contains("色温模式") -> {
                result(true, false)
            }
            // Any other phrase containing "开" turns RGB on and white off. Mode, brightness and
            // colour stay at the light's current values through result()'s defaults.
            content.contains("开") -> {
                result(false, true)
            }
            // Both channels off, everything else unchanged. Because "开" is tested first, a phrase
            // containing both characters switches the light on.
            content.contains("关") -> {
                result(false, false)
            }
            //亮度
            content.contains("最亮") -> {
                // "0B5359" lights have one brightness, and 10 is the top. Other lights raise
                // whichever channel isCWON says is active to 15, and only that channel's switch is
                // left on.
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    result(brightness = 10)
                } else {
                    if (light.isCWON) {
                        result(true, false, brightnessCW = 15)
                    } else {
                        result(false, true, brightnessRGB = 15)
                    }
                }
            }
            content.contains("最暗") -> {
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    result(brightness = 1)
                } else {
                    if (light.isCWON) {
                        result(true, false, brightnessCW = 1)
                    } else {
                        result(false, true, brightnessRGB = 1)
                    }
                }
            }
            // The two scales run in opposite directions. On "0B5359" the highest number is warmest
            // (10), while other lights are warmest at the low end (1). The relative steps below
            // follow the same split.
            content.contains("最暖") -> {
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    result(true, false, colortemp = 10)
                } else {
                    result(true, false, colortemp = 1)
                }
            }
            // Coolest is the opposite end of each scale: 1 on "0B5359", 127 on other lights.
            content.contains("最冷") -> {
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    result(true, false, colortemp = 1)
                } else {
                    result(true, false, colortemp = 127)
                }
            }
            // The step is 1 on the 10-point scale and 2 on the 15-point scale, capped at the top.
            // For example, CW brightness 14 + 2 = 16 becomes 15.
            content.contains("调亮") or content.contains("亮一点") -> {
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    val j = light.brightness + 1
                    result(brightness = if (j <= 10) j else 10)
                } else {
                    if (light.isCWON) {
                        val j = light.getBrightnessCW() + 2
                        result(true, false, brightnessCW = if (j <= 15) j else 15)
                    } else {
                        val j = light.getBrightnessRGB() + 2
                        result(false, true, brightnessRGB = if (j <= 15) j else 15)
                    }
                }
            }
            // The floor is 1, not 0, so dimming never turns the light off. For example, RGB
            // brightness 2 − 2 = 0 becomes 1, and on "0B5359" a brightness of 1 stays 1.
            content.contains("调暗") or content.contains("暗一点") -> {
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    val j = light.brightness - 1
                    result(brightness = if (j <= 0) 1 else j)
                } else {
                    if (light.isCWON) {
                        val j = light.getBrightnessCW() - 2
                        result(true, false, brightnessCW = if (j <= 0) 1 else j)
                    } else {
                        val j = light.getBrightnessRGB() - 2
                        result(false, true, brightnessRGB = if (j <= 0) 1 else j)
                    }
                }
            }
            //色温
            content.contains("调暖") or content.contains("暖一点") or content.contains("色温调低") or content.contains("色温低一点") -> {
                // Warmer means +1 capped at 10 on "0B5359", and −20 floored at 0 on other lights.
                // For example, 15 − 20 = −5 gives 0. The white channel is switched on and RGB off.
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    val j = light.colortemp + 1
                    result(true, false, colortemp = if (j <= 10) j else 10)
                } else {
                    val j = light.colortemp - 20
                    result(true, false, colortemp = if (j >= 0) j else 0)
                }
            }
            // Cooler means −1 floored at 1 on "0B5359", and +20 capped at 127 on other lights. For
            // example, 120 + 20 = 140 gives 127.
            content.contains("调冷") or content.contains("冷一点") or content.contains("色温调高") or content.contains("色温高一点") -> {
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    val j = light.colortemp - 1
                    result(true, false, colortemp = if (j >= 1) j else 1)
                } else {
                    val j = light.colortemp + 20
                    result(true, false, colortemp = if (j <= 127) j else 127)
                }
            }
            // This branch sits after the relative brightness phrases, so it mainly receives
            // absolute requests such as "亮度调到五". Numbers are tested from 10 downward so that "10"
            // is matched before "1", which it contains.
            content.contains("亮度") -> {
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    // On "0B5359" the spoken 1–10 is used directly as the brightness.
                    val j = if (content.contains("10") or content.contains("调到10") or content.contains("调到十")) {
                        10
                    } else if (content.contains("9") or content.contains("调到9") or content.contains("调到九")) {
                        9
                    } else if (content.contains("8") or content.contains("调到8") or content.contains("调到八")) {
                        8
                    } else if (content.contains("7") or content.contains("调到7") or content.contains("调到七")) {
                        7
                    } else if (content.contains("6") or content.contains("调到6") or content.contains("调到六")) {
                        6
                    } else if (content.contains("5") or content.contains("调到5") or content.contains("调到五")) {
                        5
                    } else if (content.contains("4") or content.contains("调到4") or content.contains("调到四")) {
                        4
                    } else if (content.contains("3") or content.contains("调到3") or content.contains("调到三")) {
                        3
                    } else if (content.contains("2") or content.contains("调到2") or content.contains("调到二")) {
                        2
                    } else if (content.contains("1") or content.contains("调到1") or content.contains("调到一")) {
                        1
                    } else {
                        // With no number recognised, brightness keeps its current value.
                        light.brightness
                    }
                    result(brightness = j)
                } else {
                    // Other lights map the spoken 1–10 onto the 1–15 scale unevenly. For example,
                    // "5" gives 8 and "10" gives 15.
                    val j = if (content.contains("10") or content.contains("调到10") or content.contains("调到十")) {
                        15
                    } else if (content.contains("9") or content.contains("调到9") or content.contains("调到九")) {
                        14
                    } else if (content.contains("8") or content.contains("调到8") or content.contains("调到八")) {
                        13
                    } else if (content.contains("7") or content.contains("调到7") or content.contains("调到七")) {
                        10
                    } else if (content.contains("6") or content.contains("调到6") or content.contains("调到六")) {
                        9
                    } else if (content.contains("5") or content.contains("调到5") or content.contains("调到五")) {
                        8
                    } else if (content.contains("4") or content.contains("调到4") or content.contains("调到四")) {
                        7
                    } else if (content.contains("3") or content.contains("调到3") or content.contains("调到三")) {
                        5
                    } else if (content.contains("2") or content.contains("调到2") or content.contains("调到二")) {
                        3
                    } else if (content.contains("1") or content.contains("调到1") or content.contains("调到一")) {
                        1
                    } else {
                        // With no number recognised, the active channel keeps its current
                        // brightness.
                        if (light.isCWON) light.getBrightnessCW() else light.getBrightnessRGB()
                    }
                    // The value goes to whichever channel is currently on. Only that channel's
                    // switch stays true, so a light with both channels on ends with one.
                    if (light.isCWON) {
                        result(true, false, brightnessCW = j)
                    } else {
                        result(false, true, brightnessRGB = j)
                    }
                }
            }
            //单色模式
            content.contains("单色模式") -> {
                // Single-colour mode is mode 0 with RGB on and white off. The stored r, g and b
                // are resent unchanged.
                result(false, true, mode = 0)
            }
            //变色模式
            content.contains("变色模式") or content.contains("彩色模式") -> {
                // "0B5359" lights get no colour-cycle mode; the command is dropped and onError is
                // called.
                if (!"0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    result(false, true, mode = 1)
                } else {
                    listener?.onError()
                }
            }
            //变色频率
            content.contains("速度") -> {
                if (!"0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    // The speed command keeps the current mode unless it is 0. In that case it
                    // switches to mode 1, so asking for a speed while in single-colour mode starts
                    // colour cycling.
                    var currfreq = light.mode
                    if (currfreq == 0) currfreq = 1
                    // This uses the same 1–10 to 1–15 mapping as brightness, but an unrecognised
                    // number gives speed 1 instead of the current freq.
                    val i = if (content.contains("10") or content.contains("调到10") or content.contains("调到十")) {
                        15
                    } else if (content.contains("9") or content.contains("调到9") or content.contains("调到九")) {
                        14
                    } else if (content.contains("8") or content.contains("调到8") or content.contains("调到八")) {
                        13
                    } else if (content.contains("7") or content.contains("调到7") or content.contains("调到七")) {
                        10
                    } else if (content.contains("6") or content.contains("调到6") or content.contains("调到六")) {
                        9
                    } else if (content.contains("5") or content.contains("调到5") or content.contains("调到五")) {
                        8
                    } else if (content.contains("4") or content.contains("调到4") or content.contains("调到四")) {
                        7
                    } else if (content.contains("3") or content.contains("调到3") or content.contains("调到三")) {
                        5
                    } else if (content.contains("2") or content.contains("调到2") or content.contains("调到二")) {
                        3
                    } else if (content.contains("1") or content.contains("调到1") or content.contains("调到一")) {
                        1
                    } else {
                        1
                    }
                    result(false, true, mode = currfreq, freq = i)
                } else {
                    listener?.onError()
                }
            }
            // This branch is reached only after every earlier "色温" phrase has failed to match
            // (switch-on, mode, warmer and cooler wording). It therefore handles absolute requests
            // like "色温调到三".
            content.contains("色温") -> {
                if ("0B5359".equals(light.sn.substring(0, 6), ignoreCase = true)) {
                    val j = if (content.contains("10") or content.contains("调到10") or content.contains("调到十")) {
                        10
                    } else if (content.contains("9") or content.contains("调到9") or content.contains("调到九")) {
                        9
                    } else if (content.contains("8") or content.contains("调到8") or content.contains("调到八")) {
                        8
                    } else if (content.contains("7") or content.contains("调到7") or content.contains("调到七")) {
                        7
                    } else if (content.contains("6") or content.contains("调到6") or content.contains("调到六")) {
                        6
                    } else if (content.contains("5") or content.contains("调到5") or content.contains("调到五")) {
                        5
                    } else if (content.contains("4") or content.contains("调到4") or content.contains("调到四")) {
                        4
                    } else if (content.contains("3") or content.contains("调到3") or content.contains("调到三")) {
                        3
                    } else if (content.contains("2") or content.contains("调到2") or content.contains("调到二")) {
                        2
                    } else if (content.contains("1") or content.contains("调到1") or content.contains("调到一")) {
                        1
                    } else {
                        // As with brightness, colour temperature keeps its current value when no
                        // number is recognised.
                        light.colortemp
                    }
                    result(true, false, colortemp = j)
                } else {
                    // Other lights use steps of 12 (1 gives 12, 3 gives 36, 9 gives 108), and 10
                    // maps to the 127 maximum. With no number recognised, the current colour
                    // temperature is kept.
                    val j = if (content.contains("10") or content.contains("调到10") or content.contains("调到十")) {
                        127
                    } else if (content.contains("9") or content.contains("调到9") or content.contains("调到九")) {
                        108
                    } else if (content.contains("8") or content.contains("调到8") or content.contains("调到八")) {
                        96
                    } else if (content.contains("7") or content.contains("调到7") or content.contains("调到七")) {
                        84
                    } else if (content.contains("6") or content.contains("调到6") or content.contains("调到六")) {
                        72
                    } else if (content.contains("5") or content.contains("调到5") or content.contains("调到五")) {
                        60
                    } else if (content.contains("4") or content.contains("调到4") or content.contains("调到四")) {
                        48
                    } else if (content.contains("3") or content.contains("调到3") or content.contains("调到三")) {
                        36
                    } else if (content.contains("2") or content.contains("调到2") or content.contains("调到二")) {
                        24
                    } else if (content.contains("1") or content.contains("调到1") or content.contains("调到一")) {
                        12
                    } else {
                        light.colortemp
                    }
                    result(true, false, colortemp = j)
                }
            }
            //颜色转换
            content.contains("蓝") -> {
                // Each colour word sets mode 0, RGB on and a fixed 0–255 RGB triple. When a phrase
                // names several colours, the first one in this order wins, so "蓝" beats "红", and
                // so on down to "白".
                result(false, true, mode = 0, r = 0, g = 0, b = 255)
            }
            content.contains("红") -> {
                result(false, true, mode = 0, r = 255, g = 0, b = 0)
            }
            content.contains("绿") -> {
                result(false, true, mode = 0, r = 0, g = 255, b = 0)
            }
            content.contains("黄") -> {
                result(false, true, mode = 0, r = 255, g = 255, b = 0)
            }
            content.contains("粉") -> {
                result(false, true, mode = 0, r = 255, g = 0, b = 255)
            }
            content.contains("紫") -> {
                result(false, true, mode = 0, r = 161, g = 18, b = 227)
            }
            content.contains("橙") -> {
                result(false, true, mode = 0, r = 255, g = 168, b = 0)
            }
            content.contains("白") -> {
                result(false, true, mode = 0, r = 255, g = 255, b = 255)
            }
            else -> {
                // When nothing matches, nothing is written and the device is not contacted.
                if (listener != null) {
                    listener!!.onError()
                }
            }
        }
    }

    /**
     * Each parameter defaults to the light's current value, so callers name only what changes. The
     * defaults are evaluated when the call is made, before any field below is overwritten. The
     * whole Device0B is then sent, including fields the command left unchanged.
     */
    private fun result(isCWON: Boolean = light.isCWON, isRGBOn: Boolean = light.isRGBON, mode: Int = light.mode, brightnessCW: Int = light.getBrightnessCW(), brightnessRGB: Int = light.getBrightnessRGB(), colortemp: Int = light.colortemp, freq: Int = light.freq, r: Int = light.r, g: Int = light.g, b: Int = light.b, brightness: Int = light.brightness) {
        //变色开关
        light.setRGBON(isRGBOn)
        //白光开关
        light.setCWON(isCWON)
        //变色模式代码
        light.mode = mode
        //CW亮度
        light.setBrightnessCW(brightnessCW)
        //RGB亮度
        light.setBrightnessRGB(brightnessRGB)
        //选中的色温
        light.colortemp = colortemp
        //亮度
        light.brightness = brightness
        //变色频率
        light.freq = freq
        //RGB->R
        light.r = r
        //RGB->G
        light.g = g
        //RGB->B
        light.b = b
        // Control is dispatched only after every field has been written. onConform follows the
        // control call, so the listener is notified after the command has been handed to
        // PublicControl.
        PublicControl.getInstance().control(light)
        if (listener != null) {
            listener!!.onConform()
        }
    }
}
