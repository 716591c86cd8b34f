/*
 * Maps spoken 开 or 关 onto a power call for a type-24 device, with true for on and false for off,
 * then notifies the listener. Any other text only reports an error.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicControl

class Device24Util(listener: ControlUtil.OnAnalysisListener?) {

    private var listener: ControlUtil.OnAnalysisListener? = listener

    fun get(content: String, base: BaseBean) {
        if (content.contains("开")) {
            PublicControl.getInstance().con24_Power(base, true)
            listener?.onConform()
        } else if (content.contains("关")) {
            PublicControl.getInstance().con24_Power(base, false)
            listener?.onConform()
        } else {
            listener?.onError()
        }
    }
}
