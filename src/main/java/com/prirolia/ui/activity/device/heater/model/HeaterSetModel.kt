/*
 * Drives the settings of a Device17_s2 heater. setCurrentStateListener stores the bean and pushes
 * its state, and later type 9 and 252 events with the same serial number replace the bean and push
 * again. Each push reports either a match success or the current maximum temperature. recovery and
 * setTempMax send commands by setting a code type on the held bean.
 */
package com.prirolia.ui.activity.device.heater.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device17_s2
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class HeaterSetModel:BaseDeviceModel(){

    private var isRecoverty = false
    private var currentStateListener:OnCurrentStateListener? = null

    fun setCurrentStateListener(baseBean:BaseBean,currentStateListener:OnCurrentStateListener) {
        this.baseBean = baseBean
        this.currentStateListener = currentStateListener
        resolutionBeanState()
    }

    override fun initListener(resultEvent: ResultEvent) {
        super.initListener(resultEvent)
        // 9 and 252 carry device state updates
        when(resultEvent.type) {
            9 -> result(resultEvent.obj as BaseBean)
            252 -> result(resultEvent.obj as BaseBean)
        }
    }

    private fun result(baseBean: BaseBean) {
        if(baseBean.sn==this.baseBean?.sn){
            this.baseBean = baseBean
            resolutionBeanState()
        }
    }

    /**
     * A code type of 0x07 is reported as matchSuccess and clears isRecoverty; any other code type
     * reports temperatureMax. The cast expects the held bean to be a Device17_s2.
     */
    private fun resolutionBeanState() {
            val device17_s2 = this.baseBean as Device17_s2
            device17_s2.run {
                if (codeType == 0x07) {
                    currentStateListener?.matchSuccess()
                    isRecoverty = false
                } else {
                    currentStateListener?.onTemp(temperatureMax)
                }
            }
    }

    /**
     * isRecoverty is set before code type 0x05 is sent, and it is cleared once a state with code
     * type 0x07 arrives.
     */
    fun recovery() {
        isRecoverty = true
        val device17_s2 = baseBean as Device17_s2
        device17_s2.codeType = 0x05
        PublicControl.getInstance().control(device17_s2)
    }

    /**
     * The value is clamped to 25..125 and sent with code type 0x06. For example, 130 becomes 125
     * and 10 becomes 25.
     */
    fun setTempMax(temp:Int) {
        val device17_s2 = baseBean as Device17_s2
        device17_s2.codeType = 0x06
        var temperatureMax = temp
        if(temperatureMax>125) {
            temperatureMax = 125
        }
        if(temperatureMax<25) {
            temperatureMax = 25
        }
        device17_s2.temperatureMax = temperatureMax
        PublicControl.getInstance().control(device17_s2)
    }

    interface OnCurrentStateListener {
        fun onTemp(temp:Int)
        fun matchSuccess()
        fun showLoading()
        fun hideLoading()
    }
}
