/*
 * Sets a timer's brightness and colour temperature for a two-channel light through two SeekBars
 * that start at 0, each shifted by its own minimum. initView chooses the ranges from the device
 * type, onState from TimerSetModel stores both values and moves the bars, and releasing either bar
 * sends the pair through setLightCWParam.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.SeekBar
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.ui.activity.timer.model.TimerSetModel

class TimerSetLightCWActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLightCWListener {

    private var minBrightness = 1
    private var maxBrightness = 15
    private var minColortemp = 0
    private var maxColortemp = 127

    private var brightness = 1
    private var colortemp = 1

    /**
     * Both values are kept and shown shifted by their current minimum, e.g. colour temperature 5
     * with a minimum of 1 becomes position 4.
     */
    override fun onState(brightness: Int, colortemp: Int) {
        this.brightness = brightness
        findViewById<SeekBar>(R.id.seek_brightness).progress = brightness - minBrightness

        this.colortemp = colortemp
        findViewById<SeekBar>(R.id.seek_colortemp).progress = colortemp - minColortemp
    }

    override fun onSwitch(isOn: Boolean) {
        // Shows or hides the controls and their divider as the timer's on/off state changes.
        if (isOn) {
            findViewById<View>(R.id.include_cw).visibility = View.VISIBLE
            findViewById<View>(R.id.v_line).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.include_cw).visibility = View.GONE
            findViewById<View>(R.id.v_line).visibility = View.GONE
        }
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_light_cw
    }

    override fun onCreate() {
        initView()
        initListener()
        // Ranges are set by initView before the listener is registered, so a state reported
        // through it is shifted by the right minimum.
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

                // Position 4 with a minimum of 1 sends brightness 5, together with the stored
                // colour temperature.
                brightness = p0.progress + minBrightness

                setData()
            }
        })

        findViewById<SeekBar>(R.id.seek_colortemp).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                if (p0 == null) {
                    return
                }

                // Each SeekBar only updates its own field, and setData sends the pair, so the
                // other value is the one onState or its own bar stored.
                colortemp = p0.progress + minColortemp

                setData()
            }
        })
    }

    private fun setData() {
        timerSetModel?.setLightCWParam(brightness, colortemp)
    }

    private fun initView() {
        // Type 250 uses fixed 1–10 ranges, type 13 reads the device's own limits, and any other
        // type keeps the field defaults of 1–15 and 0–127.
        when(baseBean.type) {
            250 -> {
                minBrightness = 1
                maxBrightness = 10
                minColortemp = 1
                maxColortemp = 10
            }

            13 -> {
                // The local shadows the field, so the four reads below come from the device's
                // limits; the cast is only reached for type 13.
                var baseBean = this.baseBean as Device0D

                minBrightness = baseBean.minBrightness
                maxBrightness = baseBean.maxBrightness
                minColortemp = baseBean.minColortemp
                maxColortemp = baseBean.maxColortemp
            }
        }

        // Starts both values at their minimums until onState brings the timer's values.
        brightness = minBrightness
        colortemp = minColortemp

        // A bar's max is the width of its range, e.g. colour temperature 0–127 gives max 127 and
        // 1–10 gives max 9.
        findViewById<SeekBar>(R.id.seek_brightness).max = maxBrightness - minBrightness
        findViewById<SeekBar>(R.id.seek_colortemp).max = maxColortemp - minColortemp
    }
}
