/*
 * Stores the multi-channel dialog's power list on base and forwards base.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.dialog.scene.Road02s10013_s10016ManyDialog

/**
 * 多路通道设置
 */
internal class ShowDialogCallBack3(val ba: BaseBean, val li: CallBackListener_basebean) :
    Road02s10013_s10016ManyDialog.OnCallBackListener {
    override fun callBack(datas: MutableList<PowerBean>) {
        // An empty list gets one default entry, PowerBean(0, true, 1), so base is never given an
        // empty power list. The entry is added to the dialog's own list.
        if (datas.size == 0) {
            datas.add(PowerBean(0, true, 1))
        }
        ba.power = datas
        li.callBack(ba)
    }
}
