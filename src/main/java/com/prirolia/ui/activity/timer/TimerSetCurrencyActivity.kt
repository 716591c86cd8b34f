/*
 * Timer screen with no controls of its own: it registers with the model without a listener, and it
 * ignores clicks and switch changes.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R

/**
 *
 * 万能遥控器
 */
class TimerSetCurrencyActivity : BaseTimerSetActivity() {

    override fun getLayouId(): Int = R.layout.activity_timer_set_currency

    override fun onCreate() {
        timerSetModel?.setTimerListener()
    }

    override fun onClick(id: Int) {

    }


    override fun onSwitch(isOn: Boolean) {

    }
}
