/*
 * Turns the dialog's on/off choice into a state on the bean's 010A_9_1 form, stores that form back
 * on the bean and passes the bean on.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.fdevice.FDevice26_010A_9_1
import com.prirolia.ui.dialog.scene.ElectricBox_010A_9_1_Dialog

/**
 * 电箱
 */
internal class ShowDialogCallBack35(val ba: BaseBean, val li: CallBackListener_basebean) :
  ElectricBox_010A_9_1_Dialog.OnCallBackListener {

  /**
   * The mapping is inverted here: on sets state 0 and off sets state 1.
   */
  override fun callBack(isOn: Boolean) {
    val b = ba as Device26
    val fb = b.tran_010A_9_1()
    if (isOn) {
      fb.state = 0
    } else {
      fb.state = 1
    }
    // This must follow the state change, or the listener would get the old state.
    b.set_010A_9_1()
    li.callBack(b)

  }

}
