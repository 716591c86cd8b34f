/*
 * Serves as the view model for one smart socket, which can be reached through a gateway or over
 * BLE. setCurrentPageListener stores the device bean and the two listeners. It then pushes the
 * cached state at once and asks the gateway for fresh state. Result events whose bean has the same
 * sn replace the stored bean and notify the listeners again. Each setter changes a field on the
 * shared bean in place, sets its flag, and passes the whole bean to PublicControl or
 * PublicControl_Ble.
 */
package com.prirolia.ui.activity.device.socket.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Socket_s10004_Model : BaseDeviceModel() {

    /**
     * Gateway found by the device's pid in readState; it stays null when no gateway is known.
     */
    private var gateWayBean: BaseBean? = null
    private var listener: OnStateListener? = null
    private var setListener: OnSetStateListener? = null

    /**
     * The bean must be stored first, because refresh and readState both read it through
     * getBaseBean.
     */
    fun setCurrentPageListener(base: BaseBean, listener: OnStateListener?, setListener: OnSetStateListener?) {
        setBaseBean(base)
        this.listener = listener
        this.setListener = setListener
        // Shows the cached values right away; the gateway's answer to readState arrives later
        // through initListener.
        refresh()
        readState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            // Both event types go through the same sn-matched update.
            252 -> result(obj)
            9 -> result(obj)
        }
    }

    /**
     * Results for other devices, and non-BaseBean payloads, are ignored.
     */
    private fun result(obj: Any?){
        if(obj is BaseBean){
            if (obj.sn == getBaseBean()?.sn) {
                setBaseBean(obj)
                refresh()
            }
        }
    }

    /**
     * Looks up the gateway by the device's pid. When none is registered, no read request is sent
     * and the listeners keep the cached state.
     */
    fun readState() {
        val pid = getBaseBean()?.pid
        val gwMap = MemoryUtil.gatewayMap as Map<String, BaseBean>
        gateWayBean = gwMap[getBaseBean()?.pid]
        if (gateWayBean != null) {
            PublicControl.getInstance().con32_readState(gateWayBean, getBaseBean()?.sn)
        }
    }

    /**
     * Only a Device23_s10004 bean notifies the listeners; either listener may be null and is then
     * skipped.
     */
    private fun refresh() {
        val base = getBaseBean()
        if (base is Device23_s10004) {
            listener?.onState(base.isOn)
            listener?.onDeviceTemp(base.deviceTemp)
            setListener?.onState(base.defaultPowerStatus, base.protectionTemp, base.pilotlampBrightnessOpen, base.pilotlampBrightnessClose)
        }
    }



    /**
     * The bean is changed before it is sent, so refresh shows the requested value until a result
     * event replaces the bean.
     */
    fun setSwitch(isOn: Boolean) {
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag = 0
            base.isOn = isOn
            PublicControl.getInstance().control(base)
        }
    }

    fun setProtectionTemp(value: Int) {
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag = -1
            base.protectionTemp = value
            PublicControl.getInstance().control(base)
        }
    }

    fun setDefalut(value: Int) {
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag = -2
            base.defaultPowerStatus = value
            PublicControl.getInstance().control(base)
        }
    }

    fun setPilotlampBrightnessOpen(value: Int) {
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag = -3
            base.pilotlampBrightnessOpen = value
            PublicControl.getInstance().control(base)
        }
    }

    /**
     * Uses the same flag value, -3, as setPilotlampBrightnessOpen, so only the field that is set
     * here differs between the two requests.
     */
    fun setPilotlampBrightnessClose(value: Int) {
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag = -3
            base.pilotlampBrightnessClose = value
            PublicControl.getInstance().control(base)
        }
    }

    /**
     * BLE variants set the same flag values and fields as the gateway setters, but send through
     * con23_s10004_control.
     */
    fun setSwitch_ble(isOn: Boolean){
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag = 0
            base.isOn = isOn
            PublicControl_Ble.getInstance().con23_s10004_control(base)
        }
    }
    fun setDefalut_ble(value: Int){
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag = -2
            base.defaultPowerStatus = value
            PublicControl_Ble.getInstance().con23_s10004_control(base)
        }
    }
    fun setProtectionTemp_ble(temp: Int){
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag =  -1
            base.protectionTemp = temp
            PublicControl_Ble.getInstance().con23_s10004_control(base)
        }
    }
    fun setPilotlampBrightnessOpen_ble(value: Int){
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag =  -3
            base.pilotlampBrightnessOpen = value
            PublicControl_Ble.getInstance().con23_s10004_control(base)
        }
    }
    fun setPilotlampBrightnessClose_ble(value: Int){
        val base = getBaseBean()
        if (base is Device23_s10004) {
            base.flag =  -3
            base.pilotlampBrightnessClose = value
            PublicControl_Ble.getInstance().con23_s10004_control(base)
        }
    }

    /**
     * Pairing through a gateway needs both a stored bean and a gateway registered under its pid;
     * otherwise nothing is sent.
     */
    fun pair(){
        val base = getBaseBean()
        if(base != null){
            val gatewayBean = MemoryUtil.gatewayMap[base.pid]
            if(gatewayBean != null){
                PublicControl.getInstance().con32_pair(gatewayBean, getBaseBean()?.sn)
            }
        }
    }

    /**
     * Hands the bean, which may be null, straight to BLE pairing without a gateway lookup.
     */
    fun pair_ble(){
        PublicControl_Ble.getInstance().con_pair(getBaseBean())
    }


    /**
     * Receives the on/off state and the device temperature from refresh.
     */
    interface OnStateListener {
        fun onState(isOn: Boolean)
        fun onDeviceTemp(temp: Int)
    }

    /**
     * Arguments arrive in this order: default power status, protection temperature, open
     * brightness, close brightness.
     */
    interface OnSetStateListener {
        fun onState(defaultPower: Int,
                    protectionTemper: Int,
                    pilotlampBrightness1: Int,
                    pilotlampBrightness2: Int)
    }
}
