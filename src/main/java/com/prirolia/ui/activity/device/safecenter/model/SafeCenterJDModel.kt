/*
 * Tracks the state and online flag of one Device2D and sends it new state values.
 * setCurrentStateListener reports the current state immediately. After that, type 9 and 252 events
 * carrying a bean with the same sn replace the held bean and report again; events for other sn
 * values are ignored.
 */
package com.prirolia.ui.activity.device.safecenter.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2D
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

/**
 * 安防中心model
 */
class SafeCenterJDModel : BaseDeviceModel() {
    private var currentStateListener: OnCurrentStateListener?= null
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener){
        this.baseBean = base
        this.currentStateListener = listener
        resolutionBeanState()
    }
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when(event.type){
            9, 252 -> result(obj as BaseBean)
        }
    }
    /**
     * 设备更新结果集
     */
    private fun result(base: BaseBean) {
        if (base.sn != this.baseBean?.sn) return
        this.baseBean = base
        resolutionBeanState()
    }

    /**
     * Requires baseBean to be a Device2D; otherwise the cast throws.
     */
    private fun resolutionBeanState() {
        val bean = baseBean as Device2D
        currentStateListener?.onState(bean.state, bean.isOnline)
    }

    fun setDeploymentOut(){
        val device2D = baseBean as Device2D
        // Each setter writes the value into the held bean itself before sending it, so the local
        // state shows the new value before any reply arrives.
        device2D.state = 7
        PublicControl.getInstance().control(device2D as BaseBean)
    }
    fun setDeploymentIn(){
        val device2D = baseBean as Device2D
        device2D.state = 8
        PublicControl.getInstance().control(device2D as BaseBean)
    }
    fun setDisarm(){
        val device2D = baseBean as Device2D
        device2D.state = 6
        PublicControl.getInstance().control(device2D as BaseBean)
    }
    fun setAddSiren(){
        val device2D = baseBean as Device2D
        device2D.state = 17
        PublicControl.getInstance().control(device2D as BaseBean)
    }

    interface OnCurrentStateListener{
        fun onState(state: Int, isOnline: Boolean)
    }
}
