/*
 * Same percent curtain screen as the plain version, but it writes through
 * setCurtianPercentBSParam, uses its own listener interface and keeps the last percent in
 * currentPercent. onClick and onState both end in setDegree, which selects one control and sends a
 * mode and a percent to the model.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import kotlinx.android.synthetic.main.activity_timer_set_curtain_percent_bs.*

/**
 *
 * 百分比窗帘(0-100%)(百叶窗 msc)
 */
class TimerSetCurtainPercentBSActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetCurtainPercentBSListener {

    // onState sets this from the raw report, and setDegree then replaces it. A mode 0 report
    // therefore leaves 100, a mode 1 report leaves 0, and an unmatched mode keeps the reported
    // percent.
    private var currentPercent = 0

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int = R.layout.activity_timer_set_curtain_percent_bs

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
        currentPercent = percent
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
        // Clears all controls, then selects one: close for 0, a step button for 15, 30, 50, 70 or
        // 85, and open for anything else.
        currentPercent = percent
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

        // Sends mode 1 for close, mode 3 with the percent for a step, and mode 0 with 0 otherwise,
        // so 100 sends (0, 0).
        when (percent) {
            0 -> timerSetModel?.setCurtianPercentBSParam(1, 0)
            15, 30, 50, 70, 85 -> timerSetModel?.setCurtianPercentBSParam(3, percent)
            else -> timerSetModel?.setCurtianPercentBSParam(0, 0)
        }
    }

    override fun onSwitch(isOn: Boolean) {

    }
}
