/*
 * Stores the common dialog's data string on the bean without change and passes the bean on.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.ui.dialog.scene.LittleAppleCommonDialog

class ShowDialogCallBack56(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    LittleAppleCommonDialog.OnCallBackListener {
    override fun callBack(data: String) {
        // The string is not inspected; base must be a DeviceFC or the cast throws.
        val b = base as DeviceFC
        b.setData(data)
        listener.callBack(b)
    }

}
