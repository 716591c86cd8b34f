/*
 * Keeps a settings page in step with one Device23. The model stores the device bean and a
 * listener, then pushes five of the device's fields to that listener on attach. It pushes them
 * again whenever a type-9 result event arrives for the same serial number. Each setter sends one
 * command through PublicControl. setCurrentPageListener must run before any setter, because
 * refresh and control cast baseBean straight to Device23.
 */
package com.prirolia.ui.activity.device.socket.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.control.Device23Control
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class SocketSetModel : BaseDeviceModel() {

    private var listener: OnTimerPlugHomeStateListener? = null

    /**
     * Call this first: refresh reads the bean at once, so base must be a Device23 or the cast
     * throws.
     */
    fun setCurrentPageListener(base: BaseBean, listener: OnTimerPlugHomeStateListener) {
        this.baseBean = base
        this.listener = listener
        refresh()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type

        // Only type-9 events update the stored device here; every other event goes only to the
        // base class.
        if (type == 9) {
            result(obj)
        }
    }

    private fun result(obj:Any?) {
        if (obj !is BaseBean) {
            return
        }

        val base = obj

        // Beans with a different sn are ignored, so one model follows one device.
        if (base.sn != baseBean?.sn) {
            return
        }

        this.baseBean = base
        refresh()
    }

    private fun refresh(){
        // This cast is unchecked, so a null or non-Device23 bean throws here.
        val device23= baseBean as Device23
        listener?.onDefaultPowerStatus(device23.defaultPowerStatus)
        listener?.onMaxTemp(device23.maxTemp)
        listener?.onPairNumber(device23.pairNumber)
        listener?.onOverheatedTip(device23.isOverheatedTip)
        listener?.onBrightness(device23.brightness)
    }


    fun setMaxTemp(maxTemp: Int){ control(maxTemp = maxTemp)}
    fun setPowerStatus(powerStatus: Int){ control(powerStatus = powerStatus)}
    fun setOverheatedTip(isOverheatedTip: Boolean){ control(isOverheatedTip = isOverheatedTip)}
    fun setBrightness(brightness: Int){ control(brightness = brightness)}
    fun restoreFactory(){
        Device23Control().restoreFactory(baseBean)
    }

    /**
     * Only the first non-null argument is sent, checked in the order powerStatus, maxTemp, isOn,
     * isOverheatedTip, brightness. For example, control(maxTemp = 60) skips powerStatus and sends
     * only con23_MaxTemp.
     */
    private fun control(powerStatus: Int? = null,
                        maxTemp: Int? = null,
                        isOn: Boolean? = null,
                        isOverheatedTip: Boolean? = null,
                        brightness: Int? = null){
        val device23= baseBean as Device23

        if (powerStatus != null) {
            PublicControl.getInstance().con23_DefaultPowerStatus(device23,powerStatus)
        } else if (maxTemp != null) {
            PublicControl.getInstance().con23_MaxTemp(device23,maxTemp)
        } else if (isOn != null) {
            if (isOn) {
                PublicControl.getInstance().con23_Open(device23)
            } else {
                PublicControl.getInstance().con23_Close(device23)
            }
        } else if (isOverheatedTip != null) {
            PublicControl.getInstance().con23_OverheatedTip(device23,isOverheatedTip)
        }else if(brightness != null){
            PublicControl.getInstance().con23_Brightnes(device23,brightness)
        }
    }

    fun physicsPair(){
        PublicControl.getInstance().con23_PairRemote(baseBean)
    }




    /**
     * refresh calls these in a fixed order: default power status, max temp, pair number,
     * overheated tip, brightness.
     */
    interface OnTimerPlugHomeStateListener {
        fun onMaxTemp(maxTemp: Int)
        fun onDefaultPowerStatus(powerStatus: Int)
        fun onBrightness(brightness: Int)
        fun onPairNumber(number: Int)
        fun onOverheatedTip(isOverheatedTip: Boolean)
    }


}
