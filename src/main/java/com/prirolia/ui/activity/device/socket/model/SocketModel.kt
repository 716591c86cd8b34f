/*
 * Mirrors the state of one Device23 for a page and sends its commands. setCurrentPageListener
 * stores the device and the listener and pushes the current state at once. After that, each
 * type-252 event whose bean has the same sn replaces the stored bean and pushes the state again.
 * Commands go through the PublicControl singleton, and pairing goes through either PublicControl
 * or PublicControl_Ble.
 */
package com.prirolia.ui.activity.device.socket.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import java.util.Date

class SocketModel : BaseDeviceModel() {
    interface OnTimerPlugHomeStateListener {
        fun onTempOverheatedSign(curuntTemp: Int, isOverheated: Boolean)
        fun onSwitch(isOn: Boolean)
    }

    private var listener: OnTimerPlugHomeStateListener? = null

    fun setCurrentPageListener(base: BaseBean, listener: OnTimerPlugHomeStateListener) {
        this.baseBean = base
        this.listener = listener
        refresh()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            252 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            val baseBean = obj
            // Events for other devices are ignored by comparing serial numbers.
            if (baseBean.sn == this.baseBean?.sn) {
                this.baseBean = baseBean
                refresh()
            }
        }
    }

    private fun refresh() {
        // The cast throws unless baseBean is a Device23, so refresh may only run after a Device23
        // has been stored.
        val device = baseBean as Device23
        // The overheated flag is reported as false whenever the tip setting is off, whatever the
        // device's sign says.
        listener?.onTempOverheatedSign(device.curuntTemp, if (device.isOverheatedTip) device.isOverheatedSign else false)
        listener?.onSwitch(device.isOn)
    }

    fun setSwitch(isON: Boolean) {
        // The listener sees the new state before the command is sent, without waiting for a device
        // report.
        listener?.onSwitch(isON)
        control(isOn = isON)
    }

    private fun control(
        powerStatus: Int? = null,
        maxTemp: Int? = null,
        isOn: Boolean? = null,
        isOverheatedTip: Boolean? = null,
        brightness: Int? = null
    ) {
        val device = baseBean as Device23
        // Only the first non-null argument in this order is acted on, so control(maxTemp = 40,
        // isOn = true) sends only the temperature command.
        when {
            powerStatus != null -> PublicControl.getInstance().con23_DefaultPowerStatus(device, powerStatus)
            maxTemp != null -> PublicControl.getInstance().con23_MaxTemp(device, maxTemp)
            isOn != null -> if (isOn) PublicControl.getInstance().con23_Open(device) else PublicControl.getInstance().con23_Close(device)
            isOverheatedTip != null -> PublicControl.getInstance().con23_OverheatedTip(device, isOverheatedTip)
            brightness != null -> PublicControl.getInstance().con23_Brightnes(device, brightness)
        }
    }

    fun timeCalibration() {
        PublicControl.getInstance().con23_SynTime(baseBean, Date(System.currentTimeMillis()))
    }

    fun pair() {
        if (baseBean != null) {
            PublicControl.getInstance().con32_pair(baseBean, baseBean?.sn)
        }
    }

    fun pair_ble() {
        PublicControl_Ble.getInstance().con_pair(baseBean)
    }
}
