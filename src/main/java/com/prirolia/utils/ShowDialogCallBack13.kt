/*
 * Applies the colour-light dialog's result to base and forwards that same object to the listener.
 * base must be a Device0F, or the cast throws before the listener runs.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.ui.dialog.scene.LightRGBDialog

class ShowDialogCallBack13(private val base: BaseBean, private val li: CallBackListener_basebean) : LightRGBDialog.OnCallBackListener {
    override fun callBack(type: Int, rgb_r: Int, rgb_g: Int, rgb_b: Int, rgb_model: Int, rgb_speed: Int, rgb_brightness: Int) {
        val f = base as Device0F
        when (type) {
            0 -> {
                f.isOn = true
                f.b = rgb_b
                f.r = rgb_r
                f.g = rgb_g
                f.brightness = rgb_brightness
                f.freq = rgb_speed
                f.mode = rgb_model
            }
            // Type 1 only switches the light off and keeps the last colour, brightness, speed and
            // mode. Any other type except 0 changes nothing, but the device is still forwarded.
            1 -> f.isOn = false
        }
        li.callBack(f)
    }
}
