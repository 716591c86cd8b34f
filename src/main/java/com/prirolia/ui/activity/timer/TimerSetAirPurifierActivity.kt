/*
 * Shows the air purifier mode as a text label and lets the user step through it with left and
 * right arrows. Each step clamps model to the range 0..4, relabels txt_model, and sends model
 * together with the current isLock to timerSetModel. onState stores the reported mode and lock,
 * relabels, and sets the lock switch through setCheckedNoEvent. No click handled here changes
 * isLock.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import kotlinx.android.synthetic.main.activity_timer_set_airpurifier.*

/**
 * 电器定时 - 空净设置
 */

class TimerSetAirPurifierActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetAirPurifierListener {

    private var model = 0
    private var isLock = false

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int = R.layout.activity_timer_set_airpurifier

    override fun onClick(id: Int) {
        when (id) {
            R.id.img_model_left -> {
                // At the bounds the arrow still resends. A left tap at 0 stays at 0 and sends (0,
                // isLock) again.
                if (model > 0) {
                    model -= 1
                }
                setModel(model)
                timerSetModel?.setAirPurifierParam(model, isLock)
            }

            R.id.img_model_right -> {
                if (model < 4) {
                    model += 1
                }
                setModel(model)
                timerSetModel?.setAirPurifierParam(model, isLock)
            }
        }
    }

    /**
     * 空净状态回调
     */
    override fun onState(airPurifierModel: Int, airPurifierLock: Boolean) {
        model = airPurifierModel
        isLock = airPurifierLock
        setModel(airPurifierModel)
        switchButton_lock.setCheckedNoEvent(airPurifierLock)
    }

    override fun onSwitch(on: Boolean) {
    }

    private fun setModel(m: Int) {
        // 0 and any value outside 1 to 4 show the auto label. For example, a reported 7 reads as
        // auto, yet model keeps 7, and a right tap leaves it at 7 because 7 < 4 is false.
        when (m) {
            1 -> txt_model.text = getResString(R.string.o_airpurifier_model_mute)
            2 -> txt_model.text = getResString(R.string.o_airpurifier_model_speed_low)
            3 -> txt_model.text = getResString(R.string.o_airpurifier_model_speed_mid)
            4 -> txt_model.text = getResString(R.string.o_airpurifier_model_speed_hight)
            else -> txt_model.text = getResString(R.string.o_airpurifier_model_auto)
        }
    }
}
