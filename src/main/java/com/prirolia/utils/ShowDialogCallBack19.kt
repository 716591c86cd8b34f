/*
 * Applies the smoke machine dialog's result to base as a Device14_s5 and forwards it to the
 * listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.ui.dialog.scene.SmokeMachineDialog

class ShowDialogCallBack19(private val base: BaseBean, private val li: CallBackListener_basebean) : SmokeMachineDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, fan: Int, isLight: Boolean, isClean: Boolean) {
        (base as Device14_s5).isOn = isOn
        // Fan speed, light and clean are written only when switching on. Switching off leaves
        // their earlier values in place.
        if (isOn) {
            base.speed = fan
            base.isLight = isLight
            base.isClean = isClean
        }
        li.callBack(base)
    }
}
