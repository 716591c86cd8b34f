/*
 * Opens a linkage setting dialog chosen by the type and the serial-number prefix, and passes the
 * dialog's on/off result to the listener as 100 or 101. Any other type or prefix shows a
 * not-supported toast.
 */
package com.prirolia.utils

import android.content.Context
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.dialog.scene.RoadSingleDialog

class DeviceLinkageSetUtil {
    fun showDialog(context: Context, type: Int, base: BaseBean, isNew: Boolean, li: SimpleOnCallBackListener) {
        when (type) {
            3 -> {
                val sn = base.sn
                // substring throws if the serial number is shorter than six characters.
                when (sn.substring(0, 6)) {
                    "035254" -> RoadSingleDialog(context, isNew, base, object : RoadSingleDialog.OnCallBackListener {
                        override fun callBack(isOn: Boolean) {
                            li.run { if (isOn) callBack(100) else callBack(101) }
                        }
                    }).show()
                    else -> Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
                }
            }
        else -> Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
        }
    }
}
