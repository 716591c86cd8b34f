/*
 * Maps a voice phrase onto one Device14_s5 command sent through PublicControl. get casts the base,
 * then picks a function group by keyword in the order power, light, fan, cleaning, and last a bare
 * on or off. Within a group a second keyword picks the value. A sent command is followed by
 * onConform, and a phrase matching no group or no fan speed gets onError.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.interf.PublicControl

/**
 * 14s5 语音控制
 */

class Device14s5Util(private val listener: ControlUtil.OnAnalysisListener?) {

    /**
     * Reassigned on every get call and passed to each PublicControl command.
     */
    lateinit var device14_s5: Device14_s5


    fun get(content: String, base: BaseBean) {
        // The cast is unchecked, so a base of another type throws ClassCastException before any
        // listener callback.
        device14_s5 = (base as Device14_s5)
        if (content.contains("电源")) {
            // Inside each group, the absence of 关 means on.
            if (content.contains("关")) {
                PublicControl.getInstance().con14s5_SetPower(device14_s5, false)
                listener?.onConform()
            } else {
                PublicControl.getInstance().con14s5_SetPower(device14_s5, true)
                listener?.onConform()
            }

        } else if (content.contains("照明") or content.contains("灯")) {
            if (content.contains("关")) {
                PublicControl.getInstance().con14s5_SetLight(device14_s5, false)
                listener?.onConform()
            } else {
                PublicControl.getInstance().con14s5_SetLight(device14_s5, true)
                listener?.onConform()
            }

        } else if (content.contains("风机") or content.contains("风扇") or content.contains("风速")) {
            if (content.contains("关闭") or content.contains("关")) {
                PublicControl.getInstance().con14s5_SetSpeed(device14_s5, 0)
                listener?.onConform()
            } else if (content.contains("慢速") or content.contains("慢")) {
                PublicControl.getInstance().con14s5_SetSpeed(device14_s5, 1)
                listener?.onConform()
            } else if (content.contains("中速") or content.contains("中")) {
                PublicControl.getInstance().con14s5_SetSpeed(device14_s5, 2)
                listener?.onConform()
            } else if ((content.contains("快速") or content.contains("快")) and !content.contains("超快")) {
                PublicControl.getInstance().con14s5_SetSpeed(device14_s5, 3)
                listener?.onConform()
            } else if (content.contains("超快") or content.contains("爆炒")) {
                PublicControl.getInstance().con14s5_SetSpeed(device14_s5, 4)
                listener?.onConform()
            } else {
                listener?.onError()
            }
        } else if (content.contains("清洗")) {
            if (content.contains("关")) {
                PublicControl.getInstance().con14s5_SetClean(device14_s5, false)
                listener?.onConform()
            } else {
                PublicControl.getInstance().con14s5_SetClean(device14_s5, true)
                listener?.onConform()
            }
        } else if (content.contains("开") or content.contains("关")) {
            // A bare on or off names no function, so it switches the power.
            PublicControl.getInstance().con14s5_SetPower(device14_s5, !content.contains("关"))
            listener?.onConform()
        } else {
            listener?.onError()
        }
    }
}
