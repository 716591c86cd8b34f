/*
 * Maps a curtain percentage from the dialog onto the state and proportion fields of a Device1E,
 * then forwards it.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.ui.dialog.scene.CurtainPercentDialog

class ShowDialogCallBack24(private val base: BaseBean, private val li: CallBackListener_basebean) : CurtainPercentDialog.OnCallBackListener {
    override fun callBack(proportion: Int) {
        val e = base as Device1E
        when (proportion) {
            // 0 sets state 1. The five steps 15 to 85 set state 3 and a proportion step, so 30
            // becomes 3 and 85 becomes 9. Any other value, such as 100, sets state 0. For 0 and
            // other values, proportion is left as it was.
            0 -> e.state = 1
            15, 30, 50, 70, 85 -> {
                e.state = 3
                when (proportion) {
                    15 -> e.proportion = 1
                    30 -> e.proportion = 3
                    50 -> e.proportion = 5
                    70 -> e.proportion = 7
                    85 -> e.proportion = 9
                    else -> e.proportion = 5
                }
            }
            else -> e.state = 0
        }
        li.callBack(e)
    }
}
