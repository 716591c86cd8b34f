/*
 * Copies on/off, delayed execution time and recovery time from the dialog onto a Device2B_s10001
 * and forwards it. All three are set on every call.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B_s10001
import com.prirolia.ui.dialog.scene.ControlSeprarateDialog

internal class ShowDialogCallBack42(
  val bb: BaseBean,
  val li: CallBackListener_basebean
) : ControlSeprarateDialog.OnCallBackListener {

  override fun callBack(isOn: Boolean, delayExecuteTime: Int, delayRecoveryTime: Int) {
    val b = bb as Device2B_s10001
    b.setOn(isOn)
    b.setDelayedExecutionTime(delayExecuteTime)
    b.setRecoveryTime(delayRecoveryTime)
    li.callBack(b)
  }
}
