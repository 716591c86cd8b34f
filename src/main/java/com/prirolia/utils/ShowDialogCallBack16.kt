/*
 * Writes the fresh-air dialog's power, mode and speed into base as a Device12_s5 and passes it on.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s5
import com.prirolia.ui.dialog.scene.AirFreshDialog

class ShowDialogCallBack16(private val base: BaseBean, private val li: CallBackListener_basebean) : AirFreshDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, mode: Int, speed: Int) {
        (base as Device12_s5).isOn = isOn
        base.mode = mode
        base.speed = speed
        // The dialog does not choose temp, and every call overwrites it with the fixed value 103.
        base.temp = 103
        li.callBack(base)
    }
}
