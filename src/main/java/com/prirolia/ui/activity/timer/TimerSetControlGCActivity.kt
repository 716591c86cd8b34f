/*
 * Sets a general socket's delay, shown as minutes and seconds and chosen in a minute/second
 * dialog. The dialog callback turns the choice into total seconds, repaints through onState, and
 * sends the total to timerSetModel. The timer switch and the open/close texts only show or hide
 * include_gc. minute and second start at 0 and 5 and seed the dialog until onState replaces them.
 */
package com.prirolia.ui.activity.timer

import android.view.View

import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithControlGCMinuteSecond
import kotlinx.android.synthetic.main.activity_timer_set_control_gc.*

/**
 * 电器定时 - 通用插座设置
 */

class TimerSetControlGCActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetControlGCListener {

    private var minute = 0
    private var second = 5

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int = R.layout.activity_timer_set_control_gc

    override fun onClick(id: Int) {
        when (id) {
            // These two buttons change only visibility; nothing is sent to the model.
            R.id.txt_timer_open -> updateUI(true)
            R.id.txt_timer_close -> updateUI(false)
            R.id.layout_gc -> {
                val dialog = DialogWithControlGCMinuteSecond(this@TimerSetControlGCActivity, minute, second, object : SimpleOnTimeListener() {
                    override fun callBack(mm: Int, ss: Int) {
                        // The delay is kept as total seconds, so 2 minutes 30 seconds gives 150.
                        val time = (mm * 60).toLong() + ss
                        onState(time)
                        timerSetModel?.setControlGCParam(time)
                    }

                })
                dialog.show()
                dialog.setCancelable(true)
            }
        }
    }

    override fun onSwitch(on: Boolean) {
        updateUI(on)
    }

    private fun updateUI(isOn: Boolean){
        if (isOn) {
            include_gc.visibility = View.VISIBLE
        } else {
            include_gc.visibility = View.GONE
        }
    }

    override fun onState(delayTime: Long) {
        // Splitting 150 gives minute 2 and second 30, so the next dialog opens at the last value.
        minute = (delayTime / 60).toInt()
        second = (delayTime % 60).toInt()
        // This local shadows the field and holds the same seconds as a Long. The text below reads
        // it, so 150 renders as "2", the minute string, "30", then the second string.
        val second = delayTime % 60

        txt_time.text = "${delayTime / 60}${getResString(R.string.o_minute)}${second}${getResString(R.string.o_second)}"
    }
}
