/*
 * Applies on/off and, only when on, brightness from the dialog to the bean, then passes it on.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.ui.dialog.scene.LightCDialog

class ShowDialogCallBack6(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    LightCDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, brightness: Int) {
        val b = base as Device04
        b.setOn(isOn)
        // Switching off keeps whatever brightness the bean held before.
        if (isOn) {
            b.setBrightness(brightness)
        }
        listener.callBack(b)
    }

}
