/*
 * Tracks one sweeper's Device28 state for a page, reports it to a single listener, and sends
 * control commands through PublicControl. setPageStateListener stores the bean and listener and
 * pushes the current state at once. After that, ResultEvents of type 9 or 252 that carry a
 * Device28 with the same sn replace the stored bean and trigger refresh again. refresh reports the
 * mode on every call, but reports error flags only when they change while in state 7, plus once on
 * leaving state 7. Every command method returns without acting while no bean is set.
 */
package com.prirolia.ui.activity.device.sweepfloor.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device28
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import java.util.Arrays

class SweepFloorModel : BaseDeviceModel() {
    /**
     * Reported as the mode instead of getState() whenever the device is offline.
     */
    val DEVICEOFFLINE = 404
    private var listener: OnPageStateListener? = null
    /**
     * True while the last refresh saw state 7, so that leaving it triggers exactly one onError
     * report.
     */
    private var isIntoError: Boolean = false
    /**
     * Formatted flags from the last error report, e.g. "[true, false, false, false, false]". It is
     * cleared on leaving state 7, and the cleared value never equals a formatted flag list.
     */
    private var str_error = ""

    interface OnPageStateListener {
        fun onCurrentState(sweepFloorMODEType: Int, isFan: Boolean, isVoice: Boolean, electricity: Int)
        fun onError(groundError: Boolean, sweeperError: Boolean, electricamountError: Boolean, wheelError: Boolean, boxError: Boolean)
    }

    /**
     * Sets the bean before refresh, because result later matches incoming updates against its sn.
     * The immediate push happens only if the bean is a Device28.
     */
    fun setPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        this.setBaseBean(base)
        this.listener = listener
        if (getBaseBean() is Device28) {
            refresh(getBaseBean() as Device28)
        }
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            // All other event types get only the base class handling.
            9, 252 -> result(obj)
        }
    }

    private fun result(obj: Any?) {
        if (obj is Device28) {
            // Drops updates for other devices, so one model follows one sn.
            if (obj.getSn() == getBaseBean()?.getSn()) {
                this.setBaseBean(obj)
                refresh(obj)
            }
        }
    }

    private fun refresh(sweeper: Device28) {
        // Example: offline with state 3 gives mode 404, and online with state 3 gives mode 3.
        val type = if (sweeper.isOnline()) sweeper.getState() else DEVICEOFFLINE
        listener?.onCurrentState(type, sweeper.isFan(), sweeper.isVoice(), sweeper.getElectricity())
        val data = arrayOf(sweeper.isGroundError(), sweeper.isSweeperError(), sweeper.isElectricamountError(), sweeper.isWheelError(), sweeper.isBoxError())
        if (7 == sweeper.getState()) {
            isIntoError = true
            // Repeated updates with identical flags while in state 7 do not call onError again.
            if (str_error != Arrays.toString(data)) {
                str_error = Arrays.toString(data)
                listener?.onError(sweeper.isGroundError(), sweeper.isSweeperError(), sweeper.isElectricamountError(), sweeper.isWheelError(), sweeper.isBoxError())
            }
        } else if (isIntoError) {
            isIntoError = false
            str_error = ""
            listener?.onError(sweeper.isGroundError(), sweeper.isSweeperError(), sweeper.isElectricamountError(), sweeper.isWheelError(), sweeper.isBoxError())
        }
    }

    /**
     * The command methods share this null guard, and each forwards the stored bean to the matching
     * con28 call.
     */
    fun power() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_Power(getBaseBean())
    }

    fun ront() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_Ront(getBaseBean())
    }

    fun left() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_Left(getBaseBean())
    }

    fun right() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_Right(getBaseBean())
    }

    fun after() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_After(getBaseBean())
    }

    fun autoClean() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_AutoClean(getBaseBean())
    }

    fun partClean() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_PartClean(getBaseBean())
    }

    fun edgeClean() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_EdgeClean(getBaseBean())
    }

    fun recharge() {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_Recharge(getBaseBean())
    }

    fun fan(selected: Boolean) {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_Fan(getBaseBean(), selected);
    }

    fun voice(selected: Boolean) {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_Voice(getBaseBean(), selected);
    }

    /**
     * week, hour and minutes are passed on without range checks.
     */
    fun setTime(week: Int, hour: Int, minutes: Int) {
        if (getBaseBean() == null)
            return
        PublicControl.getInstance().con28_Time(getBaseBean(), week, hour, minutes)
    }

}
