/*
 * Base for percent curtain timer screens whose mode numbers are set by subclasses in
 * setActionType. Clicks and model reports both go through setDegree, which selects one control and
 * sends a mode and a percent to timerSetModel using CLOSE, OPEN and PERCENT.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import kotlinx.android.synthetic.main.activity_timer_set_curtain_percent.*

/**
 *
 * 百分比窗帘(0-100%)
 */
abstract class TimerSetCurtain_0000_0_0_Activity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetCurtainPercentListener {

    // Must assign the mode fields; it runs in onCreate before the listener is registered.
    abstract fun setActionType()

    // Defaults that apply if a subclass keeps them: close 0, open 2, percent 3.
    var CLOSE = 0
    var PAUSE = 1
    var OPEN = 2
    var PERCENT = 3

    override fun onCreate() {
        // Called first so that the mode fields are set before the model can report state through
        // this listener.
        setActionType()
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int = R.layout.activity_timer_set_curtain_percent

    override fun onClick(id: Int) {
        if (id == R.id.iv_open) {
            setDegree(100)
        } else if (id == R.id.iv_close) {
            setDegree(0)
        } else if (id == R.id.tv_degree_15) {
            setDegree(15)
        } else if (id == R.id.tv_degree_30) {
            setDegree(30)
        } else if (id == R.id.tv_degree_50) {
            setDegree(50)
        } else if (id == R.id.tv_degree_70) {
            setDegree(70)
        } else if (id == R.id.tv_degree_85) {
            setDegree(85)
        }
    }

    override fun onState(mode: Int, percent: Int) {
        // The branches compare against the current field values. A mode that matches none of OPEN,
        // CLOSE or PERCENT, such as PAUSE, changes nothing.
        when (mode) {
            OPEN -> {
                setDegree(100)
            }
            CLOSE -> {
                setDegree(0)
            }
            PERCENT -> {
                setDegree(percent)
            }
        }
    }

    private fun setDegree(percent: Int) {
        iv_open?.isSelected = false
        iv_close?.isSelected = false
        tv_degree_15?.isSelected = false
        tv_degree_30?.isSelected = false
        tv_degree_50?.isSelected = false
        tv_degree_70?.isSelected = false
        tv_degree_85?.isSelected = false
        when (percent) {
            0 -> iv_close?.isSelected = true
            15 -> tv_degree_15?.isSelected = true
            30 -> tv_degree_30?.isSelected = true
            50 -> tv_degree_50?.isSelected = true
            70 -> tv_degree_70?.isSelected = true
            85 -> tv_degree_85?.isSelected = true
            else -> iv_open?.isSelected = true
        }

        // With the defaults, 0 sends (0, 0), 50 sends (3, 50), and 100 or any unlisted value sends
        // (2, 0).
        when (percent) {
            0 -> timerSetModel?.setCurtianPercentParam(CLOSE, 0)
            15, 30, 50, 70, 85 -> timerSetModel?.setCurtianPercentParam(PERCENT, percent)
            else -> timerSetModel?.setCurtianPercentParam(OPEN, 0)
        }
    }

    override fun onSwitch(on: Boolean) {}
}
