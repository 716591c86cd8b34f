/*
 * Stores the PowerBean list from the dialog on the bean and reports the bean to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.dialog.scene.RoadMoreDirectDialog

class ShowDialogCallBack5(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    RoadMoreDirectDialog.OnCallBackListener {
    override fun callBack(datas: MutableList<PowerBean>) {
        // An empty list is ignored: nothing is set and the listener is not called.
        if (datas.size != 0) {
            base.setPower(datas)
            listener.callBack(base)
        }
    }

}
