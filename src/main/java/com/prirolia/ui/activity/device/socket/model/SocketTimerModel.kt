/*
 * Drives the timer-list and timer-edit pages of a Device23. The list page gets the active timers
 * on attach and on every matching update. Result events of type 9 or 252 replace the stored bean
 * when the serial number matches, republish the list, then check the edited timer slot against the
 * pending action. saveTimer and delTimer record that action, and the next matching event confirms
 * it and clears it. On attach of the list page, the device clock is synced if the device is not
 * calibrated.
 */
package com.prirolia.ui.activity.device.socket.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.bean.device.ExtraDevice23_TimeBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import java.util.Date

class SocketTimerModel : BaseDeviceModel() {

    private var timerPlugTimerListener: OnTimerPlugTimerListener? = null
    private var timerPlugTimerSetListener: OnTimerPlugTimerSetListener? = null
    private var extraDevice23TimeBean: ExtraDevice23_TimeBean? = null

    /**
     * This publishes the current timers and may send a time sync; refresh repeats both later.
     */
    fun setTimerPlugTimerListener(base: BaseBean, listener: OnTimerPlugTimerListener) {
        this.baseBean = base
        timerPlugTimerListener = listener

        resolutionBeanTimerState()
        checkSynTime()
    }

    /**
     * The stored timer's id picks the slot that saveTimer, delTimer and the result check use, with
     * 1 when it is null.
     */
    fun setTimerPlugTimerSetListener(base: BaseBean, extraDevice23TimeBean: ExtraDevice23_TimeBean, listener: OnTimerPlugTimerSetListener) {
        this.baseBean = base
        this.extraDevice23TimeBean = extraDevice23TimeBean
        timerPlugTimerSetListener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj

        when (event.type) {
            9 -> {
                // The cast throws if the event object is not a BaseBean; both event types take the
                // same path.
                result(obj as BaseBean)
                saveOrDelResult(obj)
            }
            252 -> {
                result(obj as BaseBean)
                saveOrDelResult(obj)
            }
        }
    }


    private fun checkSynTime(){
        if(baseBean is Device23){

            // Only a device that is not calibrated gets the phone's current time.
            val isCalibration=(baseBean as Device23).isCalibrationSign
            if (!isCalibration) {
                PublicControl.getInstance().con23_SynTime(baseBean,Date(System.currentTimeMillis()))
            }
        }
    }

    private fun result(base: BaseBean) {

        if (base.sn != baseBean?.sn) {
            return
        }

        this.baseBean = base

        resolutionBeanTimerState()
    }


    // 1 = save pending, 2 = delete pending
    private var action: Int = 0

    private fun saveOrDelResult(base: BaseBean) {
        if (base.sn != baseBean?.sn) {
            return
        }

        if (base is Device23) {
            // The timer id is used as a list index, so ids must match list positions; an id past
            // the end of the list throws.
            val timerList = base.timeList.toList()
            val timeBean = timerList[extraDevice23TimeBean?.id ?: 1]

            // Success is reported only when the slot shows the change: isTimer true after a save,
            // false after a delete. Otherwise no callback fires.
            when (action) {
                1 -> {
                    if (timeBean.isTimer) {
                        timerPlugTimerSetListener?.onSaveSuccess()
                    }
                }
                2 -> {
                    if (!timeBean.isTimer) {
                        timerPlugTimerSetListener?.onDelSuccess()
                    }
                }
            }

            // Any matching Device23 event clears the action. If the first update does not yet show
            // the change, the wait ends without a callback.
            action = 0

        }
    }

    private fun resolutionBeanTimerState() {

        if (baseBean !is Device23) {
            return
        }

        // Without a list listener, no list is built.
        if (timerPlugTimerListener != null) {
            val deviceTimerList = (baseBean as Device23).timeList.toList()

            // Only slots with isTimer set are passed on, so empty slots stay hidden.
            timerPlugTimerListener?.onTimerList(deviceTimerList.filter { it.isTimer })
        }
    }

    // First id from 0 to 5 not used in the list, or -1 if all are taken
    fun getNewNumber(list: List<ExtraDevice23_TimeBean>): Int {
        // Example: for ids [0,1,3], 0 and 1 are found and 2 is not, so the method returns 2.
        var temp = 0

        while (true) {
            if (list.count { it.id == temp } < 1) {
                break
            }
            // This runs after the membership test, so 5 is still returned when it is free.
            if (temp >= 5) {
                temp = -1
                break
            }

            temp++
        }

        return temp
    }

    fun saveTimer(hour: Int, minute: Int, week: Int, state: Int) {
        PublicControl.getInstance().con23_SetTimer(baseBean, true, extraDevice23TimeBean?.id ?: 1, hour, minute, week, state)
        // The next matching type 9 or 252 event confirms this save.
        action = 1
    }

    fun changeTimer(isTimer: Boolean, id: Int, hour: Int, minute: Int, week: Int, state: Int) {
        // No action is recorded here, so no save or delete callback follows.
        PublicControl.getInstance().con23_SetTimer(baseBean, isTimer, id, hour, minute, week, state)
    }

    fun delTimer() {
        PublicControl.getInstance().con23_DeleteTimer(baseBean, extraDevice23TimeBean?.id ?: 1)
        action = 2
    }

    fun refresh() {
        resolutionBeanTimerState()
        checkSynTime()
    }

    interface OnTimerPlugTimerListener {
        fun onTimerList(list: List<ExtraDevice23_TimeBean>)
    }

    interface OnTimerPlugTimerSetListener {
        fun onSaveSuccess()
        fun onDelSuccess()
    }
}
