package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.dialog.scene.Road03s10003ManyDialog

class ShowDialogCallBack1(private val base: BaseBean, private val li: CallBackListener_basebean) : Road03s10003ManyDialog.OnCallBackListener {
    override fun callBack(datas: MutableList<PowerBean>) {
        // An empty selection becomes a single entry with index 0 and state on, so the scene never
        // stores an empty power list.
        if (datas.size == 0) {
            datas.add(PowerBean(0, true, 1))
        }
        // The caller's list object is stored as is, including the entry added above.
        base.power = datas
        li.callBack(base)
    }
}
