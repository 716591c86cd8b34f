/*
 * Chooses a codeType for a Device28 from the sweeper dialog's flags and forwards the device.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device28
import com.prirolia.ui.dialog.scene.SweepFloorDialog

/**
 * 扫地机器人
 */
internal class ShowDialogCallBack38(val ba: BaseBean, val li: CallBackListener_basebean) :
  SweepFloorDialog.OnCallBackListener {

  override fun callBack(
    sweep_autoclen: Boolean,
    sweep_edgewiseclean: Boolean,
    sweep_autoback: Boolean
  ) {
    val b = ba as Device28
    // Edgewise clean is checked first: edgewise alone or with auto-back gives 84, auto-back alone
    // gives 85, and otherwise the code is 82.
    when {
      sweep_edgewiseclean -> {
        b.setCodeType(84)
      }

      sweep_autoback -> {
        b.setCodeType(85)
      }

      else -> {
        b.setCodeType(82)
      }
    }
    li.callBack(b)
  }

}
