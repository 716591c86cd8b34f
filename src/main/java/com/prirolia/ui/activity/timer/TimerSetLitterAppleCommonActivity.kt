/*
 * A timer screen with no editable settings: it registers with the model without passing itself as
 * a listener, and clicks and the switch do nothing.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel

class TimerSetLitterAppleCommonActivity : BaseTimerSetActivity() {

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
