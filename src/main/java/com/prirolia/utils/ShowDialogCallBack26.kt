/*
 * Replaces the child list of a Device20 with the one child chosen in the all-purpose air dialog,
 * then forwards the parent device.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.dialog.scene.OmnipotentAirDialog

class ShowDialogCallBack26(private val device20: Device20, private val li: CallBackListener_basebean) : OmnipotentAirDialog.OnCallBackListener {
    override fun callBack(extraDevice20ChildBean: ExtraDevice20_ChildBean) {
        // Clearing first drops any earlier children, so they are not sent along with the new one.
        device20.getOmnipotentChildDeviceList().clear()
        device20.getOmnipotentChildDeviceList().add(extraDevice20ChildBean)

        li.callBack(device20)
    }
}
