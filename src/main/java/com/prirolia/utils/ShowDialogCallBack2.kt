/*
 * Replaces base's power list with a single entry 0 that holds the single-road dialog's on/off
 * state, then forwards base. Any earlier entries are dropped.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.dialog.scene.RoadSingleDialog

class ShowDialogCallBack2(private val base: BaseBean, private val li: CallBackListener_basebean) : RoadSingleDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        val list = ArrayList<PowerBean>()
        list.add(PowerBean(0, isOn, 1))
        base.power = list
        li.callBack(base)
    }
}
