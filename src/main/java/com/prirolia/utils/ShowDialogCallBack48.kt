/*
 * Applies the dialog's on/off and brightness to the bean on a fixed channel, then passes the bean
 * on.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.ui.dialog.scene.LightCDialog

class ShowDialogCallBack48(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    LightCDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, brightness: Int) {
        val b = base as DeviceFA
        // Channel and extra flag are set on every call, whether on or off.
        b.setChannelid("1")
        b.setExtra(true)
        b.setOn(isOn)
        // Off leaves brightness untouched; the dialog's brightness only counts when on.
        if (isOn) {
            b.setBrightness(brightness)
        }
        listener.callBack(b)
    }

}
