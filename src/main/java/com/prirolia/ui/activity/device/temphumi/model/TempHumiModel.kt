/*
 * Pushes a temperature and humidity sensor's battery level, temperature and humidity to a single
 * listener. setCurrentPageListener stores the device and reports its state at once. After that,
 * each 252 event that carries a BaseBean with the same sn replaces the stored bean and reports
 * again.
 */
package com.prirolia.ui.activity.device.temphumi.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s10001
import com.prirolia.sdk.event.ResultEvent

class TempHumiModel : BaseDeviceModel() {

    private var listener: OnTempHumiStateListener? = null

    fun setCurrentPageListener(base: BaseBean, listener: OnTempHumiStateListener) {
        super.setBaseBean(base)
        this.listener = listener
        refresh()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        var obj = event.obj

        when (event.type) {
            // device state update
            252 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // Beans for other devices are ignored, so only this device's updates refresh the page.
            if (obj.sn == getBaseBean()?.sn) {
                super.setBaseBean(obj)
                refresh()
            }
        }
    }

    private fun refresh() {
        var base = getBaseBean() as Device12_s10001
        listener?.onState(base!!.electricQuantity, base.temp, base.humi)
    }

    interface OnTempHumiStateListener {
        fun onState(electricity: Int, temp: Float, humi: Int)
    }

}
