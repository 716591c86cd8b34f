/*
 * Applies the dialog's on/off choice and delay to a Device2B_s2 and forwards the device.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.ui.dialog.scene.ControlGCDialog

class ShowDialogCallBack43(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    ControlGCDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, delayTime: Long) {
        val b = base as Device2B_s2
        b.setOn(isOn)
        // The delay is kept only when switching on. Switching off stores 0L, so an earlier delay
        // is not sent with the off state.
        if (isOn) {
            b.setDelayTime(delayTime)
        } else {
            b.setDelayTime(0L)
        }
        listener.callBack(b)
    }

}
