/*
 * Turns command text into a power on or off call on PublicControl for the given BaseBean, then
 * reports onConform or onError to the listener; a null listener means nothing is reported.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicControl

/**
 * 设备17相关控制
 */
class Device17Util(private var listener: ControlUtil.OnAnalysisListener?) {
    /**
     * 获取控制命令
     */
    operator fun get(content: String, base: BaseBean) {
        // "开" is tested before "关", so text containing both characters turns the device on.
        when {
            content.contains("开") -> {
                when (base.subtype) {
                    // Subtypes 0 and 2 take the same call; any other subtype, 1 included, sends
                    // nothing and reports onError.
                    0 -> {
                        PublicControl.getInstance().con17_SetPower(base, true)
                        listener?.onConform()
                    }
                    2 -> {
                        PublicControl.getInstance().con17_SetPower(base, true)
                        listener?.onConform()
                    }
                    else -> listener?.onError()
                }
            }
            content.contains("关") -> {
                when (base.subtype) {
                    0 -> {
                        PublicControl.getInstance().con17_SetPower(base, false)
                        listener?.onConform()
                    }
                    2 -> {
                        PublicControl.getInstance().con17_SetPower(base, false)
                        listener?.onConform()
                    }
                    else -> listener?.onError()
                }
            }
            else -> listener?.onError()
        }
    }
}
