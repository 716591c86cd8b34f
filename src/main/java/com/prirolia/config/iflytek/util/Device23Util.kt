/*
 * Switches a type-23 device on or off from spoken text and reports to the listener. Beans whose
 * serial starts with 235359, compared case-insensitively, are updated in place through isOn and
 * sent with the generic control call. All other serials use the dedicated open and close calls.
 * Text with neither 开 nor 关 sends nothing and reports an error.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23_s10001
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.sdk.interf.PublicControl
import java.util.Locale

class Device23Util(listener: ControlUtil.OnAnalysisListener?) {

    private var listener: ControlUtil.OnAnalysisListener? = listener

    fun get(content: String, base: BaseBean) {
        if (content.contains("开")) {
            // Requires sn to have at least six characters, since substring(0, 6) throws on shorter
            // serials.
            if ("235359" == base.sn.substring(0, 6).uppercase(Locale.getDefault())) {
                // Only these two bean types are sent; any other type with that serial prefix is
                // reported as an error.
                if (base is Device23_s10001) {
                    base.isOn = true
                    // The listener is told the result once the bean type has been checked below.
                    PublicControl.getInstance().control(base)
                }
                if (base is Device23_s10004) {
                    base.isOn = true
                    PublicControl.getInstance().control(base)
                }
                // Success is reported only when one of the two branches above actually sent the
                // bean.
                if (base is Device23_s10001 || base is Device23_s10004) listener?.onConform() else listener?.onError()
            } else {
                // Other serials take the dedicated open call whatever the bean type, and always
                // report success.
                PublicControl.getInstance().con23_Open(base)
                listener?.onConform()
            }
        } else if (content.contains("关")) {
            if ("235359" == base.sn.substring(0, 6).uppercase(Locale.getDefault())) {
                if (base is Device23_s10001) {
                    base.isOn = false
                    PublicControl.getInstance().control(base)
                }
                if (base is Device23_s10004) {
                    base.isOn = false
                    PublicControl.getInstance().control(base)
                }
                if (base is Device23_s10001 || base is Device23_s10004) listener?.onConform() else listener?.onError()
            } else {
                PublicControl.getInstance().con23_Close(base)
                listener?.onConform()
            }
        } else {
            listener?.onError()
        }
    }
}
