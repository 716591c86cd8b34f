/*
 * Timer setting screen for a sweeping robot with auto clean, edge clean and auto back modes. A tap
 * selects only that image through onState and sends the same three flags to setSweepFloorParam.
 * When the timer model calls onState, the reported state is shown. onSwitch does nothing.
 */
package com.prirolia.ui.activity.timer

import android.widget.ImageView
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel

/**
 * 定时设置界面 - 扫地机
 */
class TimerSetSweepFloorActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetSweepFloorListener {

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_sweepfloor
    }

    override fun onClick(resId: Int) {
        if (resId == R.id.img_autoclean) {
            // The view update reuses onState, so the other two images are deselected.
            onState(true, isEdgeclean = false, isAutoback = false)
            timerSetModel?.setSweepFloorParam(true, false, false)
        } else if (resId == R.id.img_edgeclean) {
            onState(false, true, false)
            timerSetModel?.setSweepFloorParam(false, true, false)
        } else if (resId == R.id.img_autoback) {
            onState(isAutoClean = false, isEdgeclean = false, true)
            timerSetModel?.setSweepFloorParam(false, false, true)
        }
    }

    /**
     * Flags are applied as given; if more than one is true, more than one image appears selected.
     */
    override fun onState(isAutoClean: Boolean, isEdgeclean: Boolean, isAutoback: Boolean) {
        findViewById<ImageView>(R.id.img_autoclean).isSelected = isAutoClean
        findViewById<ImageView>(R.id.img_edgeclean).isSelected = isEdgeclean
        findViewById<ImageView>(R.id.img_autoback).isSelected = isAutoback
    }

    override fun onSwitch(on: Boolean) {

    }
}
