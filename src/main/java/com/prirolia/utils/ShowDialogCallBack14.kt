/*
 * Turns the curtain dialog's on/off choice into a new three-entry power list on base, then
 * forwards base.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.dialog.scene.CurtainDialog

class ShowDialogCallBack14(private val base: BaseBean, private val li: CallBackListener_basebean) : CurtainDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        val list = ArrayList<PowerBean>()
        if (isOn) {
            // Each call replaces the whole list. true gives entries 0, 1, 2 as on, off, off and
            // false gives off, on, off.
            list.add(PowerBean(0, true))
            list.add(PowerBean(1, false))
            list.add(PowerBean(2, false))
        } else {
            list.add(PowerBean(0, false))
            list.add(PowerBean(1, true))
            list.add(PowerBean(2, false))
        }
        base.power = list
        li.callBack(base)
    }
}
