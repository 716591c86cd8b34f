/*
 * Holds one curtain device bean for a page, sends the page's commands for it and reports its state
 * back through OnCurtainStateListener. setPageStateListener must run first, because it stores the
 * bean and callback that the other methods read. Result events of type 9 or 252 about the same
 * device replace the bean and report its state again. Commands go out either through PublicControl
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

class Curtain_0100_8_1_model: BaseDeviceModel() {

    /**
     * Looked up in MemoryUtil.gatewayMap by the bean's pid and null when there is no entry, in
     * which case neither the state read nor pairing is sent.
     */
    private var gateWayBean: BaseBean? = null

    private var listener: OnCurtainStateListener? = null

    /**
     * baseBean is assigned before refresh, so the listener is told the given bean's state at once.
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
     * Replaces the bean only when its sn matches, so results about other devices are ignored.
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
     * Reports nothing unless baseBean is a Device26 and a listener is set.
     */
    private fun refresh() {
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0100_4_3()
            listener?.onCurrentCurtainState(curtain.state,curtain.percentage)
        }
    }

    /**
     * The state is set on the object from tran_0100_4_3, and then the whole baseBean is sent, not
     * that object; the BLE variants pass both.
     */
    fun control(state: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0100_4_3()
            curtain.state = state
            PublicControl.getInstance().control(baseBean)
        }
    }

    fun controlP(percent: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0100_4_3()
            curtain.percentage = percent
            PublicControl.getInstance().control(baseBean)
        }
    }

    fun control_ble(state: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0100_4_3()
            curtain.state = state
            PublicControl_Ble.getInstance().con26_0100_4_3(baseBean,curtain)
        }
    }

    fun controlP_ble(percent: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0100_4_3()
            curtain.percentage = percent
            PublicControl_Ble.getInstance().con26_0100_4_3(baseBean,curtain)
        }
    }

    /**
     * Repeats the gateway lookup only when none is cached, and sends nothing if the pid still has
     * no gateway.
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
