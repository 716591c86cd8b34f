/*
 * Writes the smart controller dialog's function code, control and sub-control into a Device2B and
 * forwards it.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.ui.dialog.scene.SmartControllerDialog

class ShowDialogCallBack44(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    SmartControllerDialog.OnCallBackListener {
    override fun callBack(functionCode: String, control: Int, subControl: Int) {
        (base as Device2B).setFunctionCode(functionCode)
        base.setControl(control)
        base.setSubControl(subControl)
        listener.callBack(base)
    }

}
