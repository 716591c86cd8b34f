/*
 * Copies the air purifier dialog's power, child lock and wind gear onto base, which must be a
 * Device12_s4, then hands the same object to the listener.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.ui.dialog.scene.AirPurifierDialog

class ShowDialogCallBack15(private val base: BaseBean, private val li: CallBackListener_basebean) : AirPurifierDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, airpurifier_model: Int, airpurifier_lock: Boolean) {
        val device = base as Device12_s4
        device.setON(isOn)
        device.setChildLock(airpurifier_lock)
        // The dialog's model value is stored as the wind gear.
        device.setWindGear(airpurifier_model)
        li.callBack(device)
    }
}
