/*
 * Holds one curtain device bean for a page, turns page actions into commands and pushes state
 * changes back through OnCurtainStateListener. setPageStateListener has to be called before
 * anything else, since it supplies the bean and callback that every other method uses. Result
 * events of type 9 or 252 about this device swap in the new bean and report its state again.
 * Commands travel either through PublicControl or through PublicControl_Ble.
 */
package com.prirolia.ui.activity.fdevice.curtain.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Curtain_0103_4_1_model: BaseDeviceModel() {

    /**
     * Found in MemoryUtil.gatewayMap under the bean's pid; while null, no state read or pair
     * command is sent.
     */
    private var gateWayBean: BaseBean? = null

    private var listener: OnCurtainStateListener? = null

    /**
     * Stores the bean before refresh so the first callback reflects it, then uses its pid for the
     * gateway lookup.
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
     * Only a bean whose sn equals the current one is taken, so events for other devices change
     * nothing.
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
     * Silent when baseBean is not a Device26 or the listener is null.
     */
    private fun refresh() {
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0103_4_1()
            listener?.onCurrentCurtainState(curtain.state,curtain.percentage)
        }
    }

    /**
     * The gateway path sends the whole baseBean after setting state on the tran_0103_4_1 object,
     * while the BLE variants pass both the bean and that object.
     */
    fun control(state: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0103_4_1()
            curtain.state = state
            PublicControl.getInstance().control(baseBean)
        }
    }

    fun controlP(percent: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0103_4_1()
            curtain.percentage = percent
            PublicControl.getInstance().control(baseBean)
        }
    }

    fun control_ble(state: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0103_4_1()
            curtain.state = state
            PublicControl_Ble.getInstance().con26_0103_4_1(baseBean,curtain)
        }
    }

    fun controlP_ble(percent: Int){
        if (baseBean is Device26) {
            val curtain = (baseBean as Device26).tran_0103_4_1()
            curtain.percentage = percent
            PublicControl_Ble.getInstance().con26_0103_4_1(baseBean,curtain)
        }
    }

    /**
     * Looks the gateway up again only if the cache is empty, and skips pairing when the pid has no
     * entry.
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
