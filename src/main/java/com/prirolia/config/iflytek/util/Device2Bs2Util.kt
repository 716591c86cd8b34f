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
                content.contains("分钟") -> when {
                    // "10" is checked before the single digits, otherwise it would match "1"
                    content.contains("十") or content.contains("10") -> result(true, (10 * 60).toLong(), base)
                    // Only the first matching digit counts, so for text holding several digits the
                    // smaller one listed earlier wins.
                    content.contains("一") or content.contains('1') -> result(true, (1 * 60).toLong(), base)
                    content.contains("二") or content.contains('2') -> result(true, (2 * 60).toLong(), base)
                    content.contains("三") or content.contains('3') -> result(true, (3 * 60).toLong(), base)
                    content.contains("四") or content.contains('4') -> result(true, (4 * 60).toLong(), base)
                    content.contains("五") or content.contains('5') -> result(true, (5 * 60).toLong(), base)
                    content.contains("六") or content.contains('6') -> result(true, (6 * 60).toLong(), base)
                    content.contains("七") or content.contains('7') -> result(true, (7 * 60).toLong(), base)
                    content.contains("八") or content.contains('8') -> result(true, (8 * 60).toLong(), base)
                    content.contains("九") or content.contains('9') -> result(true, (9 * 60).toLong(), base)
                    else -> listener?.onError()
                }
                content.contains("秒") -> when {
                    // Tens are tested before the bare "十"/"10" branch, since "二十" and "20" would
                    // otherwise be read as 10. For example, "开30秒" gives 30.
                    content.contains("二十") or content.contains("20") -> result(true, (20 * 1).toLong(), base)
                    content.contains("三十") or content.contains("30") -> result(true, (30 * 1).toLong(), base)
                    content.contains("四十") or content.contains("40") -> result(true, (40 * 1).toLong(), base)
                    content.contains("五十") or content.contains("50") -> result(true, (50 * 1).toLong(), base)
                    content.contains("六十") or content.contains("60") -> result(true, (60 * 1).toLong(), base)
                    content.contains("七十") or content.contains("70") -> result(true, (70 * 1).toLong(), base)
                    content.contains("八十") or content.contains("80") -> result(true, (80 * 1).toLong(), base)
                    content.contains("九十") or content.contains("90") -> result(true, (90 * 1).toLong(), base)
                    content.contains("一百") or content.contains("100") -> result(true, (100 * 1).toLong(), base)
                    // checked last, since "十" and "10" are part of the values above
                    content.contains("十") or content.contains("一十") or content.contains("10") -> result(true, (10 * 1).toLong(), base)
                    else -> listener?.onError()
                }
                else -> listener?.onError()
            }
            else -> listener?.onError()
        }
    }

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
