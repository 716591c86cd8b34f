/*
 * Timer screen for the common mode with no controls of its own: it registers with the model
 * without a listener, supplies its layout, and ignores clicks and switch changes.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R

/**
 * 普通模式的定时类
 */
class TimerSetOmnipotentCommonActivity : BaseTimerSetActivity(){

    override fun onCreate() {
        timerSetModel?.setTimerListener()
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_litter_apple_common
    }

    override fun onClick(id: Int) {

    }

    override fun onSwitch(isOn: Boolean) {

    }
}
