package com.prirolia.ui.dialog.scene

import android.content.Context
import com.prirolia.sdk.bean.BaseBean

/**
 * Scene action of an RGB+CW light (types 6 and 11): the same editor as the direct lights'
 * LightRGBCWDirectDialog (colour, mode, speed, brightness or colour temperature, off); only the
 * callback, which writes a gateway light's fields, is its own.
 */
class LightRGBCWDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) {
    private val dialog = LightRGBCWDirectDialog(context, isnew, base, li)

    fun show() = dialog.show()

    interface OnCallBackListener : LightRGBCWDirectDialog.OnCallBackListener
}
