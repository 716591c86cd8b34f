/*
 * Connects device result events to the timer screen. setTimerListener stores the device bean and a
 * callback, and it should be called before events arrive, because list requests use that bean's
 * sn. Event types 25, 33 and 35 trigger a new timer list request, and type 37 passes its list to
 * the callback. modifyTimerSwitch sends a full modify command that changes only the enabled flag.
 */
package com.prirolia.ui.activity.timer.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd

class TimerModel : BaseDeviceModel() {
    private var listener: OnTimerListener? = null
    fun setTimerListener(base: BaseBean, li: OnTimerListener) {
        baseBean = base
        listener = li
    }

    override fun initListener(event: ResultEvent) {
        // The base class handles the event first, then this class adds its own handling.
        super.initListener(event)
        val o = event.obj
        when (event.type) {
            25, 33, 35 -> {
                getTimerListGet()
            }
            37 -> {
                // Type 37 carries the timer list in obj.
                resolutionTime(o as MutableList<TimerBean>)
            }
        }
    }

    fun getTimerListGet() {
        PublicCmd.getInstance().receiveTimerListGet(baseBean?.sn)
    }

    private fun resolutionTime(data: MutableList<TimerBean>) {
        if (listener != null) listener!!.onData(data)
    }

    /**
     * Copies every schedule field of the timer unchanged, so that only enabled differs. The
     * command uses the timer's own baseBean, not the model's.
     */
    fun modifyTimerSwitch(timerBean: TimerBean, isEnabled: Boolean) {
        val hour = timerBean.hour
        val minute = timerBean.minute
        val isRepeated = timerBean.isRepeated
        val isMon = timerBean.isMon
        val isTue = timerBean.isTue
        val isWed = timerBean.isWed
        val isThu = timerBean.isThu
        val isFri = timerBean.isFri
        val isSat = timerBean.isSat
        val isSum = timerBean.isSum
        val baseBean: BaseBean = timerBean.baseBean
        PublicCmd.getInstance().receiveTimeModify(
            timerBean.id,
            hour,
            minute,
            isMon,
            isTue,
            isWed,
            isThu,
            isFri,
            isSat,
            isSum,
            isRepeated,
            isEnabled,
            baseBean
        )
    }

    interface OnTimerListener {
        fun onData(data: MutableList<TimerBean>)
    }
}
