/*
 * Sets which light channel is on from the dialog's type, copies color, brightness and mode onto
 * the bean, then passes it on.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.ui.dialog.scene.LightRGBCWDirectDialog

class ShowDialogCallBack8(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    LightRGBCWDirectDialog.OnCallBackListener {
    override fun callBack(
        type: Int,
        rgbR: Int,
        rgbG: Int,
        rgbB: Int,
        rgbModel: Int,
        rgbSpeed: Int,
        rgbBrightness: Int,
        colortemp: Int
    ) {
        val b = base as Device0B
        // Type 0 turns RGB on and CW off, 1 the reverse, 2 both off; any other type leaves both
        // flags as they were.
        when (type) {
            0 -> {
                b.setRGBON(true)
                b.setCWON(false)
            }
            1 -> {
                b.setRGBON(false)
                b.setCWON(true)
            }
            2 -> {
                b.setRGBON(false)
                b.setCWON(false)
            }
        }
        // Color, brightness and mode are written for every type, even with both off; rgbSpeed and
        // colortemp are not used.
        b.setB(rgbB)
        b.setR(rgbR)
        b.setG(rgbG)
        b.setBrightness(rgbBrightness)
        b.setMode(rgbModel)
        listener.callBack(b)
    }

}
