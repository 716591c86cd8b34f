/*
 * Holds one door-sign device bean, reports its state to a single listener and forwards mode
 * commands through PublicControl. The state is pushed when the listener is set, and again on each
 * event of type 252 whose bean has the same sn as the stored one.
 */
package com.prirolia.ui.activity.device.hoteldoorbrand.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device03_s2
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class HotelDoorBrandModel : BaseDeviceModel() {

    private var listener: OnStateListener? = null

    /**
     * Must be called before any state reaches the screen; it reports the given bean's state at
     * once.
     */
    fun setStateListener(base: BaseBean, li: OnStateListener) {
        baseBean = base
        listener = li
        resolution()
    }

    /**
     * 处理接口数据回调
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.getObj()
        when (event.getType()) {
            252 -> result(obj)
            else -> return
        }
    }

    private fun result(obj: Any?) {
        if (obj != null && obj is BaseBean) {
            // Updates for other devices are ignored. A match replaces the stored bean, so later
            // commands use the new one.
            if (obj.sn == baseBean?.sn){
                baseBean = obj
                resolution()
            }
        }
    }

    private fun resolution() {
        // Beans of any other type produce no callback.
        if (baseBean is Device03_s2) {

            val device03_s = baseBean as Device03_s2

            listener?.onState(device03_s.state)
        }
    }

    /**
     * 门铃
     */
    fun controlDoorbell() {
        PublicControl.getInstance().con03s2_Control(baseBean)
    }

    /**
     * 待请打扫
     */
    fun controlWait(isOn: Boolean) {
        PublicControl.getInstance().con03s2_Wait(baseBean, isOn)
    }

    /**
     * 请勿打扰
     */
    fun controlNotDisturb(isOn: Boolean) {
        PublicControl.getInstance().con03s2_NotDisturb(baseBean, isOn)
    }

    /**
     * 请清理房间
     */
    fun controlClear(isOn: Boolean) {
        PublicControl.getInstance().con03s2_Clear(baseBean, isOn)
    }

    interface OnStateListener {
        fun onState(value: Int)
    }
}
