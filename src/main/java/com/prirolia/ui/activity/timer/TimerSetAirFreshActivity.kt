/*
 * Lets the user set a fresh-air unit's timer mode (0 or 1) and fan speed (1 to 3). Each tap on a
 * speed or mode icon updates one field, marks only that icon as selected, and sends both values to
 * timerSetModel. The model reports saved values back through onState, which overwrites both fields
 * and selects the matching icons, so later taps resend the reported value of the setting that was
 * not touched. onSwitch shows or hides the settings block to follow the timer switch.
 */
package com.prirolia.ui.activity.timer

import android.view.View

import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import kotlinx.android.synthetic.main.activity_timer_set_airfresh.*

/**
 * 电器定时 - 新风设置
 */

class TimerSetAirFreshActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetAirFreshListener {

    //模式：0：送风 , 1：换新风
    private var mode = 0
    //风速：1 高，2 中，3 低
    private var speed = 1;

    override fun onCreate() {
        //初始化监听
        timerSetModel?.setTimerListener(this)
        // The five icons register the activity itself as their click listener, and their taps
        // arrive in onClick by view id.
        initListener()
    }

    private fun initListener() {
        iv_air_high.setOnClickListener(this)
        iv_air_middle.setOnClickListener(this)
        iv_air_low.setOnClickListener(this)
        iv_offer.setOnClickListener(this)
        iv_side_ventilation.setOnClickListener(this)
    }


    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_airfresh
    }

    override fun onClick(id: Int) {
        when (id) {
            R.id.iv_air_high -> {
                speed = 1
                setSpeedState(true, false, false)
                setData()
            }
            R.id.iv_air_middle -> {
                speed = 2
                setSpeedState(false, true, false)
                setData()
            }
            R.id.iv_air_low -> {
                speed = 3
                setSpeedState(false, false, true)
                setData()
            }
            R.id.iv_offer -> {
                mode = 0
                setModeState(true, false)
                setData()
            }
            R.id.iv_side_ventilation -> {
                mode = 1
                setModeState(false, true)
                setData()
            }
        }
    }

    private fun setData() {
        // Both values are always sent together, so a speed tap also resends the current mode. If
        // timerSetModel is null, nothing is sent and only the icons change.
        timerSetModel?.setAirFreshParam(mode, speed)
    }

    /**
     * 是否开启定时
     */
    override fun onSwitch(isOn: Boolean) {
        if (!isOn) {
            // GONE, rather than INVISIBLE, also frees the space that layout_air and the v_1
            // divider took up.
            layout_air.visibility = View.GONE
            v_1.visibility = View.GONE

        } else {
            layout_air.visibility = View.VISIBLE
            v_1.visibility = View.VISIBLE

        }
    }

    fun setModeState(isOffer: Boolean = false, isSideVentilation: Boolean = false) {
        iv_offer.isSelected = isOffer
        iv_side_ventilation.isSelected = isSideVentilation
    }

    fun setSpeedState(isHigh: Boolean = false, isMiddle: Boolean = false, isLow: Boolean = false) {
        iv_air_high.isSelected = isHigh
        iv_air_middle.isSelected = isMiddle
        iv_air_low.isSelected = isLow
    }

    /**
     * 新风状态回调
     */
    override fun onState(mode: Int, speed: Int) {
        // Both fields are stored even when they fall outside the cases below. A reported speed of
        // 5 leaves the icons as they were, but the next tap sends 5 unchanged.
        this.mode = mode
        this.speed = speed
        when (speed) {
            1 -> setSpeedState(true, false, false)
            2 -> setSpeedState(false, true, false)
            3 -> setSpeedState(false, false, true)
        }

        when (mode) {
            0 -> setModeState(true, false)
            1 -> setModeState(false, true)
        }
    }
}
