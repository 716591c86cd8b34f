/*
 * Converts a curtain percentage into state and proportion on a Device1E_s2, sets codeType 80 on
 * every call and forwards the device.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.ui.dialog.scene.CurtainPercentBSDialog

class ShowDialogCallBack25(private val base: BaseBean, private val li: CallBackListener_basebean) : CurtainPercentBSDialog.OnCallBackListener {
    override fun callBack(proportion: Int) {
        val device = base as Device1E_s2
        device.codeType = 80
        when (proportion) {
            0 -> device.state = 1
            // Unlike the Device1E mapping, the five allowed values are stored unchanged, so 70
            // stays 70. 0 gives state 1 and any other value gives state 0.
            15, 30, 50, 70, 85 -> {
                device.state = 3
                device.proportion = proportion
            }
            else -> device.state = 0
        }
        li.callBack(device)
    }
}
