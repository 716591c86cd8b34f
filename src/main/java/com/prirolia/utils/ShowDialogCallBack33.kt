/*
 * Turns a curtain percentage into the record from tran_uart_curtain on a Device26, calls
 * set_uart_curtain and forwards the device.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Curtain
import com.prirolia.ui.dialog.scene.Curtain_uart_Dialog

/**
 * 窗帘
 */
internal class ShowDialogCallBack33(val ba: BaseBean, val li: CallBackListener_basebean) :
  Curtain_uart_Dialog.OnCallBackListener {

  override fun callBack(proportion: Int) {
    val b = ba as Device26
    val fb = b.tran_uart_curtain()
    // This mapping differs from the 0100 curtains. 0 gives state 1 and any other value outside the
    // five steps gives state 0. The steps 15 to 85 give state 3 with the percentage copied.
    when (proportion) {
      0 -> {
        fb.state = 1
      }

      15, 30, 50, 70, 85 -> {
        fb.state = 3
        fb.percentage = proportion
      }

      else -> {
        fb.state = 0
      }
    }
    b.set_uart_curtain()
    li.callBack(b)
  }

}
