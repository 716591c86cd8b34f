/*
 * Copies the five values picked in the controller dialog onto the given bean, then passes that
 * same bean to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.ui.dialog.scene.SmartController3Dialog

class ShowDialogCallBack45(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    SmartController3Dialog.OnCallBackListener {
    override fun callBack(functionCode: String, control: Int, subControl: Int, coolColor: Int, warmColor: Int) {
        (base as Device2B).setFunctionCode(functionCode)
        base.setControl(control)
        base.setSubControl(subControl)
        base.setWhiteLight(coolColor)
        base.setYellowLight(warmColor)
        listener.callBack(base)
    }

}
