/*
 * Applies the dialog's on/off to the bean and passes the same bean to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.ui.dialog.scene.RoadSingleDialog

class ShowDialogCallBack52(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    RoadSingleDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        // No channel is set here, so whatever channel the bean already holds is kept.
        val b = base as DeviceFA
        b.setOn(isOn)
        listener.callBack(b)
    }

}
