/*
 * Handles the same bean, event and pairing flow as the 0100_8_1 model, but decodes the Device26
 * with tran_uart_airer. The listener receives the rack state and four switches, and each control
 * call sets six fields before sending. Registering both sends a read request through the gateway
 * and reports the cached bean at once. Any matching type 9 or 252 event then replaces the bean and
 * reports again.
 */
package com.prirolia.ui.activity.fdevice.airer.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Airer_Uart_model : BaseDeviceModel() {

    private var listener: OnAirerStateListener? = null

    private var gateWayBean: BaseBean? = null

    fun setPageStateListener(base: BaseBean, ocl: OnAirerStateListener) {
        this.setBaseBean(base)
        this.listener = ocl
        // The read request goes out before refresh, so the page first shows the cached bean, and
        // newer values arrive through initListener.
        readState()
        refresh()
    }

    fun readState() {
        val gwpid = baseBean?.pid
        // This is looked up again on every call, so if the pid has no entry in the map,
        // gateWayBean becomes null and the read is skipped.
        gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        gateWayBean?.apply {
            PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn)
        }
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9, 252 -> result(obj)
            else -> {
            }
        }

    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                refresh()
            }
        }
    }

    private fun refresh() {
        val bb = baseBean
        if (bb is Device26) {
            val airer = bb.tran_uart_airer()
            // control writes state, but it is not passed on here; only airerState and the four
            // switches reach the listener.
            listener?.onCurrentAirerState(airer.airerState, airer.isOnLight, airer.isOnAirDry, airer.isOnDry, airer.isOnDisinfect)
        }
    }

    /**
     * Each call overwrites all six fields, so a caller changing one switch must pass the current
     * values of the others to keep them.
     */
    fun control(state: Int, airerState: Int, isLight: Boolean, isOnAirDry: Boolean, isOnDry: Boolean, isOnDisinfect: Boolean) {
        val bb = baseBean
        if (bb is Device26) {
            val airer = bb.tran_uart_airer()
            airer.state = state
            airer.airerState = airerState
            airer.isOnLight = isLight
            airer.isOnAirDry = isOnAirDry
            airer.isOnDry = isOnDry
            airer.isOnDisinfect = isOnDisinfect
            PublicControl.getInstance().control(bb)
        }
    }

    fun control_ble(state: Int, airerState: Int, isLight: Boolean, isOnAirDry: Boolean, isOnDry: Boolean, isOnDisinfect: Boolean) {
        val bb = baseBean
        if (bb is Device26) {
            val airer = bb.tran_uart_airer()
            airer.state = state
            airer.airerState = airerState
            airer.isOnLight = isLight
            airer.isOnAirDry = isOnAirDry
            airer.isOnDry = isOnDry
            airer.isOnDisinfect = isOnDisinfect
            // Unlike control, which sends only the bean, this passes the decoded airer along with
            // it.
            PublicControl_Ble.getInstance().con26_uart_airer(bb, airer)
        }
    }

    fun pair() {
        // Only the first call, or a call made after a failed lookup, reads the gateway map.
        if (gateWayBean == null) {
            gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        }
        gateWayBean?.apply {
            PublicControl.getInstance().con32_pair(gateWayBean, baseBean?.sn)
        }
    }

    fun pair_ble() {
        PublicControl_Ble.getInstance().con_pair(baseBean)
    }

    interface OnAirerStateListener {
        fun onCurrentAirerState(airerState: Int, isLight: Boolean, isOnAirDry: Boolean, isOnDry: Boolean, isOnDisinfect: Boolean)
    }
}
