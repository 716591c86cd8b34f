/*
 * Turns device type query results into listener calls: queryDeviceType sends the request through
 * PublicCmd, and initListener, after the base class has handled the event, passes the serial
 * number, type and subtype from a type 128 event to the listener if one is attached.
 */
package com.prirolia.ui.activity.set.helper.bluetooth.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.DeviceTypeBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd

class BluetoothModel : BaseDeviceModel() {

    var listener: PageStateListener? = null

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            // 设备类型查询结果
            128 -> {
                val obj = event.obj as DeviceTypeBean
                listener?.obtainDevice(obj.sn, obj.type, obj.bsubtype)
            }
        }
    }

    fun queryDeviceType(sn: String, pwd: String) {
        PublicCmd.getInstance().receiveDeviceQueryType(sn, pwd)
    }

    interface PageStateListener {
        fun obtainDevice(sn: String, type: Int, subtype: Int)
    }

}
