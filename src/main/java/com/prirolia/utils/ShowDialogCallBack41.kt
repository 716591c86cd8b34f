package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device29_s10017
import com.prirolia.ui.dialog.scene.OfflineEditorForInfrared2Dialog

/**
 * 红外线编辑
 */
internal class ShowDialogCallBack41(
  val bb: BaseBean,
  val li: CallBackListener_basebean
) : OfflineEditorForInfrared2Dialog.OnCallBackListener {

  override fun callBack(
    airOnEnable: Boolean,
    tvOnEnable: Boolean,
    projectorOnEnable: Boolean,
    customOnEnable: Boolean,
    airOn: Boolean,
    tvOn: Boolean,
    projectorOn: Boolean,
    customOn: Boolean
  ) {
    // All four type flags are cleared before the chosen ones are set again. Action types 11 and 1
    // are removed from actionTypes first, so each is present at most once and only when enabled.
    // Projector and custom add no action type.
    var ba = bb as Device29_s10017
    ba.setActionDevType_Air(false)
    ba.setActionDevType_Tv(false)
    ba.setActionDevType_Projector(false)
    ba.setActionDevType_Custom(false)
    ba.getActionTypes().removeAll(listOf(11, 1))
    if (airOnEnable) {
      ba.getActionTypes().add(11)
      ba.setAirOn(airOn)
      ba.setActionDevType_Air(true)
    }

    if (tvOnEnable) {
      ba.getActionTypes().add(1)
      ba.setTvOn(tvOn)
      ba.setActionDevType_Tv(true)
    }

    if (projectorOnEnable) {
      ba.setProjectorOn(projectorOn)
      ba.setActionDevType_Projector(true)
    }

    if (customOnEnable) {
      ba.setCustomOn(customOn)
      ba.setActionDevType_Custom(true)
    }
    li.callBack(ba)
  }
}
