package com.prirolia.ui.activity.device.camerawsdk.event

/**
 * 网速事件: type tells the kind (ParamCameraType.netWorkSpeed), msg carries the value, e.g. "12kb/s".
 */
class NetWordSpeedEvent {
    var type: Int = 0
    var msg: Any? = null
}
