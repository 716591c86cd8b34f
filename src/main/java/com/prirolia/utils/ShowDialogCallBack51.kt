/*
 * Sets the channel and on/off picked in the dialog on the bean and passes it to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.ui.dialog.scene.GateWayRemoteMoreKeyDialog

class ShowDialogCallBack51(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    GateWayRemoteMoreKeyDialog.OnCallBackListener {
    override fun callBack(channelid: String, isOn: Boolean) {
        val b = base as DeviceFA
        // The channel comes from the dialog, unlike the fixed channels set by the other DeviceFA
        // callbacks here.
        b.setChannelid(channelid)
        b.setOn(isOn)
        listener.callBack(b)
    }

}
