/*
 * Relays a device's online state to a caller and sends a BLE broadcast that copies gateway data
 * from an old MAC to a new one. ontainDeviceState stores the listener and requests the status, and
 * initListener forwards type 7 results to it. replaceMac runs its send on the main-thread handler
 * and reports back 5000 ms later.
 */
package com.prirolia.ui.activity.set.wan_help.model

import android.os.Handler
import android.os.Looper

import com.prirolia.BaseDeviceModel
import com.prirolia.ble.BleBroadcastCMD
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd

class WanHelpMacReplaceModel : BaseDeviceModel(){

    private var listener: DeviceOnlineListener? = null
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            // device state update
            7 -> {
                val baseBean = event.obj as BaseBean
                listener?.state(baseBean.isOnline)
            }
        }
    }

    fun ontainDeviceState(sn: String, listener: DeviceOnlineListener) {
        this.listener = listener
        PublicCmd.getInstance().receiveDeviceStatus(sn)
    }


    fun replaceMac(oldMac: String, newMac: String, listener: MacReplaceListener) {
        // Drops any send or callback still pending from an earlier replaceMac call, so only the
        // newest request's listener is ever called back.
        handler.removeCallbacksAndMessages(null)
        handler.post {
            BleBroadcastCMD.Builder().devId("", "00").devdata_gateway_copy(oldMac, newMac).send()

            handler.postDelayed({
                listener.callback()
            }, 5000)
        }
    }

    interface MacReplaceListener {
        fun callback()
    }

    interface DeviceOnlineListener {
        fun state(isOnLine: Boolean)
    }
}
