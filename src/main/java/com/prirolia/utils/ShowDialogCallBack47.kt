/*
 * Routes a single-road dialog's on/off result into a DeviceF9 bean.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceF9
import com.prirolia.ui.dialog.scene.RoadSingleDialog

/**
 * Applies a single on/off choice; base must be a DeviceF9.
 */
class ShowDialogCallBack47(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    RoadSingleDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        (base as DeviceF9).controlIsOn(isOn)
        // The listener gets the same bean object that controlIsOn has just changed.
        listener.callBack(base)
    }

}
