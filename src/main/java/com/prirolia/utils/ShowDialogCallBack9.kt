/*
 * Applies the dialog's light choice by type, writing only the fields of the channel switched on,
 * then passes the bean to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.ui.dialog.scene.LightRGBCWDialog

class ShowDialogCallBack9(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    LightRGBCWDialog.OnCallBackListener {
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
        when (type) {
            // RGB on: color, RGB brightness, speed as frequency and mode are stored; colortemp is
            // ignored.
            0 -> {
                b.setRGBON(true)
                b.setCWON(false)
                b.setB(rgbB)
                b.setR(rgbR)
                b.setG(rgbG)
                b.setBrightnessRGB(rgbBrightness)
                b.setFreq(rgbSpeed)
                b.setMode(rgbModel)
            }
            1 -> {
                b.setRGBON(false)
                b.setCWON(true)
                b.setColortemp(colortemp)
                // The rgbBrightness argument is stored as the CW brightness in this case.
                b.setBrightnessCW(rgbBrightness)
            }
            // Both off keeps the stored values; a type outside 0 to 2 sets nothing, yet the
            // listener still runs.
            2 -> {
                b.setRGBON(false)
                b.setCWON(false)
            }
        }
        listener.callBack(b)
    }

}
