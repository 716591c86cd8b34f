/*
 * Interprets a recognised Chinese voice command as an action on a Device04 light and sends it. get
 * casts the bean, stores it in light, and picks on/off or a target brightness from keywords in the
 * text. result then sends that choice and reports onConform, while text with no known keyword
 * reports onError. Lights whose sn starts with 045359 use a 1..10 scale and are driven through
 * con32_controllDirectC on a cached thread pool. All others get isOn and brightness written onto
 * the bean, which is then passed to control. get must run before result, since result reads light.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool

/**
 * When listener is null, outcomes are simply not reported.
 */
class Device04Util(private var listener: ControlUtil.OnAnalysisListener?) {
    /**
     * Set by each get call; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var light: Device04

    fun get(content: String, base: BaseBean) {
        // Throws ClassCastException if base is not a Device04.
        light = base as Device04
        // Branches are tested in order and the first match wins, so text holding both 开 and a
        // brightness word only turns the light on at its current brightness.
        if (content.contains("开")) {
            result(true)
        } else if (content.contains("关")) {
            result(false)
        } else {
            if (content.contains("最亮")) {
                result(true, 15)
            } else if (content.contains("最暗")) {
                result(true, 1)
            } else if (content.contains("调亮") or content.contains("亮一点")) {
                // Steps up by 2 and caps at 15, e.g. 14 becomes 16 then 15; on the 1..10 devices
                // result clamps again, so 9 becomes 11 then 10.
                var brightness = light.brightness + 2
                if (brightness >= 15) {
                    brightness = 15
                }
                result(true, brightness)
            } else if (content.contains("调暗") or content.contains("暗一点")) {
                // Floors at 1 rather than 0, e.g. 2 becomes 0 then 1, so dimming never turns the
                // light off.
                var brightness = light.brightness - 2
                if (brightness <= 0) {
                    brightness = 1
                }
                result(true, brightness)
            } else if (content.contains("亮")) {
                var brightness = 2
                // Devices with this sn prefix use a 1..10 brightness scale, the others 1..15
                when (light.sn.substring(0, 6).toUpperCase()) {
                    "045359" -> {
                        when {
                            // Higher levels are tested first, so 10 matches before 1; on these
                            // devices the spoken level maps straight onto the 1..10 scale.
                            content.contains("百分之百") or content.contains("10") or content.contains("调到10") or content.contains("调到十") or content.contains("最大") ->
                                brightness = 10
                            content.contains("百分之九十") or content.contains("9") or content.contains("调到9") or content.contains("调到九") ->
                                brightness = 9
                            content.contains("百分之八十") or content.contains("8") or content.contains("调到8") or content.contains("调到八") ->
                                brightness = 8
                            content.contains("百分之七十") or content.contains("7") or content.contains("调到7") or content.contains("调到七") ->
                                brightness = 7
                            content.contains("百分之六十") or content.contains("6") or content.contains("调到6") or content.contains("调到六") ->
                                brightness = 6
                            content.contains("百分之五十") or content.contains("一半") or content.contains("5") or content.contains("调到5") or content.contains("调到五") ->
                                brightness = 5
                            content.contains("百分之四十") or content.contains("4") or content.contains("调到4") or content.contains("调到四") ->
                                brightness = 4
                            content.contains("百分之三十") or content.contains("3") or content.contains("调到3") or content.contains("调到三") ->
                                brightness = 3
                            content.contains("百分之二十") or content.contains("2") or content.contains("调到2") or content.contains("调到二") ->
                                brightness = 2
                            content.contains("百分之十") or content.contains("1") or content.contains("调到1") or content.contains("调到一") or content.contains("最小") ->
                                brightness = 1
                            else -> brightness = light.brightness
                        }
                    }
                    else -> {
                        when {
                            // Same keywords mapped onto the 1..15 scale in uneven steps, e.g. 调到5
                            // gives 8 and 调到3 gives 5; text naming no level keeps the current
                            // brightness.
                            content.contains("百分之百") or content.contains("10") or content.contains("调到10") or content.contains("调到十") or content.contains("最大") ->
                                brightness = 15
                            content.contains("百分之九十") or content.contains("9") or content.contains("调到9") or content.contains("调到九") ->
                                brightness = 14
                            content.contains("百分之八十") or content.contains("8") or content.contains("调到8") or content.contains("调到八") ->
                                brightness = 13
                            content.contains("百分之七十") or content.contains("7") or content.contains("调到7") or content.contains("调到七") ->
                                brightness = 10
                            content.contains("百分之六十") or content.contains("6") or content.contains("调到6") or content.contains("调到六") ->
                                brightness = 9
                            content.contains("百分之五十") or content.contains("一半") or content.contains("5") or content.contains("调到5") or content.contains("调到五") ->
                                brightness = 8
                            content.contains("百分之四十") or content.contains("4") or content.contains("调到4") or content.contains("调到四") ->
                                brightness = 7
                            content.contains("百分之三十") or content.contains("3") or content.contains("调到3") or content.contains("调到三") ->
                                brightness = 5
                            content.contains("百分之二十") or content.contains("2") or content.contains("调到2") or content.contains("调到二") ->
                                brightness = 3
                            content.contains("百分之十") or content.contains("1") or content.contains("调到1") or content.contains("调到一") or content.contains("最小") ->
                                brightness = 1
                            else -> brightness = light.brightness
                        }
                    }
                }
                result(true, brightness)
            } else {
                // Text with none of the keywords changes nothing on the device.
                listener?.onError()
            }
        }
    }

    /**
     * Defaults take the light's current state, so result(true) keeps its brightness; sn must have
     * at least six characters or substring throws.
     */
    private fun result(isOn: Boolean = light.isOn, brightness: Int = light.brightness) {
        when (light.sn.substring(0, 6).toUpperCase()) {
            "045359" -> {
                // Captures the current light so the pooled task acts on this device even if a
                // later get reassigns the field.
                val target = light
                Tool_ThreadPool.getCachedThreadPool().execute {
                    if (target != null) {
                        // Clamps to 1..10 because 最亮 and 调亮 can pass values up to 15; the bean's
                        // isOn and brightness are not updated on this path.
                        PublicControl.getInstance().con32_controllDirectC(target, isOn, if (brightness < 1) 1 else if (brightness > 10) 10 else brightness)
                    }
                }
            }
            else -> {
                // The bean is updated before control because control is given the bean itself.
                light.isOn = isOn
                light.brightness = brightness
                PublicControl.getInstance().control(light)
            }
        }
        // Reported right after dispatch, before the pooled task for the 1..10 devices has
        // necessarily run.
        listener?.onConform()
    }
}
