/*
 * Shows a dialog where the user picks on or off plus brightness and colour-temperature values for
 * a device, then hands the choice back through OnCallBackListener. onCreate sizes the window and
 * calls initView. initView binds the views, picks the value ranges from the device type, sizes
 * both seek bars and calls refresh to load the starting state. Each seek bar starts at zero, so a
 * stored value is the bar progress plus the range minimum, and refresh reverses that when it
 * positions the bars. Confirm passes type, cw_brightness and cw_colortemp to the listener and
 * closes the dialog; cancel closes it without a callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.DeviceFA

class LightCWDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    interface OnCallBackListener {
        /**
         * type is 0 for on or 1 for off, as set by selectorOp; the other two arguments are device
         * values, not seek bar positions.
         */
        fun callBack(type: Int, cw_brightness: Int, cw_colortemp: Int)
    }

    /**
     * When true, refresh ignores the device's current state.
     */
    private var isNew = isnew
    private val baseBean = base
    private val listener = li

    //状态：开关
    private var type = 0
    //亮度
    private var cw_brightness = 1
    //冷暖度
    private var cw_colortemp = 1
    //最大亮度
    private var maxBrightness = 15
    //最小亮度
    private var minBrightness = 1
    //最大冷暖度
    private var maxColortemp = 127
    //最小冷暖度
    private var minColortemp = 0

    /**
     * These stay null until initView runs from onCreate, so every use goes through a safe call.
     */
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var txt_title: TextView? = null
    private var layout_brightness: LinearLayout? = null
    private var layout_colortemp: LinearLayout? = null
    private var seek_brightness: SeekBar? = null
    private var seek_colortemp: SeekBar? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_light_cw)
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        txt_open = findViewById(R.id.txt_open)
        txt_close = findViewById(R.id.txt_close)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)
        layout_brightness = findViewById(R.id.layout_brightness)
        layout_colortemp = findViewById(R.id.layout_colortemp)
        seek_brightness = findViewById(R.id.seek_brightness)
        seek_colortemp = findViewById(R.id.seek_colortemp)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)

        // Any other type keeps the field defaults of 1..15 for brightness and 0..127 for colour
        // temperature. Type 13 must be a Device0D or the cast throws.
        when (baseBean.type) {
            250 -> {
                minBrightness = 1
                maxBrightness = 10
                minColortemp = 1
                maxColortemp = 10
            }
            13 -> {
                val dev = baseBean as Device0D
                minBrightness = dev.minBrightness
                maxBrightness = dev.maxBrightness
                minColortemp = dev.minColortemp
                maxColortemp = dev.maxColortemp
            }
        }
        // Range sizes are inclusive: for type 250, 10 - 1 + 1 = 10 steps, so the bar max becomes
        // 9.
        val brightnessSize = maxBrightness - minBrightness + 1
        cw_brightness = minBrightness
        val colorTempSize = maxColortemp - minColortemp + 1
        cw_colortemp = minColortemp

        seek_brightness?.let {
            it.max = brightnessSize - 1
        }
        seek_colortemp?.let {
            it.max = colorTempSize - 1
        }

        seek_brightness?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The value is stored only when the user lifts the finger, so progress set in code by
            // refresh does not overwrite it; progress 4 with minimum 1 stores 5.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (null == seekBar)
                    return
                cw_brightness = seekBar.progress + minBrightness
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }
        })
        seek_colortemp?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (null == seekBar)
                    return
                cw_colortemp = seekBar.progress + minColortemp
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }
        })

        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.getName()
        // For an existing entry, only Device0D and DeviceFA copy the on/off state and both values.
        // Other bean types keep the minimums from initView and type 0, with neither button
        // selected.
        if (baseBean is Device0D) {
            if (!isNew) {
                val dev = baseBean
                if (dev.isOn)
                    selectorOp(0)
                else
                    selectorOp(1)
                cw_brightness = dev.brightness
                cw_colortemp = dev.colortemp
            }
        } else if (baseBean is DeviceFA) {
            if (!isNew) {
                val dev = baseBean
                if (dev.isOn)
                    selectorOp(0)
                else
                    selectorOp(1)
                cw_brightness = dev.brightness
                cw_colortemp = dev.colortemp
            }
        }

        // A new entry ignores the device state and starts switched on with both values set to
        // their minimums.
        if (isNew) {
            selectorOp(0)
            cw_brightness = minBrightness
            cw_colortemp = minColortemp
        }

        // Turns device values back into bar positions; with minimum 1, a brightness of 5 gives
        // progress 4.
        seek_brightness?.progress = cw_brightness - minBrightness
        seek_colortemp?.progress = cw_colortemp - minColortemp
    }

    private fun save() {
        // Values not changed by dragging are still the ones refresh set. They are sent even when
        // type is 1.
        listener.callBack(type, cw_brightness, cw_colortemp)
        dismiss()
    }

    /**
     * A value other than 0 or 1 changes nothing. Hiding the layouts does not reset the stored
     * values.
     */
    private fun selectorOp(value: Int) {
        when (value) {
            0 -> {
                txt_open?.isSelected = true
                txt_close?.isSelected = false
                layout_colortemp?.visibility = View.VISIBLE
                layout_brightness?.visibility = View.VISIBLE
                type = 0
            }
            1 -> {
                txt_open?.isSelected = false
                txt_close?.isSelected = true
                layout_colortemp?.visibility = View.GONE
                layout_brightness?.visibility = View.GONE
                type = 1
            }
        }
    }

    /**
     * A null view or an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> {
                selectorOp(0)
            }
            R.id.txt_close -> {
                selectorOp(1)
            }
            R.id.txt_cancel -> {
                this.dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

}
