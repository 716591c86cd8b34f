/*
 * Passes the single-road dialog's on/off choice to controlAllIsOn on base, cast to
 * Device14_s10001, then hands the device to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.ui.dialog.scene.RoadSingleDialog

class ShowDialogCallBack17(private val base: BaseBean, private val li: CallBackListener_basebean) : RoadSingleDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        (base as Device14_s10001).controlAllIsOn(isOn)
        li.callBack(base)
    }
}
