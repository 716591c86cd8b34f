/*
 * Stores the dialog's data string on the bean unchanged and passes the bean to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.ui.dialog.scene.LittleAppleAirDialog

class ShowDialogCallBack54(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    LittleAppleAirDialog.OnCallBackListener {
    override fun callBack(data: String) {
        // The string is neither checked nor parsed here; base must be a DeviceFC.
        val b = base as DeviceFC
        b.setData(data)
        listener.callBack(b)
    }

}
