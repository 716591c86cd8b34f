/*
 * Holds one curtain device bean for a page, sends commands for it and reports state to
 * OnCurtainStateListener. setPageStateListener only stores the bean and callback and reports the
 * current state; the gateway read is a separate step in readState, which needs the bean and so
 * must come afterwards. Result events of type 9 or 252 for the same sn replace the bean and report
 * again. Percentage commands also set state to 3 before sending.
 */
package com.prirolia.ui.activity.fdevice.curtain.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Curtain_Uart_model: BaseDeviceModel() {

    /**
     * Filled by readState or pair from MemoryUtil.gatewayMap; while null, reads and pairing send
     * nothing.
     */
    private var gateWayBean: BaseBean? = null

    private var listener: OnCurtainStateListener? = null

    /**
     * Stores baseBean before refresh so the listener gets this bean's state at once.
     */
    fun setPageStateListener(base: BaseBean,ocl : OnCurtainStateListener) {
        baseBean = base
        listener = ocl
        refresh()
    }

    /**
     * Overwrites the cached gateway on each call, possibly with null when the pid has no entry.
     */
    fun readState(){
        gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        if (gateWayBean != null ) PublicControl.getInstance().con32_readState(gateWayBean!!,baseBean?.sn)
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val result = event.obj
        // event types that carry an updated device bean
        when(event.type){
            9 -> {
                result(result)
            }
            252 -> {
                result(result)
            }
        }
    }

    /**
     * Accepts only a bean whose sn matches, so results about other devices are ignored.
     */
    private fun result(result: Any?) {
        if (result is BaseBean) {
            if (result.sn == baseBean?.sn) {
                baseBean = result
                refresh()
            }
        }
    }

    /**
     * Nothing is reported unless baseBean is a Device26 and a listener is set.
     */
    private fun refresh() {
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_uart_curtain()
            listener?.onCurrentCurtainState(curtain.state,curtain.percentage)
        }
    }

    /**
     * Sets state on the tran_uart_curtain object, then sends the whole baseBean rather than that
     * object.
     */
    fun control(state: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_uart_curtain()
            curtain.state = state
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     * For example, controlP(40) sets percentage 40 and state 3, then sends the bean.
     */
    fun controlP(percent: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_uart_curtain()
            curtain.percentage = percent
            curtain.state = 3
            PublicControl.getInstance().control(baseBean)
        }
    }

    fun control_ble(state: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_uart_curtain()
            curtain.state = state
            PublicControl_Ble.getInstance().con26_curtain_uart(baseBean,curtain)
        }
    }

    fun controlP_ble(percent: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_uart_curtain()
            curtain.percentage = percent
            curtain.state = 3
            PublicControl_Ble.getInstance().con26_curtain_uart(baseBean,curtain)
        }
    }

    /**
     * Looks the gateway up only when none is cached, and sends nothing if the pid has no entry.
     */
    fun pair() {
        if (gateWayBean == null) {
            val did = baseBean?.pid
            gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        }
        if (gateWayBean != null) {
            PublicControl.getInstance().con32_pair(gateWayBean!!,baseBean?.sn)
        }
    }

    fun pair_ble() {
        PublicControl_Ble.getInstance().con_pair(baseBean)
    }

    interface OnCurtainStateListener {
        fun onCurrentCurtainState(state: Int,percent: Int)
    }
}
