/*
 * Writes the heater dialog's on/off choice into a Device17 or a Device17_s2, marks the state as
 * enabled, sets codeType 2 and forwards the device.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device17
import com.prirolia.sdk.bean.device.Device17_s2
import com.prirolia.ui.dialog.scene.HeaterDialog

class ShowDialogCallBack22(private val base: BaseBean, private val li: CallBackListener_basebean) : HeaterDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        if (base is Device17) {
            base.isOnState = isOn
            base.isOnEnable = true
            base.codeType = 2
            li.callBack(base)
        } else if (base is Device17_s2) {
            base.setOnState(isOn)
            base.setOnEnable(true)
            base.setCodeType(2)
            li.callBack(base)
        }
    }
}
