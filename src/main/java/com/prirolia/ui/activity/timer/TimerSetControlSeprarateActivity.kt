/*
 * Edits two per-timer delays in seconds, one for execution and one for recovery, each picked from
 * 0 to 15 in a number dialog. A pick goes through onState, which stores both values and shows them
 * as "Ns", and then both fields are sent to timerSetModel.setControlSeprarateParam. The model also
 * calls onState through the listener registered in onCreate, so stored values arrive by the same
 * path.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import kotlinx.android.synthetic.main.activity_timer_set_control_seprarate.*

/**
 *
 * 按时间切换执行
 */
class TimerSetControlSeprarateActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetControlSeprarateListener {

    private var delayedExecutionTime = 0 //延迟时间(秒)
    private var delayedRecoveryTime = 3 //恢复时间(秒)

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int = R.layout.activity_timer_set_control_seprarate

    override fun onClick(id: Int) {
        if (id == R.id.ll_delay_execute) {
            //延迟执行
            var number = DialogWithSelectNumber(this, getResString(R.string.o_delay_execute), getTimeArray(), 0, 15, (if (delayedExecutionTime > 15) 15 else delayedExecutionTime).let { if (it < 0) 0 else it }, getResString(R.string.o_second), object : SimpleOnCallBackListener() {
                override fun callBack(time: Int) {
                    // onState must run first because it writes the picked time into the field, and
                    // the next line then sends the new pair. Picking 5 while recovery is 3 sends
                    // (5, 3).
                    onState(time, delayedRecoveryTime)
                    timerSetModel?.setControlSeprarateParam(delayedExecutionTime, delayedRecoveryTime)
                }
            })
            number.show()
            number.setCancelable(true)
        } else if (id == R.id.ll_delay_recovery) {
            //恢复时间
            var number = DialogWithSelectNumber(this, getResString(R.string.o_delay_recovery), getTimeArray(), 0, 15, (if (delayedRecoveryTime > 15) 15 else delayedRecoveryTime).let { if (it < 0) 0 else it }, getResString(R.string.o_second), object : SimpleOnCallBackListener() {
                override fun callBack(time: Int) {
                    // Same order for the recovery time; the stored execution delay is kept.
                    onState(delayedExecutionTime, time)
                    timerSetModel?.setControlSeprarateParam(delayedExecutionTime, delayedRecoveryTime)
                }
            })
            number.show()
            number.setCancelable(true)
        }
    }

    override fun onState(delayedExecutionTime: Int, delayedRecoveryTime: Int) {
        this.delayedExecutionTime = delayedExecutionTime
        this.delayedRecoveryTime = delayedRecoveryTime
        txt_delay_execute.setText("${delayedExecutionTime}s")
        txt_delay_recovery.setText("${delayedRecoveryTime}s")
    }

    override fun onSwitch(isOn: Boolean) {

    }

    private var arrayTime = arrayOf<String>()
    // Built on first use and reused afterwards, because a non-empty array skips the loop.
    private fun getTimeArray(): Array<String> {
        if (arrayTime.isEmpty()) {
            for (i in 0..15) {
                arrayTime = arrayTime.plus(i.toString())
            }
        }
        return arrayTime
    }
}
