/*
 * Maps Chinese command text onto control calls for a DeviceFA by plain substring matching. The get
 * operator stores the device, then picks a handler from the bean's subtype: brightness-only
 * lights, brightness-plus-colortemp lights, curtains, or an on/off fallback for any other subtype.
 * Each handler tests keywords in a fixed order, takes the first match, and issues at most one
 * PublicControl.getInstance() call built from the stored device's current brightness and colortemp
 * plus the parsed change. Text that matches nothing is reported through the optional listener's
 * onError, and the curtain handler also calls onConform after sending. get must run before the
 * handlers, since they all read deviceFA.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.sdk.interf.PublicControl

/**
 * The listener is optional; where it is null, unmatched text is dropped without any callback.
 */
class DeviceFAUtil(private val listener: ControlUtil.OnAnalysisListener?) {

    /**
     * Set only by get when it receives a DeviceFA, and read by every handler, so reading it before
     * the first such call throws UninitializedPropertyAccessException. A later get with a
     * non-DeviceFA bean leaves the earlier device in place.
     */
    lateinit var deviceFA: DeviceFA


    /**
     * Dispatch entry point, callable as util[content, base]. Only one handler runs per call and
     * nothing is returned; results reach the device through PublicControl and the caller through
     * the listener.
     */
    operator fun get(content: String, base: BaseBean) {

        // The assignment has to come before the subtype switch because every branch below, the
        // fallback included, reads deviceFA.
        if (base is DeviceFA) {
            deviceFA = base
        }

        // The subtype is read from base itself, so a non-DeviceFA bean is still routed by its own
        // subtype while acting on the stored device.
        when (base.subtype) {
            1 -> getC(content)
            2 -> getCW(content)
            8 -> getCurtain(content)
            // Subtypes 2 and 9 share the same two-channel handler.
            9 -> getCW(content)
            else -> {

                // Fallback for every other subtype: only on and off are understood. Because "开" is
                // tested first, text containing both characters switches on.
                when {
                    content.contains("开") -> {
                        // con32_controlWay3 takes only an on/off flag, so no level is parsed for
                        // these subtypes.
                        PublicControl.getInstance().con32_controlWay3(deviceFA, true, "01")
                        return
                    }
                    content.contains("关") -> {
                        PublicControl.getInstance().con32_controlWay3(deviceFA, false, "01")
                        return
                    }
                    else -> {
                        // Returns without a callback when no listener was given; listener is a
                        // val, so after this check it is smart-cast to non-null.
                        listener ?: return
                        listener.onError()
                        return
                    }
                }

            }


        }
    }


    /**
     * Handles lights with brightness and colortemp, both kept on a 1 to 10 scale by the clamps
     * below. Every call sends both values, keeping the one not being changed at the device's
     * current reading, and every branch except "关" sends on = true, so any adjustment also
     * switches the light on.
     */
    fun getCW(content: String) {

        // Branches are tested top to bottom and the first match wins: "开" and "关" beat everything,
        // and the extreme and relative keywords beat the numeric 亮度 and 色温 branches. For example
        // "色温调高一点" hits the +2 cooler branch, not the numeric 色温 branch.
        when {
            content.contains("开") -> {
                // 打开
                PublicControl.getInstance().con32_controlCW(deviceFA, true, deviceFA.brightness, deviceFA.colortemp, "01")
            }
            content.contains("关") -> {
                PublicControl.getInstance().con32_controlCW(deviceFA, false, deviceFA.brightness, deviceFA.colortemp, "01")
            }
            content.contains("最亮") -> {
                PublicControl.getInstance().con32_controlCW(deviceFA, true, 10, deviceFA.colortemp, "01")
            }
            content.contains("最暗") -> {
                PublicControl.getInstance().con32_controlCW(deviceFA, true, 1, deviceFA.colortemp, "01")
            }
            content.contains("最暖") -> {
                PublicControl.getInstance().con32_controlCW(deviceFA, true, deviceFA.brightness, 1, "01")
            }
            content.contains("最冷") -> {
                PublicControl.getInstance().con32_controlCW(deviceFA, true, deviceFA.brightness, 10, "01")
            }
            // Kotlin's infix or evaluates both sides, which only costs extra contains calls here.
            content.contains("调亮") or content.contains("亮一点") -> {
                // Steps up by 2 and caps at 10: brightness 9 gives 11, sent as 10; brightness 5
                // gives 7.
                var value = deviceFA.brightness + 2
                if (value >= 10)
                    value = 10
                PublicControl.getInstance().con32_controlCW(deviceFA, true, value, deviceFA.colortemp, "01")
            }
            content.contains("调暗") or content.contains("暗一点") -> {
                // Steps down by 2 with a floor of 1, not 0: brightness 2 gives 0 and brightness 1
                // gives -1, both sent as 1.
                var value = deviceFA.brightness - 2
                if (value <= 0)
                    value = 1
                PublicControl.getInstance().con32_controlCW(deviceFA, true, value, deviceFA.colortemp, "01")
            }
            content.contains("调暖") or content.contains("暖一点") or content.contains("色温调低") or content.contains("色温低一点") -> {
                // Warmer means a lower colortemp: 4 becomes 2, and 2 becomes 0, which is raised to
                // 1.
                var value = deviceFA.colortemp - 2
                if (value < 1)
                    value = 1
                PublicControl.getInstance().con32_controlCW(deviceFA, true, deviceFA.brightness, value, "01")
            }
            content.contains("调冷") or content.contains("冷一点") or content.contains("色温调高") or content.contains("色温高一点") -> {
                // Cooler means a higher colortemp: 9 becomes 11 and is capped at 10.
                var value = deviceFA.colortemp + 2
                if (value > 10)
                    value = 10
                PublicControl.getInstance().con32_controlCW(deviceFA, true, deviceFA.brightness, value, "01")
            }

            // This must stay ahead of the single "亮度" and "色温" branches, since text naming both
            // would otherwise set only one value. Each value reads its level from its own part of
            // the request, from its keyword up to the other keyword; a part naming no level reads
            // the whole request, so "亮度和色温调到5" still sets both.
            content.contains("亮度") and content.contains("色温") -> {
                // A part counts as naming a level if it holds any ASCII digit, 调到 followed by a
                // Chinese numeral one to ten, 最大 or 最小, which covers the tokens the level tables
                // below look for.
                val level = Regex("[0-9]|调到[一二三四五六七八九十]|最大|最小")
                val b = content.indexOf("亮度")
                val c = content.indexOf("色温")
                // Worked example: for "亮度调到3色温调到7", b is 0 and c is 5, so brightnessText is
                // "亮度调到3" and colortempText is "色温调到7", giving 3 and 7.
                val brightnessText = (if (b < c) content.substring(b, c) else content.substring(b)).takeIf { level.containsMatchIn(it) } ?: content
                val colortempText = (if (c < b) content.substring(c, b) else content.substring(c)).takeIf { level.containsMatchIn(it) } ?: content

                // Stays at the current reading only when no table entry matches its text.
                var brightnessValue =   deviceFA.brightness

                // Tests run from 10 down to 1 and stop at the first hit; "10" must be tested
                // before "1" because the string "10" also contains "1".
                when {
                    brightnessText.contains("10") or brightnessText.contains("调到10") or brightnessText.contains("调到十") or brightnessText.contains("最大") -> {
                        brightnessValue = 10
                    }
                    brightnessText.contains("9") or brightnessText.contains("调到9") or brightnessText.contains("调到九") -> {
                        brightnessValue = 9
                    }
                    brightnessText.contains("8") or brightnessText.contains("调到8") or brightnessText.contains("调到八") -> {
                        brightnessValue = 8
                    }
                    brightnessText.contains("7") or brightnessText.contains("调到7") or brightnessText.contains("调到七") -> {
                        brightnessValue = 7
                    }
                    brightnessText.contains("6") or brightnessText.contains("调到6") or brightnessText.contains("调到六") -> {
                        brightnessValue = 6
                    }
                    brightnessText.contains("5") or brightnessText.contains("调到5") or brightnessText.contains("调到五") -> {
                        brightnessValue = 5
                    }
                    brightnessText.contains("4") or brightnessText.contains("调到4") or brightnessText.contains("调到四") -> {
                        brightnessValue = 4
                    }
                    brightnessText.contains("3") or brightnessText.contains("调到3") or brightnessText.contains("调到三") -> {
                        brightnessValue = 3
                    }
                    brightnessText.contains("2") or brightnessText.contains("调到2") or brightnessText.contains("调到二") -> {
                        brightnessValue = 2
                    }
                    brightnessText.contains("1") or brightnessText.contains("调到1") or brightnessText.contains("调到一") or brightnessText.contains("最小") -> {
                        brightnessValue = 1
                    }
                }

                // Colortemp uses the same table against its own part of the text, starting from
                // the current colortemp.
                var value =  deviceFA.colortemp

                when {
                    colortempText.contains("10") or colortempText.contains("调到10") or colortempText.contains("调到十") or colortempText.contains("最大") -> {
                        value = 10
                    }
                    colortempText.contains("9") or colortempText.contains("调到9") or colortempText.contains("调到九") -> {
                        value = 9
                    }
                    colortempText.contains("8") or colortempText.contains("调到8") or colortempText.contains("调到八") -> {
                        value = 8
                    }
                    colortempText.contains("7") or colortempText.contains("调到7") or colortempText.contains("调到七") -> {
                        value = 7
                    }
                    colortempText.contains("6") or colortempText.contains("调到6") or colortempText.contains("调到六") -> {
                        value = 6
                    }
                    colortempText.contains("5") or colortempText.contains("调到5") or colortempText.contains("调到五") -> {
                        value = 5
                    }
                    colortempText.contains("4") or colortempText.contains("调到4") or colortempText.contains("调到四") -> {
                        value = 4
                    }
                    colortempText.contains("3") or colortempText.contains("调到3") or colortempText.contains("调到三") -> {
                        value = 3
                    }
                    colortempText.contains("2") or colortempText.contains("调到2") or colortempText.contains("调到二") -> {
                        value = 2
                    }
                    colortempText.contains("1") or colortempText.contains("调到1") or colortempText.contains("调到一") -> {
                        value = 1
                    }
                }

                // One call sends both values with the light switched on.
                PublicControl.getInstance().con32_controlCW(deviceFA, true, brightnessValue, value, "01")

            }

            // Reached only when 色温 is absent, so the whole request is searched for a level.
            content.contains("亮度") -> {

                val currValue =  deviceFA.brightness

                var value = currValue

                // First match from 10 down wins, so "亮度从3调到6" gives 6 and "亮度调到10" gives 10 rather
                // than 1. With no level at all, such as plain "亮度", the current brightness is
                // re-sent with on = true.
                when {
                    content.contains("10") or content.contains("调到10") or content.contains("调到十") or content.contains("最大") -> {
                        value = 10
                    }
                    content.contains("9") or content.contains("调到9") or content.contains("调到九") -> {
                        value = 9
                    }
                    content.contains("8") or content.contains("调到8") or content.contains("调到八") -> {
                        value = 8
                    }
                    content.contains("7") or content.contains("调到7") or content.contains("调到七") -> {
                        value = 7
                    }
                    content.contains("6") or content.contains("调到6") or content.contains("调到六") -> {
                        value = 6
                    }
                    content.contains("5") or content.contains("调到5") or content.contains("调到五") -> {
                        value = 5
                    }
                    content.contains("4") or content.contains("调到4") or content.contains("调到四") -> {
                        value = 4
                    }
                    content.contains("3") or content.contains("调到3") or content.contains("调到三") -> {
                        value = 3
                    }
                    content.contains("2") or content.contains("调到2") or content.contains("调到二") -> {
                        value = 2
                    }
                    content.contains("1") or content.contains("调到1") or content.contains("调到一") or content.contains("最小") -> {
                        value = 1
                    }

                }

                // colortemp is passed through unchanged.
                PublicControl.getInstance().con32_controlCW(deviceFA, true, value, deviceFA.colortemp, "01")

            }
            // Same table as brightness, applied to colortemp while brightness is re-sent
            // unchanged.
            content.contains("色温") -> {

                val currValue = deviceFA.colortemp

                var value = currValue

                when {
                    content.contains("10") or content.contains("调到10") or content.contains("调到十") or content.contains("最大") -> {
                        value = 10
                    }
                    content.contains("9") or content.contains("调到9") or content.contains("调到九") -> {
                        value = 9
                    }
                    content.contains("8") or content.contains("调到8") or content.contains("调到八") -> {
                        value = 8
                    }
                    content.contains("7") or content.contains("调到7") or content.contains("调到七") -> {
                        value = 7
                    }
                    content.contains("6") or content.contains("调到6") or content.contains("调到六") -> {
                        value = 6
                    }
                    content.contains("5") or content.contains("调到5") or content.contains("调到五") -> {
                        value = 5
                    }
                    content.contains("4") or content.contains("调到4") or content.contains("调到四") -> {
                        value = 4
                    }
                    content.contains("3") or content.contains("调到3") or content.contains("调到三") -> {
                        value = 3
                    }
                    content.contains("2") or content.contains("调到2") or content.contains("调到二") -> {
                        value = 2
                    }
                    content.contains("1") or content.contains("调到1") or content.contains("调到一") -> {
                        value = 1
                    }
                }

                PublicControl.getInstance().con32_controlCW(deviceFA, true, deviceFA.brightness, value, "01")

            }
            else -> {
                // No recognised keyword, so nothing is sent.
                listener?.onError()
            }
        }
    }

    /**
     * Handles single-channel lights: only brightness, on the same 1 to 10 scale, sent through
     * con32_controlC. The keyword order mirrors getCW, with the bare "亮" branch last because "最亮",
     * "调亮" and "亮一点" all contain it.
     */
    fun getC(content: String) {

        when {
            content.contains("开") -> {
                // 打开
                PublicControl.getInstance().con32_controlC(deviceFA, true, deviceFA.brightness, "01")
            }
            content.contains("关") -> {
                PublicControl.getInstance().con32_controlC(deviceFA, false, deviceFA.brightness, "01")
            }
            content.contains("最亮") -> {
                PublicControl.getInstance().con32_controlC(deviceFA, true, 10, "01")
            }
            content.contains("最暗") -> {
                PublicControl.getInstance().con32_controlC(deviceFA, true, 1, "01")
            }
            // Same +2 step capped at 10 as in getCW: brightness 9 is sent as 10.
            content.contains("调亮") or content.contains("亮一点") -> {
                var value = deviceFA.brightness + 2
                if (value >= 10)
                    value = 10
                PublicControl.getInstance().con32_controlC(deviceFA, true, value, "01")
            }
            // Same -2 step with a floor of 1: brightness 2 is sent as 1.
            content.contains("调暗") or content.contains("暗一点") -> {
                var value = deviceFA.brightness - 2
                if (value <= 0)
                    value = 1
                PublicControl.getInstance().con32_controlC(deviceFA, true, value, "01")
            }
            // Catches any remaining text with 亮, such as "亮度调到6", and reads an absolute level from
            // it.
            content.contains("亮") -> {

                val currValue = deviceFA.brightness

                var value = currValue

                // Percent words map to tenths, so 百分之五十 and 一半 both give 5; digits and 调到 forms
                // work as in getCW, with the first match from 10 down winning.
                when {
                    content.contains("百分之百") or content.contains("10") or content.contains("调到10") or content.contains("调到十") -> {
                        value = 10
                    }
                    content.contains("百分之九十") or content.contains("9") or content.contains("调到9") or content.contains("调到九") -> {
                        value = 9
                    }
                    content.contains("百分之八十") or content.contains("8") or content.contains("调到8") or content.contains("调到八") -> {
                        value = 8
                    }
                    content.contains("百分之七十") or content.contains("7") or content.contains("调到7") or content.contains("调到七") -> {
                        value = 7
                    }
                    content.contains("百分之六十") or content.contains("6") or content.contains("调到6") or content.contains("调到六") -> {
                        value = 6
                    }
                    content.contains("百分之五十") or content.contains("5") or content.contains("调到5") or content.contains("调到五") or content.contains("一半") -> {
                        value = 5
                    }
                    content.contains("百分之四十") or content.contains("4") or content.contains("调到4") or content.contains("调到四") -> {
                        value = 4
                    }
                    content.contains("百分之三十") or content.contains("3") or content.contains("调到3") or content.contains("调到三") -> {
                        value = 3
                    }
                    content.contains("百分之二十") or content.contains("2") or content.contains("调到2") or content.contains("调到二") -> {
                        value = 2
                    }
                    content.contains("百分之十") or content.contains("1") or content.contains("调到1") or content.contains("调到一") -> {
                        value = 1
                    }

                }

                // Sent with on = true; when no level is found the current brightness is re-sent,
                // which still switches the light on.
                PublicControl.getInstance().con32_controlC(deviceFA, true, value, "01")

            }
            else -> {
                // Text with no handled keyword sends nothing and reports onError.
                listener?.onError()
            }
        }
    }

    /**
     * Drives curtains with three commands, passing "81" as the trailing argument where the light
     * handlers pass "01". Unlike the light handlers, every matched branch calls onConform after
     * the control call.
     */
    fun getCurtain(content: String) {

        when {
            // "开" is tested first, so text holding both 开 and 关 is read as the 0 command.
            content.contains("开") -> {
                // 打开
                PublicControl.getInstance().con32_controlCurtain(deviceFA, 0, "81")
                // Confirmation follows as soon as the call is issued; nothing here waits for or
                // checks a result from PublicControl.
                listener?.onConform()
            }
            // Either 合 or 关 sends 1.
            content.contains("合") or content.contains("关") -> {
                PublicControl.getInstance().con32_controlCurtain(deviceFA, 1, "81")
                listener?.onConform()
            }
            // 停 sends 2, and is reached only when neither earlier keyword is present.
            content.contains("停") -> {
                PublicControl.getInstance().con32_controlCurtain(deviceFA, 2, "81")
                listener?.onConform()
            }
            else -> {
                // Unmatched text sends no command and gets no onConform.
                listener?.onError()
            }
        }
    }

}
