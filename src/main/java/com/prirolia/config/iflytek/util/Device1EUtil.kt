/*
 * Turns recognized spoken text into a control call for a 1E device and reports the outcome to the
 * optional listener. get picks the action by keyword: percentage first, then open, close and stop.
 * It then picks the call family by the bean's subtype. The two private helpers turn the spoken
 * percentage into the value each family expects. Each path that sends a command calls onConform
 * afterwards, and each unmatched keyword or subtype calls onError without sending anything.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.sdk.interf.PublicControl

class Device1EUtil {

    /**
     * Nullable; every callback goes through ?., so a null listener just skips reporting.
     */
    private var listener: ControlUtil.OnAnalysisListener?

    constructor(listener: ControlUtil.OnAnalysisListener?) {
        this.listener = listener
    }

    /**
     * Keyword order settles conflicts: a percentage phrase wins over every other keyword, and text
     * holding both 开 and 关 counts as open.
     */
    fun get(content: String, base: BaseBean) {
        // Uses the non-short-circuit or, so every contains call runs before the branch is chosen.
        if (content.contains("百分") or content.contains("百分之") or content.contains("%")) {
            // Subtypes 0, 10001 and 10002 share the level-index encoding. The cast requires the
            // bean to be a Device1E and throws ClassCastException otherwise.
            if (base.subtype == 0 || base.subtype == 10001 || base.subtype == 10002) {
                PublicControl.getInstance().
                        con1E_Proportion(base, resultProportion(content, (base as Device1E).proportion))
                listener?.onConform()
            } else if (base.subtype == 2) {
                PublicControl.getInstance().
                        con1Es2_Proportion(base, resultProportion2(content, (base as Device1E_s2).proportion))
                listener?.onConform()
            } else {
                listener?.onError()
            }
        } else if (content.contains("开")) {
            if (base.subtype == 0 || base.subtype == 10001 || base.subtype == 10002) {
                PublicControl.getInstance().con1E_Open(base)
                listener?.onConform()
            } else if (base.subtype == 2) {
                PublicControl.getInstance().con1Es2_Open(base)
                listener?.onConform()
            } else {
                listener?.onError()
            }
        } else if (content.contains("合") or content.contains("关")) {
            if (base.subtype == 0 || base.subtype == 10001 || base.subtype == 10002) {
                PublicControl.getInstance().con1E_Close(base)
                listener?.onConform()
            } else if (base.subtype == 2) {
                PublicControl.getInstance().con1Es2_Close(base)
                listener?.onConform()
            } else {
                listener?.onError()
            }
        } else if (content.contains("停")) {
            if (base.subtype == 0 || base.subtype == 10001 || base.subtype == 10002) {
                PublicControl.getInstance().con1E_Stop(base)
                listener?.onConform()
            } else if (base.subtype == 2) {
                PublicControl.getInstance().con1Es2_Stop(base)
                listener?.onConform()
            } else {
                listener?.onError()
            }
        } else {
            // No known keyword was found, so nothing is sent to the device.
            listener?.onError()
        }
    }

    // Spoken percentage as a plain value (100, 90, ... 10); keeps the default if none matches
    private fun resultProportion2(content: String, defaultProportion: Int): Int {
        // Starts from the device's current proportion, so text naming no number leaves it
        // unchanged; for example, "调到百分之七十" matches 七十 and returns 70.
        var proportion = defaultProportion
        if (content.contains("100") or content.contains("一百")) {
            proportion = 100
        } else if (content.contains("90") or content.contains("九十")) {
            proportion = 90
        } else if (content.contains("80") or content.contains("八十")) {
            proportion = 80
        } else if (content.contains("70") or content.contains("七十")) {
            proportion = 70
        } else if (content.contains("60") or content.contains("六十")) {
            proportion = 60
        } else if (content.contains("50") or content.contains("五十")) {
            proportion = 50
        } else if (content.contains("40") or content.contains("四十")) {
            proportion = 40
        } else if (content.contains("30") or content.contains("三十")) {
            proportion = 30
        } else if (content.contains("20") or content.contains("二十")) {
            proportion = 20
        } else if (content.contains("10") or content.contains("十")) {
            proportion = 10
        }
        return proportion
    }

    // Spoken percentage as a level index, 0 for 100% up to 9 for 10%; keeps the default if none matches
    private fun resultProportion(content: String, defaultProportion: Int): Int {
        // Example: "一半" gives 5, "百分之三十" gives 7, and text with no number returns the device's
        // current proportion.
        var proportion = defaultProportion
        if (content.contains("100") or content.contains("一百")) {
            proportion = 0
        } else if (content.contains("90") or content.contains("九十")) {
            proportion = 1
        } else if (content.contains("80") or content.contains("八十") or content.contains("五分之四")) {
            proportion = 2
        } else if (content.contains("70") or content.contains("七十")) {
            proportion = 3
        } else if (content.contains("60") or content.contains("六十")) {
            proportion = 4
        } else if (content.contains("50") or content.contains("五十") or content.contains("二分之一") or content.contains("一半")) {
            proportion = 5
        } else if (content.contains("40") or content.contains("四十") or content.contains("五分之二")) {
            proportion = 6
        } else if (content.contains("30") or content.contains("三十") or content.contains("三分之一")) {
            proportion = 7
        } else if (content.contains("20") or content.contains("二十")) {
            proportion = 8
        } else if (content.contains("10") or content.contains("十")) {
            // The same ordering rule as in resultProportion2 applies: the "10" and 十 test must
            // stay last, or larger values would collapse to 9.
            proportion = 9
        }
        return proportion
    }
}
