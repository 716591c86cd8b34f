/*
 * Keeps one curtain device bean for a page, sends its commands and reports state changes to
 * OnCurtainStateListener. Every other method depends on the bean and callback stored by
 * setPageStateListener, so that call comes first. Result events of type 9 or 252 carrying the same
 * sn replace the bean and trigger a fresh report. Commands are sent either through PublicControl
 * or through PublicControl_Ble.
 */
package com.prirolia.ui.activity.fdevice.curtain.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Curtain_0105_4_1_model: BaseDeviceModel() {

    /**
     * Taken from MemoryUtil.gatewayMap using the bean's pid; when absent, state reads and pairing
     * are skipped.
     */
    private var gateWayBean: BaseBean? = null

    private var listener: OnCurtainStateListener? = null

    /**
     * Assigning baseBean before refresh lets the listener get the new bean's state immediately.
     */
    fun setPageStateListener(base: BaseBean,ocl : OnCurtainStateListener) {
        baseBean = base
        listener = ocl
        refresh()
        val did = baseBean?.pid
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
     * A result is accepted only when its sn matches the held bean; results about any other device
     * are dropped.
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
     * No callback unless baseBean is a Device26 and a listener exists.
     */
    private fun refresh() {
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0105_4_1()
            listener?.onCurrentCurtainState(curtain.state,curtain.percentage)
        }
    }

    /**
     * State is set on the tran_0105_4_1 object and then the whole baseBean is sent; the BLE
     * variants hand over both bean and object.
     */
    fun control(state: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0105_4_1()
            curtain.state = state
            PublicControl.getInstance().control(baseBean)
        }
    }

    fun controlP(percent: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0105_4_1()
            curtain.percentage = percent
            PublicControl.getInstance().control(baseBean)
        }
    }

    fun control_ble(state: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0105_4_1()
            curtain.state = state
            PublicControl_Ble.getInstance().con26_0105_4_1(baseBean,curtain)
        }
    }

    fun controlP_ble(percent: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0105_4_1()
            curtain.percentage = percent
            PublicControl_Ble.getInstance().con26_0105_4_1(baseBean,curtain)
        }
    }

    /**
     * Repeats the lookup only when no gateway is cached; with no map entry for the pid, no pair
     * command goes out.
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
