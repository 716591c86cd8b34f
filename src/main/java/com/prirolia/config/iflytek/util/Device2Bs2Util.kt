package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.sdk.interf.PublicControl

/**
 * Maps a spoken command to on/off plus a delay time for a Device2B_s2. Every recognised command
 * ends in result(); unrecognised ones call onError.
 */
class Device2Bs2Util(private var listener: ControlUtil.OnAnalysisListener?) {

    fun get(content: String, base: BaseBean) {
        when {
            // "关" is tested before "开", so text containing both turns the device off.
            content.contains("关") -> result(false, 0, base)
            content.contains("开") -> when {
                // Minutes are converted to seconds for delayTime, e.g. "开5分钟" gives 5 * 60 = 300.
                // If no number is matched here, the inner when falls through to onError.
                content.contains("分钟") -> when (count(content, "分钟")) {
                    // The whole count before the unit is matched, so "二十分钟", "十五分钟" or
                    // "15分钟" name no listed count and fall through to onError.
                    "十", "10" -> result(true, (10 * 60).toLong(), base)
                    "一", "1" -> result(true, (1 * 60).toLong(), base)
                    "二", "2" -> result(true, (2 * 60).toLong(), base)
                    "三", "3" -> result(true, (3 * 60).toLong(), base)
                    "四", "4" -> result(true, (4 * 60).toLong(), base)
                    "五", "5" -> result(true, (5 * 60).toLong(), base)
                    "六", "6" -> result(true, (6 * 60).toLong(), base)
                    "七", "7" -> result(true, (7 * 60).toLong(), base)
                    "八", "8" -> result(true, (8 * 60).toLong(), base)
                    "九", "9" -> result(true, (9 * 60).toLong(), base)
                    else -> listener?.onError()
                }
                content.contains("秒") -> when (count(content, "秒")) {
                    // Whole tens only, e.g. "开30秒" gives 30; "十五秒" falls through to onError.
                    "二十", "20" -> result(true, (20 * 1).toLong(), base)
                    "三十", "30" -> result(true, (30 * 1).toLong(), base)
                    "四十", "40" -> result(true, (40 * 1).toLong(), base)
                    "五十", "50" -> result(true, (50 * 1).toLong(), base)
                    "六十", "60" -> result(true, (60 * 1).toLong(), base)
                    "七十", "70" -> result(true, (70 * 1).toLong(), base)
                    "八十", "80" -> result(true, (80 * 1).toLong(), base)
                    "九十", "90" -> result(true, (90 * 1).toLong(), base)
                    "一百", "100" -> result(true, (100 * 1).toLong(), base)
                    "十", "一十", "10" -> result(true, (10 * 1).toLong(), base)
                    else -> listener?.onError()
                }
                else -> listener?.onError()
            }
            else -> listener?.onError()
        }
    }

    /** The digits or Chinese numerals just before unit, e.g. "二十" in "开二十分钟". */
    private fun count(content: String, unit: String) =
        content.substringBefore(unit).trimEnd().takeLastWhile { it.isDigit() || it in "一二三四五六七八九十百" }

    /**
     * The cast throws ClassCastException if base is not a Device2B_s2. The device is changed in
     * place before it is sent.
     */
    private fun result(isOn: Boolean, time: Long, base: BaseBean) {
        (base as Device2B_s2).let {
            it.isOn = isOn
            it.delayTime = time
            PublicControl.getInstance().control(it)
            listener?.onConform()
        }
    }
}
