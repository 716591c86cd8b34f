/*
 * Sets the on state of base from the central air dialog and forwards it.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.BaseDevice14
import com.prirolia.ui.dialog.scene.AirCentralDialog

class ShowDialogCallBack21(private val base: BaseBean, private val li: CallBackListener_basebean) : AirCentralDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        // Only a BaseDevice14 is handled. Any other type is ignored and the listener is not
        // called.
        if (base is BaseDevice14) {
            base.isOn = isOn
            li.callBack(base)
        }
    }
}
