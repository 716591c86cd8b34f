/*
 * Turns a curtain percentage into the record from tran_0100_4_4 on a Device26, then calls
 * set_0100_4_3 on the device and forwards it.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_4
import com.prirolia.ui.dialog.scene.Curtain_0100_4_4_Dialog

/**
 * 窗帘
 */
internal class ShowDialogCallBack32(val ba: BaseBean, val li: CallBackListener_basebean) :
  Curtain_0100_4_4_Dialog.OnCallBackListener {

  override fun callBack(proportion: Int) {
    val b = ba as Device26
    val fb = b.tran_0100_4_4()
    // 0 gives state 0. The five steps 15 to 85 give state 3 with the percentage copied, so 30
    // stays 30. Any other value gives state 2.
    when (proportion) {
      0 -> {
        fb.state = 0
      }

      15, 30, 50, 70, 85 -> {
        fb.state = 3
        fb.percentage = proportion
      }

      else -> {
        fb.state = 2
      }
    }
    b.set_0100_4_3()
    li.callBack(b)
  }

}
