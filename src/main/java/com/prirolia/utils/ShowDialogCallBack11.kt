package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.ui.dialog.scene.LightCWDialog

class ShowDialogCallBack11(private val base: BaseBean, private val li: CallBackListener_basebean) : LightCWDialog.OnCallBackListener {
    override fun callBack(type: Int, cw_brightness: Int, cw_colortemp: Int) {
        // Throws ClassCastException unless the bean is a Device0D.
        val d = base as Device0D
        // Type 0 turns the light on with the given values and 1 turns it off. Any other value
        // leaves the state unchanged.
        when (type) {
            0 -> {
                d.isOn = true
                d.brightness = cw_brightness
                d.colortemp = cw_colortemp
            }
            1 -> d.isOn = false
        }
        li.callBack(d)
    }
}
