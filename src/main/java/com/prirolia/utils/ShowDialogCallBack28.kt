/*
 * Applies the timer plug dialog's on/off choice to one of three device types and forwards the
 * device. Each type takes the value in its own way.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.bean.device.Device23_s10001
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.ui.dialog.scene.TimerPlugDialog

/**
 * 定时插座
 */
internal class ShowDialogCallBack28(val ba: BaseBean, val li: CallBackListener_basebean) : TimerPlugDialog.OnCallBackListener {
  override fun callBack(isOn: Boolean) {
    // For a Device23, codeType is set to 81 when switching on and to 80 when switching off.
    if (ba is Device23) {
      val b = ba
      b.isOn = isOn
      if (isOn) {
        b.codeType = 81
      } else {
        b.codeType = 80
      }
      li.callBack(b)
    } else if (ba is Device23_s10001) {
      val b = ba
      b.setOn(isOn)
      li.callBack(ba)
    } else if (ba is Device23_s10004) {
      val b = ba
      b.flag = 0
      b.setOn(isOn)
      li.callBack(ba)
    }
  }
}
