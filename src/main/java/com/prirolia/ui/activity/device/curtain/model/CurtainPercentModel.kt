/*
 * Sends the same gateway curtain commands as the direct model, but reports the curtain position to
 * its listener as a percentage. It does this by turning the bean's level back into the percentages
 * that propotion sends. setCurrentPageListener stores the bean and listener and reports at once.
 * Event 252 with a matching serial number replaces the bean and reports again, and event 97 calls
 * mathSendSuccess.
 */
package com.prirolia.ui.activity.device.curtain.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl

class CurtainPercentModel : BaseDeviceModel() {
    /**
     * While null, both callbacks are dropped.
     */
    var listener : OnCurrentCurtainStateListener ?= null

    fun setCurrentPageListener(base : BaseBean, ocsl : OnCurrentCurtainStateListener) {
        baseBean = base
        this.listener = ocsl
        refresh()
    }

    /**
     * Skipped when baseBean is not a Device1E.
     */
    private fun refresh() {
        val info : Device1E ?= checkData()
        if (info == null) {
            return
        }
        // Levels 1, 3, 5, 7 and 9 map to fixed percentages, those that propotion() sends.
        when (info.proportion) {
            1 -> {
                listener?.onCurtainState(15)
            }
            3 -> {
                listener?.onCurtainState(30)
            }
            5 -> {
                listener?.onCurtainState(50)
            }
            7 -> {
                listener?.onCurtainState(70)
            }
            9 -> {
                listener?.onCurtainState(85)
            }
            else -> {
                // Other levels are scaled by 7.6 and truncated: level 2 gives 2*7.6/5*5 = 15.2,
                // reported as 15; level 4 gives 30; level 10 gives 76; level 0 gives 0.
                listener?.onCurtainState(((info.proportion * 7.6 / 5) * 5).toInt())
            }
        }
    }

    fun checkData() : Device1E ?{
        if (baseBean is Device1E) {
            return baseBean as Device1E
        }
        return null
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        var obj = event.obj
        when(event.type) {
            // 97: match command sent
            97 -> {
                this.listener?.mathSendSuccess()
            }
            // 252: updated device data
            252 -> {
                result(obj)
            }
        }
    }

    /**
     * Only a BaseBean with the current serial number replaces baseBean; events for other devices
     * are ignored.
     */
    private fun result(obj : Any?) {
        var bean : BaseBean ?= null
        if (obj is BaseBean) {
            bean = obj
        }
        bean?:return
        if (bean?.sn != baseBean?.sn) {
            return
        }
        this.baseBean = bean
        refresh()
    }

    fun open() {
        PublicControl.getInstance().con1E_Open(baseBean)
    }

    fun pause() {
        PublicControl.getInstance().con1E_Stop(baseBean)
    }

    fun close() {
        PublicControl.getInstance().con1E_Close(baseBean)
    }

    /**
     * Unlisted percentages send level 5, which refresh later shows as 50 once the device reports
     * that level.
     */
    fun propotion(propotion : Int) {
        when (propotion) {
            15 -> PublicControl.getInstance().con1E_Proportion(baseBean, 1)
            30 -> PublicControl.getInstance().con1E_Proportion(baseBean, 3)
            50 -> PublicControl.getInstance().con1E_Proportion(baseBean, 5)
            70 -> PublicControl.getInstance().con1E_Proportion(baseBean, 7)
            85 -> PublicControl.getInstance().con1E_Proportion(baseBean, 9)
            else -> PublicControl.getInstance().con1E_Proportion(baseBean, 5)
        }
    }

    fun math() {
        PublicCmd.getInstance().receiveDeviceMatch(baseBean, 128)
    }

    /**
     * mathSendSuccess fires on event 97; onCurtainState gets a percentage, not a level.
     */
    interface OnCurrentCurtainStateListener {
        fun mathSendSuccess()
        fun onCurtainState(proportion : Int)
    }
}
