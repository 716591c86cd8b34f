/*
 * Copies both groups of bath heater flags from the dialog onto a Device27, sets codeType 80 and
 * forwards the device.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device27
import com.prirolia.ui.dialog.scene.BathHeaterDialog

/**
 * 浴霸
 */
internal class ShowDialogCallBack37(val ba: BaseBean, val li: CallBackListener_basebean) :
  BathHeaterDialog.OnCallBackListener {

  override fun callBack(
    isWarmOne: Boolean,
    isWarmTwo: Boolean,
    isBlow: Boolean,
    isVentilation: Boolean,
    isLight: Boolean,
    bathheater_warmone: Boolean,
    bathheater_warmtwo: Boolean,
    bathheater_ventilation: Boolean,
    bathheater_blow: Boolean,
    bathheater_lighting: Boolean
  ) {
    // The bathheater_ values go to the ...State setters and the plain is- values go to the is-
    // fields of the same names. The two groups list blow and ventilation in opposite orders, so
    // match arguments by name, not by position.
    val b = ba as Device27
    b.codeType = 80
    b.setWarmOneState(bathheater_warmone)
    b.setWarmTwoState(bathheater_warmtwo)
    b.setVentilationState(bathheater_ventilation)
    b.setBlowState(bathheater_blow)
    b.isLightState = bathheater_lighting
    b.isWarmOne = isWarmOne
    b.isWarmTwo = isWarmTwo
    b.isVentilation = isVentilation
    b.isBlow = isBlow
    b.isLight = isLight
    li.callBack(b)
  }

}
