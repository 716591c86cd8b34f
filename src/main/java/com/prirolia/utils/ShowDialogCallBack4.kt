/*
 * Writes the hotel door-sign dialog's value into a Device03_s2 through setState and forwards that
 * device.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device03_s2
import com.prirolia.ui.dialog.scene.HotelDoorBrandDialog

/**
 * 酒店门牌
 */
internal class ShowDialogCallBack4(
  val ba: BaseBean,
  val li: CallBackListener_basebean,
) :
  HotelDoorBrandDialog.OnCallBackListener {
  override fun callBack(value: Int) {
    // The cast throws if ba is of another type, and the listener is then not called.
    var ba = ba as Device03_s2
    ba.setState(value)
    li.callBack(ba)
  }
}
