/*
 * Holds one Device26 bean and sends its decoded state to an OnAirerStateListener. It sends state
 * changes and pairing requests either through a gateway (PublicControl) or through
 * PublicControl_Ble. setPageStateListener must be called first, because it stores the bean and
 * listener that every other method reads. Result events of type 9 or 252 for the same sn replace
 * the bean and report the state again. Gateway calls find their gateway bean in
 * MemoryUtil.gatewayMap using the device's pid.
 */
package com.prirolia.ui.activity.fdevice.airer.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Airer_0100_8_1_model : BaseDeviceModel() {

    private var listener: OnAirerStateListener? = null

    /**
     * Filled by readState and pair; it stays null when the map has no entry for the pid, and then
     * gateway calls send nothing.
     */
    private var gateWayBean: BaseBean? = null

    fun setPageStateListener(base: BaseBean, ocl: OnAirerStateListener) {
        this.setBaseBean(base)
        this.listener = ocl
        // This only reports the cached bean and sends no read request, so readState must be called
        // separately to get fresh values.
        refresh()
    }

    fun readState() {
        val gwpid = baseBean?.pid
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
            // Events for other devices are ignored; a matching sn swaps in the newer bean, so
            // later control calls start from it.
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                refresh()
            }
        }
    }

    private fun refresh() {
        val bb = baseBean
        // A bean that is not a Device26 gives no callback, and both control methods then send
        // nothing.
        if (bb is Device26) {
            val device = bb.tran_0100_8_1()
            listener?.onCurrentAirerState(device.state, device.currentState,
                    device.mode, device.isLight, device.isDisinfect, device.airDryTime, device.dryingTime, device.disinfectTime)
        }
    }

    fun control(state: Int) {
        val bb = baseBean
        if (bb is Device26) {
            bb.tran_0100_8_1().state = state
            PublicControl.getInstance().control(bb)
        }
    }

    fun control_ble(state: Int) {
        val bb = baseBean
        if (bb is Device26) {
            val d = bb.tran_0100_8_1()
            d.state = state
            PublicControl_Ble.getInstance().con26_0100_8_1(bb, d)
        }
    }

    fun pair() {
        // Unlike readState, this reuses a gateway that is already cached instead of looking it up
        // again.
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
        fun onCurrentAirerState(state: Int, currentState: Int, mode: Int, isLight: Boolean, isDisinfect: Boolean,
                                airDryTime: Int, dryingTime: Int, disinfectTime: Int)
    }
}
