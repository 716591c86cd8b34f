/*
 * Turns a recognized text command into at most one light-control request for a Device2B bean, and
 * reports the result through an optional listener. The operator get runs one ordered if/else chain
 * of substring checks, and the first phrase that matches decides the request. A matched command
 * sends a PublicControl call and then onConform. An unmatched phrase or a missing level gives
 * onError. Level commands compute a cold and a warm value and pass them to
 * con2B_SetDirectBrightness, either inline or through the two private helpers.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.interf.PublicControl

class Device2BUtil(listener: ControlUtil.OnAnalysisListener?) {

    /**
     * Nullable. Every callback uses ?., so with a null listener the command still runs but nothing
     * is reported.
     */
    private var listener: ControlUtil.OnAnalysisListener? = listener

    /**
     * Called as util[content, bean]. When base is not a Device2B it does nothing, not even
     * onError. The branch order is part of the matching rules. Auxiliary-light phrases are tested
     * before the bare 关/开 checks, and any other text containing 关 or 开 is treated as close or open
     * before the later branches are tried. The 亮度加/亮度减 phrases are tested before 亮度, and 白光/黄光
     * before the single-character 黄/白 colours.
     */
    operator fun get(content: String, base: BaseBean) {
        if (base is Device2B) {
            if (content.contains("辅助灯A") or content.contains("附光A")) {
                // 开 is tested before 关, so text containing both sends the open request.
                if (content.contains("开")) {
                    PublicControl.getInstance().con2B_WithLightA_Open(base, base.control, base.subControl)
                    listener?.onConform()
                } else if (content.contains("关")) {
                    PublicControl.getInstance().con2B_WithLightA_Close(base, base.control, base.subControl)
                    listener?.onConform()
                } else {
                    listener?.onError()
                }
            } else if (content.contains("辅助灯B") or content.contains("附光B")) {
                if (content.contains("开")) {
                    PublicControl.getInstance().con2B_WithLightB_Open(base, base.control, base.subControl)
                    listener?.onConform()
                } else if (content.contains("关")) {
                    PublicControl.getInstance().con2B_WithLightB_Close(base, base.control, base.subControl)
                    listener?.onConform()
                } else {
                    listener?.onError()
                }
            } else if (content.contains("关") ) {
                PublicControl.getInstance().con2B_CloseLight(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("开")) {
                PublicControl.getInstance().con2B_OpenLight(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("色温模式") or content.contains("暖白模式")) {
                PublicControl.getInstance().con2B_OpenLight(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("变色模式停止") or content.contains("彩色模式停止") or content.contains("RGB模式停止")
                    or content.contains("变色停止") or content.contains("彩色停止") or content.contains("RGB停止")) {
                PublicControl.getInstance().con2B_RgbStop(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("变色模式") or content.contains("彩色模式") or content.contains("RGB模式")) {
                PublicControl.getInstance().con2B_RgbAction(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("最亮")) {
                val warm = base.yellowLight
                val cold = base.whiteLight
                // max is the current total divided by 255, so cold/max and warm/max rescale the
                // pair to a total of 255 and keep their ratio. Example: whiteLight 100 and
                // yellowLight 50 give max ≈ 0.588, which sends cold 170 and warm 85. Adding 0.5
                // before toInt rounds to the nearest value.
                val max = ((cold + warm) / 255f).toFloat()
                PublicControl.getInstance().con2B_SetDirectBrightness(base, base.control, base.subControl, (cold / max * 1.0f + 0.5).toInt(), (warm / max * 1.0f + 0.5).toInt())
                listener?.onConform()
            } else if (content.contains("最暗")) {
                val warm = base.yellowLight
                val cold = base.whiteLight
                val max = ((cold + warm) / 255f).toFloat()
                // This is the same rescaling at a quarter of full: whiteLight 100 and yellowLight
                // 50 send cold 43 and warm 21.
                PublicControl.getInstance().con2B_SetDirectBrightness(base, base.control, base.subControl, (cold / max * 0.25f + 0.5).toInt(), (warm / max * 0.25f + 0.5).toInt())
                listener?.onConform()
            } else if (content.contains("最暖")) {
                // 255 * br equals the current total, so the whole total moves to the fifth (warm)
                // argument and cold becomes 0. Whitelight 100 and yellowLight 50 send 0 and 150.
                val br = ((base.yellowLight + base.whiteLight).toFloat() / 255f)
                PublicControl.getInstance().con2B_SetDirectBrightness(base, base.control, base.subControl, 0, (255 * br + 0.5f).toInt())
                listener?.onConform()
            } else if (content.contains("最冷")) {
                // This mirrors 最暖: the total goes to the fourth (cold) argument and warm is 0.
                val br = ((base.yellowLight + base.whiteLight).toFloat() / 255f)
                PublicControl.getInstance().con2B_SetDirectBrightness(base, base.control, base.subControl, (255 * br + 0.5f).toInt(), 0)
                listener?.onConform()
            } else if (content.contains("亮度加") or content.contains("调亮") or content.contains("变亮") or content.contains("亮一点")) {
                PublicControl.getInstance().con2B_BrightnessPlus(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("亮度减") or content.contains("调暗") or content.contains("变暗") or content.contains("暗一点")) {
                PublicControl.getInstance().con2B_BrightnessReduction(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("色温变暖") or content.contains("变暖") or content.contains("调暖") or content.contains("暖一点") or content.contains("色温调低") or content.contains("色温低一点")) {
                PublicControl.getInstance().con2B_ColorTemperaturePlus(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("色温变冷") or content.contains("变冷") or content.contains("调冷") or content.contains("冷一点") or content.contains("色温调高") or content.contains("色温高一点")) {
                PublicControl.getInstance().con2B_ColorTemperatureReduction(base, base.control, base.subControl)
                listener?.onConform()
            } else if (content.contains("亮度")) {
                // Uses the companion warm and cold, not the bean's own levels. With the defaults 0
                // and 255, max is 1, so 亮度50 sends cold 128 and warm 0.
                val max = ((warm + cold).toFloat() / 255f)
                // Percentages are tested in the order 25, 50, 75, then 100 or 一百, and the first
                // one found in the text is used.
                if (content.contains("25")) {
                    setbrightness(warm, max, cold, base, 0.25f)
                } else if (content.contains("50")) {
                    setbrightness(warm, max, cold, base, 0.50f)
                } else if (content.contains("75")) {
                    setbrightness(warm, max, cold, base, 0.75f)
                } else if (content.contains("100") or content.contains("一百")) {
                    setbrightness(warm, max, cold, base, 1.0f)
                } else {
                    listener?.onError()
                }
            } else if (content.contains("白光")) {
                // With the default companion values, sum is 255. For 白光 the spoken percentage
                // becomes the cold share. 白光25 sends cold 64 and warm 191, and 零 puts the whole
                // sum on warm.
                val sum = warm + cold
                if (content.contains("零")) {
                    setWarmAndCold(sum, base, 1.0f, 0.0f)
                } else if (content.contains("25")) {
                    setWarmAndCold(sum, base, 0.75f, 0.25f)
                } else if (content.contains("50")) {
                    setWarmAndCold(sum, base, 0.5f, 0.5f)
                } else if (content.contains("75")) {
                    setWarmAndCold(sum, base, 0.25f, 0.75f)
                } else if (content.contains("100") or content.contains("一百")) {
                    setWarmAndCold(sum, base, 0.0f, 1.0f)
                } else {
                    listener?.onError()
                }
            } else if (content.contains("黄光")) {
                // These are the same levels with the shares swapped, so the percentage is the warm
                // share. 黄光25 sends cold 191 and warm 64.
                val sum = warm + cold
                if (content.contains("零")) {
                    setWarmAndCold(sum, base, 0.0f, 1.0f)
                } else if (content.contains("25")) {
                    setWarmAndCold(sum, base, 0.25f, 0.75f)
                } else if (content.contains("50")) {
                    setWarmAndCold(sum, base, 0.5f, 0.5f)
                } else if (content.contains("75")) {
                    setWarmAndCold(sum, base, 0.75f, 0.25f)
                } else if (content.contains("100") or content.contains("一百")) {
                    setWarmAndCold(sum, base, 1.0f, 0.0f)
                } else {
                    listener?.onError()
                }
            } else if (content.contains("小夜灯")) {
                // Subtype 3 gets onError and no request is sent.
                if(base.subtype == 3){
                    listener?.onError()
                }else{
                    PublicControl.getInstance().con2B_NightLight(base, base.control, base.subControl)
                    listener?.onConform()
                }
            } else if (content.contains("蓝")) {
                // The single-character colours are tried in the order 蓝, 红, 绿, 黄, 粉, 紫, 橙, 白. Text
                // with several colour characters takes the first one in that order, and each
                // colour sends a fixed RGB triple.
                PublicControl.getInstance().con2B_SetRGB(base, base.control, base.subControl, 0, 0, 255)
                listener?.onConform()
            } else if (content.contains("红")) {
                PublicControl.getInstance().con2B_SetRGB(base, base.control, base.subControl, 255, 0, 0)
                listener?.onConform()
            } else if (content.contains("绿")) {
                PublicControl.getInstance().con2B_SetRGB(base, base.control, base.subControl, 0, 255, 0)
                listener?.onConform()
            } else if (content.contains("黄")) {
                PublicControl.getInstance().con2B_SetRGB(base, base.control, base.subControl, 255, 255, 0)
                listener?.onConform()
            } else if (content.contains("粉")) {
                PublicControl.getInstance().con2B_SetRGB(base, base.control, base.subControl, 255, 0, 255)
                listener?.onConform()
            } else if (content.contains("紫")) {
                PublicControl.getInstance().con2B_SetRGB(base, base.control, base.subControl, 161, 18, 227)
                listener?.onConform()
            } else if (content.contains("橙")) {
                PublicControl.getInstance().con2B_SetRGB(base, base.control, base.subControl, 255, 168, 0)
                listener?.onConform()
            } else if (content.contains("白")) {
                PublicControl.getInstance().con2B_SetRGB(base, base.control, base.subControl, 255, 255, 255)
                listener?.onConform()
            } else if (content.contains("频道一") or content.contains("新频道")) {
                // The channel requests pass only the bean, without control or subControl.
                PublicControl.getInstance().con2B_New_channel(base)
                listener?.onConform()
            } else if (content.contains("频道二") or content.contains("旧频道")) {
                PublicControl.getInstance().con2B_Old_channel(base)
                listener?.onConform()
            } else {
                // Reached by any Device2B command that matches none of the phrases above.
                listener?.onError()
            }
        }
    }

    /**
     * Splits sum into the fourth (cold) and fifth (warm) arguments by the given fractions. Adding
     * 0.5 before truncation rounds non-negative results to the nearest integer. Every caller here
     * passes fractions that add up to 1, so the pair totals about sum.
     */
    private fun setWarmAndCold(sum: Int, bean: Device2B, warm: Float, cold: Float) {
        PublicControl.getInstance().con2B_SetDirectBrightness(bean, bean.control, bean.subControl, (sum * cold + 0.5f).toInt(), (sum * warm + 0.5f).toInt())
        listener?.onConform()
    }

    /**
     * Divides cold and warm by max, which is their total over 255, and then scales by brightness.
     * The pair therefore totals about 255 × brightness and keeps its ratio. Example: cold 255,
     * warm 0, max 1 and brightness 0.75 send 191 and 0.
     */
    private fun setbrightness(warm: Int, max: Float, cold: Int, bean: Device2B, brightness: Float) {
        PublicControl.getInstance().con2B_SetDirectBrightness(bean, bean.control, bean.subControl, (cold / max * brightness + 0.5).toInt(), (warm / max * brightness + 0.5).toInt())
        listener?.onConform()
    }

    /**
     * Shared by every Device2BUtil instance. These are public vars, so any code that sets them
     * changes what the 亮度, 白光 and 黄光 branches compute.
     */
    companion object {
        /**
         * warm defaults to 0 and cold to 255, so the total used by those branches starts at 255.
         */
        var warm = 0
        var cold = 255
    }
}
