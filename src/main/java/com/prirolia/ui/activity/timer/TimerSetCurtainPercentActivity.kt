/*
 * Percent curtain timer screen with open, close and five fixed steps (15, 30, 50, 70, 85). Every
 * change goes through setDegree, which marks one control as selected and writes a mode and a
 * percent to timerSetModel. Clicks and the model's onState reports both call it, so a report is
 * also written back to the model.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import kotlinx.android.synthetic.main.activity_timer_set_curtain_percent.*

/**
 *
 * 百分比窗帘(0-100%)
 */
class TimerSetCurtainPercentActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetCurtainPercentListener {

    override fun onCreate() {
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

    // Mode 0 means fully open and mode 1 means closed; for mode 3 the percent is used as given.
    // Any other mode changes nothing.
    override fun onState(mode: Int, percent: Int) {
        when (mode) {
            0 -> {
                setDegree(100)
            }
            1 -> {
                setDegree(0)
            }
            3 -> {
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
        // All controls were cleared above, so exactly one ends up selected. Any value other than
        // the listed steps, including 100, selects open.
        when (percent) {
            0 -> iv_close?.isSelected = true
            15 -> tv_degree_15?.isSelected = true
            30 -> tv_degree_30?.isSelected = true
            50 -> tv_degree_50?.isSelected = true
            70 -> tv_degree_70?.isSelected = true
            85 -> tv_degree_85?.isSelected = true
            else -> iv_open?.isSelected = true
        }

        // Close is sent as (1, 0), a step as (3, percent) and everything else as (0, 0). For
        // example, 30 sends (3, 30) and 40 sends (0, 0).
        when (percent) {
            0 -> timerSetModel?.setCurtianPercentParam(1, 0)
            15, 30, 50, 70, 85 -> timerSetModel?.setCurtianPercentParam(3, percent)
            else -> timerSetModel?.setCurtianPercentParam(0, 0)
        }
    }

    override fun onSwitch(on: Boolean) {}
}
