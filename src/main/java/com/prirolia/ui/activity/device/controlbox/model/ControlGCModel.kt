/*
 * Tracks the on/off state and delay time of one Device2B_s2 and reports them to a page listener.
 * setPageStateListener stores the bean and pushes its state at once. Later type 9 and 252 events
 * replace the stored bean when the serial number matches. setSwitch changes the stored bean in
 * place and sends it as a control command.
 */
package com.prirolia.ui.activity.device.controlbox.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl

/**
 * @title (ControlBox 2B_s2) 延时开/闭 的逻辑处理
 *
 */
class ControlGCModel : BaseDeviceModel() {
    private var listener: OnPageStateListener? = null

    fun setPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        setBaseBean(base)
        this.listener = listener
        // Reports the bean's current state right away, so the page has values before any event
        // arrives.
        refresh()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type
        when (type) {
            // Both event types go through the same handler; all other types are ignored.
            9, 252 -> result(obj)
        }
    }

    private fun result(obj: Any?) {
        if (obj is Device2B_s2) {
            val bean = obj
            // A bean with another serial is not stored. refresh still runs, though, and reports
            // the unchanged stored bean again.
            if (bean.sn == baseBean?.sn) {
                setBaseBean(bean)
            }
            refresh()
        }
    }

    private fun refresh() {
        val bean = baseBean
        if (bean is Device2B_s2) {
            listener?.onCurrentState(bean.isOn, bean.getDelayTime())
        }
    }

    fun setSwitch(isOn: Boolean, second: Long) {
        val baseBean = baseBean
        if (baseBean is Device2B_s2) {
            // The delay is written before the on flag, and both land on the stored bean itself, so
            // later refreshes report these values.
            baseBean.setDelayTime(second)
            if (isOn) {
                baseBean.isOn = true
            } else {
                baseBean.isOn = false
            }
            PublicControl.getInstance().control(baseBean)
        }
    }

    fun math() {
        // Sends a match request for the stored bean with the flag value 0x80.
        PublicCmd.getInstance().receiveDeviceMatch(baseBean, 0x80)
    }


    interface OnPageStateListener {
        fun onCurrentState(isOn: Boolean, delayTime: Long)
    }

}
