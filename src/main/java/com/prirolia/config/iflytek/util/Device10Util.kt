/*
 * Maps a text command for a Device10 onto three power channels, sent as a list of three PowerBean
 * entries with exactly one set to true, then sends the device and reports onConform. Index 0 is
 * chosen for 开, 1 for 合 or 关, and 2 for 停; any other text reports onError.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device10
import com.prirolia.sdk.interf.PublicControl

/**
 *@Description：开、合、停控制
 */
class Device10Util(private val listener: ControlUtil.OnAnalysisListener?) {

    fun get(content: String, base: BaseBean) {
        // A base that is not a Device10 is ignored, with no callback.
        if (base is Device10) {
            when {
                // Tested first, so text containing both 开 and 关 selects index 0.
                content.contains("开") -> {
                    val list = ArrayList<PowerBean>()
                    list.add(PowerBean("", 0, true))
                    list.add(PowerBean("", 1, false))
                    list.add(PowerBean("", 2, false))
                    // The whole list is replaced each time, so earlier channel states are not
                    // kept.
                    base.power = list
                    PublicControl.getInstance().control(base)
                    listener?.onConform()
                }
                content.contains("合") or content.contains("关") -> {
                    val list = ArrayList<PowerBean>()
                    list.add(PowerBean("", 0, false))
                    list.add(PowerBean("", 1, true))
                    list.add(PowerBean("", 2, false))
                    base.power = list
                    PublicControl.getInstance().control(base)
                    listener?.onConform()
                }
                content.contains("停") -> {
                    val list = ArrayList<PowerBean>()
                    list.add(PowerBean("", 0, false))
                    list.add(PowerBean("", 1, false))
                    list.add(PowerBean("", 2, true))
                    base.power = list
                    PublicControl.getInstance().control(base)
                    listener?.onConform()
                }
                else -> listener?.onError()
            }

        }
    }
}
