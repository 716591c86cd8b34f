/*
 * Sets a timer's brightness for a single-channel light through a SeekBar whose positions start at
 * 0, so every value is shifted by minBrightness between bar and model. initView picks the range,
 * onState from TimerSetModel moves the bar, and releasing the bar sends the new brightness through
 * setLightCParam.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.SeekBar
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel

class TimerSetLightCActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLightCListener {

    private var minBrightness = 1
    private var maxBrightness = 15
    private var brightness = 1

    override fun onState(brightness: Int) {
        // Brightness 5 with a minimum of 1 puts the bar at position 4; only the bar moves, as the
        // brightness field changes only when the user releases it.
        findViewById<SeekBar>(R.id.seek_brightness).progress = brightness - minBrightness
    }

    override fun onSwitch(isOn: Boolean) {
        if (isOn) {
            findViewById<View>(R.id.include_c).visibility = View.VISIBLE
            findViewById<View>(R.id.v_line).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.include_c).visibility = View.GONE
            findViewById<View>(R.id.v_line).visibility = View.GONE
        }
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_light_c
    }

    override fun onCreate() {
        initView()
        initListener()
        timerSetModel?.setTimerListener(this)
    }

    override fun onClick(i: Int) {

    }

    private fun initListener() {
        findViewById<SeekBar>(R.id.seek_brightness).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                if (p0 == null) {
                    return
                }

                // Reading the value on release sends one update per drag; position 9 gives
                // brightness 10.
                brightness = p0.progress + minBrightness

                setData()
            }
        })
    }

    private fun setData() {
        timerSetModel?.setLightCParam(brightness)
    }

    private fun initView() {
        var c = baseBean.sn.substring(0, 6)
        // Serial numbers starting with that prefix (case ignored) or type 250 get a 1–10 range, so
        // the bar max is 9; all others get 1–15 with max 14.
        if ("0D5359".equals(c, true) || baseBean.type == 250) {
            minBrightness = 1
            maxBrightness = 10
            findViewById<SeekBar>(R.id.seek_brightness).max = maxBrightness - minBrightness
        } else {
            minBrightness = 1
            maxBrightness = 15
            findViewById<SeekBar>(R.id.seek_brightness).max = maxBrightness - minBrightness
        }
    }
}
