/*
 * Timer setting screen for a smoke machine with a single light on/off choice. Tapping open or
 * close marks that button selected and sends the value to setSmokeMachineParam. onState from the
 * timer model only updates the buttons. onSwitch shows or hides the include_smoke_machine panel.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel

/**
 * 定时设置界面 - 烟机
 */
class TimerSetSmokeMachineActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetSmokeManchineListener {

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_smoke_machine
    }

    override fun onClick(resId: Int) {
        if (resId == R.id.txt_light_open) {
            // The selection is updated locally before the value is sent.
            lightOpen()
            timerSetModel?.setSmokeMachineParam(true)
        } else if (resId == R.id.txt_light_close) {
            lightClose()
            timerSetModel?.setSmokeMachineParam(false)
        }
    }

    override fun onSwitch(isOn: Boolean) {
        if (isOn) {
            findViewById<View>(R.id.include_smoke_machine).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.include_smoke_machine).visibility = View.GONE
        }
    }

    override fun onState(isLight: Boolean) {
        if (isLight) {
            lightOpen()
        } else {
            lightClose()
        }
    }

    /**
     * lightOpen and lightClose keep the two buttons mutually exclusive: exactly one is selected.
     */
    private fun lightOpen() {
        findViewById<TextView>(R.id.txt_light_open).isSelected = true
        findViewById<TextView>(R.id.txt_light_close).isSelected = false
    }

    private fun lightClose() {
        findViewById<TextView>(R.id.txt_light_open).isSelected = false
        findViewById<TextView>(R.id.txt_light_close).isSelected = true
    }
}
