/*
 * Turns the dialog's on/off choice into a controlPower call on the bean and passes that bean to
 * the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device33_s10003
import com.prirolia.ui.dialog.scene.RoadSingleDialog

class ShowDialogCallBack46(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    RoadSingleDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        (base as Device33_s10003).controlPower(isOn)
        listener.callBack(base)
    }

}
