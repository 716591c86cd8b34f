/*
 * Sets the floor heating on/off state of a Device24 and forwards it. codeType is 81 both for on
 * and for off.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device24
import com.prirolia.ui.dialog.scene.FloorHeatDialog

/**
 * 地暖
 */
internal class ShowDialogCallBack39(val ba: BaseBean, val li: CallBackListener_basebean) :
  FloorHeatDialog.OnCallBackListener {

  override fun callBack(isOn: Boolean) {
    // The local ba shadows the constructor property and holds the cast value.
    var ba = ba as Device24
    ba.isOn = isOn
    ba.codeType = 81
    li.callBack(ba)

  }
}
