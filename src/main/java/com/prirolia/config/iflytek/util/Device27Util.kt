/*
 * Maps text commands to on/off calls for a Device27 whose functions are named by words for heating
 * one, heating two, blowing, ventilation and lighting. get first decides on or off from "开" or
 * "关", testing "开" first. It then picks the function from a second keyword and passes base with
 * the flag to the matching con27 method on PublicControl.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicControl

class Device27Util(private var listener: ControlUtil.OnAnalysisListener?) {

    fun get(content: String, base: BaseBean) {
        // Text with neither word gets onError. Text with an on or off word but no function word
        // sends nothing and gets no callback.
        when {
            content.contains("开") -> {
                when {
                    // Each branch calls PublicControl before onConform, so the listener only hears
                    // of success after the control call has returned.
                    content.contains("取暖一") -> {
                        PublicControl.getInstance().con27_WarmOne(base, true)
                        listener?.onConform()
                    }
                    content.contains("取暖二") -> {
                        PublicControl.getInstance().con27_WarmTwo(base, true)
                        listener?.onConform()
                    }
                    content.contains("吹风") -> {
                        PublicControl.getInstance().con27_Ventilation(base, true)
                        listener?.onConform()
                    }
                    content.contains("换气") -> {
                        PublicControl.getInstance().con27_Blow(base, true)
                        listener?.onConform()
                    }
                    content.contains("照明") -> {
                        PublicControl.getInstance().con27_Light(base, true)
                        listener?.onConform()
                    }
                }
            }
            // Reached only when "开" is absent; it repeats the same keyword order with false.
            content.contains("关") -> {
                when {
                    content.contains("取暖一") -> {
                        PublicControl.getInstance().con27_WarmOne(base, false)
                        listener?.onConform()
                    }
                    content.contains("取暖二") -> {
                        PublicControl.getInstance().con27_WarmTwo(base, false)
                        listener?.onConform()
                    }
                    content.contains("吹风") -> {
                        PublicControl.getInstance().con27_Ventilation(base, false)
                        listener?.onConform()
                    }
                    content.contains("换气") -> {
                        PublicControl.getInstance().con27_Blow(base, false)
                        listener?.onConform()
                    }
                    content.contains("照明") -> {
                        PublicControl.getInstance().con27_Light(base, false)
                        listener?.onConform()
                    }
                }
            }
            else -> listener?.onError()
        }
    }
}
