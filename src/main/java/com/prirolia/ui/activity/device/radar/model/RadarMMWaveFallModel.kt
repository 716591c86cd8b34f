/*
 * Mirrors a radar fall sensor's live readings to one listener. setListener stores the device bean,
 * pushes its current readings at once and asks the device's gateway for a fresh state. Later type
 * 9 and 252 events for the same serial number replace the bean and push again. Only beans of the
 * two Device1As classes produce callbacks.
 */
package com.prirolia.ui.activity.device.radar.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1As10007
import com.prirolia.sdk.bean.device.Device1As10008
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class RadarMMWaveFallModel : BaseDeviceModel() {

    private var gateWayBean: BaseBean? = null
    private var listener: OnStateListener? = null

    fun setListener(base: BaseBean, listener: OnStateListener) {
        baseBean = base
        this.listener = listener
        refresh()
        readState()
    }

    /**
     * Both handled event types take the same path, and any other type gets only the base handling.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type
        when (type) {
            9 -> result(obj)
            252 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // Events for other devices are ignored by comparing serial numbers, and with no bean
            // set yet a bean with a non-null sn never matches.
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                refresh()
            }
        }
    }

    fun readState() {
        baseBean?.pid
        val gatewayMap = MemoryUtil.gatewayMap
        // The gateway is looked up by the device's pid, and if none is cached the read request is
        // skipped without any callback.
        gateWayBean = gatewayMap[baseBean?.pid]
        if (gateWayBean != null) {
            PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn)
        }
    }

    private fun refresh() {
        baseBean.also {
            if (it is Device1As10007) {
                listener?.onState(it.inductionState, it.fallState, it.distanceState, it.resideState, it.sportsIntegerState, it.sportsDecimalState)
            } else if (it is Device1As10008) {
                listener?.onState(it.inductionState, it.fallState, it.distanceState, it.resideState, it.sportsIntegerState, it.sportsDecimalState)
            }
        }
    }

    interface OnStateListener {
        fun onState(inductionState: Int, fallState: Int, distanceState: Int, resideState: Int, sportsIntegerState: Int, sportsDecimalState: Int)
    }
}
