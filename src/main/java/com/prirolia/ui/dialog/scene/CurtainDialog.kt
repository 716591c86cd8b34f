package com.prirolia.ui.dialog.scene

import android.content.Context
import com.prirolia.sdk.bean.BaseBean

/**
 * Scene action of a curtain (type 16, and the gateway's remote curtain 0xFA subtype 8): open or
 * close, asked with the single-channel editor (RoadSingleDialog, open = true).
 */
class CurtainDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) {
    private val dialog = RoadSingleDialog(context, isnew, base, object : RoadSingleDialog.OnCallBackListener {
        override fun callBack(isOn: Boolean) = li.callBack(isOn)
    })

    fun show() = dialog.show()

    interface OnCallBackListener {
        fun callBack(isOn: Boolean)
    }
}
