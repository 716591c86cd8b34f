/*
 * Maps the dialog's type to the bean's power, brightness and color temperature on a fixed channel,
 * then passes the bean to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.ui.dialog.scene.LightCWDialog

class ShowDialogCallBack49(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    LightCWDialog.OnCallBackListener {
    override fun callBack(type: Int, cwBrightness: Int, cwColortemp: Int) {
        val b = base as DeviceFA
        b.setChannelid("1")
        b.setExtra(true)
        // Type 0 switches on with both values; 1 switches off and keeps them; any other type
        // changes only channel and extra before the callback.
        when (type) {
            0 -> {
                b.setOn(true)
                b.setBrightness(cwBrightness)
                b.setColortemp(cwColortemp)
            }
            1 -> {
                b.setOn(false)
            }
        }
        listener.callBack(b)
    }

}
