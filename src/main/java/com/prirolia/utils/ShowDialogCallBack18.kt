/*
 * Copies power, temperature, mode and speed from the central air dialog onto base, cast to
 * Device14_s10002, and forwards it. All four fields are set on each call.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.ui.dialog.scene.AirCentralNewDialog

class ShowDialogCallBack18(private val base: BaseBean, private val li: CallBackListener_basebean) : AirCentralNewDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, temp: Int, model: Int, speed: Int) {
        (base as Device14_s10002).isOn = isOn
        base.temp = temp
        // The dialog's model argument is stored as mode.
        base.mode = model
        base.speed = speed
        li.callBack(base)
    }
}
