/*
 * Tracks one security device's online and armed state and sends arm or disarm commands for it. The
 * caller hands in the device bean and a listener through setCurrentStateListener, which reports
 * the state at once. Later, events of type 9 and 252 replace the stored bean when its serial
 * number matches, and the state is reported again.
 */
package com.prirolia.ui.activity.device.safecenter.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1D
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class SafeCenterModel : BaseDeviceModel() {

    private var currentStateListener: OnCurrentStateListener? = null

    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        this.baseBean = base
        this.currentStateListener = listener
        resolutionBeanState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> {
                val baseBean = obj as BaseBean
                result(baseBean)
            }
            252 -> {
                val baseBean = obj as BaseBean
                result(baseBean)
            }

        }
    }

    private fun result(baseBean: BaseBean) {
        // Beans whose serial number differs from the stored one are dropped, so updates for other
        // devices leave the state unchanged.
        if (baseBean.sn != this.baseBean?.sn) return
        this.baseBean = baseBean
        resolutionBeanState()
    }

    private fun resolutionBeanState() {
        // The stored bean must be a Device1D. The listener's isAlarm argument receives the arming
        // flag.
        val device1D = baseBean as Device1D
        if (currentStateListener != null)
            currentStateListener!!.onState(device1D.isOnline, device1D.isArming)
    }

    /**
     * 设防
     */
    fun arming() {
        PublicControl.getInstance().con1D_Arming(baseBean)
    }

    /**
     * 撤防
     */
    fun disarm() {
        PublicControl.getInstance().con1D_Disarm(baseBean)
    }

    interface OnCurrentStateListener {
        fun onState(isOnline: Boolean, isAlarm: Boolean)
    }
}
