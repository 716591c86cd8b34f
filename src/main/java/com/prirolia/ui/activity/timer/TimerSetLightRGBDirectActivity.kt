/*
 * Lets the user pick an RGB color and a brightness for a timer's light action and pushes each
 * change to timerSetModel through setData. Color comes from a color bar, preset color blocks or
 * preset buttons, and brightness comes from a seek bar. The fields red, green, blue, mode and
 * brightness hold the shared state that setData sends by default. The activity registers as the
 * model's listener, so onState writes stored values back into those fields and the widgets.
 * onSwitch shows or hides the color controls.
 */
package com.prirolia.ui.activity.timer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.SeekBar
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.ui.activity.timer.model.TimerSetModel
import kotlinx.android.synthetic.main.activity_timer_set_light_rgb_d.*

class TimerSetLightRGBDirectActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLightRGBListener {
    // Every user change sets this to 0 before sending; only onState stores another value.
    private var mode = 0
    private var red = 255
    private var green = 0
    private var blue = 0
    // Kept in the range 1 to 10, because the seek bar runs from 0 to 9 and one is added.
    private var brightness = 1
    // This and COLOR_BLOCK are the two values of current_color_select, which decides whether the
    // color bar or the block layout is visible.
    private val COLOR_BAR = 0
    private val COLOR_BLOCK = 1
    private var current_color_select = COLOR_BAR
    private var isOn = false

    override fun onCreate() {
        // Views and listeners are set up before the activity registers with the model, so an
        // onState call lands on widgets that already have their thumb, range and listeners.
        initView()
        initListener()
        timerSetModel?.setTimerListener(this)
    }

    private fun initView() {
        seek_brightness.setThumb(drawbale)
        // Progress 0 to 9 maps to brightness 1 to 10.
        seek_brightness.max = 9
        // The starting color 255,0,0 equals the red preset, so the red block starts highlighted.
        showCurrentColor(red, green, blue)
    }

    private fun initListener() {
        // Dragging the color bar stores the new color, refreshes the preview and sends it at once
        // with mode 0.
        csb_color_bar.setRGBListener { r: Int, g: Int, b: Int ->
            red = r
            green = g
            blue = b
            showCurrentColor(r, g, b)
            mode = 0
            setData()
        }
        seek_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sent only when the drag ends, not on every step; for example progress 4 gives
                // brightness 5, and a null seekBar gives 1.
                brightness = (seekBar?.progress ?: 0) + 1
                mode = 0
                setData()
            }
        })
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_light_rgb_d
    }

    override fun onClick(id: Int) {
        // txt_color_select flips between the two pickers; each preset sets fixed RGB values,
        // refreshes the preview (which highlights the matching block) and sends them with mode 0.
        if (id == R.id.txt_color_select) {
            current_color_select = if (current_color_select == COLOR_BAR) COLOR_BLOCK else COLOR_BAR
            select()
        } else if (id == R.id.txt_red) {
            red = 255
            green = 0
            blue = 0
            showCurrentColor(red, green, blue)
            mode = 0
            setData()
        } else if (id == R.id.txt_yellow) {
            red = 255
            green = 255
            blue = 0
            showCurrentColor(red, green, blue)
            mode = 0
            setData()
        } else if (id == R.id.txt_green) {
            red = 0
            green = 255
            blue = 0
            showCurrentColor(red, green, blue)
            mode = 0
            setData()
        } else if (id == R.id.txt_green1) {
            red = 0
            green = 255
            blue = 146
            showCurrentColor(red, green, blue)
            mode = 0
            setData()
        } else if (id == R.id.txt_blue) {
            red = 0
            green = 164
            blue = 255
            showCurrentColor(red, green, blue)
            mode = 0
            setData()
        } else if (id == R.id.txt_purple) {
            red = 55
            green = 0
            blue = 255
            showCurrentColor(red, green, blue)
            mode = 0
            setData()
        } else if (id == R.id.txt_pink) {
            red = 255
            green = 0
            blue = 236
            showCurrentColor(red, green, blue)
            mode = 0
            setData()
        }
    }


    // The defaults read the current fields, so a bare setData() sends the whole current state; the
    // last argument is always 0.
    private fun setData(red: Int = this.red, green: Int = this.green, blue: Int = this.blue, mode: Int = this.mode, brightness: Int = this.brightness) {
        timerSetModel?.setLightRGBParam(red, green, blue, mode, brightness, 0)
    }

    override fun onSwitch(isOn: Boolean) {
        this.isOn = isOn;
        if (isOn) {
            layout_rgb_open.visibility = View.VISIBLE
        } else {
            // Switching off hides the color controls and still re-sends the current color with
            // mode 0.
            layout_rgb_open.visibility = View.GONE
            mode = 0
            setData()
        }
    }

    override fun onClick(v: View, timerID: Int) {
        super.onClick(v, timerID)
        // cl_open re-sends the current values, and cl_close does nothing beyond the base class.
        if (timerID == R.id.cl_open) {
            setData()
        } else if (timerID == R.id.cl_close) {
        }
    }

    override fun onState(red: Int, green: Int, blue: Int, mode: Int, brightness: Int, freq: Int) {
        this.mode = mode
        this.red = red
        this.green = green
        this.blue = blue
        showCurrentColor(red, green, blue)
        // A brightness of 0 or less leaves the field and slider unchanged; brightness 5 puts the
        // slider at progress 4.
        if (brightness > 0) {
            this.brightness = brightness
            seek_brightness.progress = this.brightness - 1
        }
        // Reapplies the visibility of the picker already chosen without toggling it.
        select()
    }

    private fun select() {
        if (current_color_select == COLOR_BLOCK) {
            txt_color_select.setText(getResString(R.string.o_color_block))
            layout_color_block.visibility = View.VISIBLE
            csb_color_bar.visibility = View.GONE
        } else {
            txt_color_select.setText(getResString(R.string.o_color_bar))
            layout_color_block.visibility = View.GONE
            csb_color_bar.visibility = View.VISIBLE
        }
    }

    private fun showCurrentColor(red: Int, green: Int, blue: Int) {
        // Exact match against the seven presets; for example 0,164,255 equals #00A4FF and
        // highlights the blue block, while any other color clears every highlight.
        when (Color.rgb(red, green, blue)) {
            Color.parseColor("#FF0000") -> setColorBlock(true)
            Color.parseColor("#FFFF00") -> setColorBlock(isYellow = true)
            Color.parseColor("#00FF00") -> setColorBlock(isGreen = true)
            Color.parseColor("#00FF92") -> setColorBlock(isGreen1 = true)
            Color.parseColor("#00A4FF") -> setColorBlock(isBlue = true)
            Color.parseColor("#3700FF") -> setColorBlock(isPurple = true)
            Color.parseColor("#FF00EC") -> setColorBlock(isPink = true)
            else -> setColorBlock()
        }
        // Keeps the color bar in step even when the change came from another source, such as a
        // preset or onState.
        csb_color_bar.setRGB(red, green, blue)
        // The preview swatch is a solid rectangle with 6dp rounded corners.
        v_block.background = getBackgroundDrawable(Color.rgb(red, green, blue), RudenessScreenHelper._dp2px(6f))
    }

    fun getBackgroundDrawable(solidColor: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        drawable.cornerRadius = radius
        return drawable
    }

    /**
     * 颜色块
     * @param isRed
     * @param isYellow
     * @param isGreen
     * @param isGreen1
     * @param isBlue
     * @param isPurple
     * @param isPink
     */
    private fun setColorBlock(isRed: Boolean = false, isYellow: Boolean = false, isGreen: Boolean = false, isGreen1: Boolean = false, isBlue: Boolean = false, isPurple: Boolean = false, isPink: Boolean = false) {
        // showCurrentColor passes at most one true flag, so at most one block shows as selected.
        txt_red.isSelected = isRed
        txt_yellow.isSelected = isYellow
        txt_green.isSelected = isGreen
        txt_green1.isSelected = isGreen1
        txt_blue.isSelected = isBlue
        txt_purple.isSelected = isPurple
        txt_pink.isSelected = isPink
    }

    // A getter, so each read decodes and scales the bitmap again to 90dp square.
    val drawbale: BitmapDrawable
        get() = getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())

    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        val res = resources
        val bmp = BitmapFactory.decodeResource(res, restId)
        // true turns on filtering while scaling.
        val scaledBmp = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight, true)
        val d = BitmapDrawable(res, scaledBmp)
        // A bitmap without density gets the display's density
        if (d.bitmap.density == Bitmap.DENSITY_NONE) {
            d.setTargetDensity(res.displayMetrics)
        }
        return d
    }
}
