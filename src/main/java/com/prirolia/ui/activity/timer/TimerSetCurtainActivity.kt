/*
 * On/off timer screen with an open icon and a close icon, exactly one of which is selected.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R
import kotlinx.android.synthetic.main.activity_timer_set_curtain.*

/**
 *
 * 电机(百叶窗)
 */
class TimerSetCurtainActivity : BaseTimerSetActivity() {

    override fun getLayouId(): Int = R.layout.activity_timer_set_curtain

    override fun onCreate() {
        timerSetModel?.setTimerListener()
    }

    override fun onSwitch(isOn: Boolean) {
        setUI(isOn)
    }

    // Keeps the two icons opposite; both onSwitch reports from the model and clicks use it.
    private fun setUI(isOn: Boolean) {
        iv_open.isSelected = isOn
        iv_close.isSelected = !isOn
    }

    override fun onClick(id: Int) {
        // A click updates the icons first and then passes the choice to the model.
        if (id == R.id.iv_open) {
            setUI(true)
            timerSetModel?.setOn(true)
        } else if (id == R.id.iv_close) {
            setUI(false)
            timerSetModel?.setOn(false)
        }
    }
}
