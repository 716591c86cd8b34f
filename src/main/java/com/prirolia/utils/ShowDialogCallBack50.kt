/*
 * Sets the curtain state on a fixed channel from the dialog's boolean and passes the bean to the
 * listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.ui.dialog.scene.CurtainDialog

class ShowDialogCallBack50(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    CurtainDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        val b = base as DeviceFA
        b.setChannelid("81")
        // true maps to state 0, false to state 1.
        if (isOn) {
            b.setCurtainState(0)
        } else {
            b.setCurtainState(1)
        }
        listener.callBack(b)
    }

}
