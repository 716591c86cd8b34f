/*
 * Turns text commands into Device28 actions: power, cleaning modes, recharge, four directions, and
 * on/off for voice and the fan. Each action is sent through a con28 method on PublicControl.
 * Keywords are tested in a fixed order, the first match wins, and unmatched text gets onError.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicControl

class Device28Util(private var listener: ControlUtil.OnAnalysisListener?) {

    fun get(content: String, base: BaseBean) {
        when {
            // The power, cleaning, recharge and move branches take no on/off flag, so the text
            // only selects which call is made.
            content.contains("电源") -> {
                PublicControl.getInstance().con28_Power(base)
                listener?.onConform()
            }
            content.contains("自动清扫") -> {
                PublicControl.getInstance().con28_AutoClean(base)
                listener?.onConform()
            }
            content.contains("局部清扫") -> {
                PublicControl.getInstance().con28_PartClean(base)
                listener?.onConform()
            }
            content.contains("延边清扫") -> {
                PublicControl.getInstance().con28_EdgeClean(base)
                listener?.onConform()
            }
            content.contains("回充") -> {
                PublicControl.getInstance().con28_Recharge(base)
                listener?.onConform()
            }
            // Direction words are reached only when no power, cleaning or recharge word appears,
            // so text holding both runs only the earlier action.
            content.contains("向左") -> {
                PublicControl.getInstance().con28_Left(base)
                listener?.onConform()
            }
            content.contains("向右") -> {
                PublicControl.getInstance().con28_Right(base)
                listener?.onConform()
            }
            content.contains("向前") -> {
                PublicControl.getInstance().con28_Ront(base)
                listener?.onConform()
            }
            content.contains("向后") -> {
                PublicControl.getInstance().con28_After(base)
                listener?.onConform()
            }
            // Here "开" means on, but off needs the full "关闭". Text with neither, such as "语音关",
            // sends nothing yet still reports onConform.
            content.contains("语音") -> {
                when {
                    content.contains("开") -> {
                        PublicControl.getInstance().con28_Voice(base, true)
                    }
                    content.contains("关闭") -> {
                        PublicControl.getInstance().con28_Voice(base, false)
                    }
                }
                listener?.onConform()
            }
            // The fan follows the same rule as the voice branch; since "语音" is tested first, text
            // naming both only changes voice.
            content.contains("风机") -> {
                when {
                    content.contains("开") -> {
                        PublicControl.getInstance().con28_Fan(base, true)
                    }
                    content.contains("关闭") -> {
                        PublicControl.getInstance().con28_Fan(base, false)
                    }
                }
                listener?.onConform()
            }
            else -> listener?.onError()
        }
    }
}
