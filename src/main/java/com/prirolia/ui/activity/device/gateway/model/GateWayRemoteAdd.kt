/*
 * Handles a gateway's replies while remote sub-devices are paired and added, and sends the
 * matching add commands. initListener dispatches event types 15, 135 and 255 to the add, pairing
 * and error handlers, which report through the optional listeners. The gateway is whichever
 * baseBean a setter stored last, so a setter must run before addMode or addShunt. Pairing data
 * reaches pairListener only between startRemotePair and the next DeviceFA state event.
 */
package com.prirolia.ui.activity.device.gateway.model

import com.prirolia.BaseDeviceModel
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis

class GateWayRemoteAdd : BaseDeviceModel() {
    private var addListener: OnAddListener? = null
    /**
     * Gates resultRemoteState: cleared after the first DeviceFA, so each startRemotePair yields at
     * most one onPairData.
     */
    private var isStartPair = false
    private var pairListener: OnPairListener? = null

    fun setBase(base: BaseBean) {
        baseBean = base
    }

    fun setAddListener(base: BaseBean, listener: OnAddListener) {
        baseBean = base
        addListener = listener
    }

    fun setPairListener(base: BaseBean, listener: OnPairListener) {
        baseBean = base
        pairListener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            15 -> addDeviceResult(obj as BaseBean)
            135 -> resultRemoteState(obj as BaseBean)
            255 -> errerResult(event.obj as ErrorBean)
        }
    }

    private fun errerResult(errorBean: ErrorBean) {
        when (errorBean.code) {
            110 ->
                Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_device_is_binding))
            else -> Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_unknown_error))
        }
        // onFail runs after the toast for every error code, 110 or not.
        addListener?.onFail()
    }

    interface OnPairListener {
        fun onPairData(rId: String, channelid: String)
    }

    private fun addDeviceResult(base: BaseBean) {
        // Drops the first two characters, e.g. "FA12345678901234" becomes "12345678901234"; an sn
        // shorter than two characters throws.
        val sn = base.sn.substring(2)
        val name = base.name
        addMode(sn, name, base.subtype, "")
        if (addListener != null) {
            addListener!!.onSuccess()
        }
    }

    private fun resultRemoteState(base: BaseBean) {
        if (base is DeviceFA) {
            if (isStartPair) {
                // Cleared before the callback, so a listener that calls startRemotePair again
                // re-arms pairing.
                isStartPair = false
                val deviceFa = base

                // 16位SN去掉前两位

                var rId = deviceFa.sn

                // Only 16-character SNs are trimmed to 14; any other length passes through
                // unchanged.
                if (rId.length == 16) {
                    rId = deviceFa.sn.substring(2)
                }
                val channelid = deviceFa.channelid
                if (pairListener != null) {
                    pairListener!!.onPairData(rId, channelid)
                }
            }
        }
    }

    interface OnAddListener {
        fun onSuccess()
        fun onFail()
    }

    fun addMode(rId: String, rName: String, rType: Int, content: String) {
        // The gateway SN is null-safe here, so with no baseBean the command still goes out with a
        // null SN.
        PublicCmd.getInstance().receiveRemoteGatewayModeAdd(baseBean?.sn, rId, rName, rType, 1, content)
    }

    fun startRemotePair() {
        isStartPair = true
    }

    fun stopRemotePair() {
        isStartPair = false
    }

    fun addShunt(rName: String, rType: Int, room: RoomBean) {
        // With no gateway set, nothing is sent and no listener is told.
        if (baseBean == null) {
            return
        }
        // Uses a fixed sub-device SN rather than a paired rId.
        PublicCmd.getInstance().receiveDeviceAddShunt("FA00000000000000", "123", baseBean!!.sn, rName, room.id, room.roomName, rType)
    }

    /**
     * 以 "FA" 加 rId 作为子设备SN添加
     */
    fun addShunt(rId: String, rName: String, rType: Int, room: RoomBean) {
        if (baseBean == null) {
            return
        }
        // A 14-character rId from pairing gives a 16-character SN again, the length
        // resultRemoteState trims.
        PublicCmd.getInstance().receiveDeviceAddShunt("FA$rId", "123", baseBean!!.sn, rName, room.id, room.roomName, rType)
    }
}
