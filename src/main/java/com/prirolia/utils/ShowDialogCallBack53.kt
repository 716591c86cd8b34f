/*
 * Applies the dialog's on/off to the bean and hands the same bean to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFB
import com.prirolia.ui.dialog.scene.RoadDirectDialog

class ShowDialogCallBack53(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    RoadDirectDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        // base must be a DeviceFB, else ClassCastException is thrown.
        val b = base as DeviceFB
        b.setOn(isOn)
        listener.callBack(b)
    }

}
