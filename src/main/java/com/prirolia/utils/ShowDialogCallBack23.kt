/*
 * Copies the airer dialog's bake-dry, wind-dry and light choices onto base as a Device1C and
 * forwards it.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1C
import com.prirolia.ui.dialog.scene.AirerDialog

class ShowDialogCallBack23(private val base: BaseBean, private val li: CallBackListener_basebean) : AirerDialog.OnCallBackListener {
    override fun callBack(bakedry: Boolean, winddry: Boolean, lighting: Boolean) {
        val c = base as Device1C
        c.setBakedry(bakedry)
        c.setWinddry(winddry)
        c.setLight(lighting)
        // All three timers are reset to 0 on each call, so earlier timer values are not passed on
        // with the new choice.
        c.setBakedryTime(0)
        c.setWinddryTime(0)
        c.setDisinfectionTime(0)
        li.callBack(c)
    }
}
