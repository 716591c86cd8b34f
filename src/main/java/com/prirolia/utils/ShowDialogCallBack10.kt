package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0C
import com.prirolia.ui.dialog.scene.LightRGBCDialog

class ShowDialogCallBack10(private val base: BaseBean, private val li: CallBackListener_basebean) : LightRGBCDialog.OnCallBackListener {
    override fun callBack(type: Int, rgb_r: Int, rgb_g: Int, rgb_b: Int, rgb_model: Int, rgb_speed: Int, rgb_brightness: Int) {
        // Throws ClassCastException unless the bean is a Device0C.
        val c = base as Device0C
        // Type 0 is RGB on, 1 is C on, 2 is both off. Any other value changes nothing but still
        // reports the device.
        when (type) {
            0 -> {
                c.isRGBON = true
                // Only one channel is on at a time, so the RGB flag and the C flag are always set
                // as a pair.
                c.isCON = false
                c.b = rgb_b
                c.r = rgb_r
                c.g = rgb_g
                c.brightnessRGB = rgb_brightness
                c.freq = rgb_speed
                c.mode = rgb_model
            }
            1 -> {
                c.isRGBON = false
                c.isCON = true
                // Only the C brightness is written here; the RGB values already on the device stay
                // as they were.
                c.brightnessC = rgb_brightness
            }
            2 -> {
                c.isRGBON = false
                c.isCON = false
            }
        }
        li.callBack(c)
    }
}
