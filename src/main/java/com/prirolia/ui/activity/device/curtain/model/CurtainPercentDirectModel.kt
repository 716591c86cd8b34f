/*
 * Controls one curtain device, held in baseBean, by sending open, stop, close and level commands
 * through PublicControl (gateway) or PublicControl_Ble, and reports the bean's raw state to a
 * listener. setCurrentPageListener must run first: it stores the bean and listener and pushes the
 * current state at once. Event 252 swaps in a newer bean with the same serial number and reports
 * again. Gateway commands look the gateway up in MemoryUtil.gatewayMap by the bean's pid.
 */
package com.prirolia.ui.activity.device.curtain.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class CurtainPercentDirectModel : BaseDeviceModel() {
    /**
     * Set only by setCurrentPageListener; while null, state reports are dropped.
     */
    var listener : OnCurrentCurtainStateListener ?= null
    /**
     * Overwritten by every readState call, and null when gatewayMap has no entry for the pid.
     */
    private var gateWayBean : BaseBean ?= null

    /**
     * Call before any command method, since they all act on baseBean.
     */
    fun setCurrentPageListener(base : BaseBean, ocsl : OnCurrentCurtainStateListener) {
        baseBean = base
        this.listener = ocsl
        refresh()
    }

    /**
     * Does nothing when no gateway is known for the pid; any reply comes back as an event to
     * initListener.
     */
    fun readState() {
        baseBean?.pid
        gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        if (gateWayBean != null) {
            PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn)
        }
    }

    /**
     * Reports Device1E.state as is, not a percentage; non-Device1E beans are skipped.
     */
    private fun refresh() {
        val info : Device1E ?= checkData()
        if (info == null) {
            return
        }
        this.listener?.onCurtainState(info.state)
    }

    /**
     * Returns baseBean only when it is a Device1E, otherwise null.
     */
    fun checkData() : Device1E ?{
        if (baseBean is Device1E) {
            return baseBean as Device1E
        }
        return null
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        var obj = event.obj
        when(event.type) {
            // 252: updated device data
            252 -> {
                result(obj)
            }
        }
    }

    /**
     * Ignores non-BaseBean payloads and beans with another serial number, because events can be
     * for any device; a match replaces baseBean, so later commands send the fresh data.
     */
    private fun result(obj : Any?) {
        var bean : BaseBean ?= null
        if (obj is BaseBean) {
            bean = obj
        }
        bean?:return
        if (bean?.sn != baseBean?.sn) {
            return
        }
        this.baseBean = bean
        refresh()
    }

    fun open() {
        PublicControl.getInstance().con1E_Open(baseBean)
    }

    fun pause() {
        PublicControl.getInstance().con1E_Stop(baseBean)
    }

    fun close() {
        PublicControl.getInstance().con1E_Close(baseBean)
    }

    /**
     * Maps 15/30/50/70/85 to levels 1/3/5/7/9; any other value, e.g. 40, sends level 5.
     */
    fun propotion(propotion : Int) {
        when (propotion) {
            15 -> PublicControl.getInstance().con1E_Proportion(baseBean, 1)
            30 -> PublicControl.getInstance().con1E_Proportion(baseBean, 3)
            50 -> PublicControl.getInstance().con1E_Proportion(baseBean, 5)
            70 -> PublicControl.getInstance().con1E_Proportion(baseBean, 7)
            85 -> PublicControl.getInstance().con1E_Proportion(baseBean, 9)
            else -> PublicControl.getInstance().con1E_Proportion(baseBean, 5)
        }
    }

    fun math() {
        PublicCmd.getInstance().receiveDeviceMatch(baseBean, 128)
    }

    /**
     * Returns without a bean, and sends nothing when the pid has no gateway.
     */
    fun pair() {
        baseBean?:return
        val bean = MemoryUtil.gatewayMap[baseBean?.pid]
        if (bean != null) {
            PublicControl.getInstance().con32_pair(bean, baseBean?.sn)
        }
    }

    /**
     * BLE commands write state into baseBean itself and send the whole bean: open_ble writes 0,
     * close_ble 1, pause_ble 2, propotion_ble 3, and the value stays on baseBean until a newer
     * bean replaces it.
     */
    fun open_ble() {
        if (baseBean != null) {
            var bean = baseBean as Device1E
            bean.state = 0
            PublicControl_Ble.getInstance().con1E_control(bean)
        }
    }

    fun pause_ble() {
        if (baseBean != null) {
            var bean = baseBean as Device1E
            bean.state = 2
            PublicControl_Ble.getInstance().con1E_control(bean)
        }
    }

    fun close_ble() {
        if (baseBean != null) {
            var bean = baseBean as Device1E
            bean.state = 1
            PublicControl_Ble.getInstance().con1E_control(bean)
        }
    }

    /**
     * Same level mapping as propotion, e.g. 70 sets proportion 7.
     */
    fun propotion_ble(propotion: Int) {
        if (baseBean != null) {
            var bean = baseBean as Device1E
            bean.state = 3
            when (propotion) {
                15 -> bean.proportion = 1
                30 -> bean.proportion = 3
                50 -> bean.proportion = 5
                70 -> bean.proportion = 7
                85 -> bean.proportion = 9
                else -> bean.proportion = 5
            }
            PublicControl_Ble.getInstance().con1E_control(bean)
        }
    }

    fun pair_ble() {
        PublicControl_Ble.getInstance().con_pair(baseBean)
    }

    /**
     * Receives the Device1E.state value.
     */
    interface OnCurrentCurtainStateListener {
        fun onCurtainState(state : Int)
    }
}
