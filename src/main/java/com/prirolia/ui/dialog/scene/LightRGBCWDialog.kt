package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean

/**
 * @Explain：RGBCW设置 (网关): the RGBCW dialog with the gradient-mode tab shown, as a gateway lamp
 * runs the colour modes that a direct (BLE) one lacks.
 */
class LightRGBCWDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) :
    LightRGBCWDirectDialog(context, isnew, base, li) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.txt_type2).visibility = View.VISIBLE
        findViewById<View>(R.id.v_type2).visibility = View.VISIBLE
    }

    interface OnCallBackListener : LightRGBCWDirectDialog.OnCallBackListener
}
