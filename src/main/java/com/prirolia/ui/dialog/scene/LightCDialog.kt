/*
 * Edits an on/off state and a brightness for a light device entry and reports both to
 * OnCallBackListener on confirm. initView first fixes the brightness range from the device type,
 * sizes the SeekBar to it and wires the buttons and slider. It then calls refresh, which needs
 * that range to place the slider. The SeekBar works in offsets from minBrightness, converted on
 * the way in by refresh and on the way out by onStopTrackingTouch. selectorOp keeps isOn, the two
 * buttons and the brightness row's visibility in step, and cancel closes without a callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.bean.device.DeviceFA

class LightCDialog : AutoDialog, View.OnClickListener {
    private var isNew = false
    private var baseBean: BaseBean? = null
    /**
     * Holds an absolute brightness between minBrightness and maxBrightness, never a raw SeekBar
     * progress.
     */
    private var brightness: Int = 1
    private var minBrightness: Int = 1
    /**
     * The range of 1 to 15 stays in force for any device type the when in initView does not match.
     */
    private var maxBrightness: Int = 15
    private var isOn = true

    private var txt_title: TextView? = null
    private var layout_brightness: LinearLayout? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var seek: SeekBar? = null

    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    private var listener: OnCallBackListener? = null

    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.isNew = isnew
        baseBean = base
        brightness = 1
        minBrightness = 1
        maxBrightness = 15
        isOn = true
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_light_c)

        val window = window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        initView()
    }

    private fun initView() {
        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_open = findViewById<TextView>(R.id.txt_open)
        txt_close = findViewById<TextView>(R.id.txt_close)

        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)

        layout_brightness = findViewById<LinearLayout>(R.id.layout_brightness)
        seek = findViewById<SeekBar>(R.id.seek)

        // device type decides the brightness range
        when (baseBean!!.type) {
            4 -> {
                val bean = baseBean as Device04
                minBrightness = bean.minBrightness
                maxBrightness = bean.maxBrightness
            }
            250 -> {
                minBrightness = 1
                maxBrightness = 10
            }
        }
        // Brightness is reset to the lower bound so the next line can compute the span. refresh
        // then overwrites it for existing entries.
        brightness = minBrightness


        // The bar runs from 0 to max minus min. For example, type 250 gives 10 - 1 = 9, so
        // progress 0 to 9 maps back to brightness 1 to 10.
        val max = maxBrightness - brightness
        seek?.max = max

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        seek?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Brightness is only updated when the drag ends, not on each step. For example,
            // progress 9 plus minBrightness 1 gives brightness 10.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                brightness = seekBar.progress + minBrightness
            }
        })
        refresh()
    }

    /**
     * Existing Device04 or DeviceFA entries load their on state and brightness. A new entry is
     * forced to on at the minimum brightness.
     */
    private fun refresh() {
        txt_title?.text = baseBean!!.name
        when (baseBean) {
            is Device04 -> if (!isNew) {
                if ((baseBean as Device04).isOn)
                    selectorOp(0)
                else
                    selectorOp(1)
                // The stored brightness is copied unchanged. If it lies outside the range, the
                // SeekBar limits only the slider position, and brightness keeps the stored value
                // until the user drags.
                brightness = (baseBean as Device04).brightness
                isOn = (baseBean as Device04).isOn
            }
            is DeviceFA -> if (!isNew) {
                if ((baseBean as DeviceFA).isOn)
                    selectorOp(0)
                else
                    selectorOp(1)
                brightness = (baseBean as DeviceFA).brightness
                isOn = (baseBean as DeviceFA).isOn
            }
        }


        // This block runs after the when, so for a new entry its values are final. The when
        // branches themselves act only on existing entries.
        if (isNew) {
            selectorOp(0)
            brightness = minBrightness
            isOn = true
        }
        // This is the inverse of the offset applied in onStopTrackingTouch: minBrightness puts the
        // bar at 0.
        seek?.progress = brightness - minBrightness
    }


    private fun save() {
        // brightness is sent even when isOn is false, holding the last loaded or dragged value.
        // Hiding the row does not change it.
        listener!!.callBack(isOn, brightness)
        dismiss()
    }

    private fun selectorOp(op: Int) {
        when (op) {
            0 -> {
                txt_open?.isSelected = true
                txt_close?.isSelected = false
                // The brightness row is hidden with GONE while the light is off, so the slider
                // cannot be moved until on is chosen again.
                layout_brightness?.visibility = View.VISIBLE
                isOn = true
            }
            1 -> {
                txt_open?.isSelected = false
                txt_close?.isSelected = true
                layout_brightness?.visibility = View.GONE
                isOn = false
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> {
                selectorOp(0)
            }
            R.id.txt_close -> {
                selectorOp(1)
            }
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> {

                save()
            }
        }
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean, brightness: Int)
    }
}
