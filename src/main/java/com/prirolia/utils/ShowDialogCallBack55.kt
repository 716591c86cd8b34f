/*
 * Puts the custom dialog's data string on the bean as is and reports the bean to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.ui.dialog.scene.LittleAppleCustomDialog

class ShowDialogCallBack55(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    LittleAppleCustomDialog.OnCallBackListener {
    override fun callBack(data: String) {
        // Nothing is validated here; base must be a DeviceFC or the cast throws.
        val b = base as DeviceFC
        b.setData(data)
        listener.callBack(b)
    }

}
