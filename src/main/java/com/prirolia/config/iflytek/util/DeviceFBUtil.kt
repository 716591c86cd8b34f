/*
 * Switches a DeviceFB on or off from a voice command, sending the changed bean through
 * PublicControl and reporting success or failure to the listener.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFB
import com.prirolia.sdk.interf.PublicControl

class DeviceFBUtil(private var listener: ControlUtil.OnAnalysisListener?) {

    fun get(content: String, base: BaseBean) {
        // Any other bean type goes to onError instead of being cast, so nothing is sent.
        if (base is DeviceFB) {
            when {
                // "开" is tested before "关", so text containing both switches the device on.
                content.contains("开") -> base.run {
                    isOn = true
                    PublicControl.getInstance().control(this)
                    listener?.onConform()
                }
                content.contains("关") -> base.run {
                    isOn = false
                    PublicControl.getInstance().control(this)
                    listener?.onConform()
                }
                else -> listener?.onError()
            }
        } else listener?.onError()
    }
}
