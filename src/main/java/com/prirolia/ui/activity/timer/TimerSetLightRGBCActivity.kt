/*
 * Configures the light action of a timer: a fixed RGB colour (chosen on a colour bar or from
 * preset blocks), one of 15 dynamic modes with a frequency, or the CW channel, each with a
 * brightness. Each user change updates the activity's fields and then calls setData. setData
 * combines those fields with the on/off switch and currentFlag into one setLightRGBCWParam call on
 * timerSetModel. In the other direction, onState, which is registered as the model listener in
 * onCreate, loads saved values back into the fields and sliders. select() then redraws the tab
 * highlights and visible panels from currentFlag and current_color_select.
 */
package com.prirolia.ui.activity.timer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.SeekBar
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import kotlinx.android.synthetic.main.activity_timer_set_light_rgb_c.*

class TimerSetLightRGBCActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLightRGBCWListener {

    // Views get their thumbs and listeners before the activity registers as the model's listener,
    // so an onState callback finds sliders and labels already set up.
    override fun onCreate() {
        initView()
        initListener()
        timerSetModel?.setTimerListener(this)
    }

    private fun initView() {
        // Both sliders share one thumb image, scaled to a square whose side is computed from 90dp.
        seek_brightness.setThumb(getDrawbale())
        seek_rgb_freq.setThumb(getDrawbale())
    }

    private fun initListener() {
        csb_color_bar.setRGBListener { red, green, blue ->
            this.red = red
            this.green = green
            this.blue = blue
            showCurrentColor(red, green, blue)
            mode = 0
            setData(brightness = brightness)
        }
        seek_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Slider progress starts at 0 while brightness is sent from 1, so progress 0 sends
                // 1 and progress 49 sends 50; onState subtracts 1 to go back. The value is read
                // only on release, so dragging sends nothing.
                brightness = (p0?.progress ?: 0).plus(1)
                // Both branches send, but outside the mode tab mode is forced to 0 first, so a
                // brightness change never carries a stale dynamic mode.
                if (currentFlag == FLAG_MODE) {
                    setData()
                } else {
                    mode = 0
                    setData()
                }
            }

            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

        })

        seek_rgb_freq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Same +1 offset as brightness, sent on release whatever the current tab.
                freq = (p0?.progress ?: 0).plus(1)
                setData()
            }

            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

        })
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_light_rgb_c
    }

    // currentFlag takes one of these four tab states; FLAG_CLOSE is set only by onSwitch when the
    // light is turned off.
    private var FLAG_RGB = 0
    private val FLAG_MODE = 1
    private val FLAG_CW = 2
    private val FLAG_CLOSE = 3
    private var currentFlag = FLAG_RGB
    // Chooses whether the RGB tab shows the colour bar or the preset blocks.
    private var COLOR_BAR = 0
    private val COLOR_BLOCK = 1
    private var current_color_select = COLOR_BAR
    // Defaults match the red preset, with frequency and brightness at the lowest slider position.
    private var freq = 1
    private var brightness = 1
    private var red = 255
    private var green = 0
    private var blue = 0
    // 0 means a fixed colour; 1 to 15 select a dynamic mode and index modes at mode - 1.
    private var mode = 0
    private var isOn = false

    // The 15 mode labels appended to the o_model string; position is mode - 1.
    private val modes = arrayListOf<String>("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五")

    override fun onClick(id: Int) {
        when (id) {
            R.id.txt_color_type1 -> {
                // Returning to the RGB tab clears the mode and resends with the slider's
                // brightness, using the same +1 offset as the slider listener.
                currentFlag = FLAG_RGB
                mode = 0
                var p = seek_brightness.progress
                setData(brightness = p + 1)
                select()
            }
            R.id.txt_color_type2 -> {
                currentFlag = FLAG_MODE
                // Coming from a fixed colour, the tab starts at mode 1 so modes[mode - 1] is valid
                // (mode 0 becomes 1, label modes[0]); an earlier dynamic mode is kept.
                if (mode == 0) {
                    mode = 1
                }
                txt_mode.text = "${getResString(R.string.o_model)}${modes[mode - 1]}"
                setData(freq = freq)
                select()
            }
            R.id.txt_color_type3 -> {
                // The CW tab leaves mode untouched; setData sends isCWON true only while the
                // switch is on.
                currentFlag = FLAG_CW
                var p = seek_brightness.progress
                setData(brightness = p + 1)
                select()
            }
            R.id.txt_color_select -> {
                // Only flips the colour view and redraws; nothing is sent.
                current_color_select = if (current_color_select == COLOR_BAR) {
                    COLOR_BLOCK
                } else {
                    COLOR_BAR
                }
                select()
            }
            R.id.layout_mode -> {
                // Builds the 15 labels for the picker and passes 1, 15 and the current mode with
                // them; the returned value becomes mode directly and indexes modes at mode - 1, so
                // it has to lie in 1 to 15.
                var strs = Array<String>(15) {
                    ""
                }
                for (index in 0..14) {
                    strs[index] = "${getResString(R.string.o_model)}${modes[index]}"
                }
                var dialogWithSelectNumber = DialogWithSelectNumber(this, getResString(R.string.o_select_mode), strs, 1, 15, mode, "", object : SimpleOnCallBackListener() {
                    override fun callBack(any: Int) {
                        mode = any
                        txt_mode.text = "${getResString(R.string.o_model)}${modes[mode - 1]}"
                        setData()
                    }
                })
                dialogWithSelectNumber.show()
                dialogWithSelectNumber.setCancelable(true)
                dialogWithSelectNumber.setLoop()
            }
            R.id.txt_red -> {
                // Each preset sets an exact triple that showCurrentColor maps back to the same
                // swatch, then clears the mode and sends.
                red = 255
                green = 0
                blue = 0
                showCurrentColor(red, green, blue)
                mode = 0
                setData()
            }
            R.id.txt_yellow -> {
                red = 255
                green = 255
                blue = 0
                showCurrentColor(red, green, blue)
                mode = 0
                setData()
            }
            R.id.txt_green -> {
                red = 0
                green = 255
                blue = 0
                showCurrentColor(red, green, blue)
                mode = 0
                setData()
            }
            R.id.txt_green1 -> {
                red = 0
                green = 255
                blue = 146
                showCurrentColor(red, green, blue)
                mode = 0
                setData()
            }
            R.id.txt_blue -> {
                red = 0
                green = 164
                blue = 255
                showCurrentColor(red, green, blue)
                mode = 0
                setData()
            }
            R.id.txt_purple -> {
                red = 55
                green = 0
                blue = 255
                showCurrentColor(red, green, blue)
                mode = 0
                setData()
            }
            R.id.txt_pink -> {
                red = 255
                green = 0
                blue = 236
                showCurrentColor(red, green, blue)
                mode = 0
                setData()
            }
        }
    }

    // Every parameter defaults to the matching field, so callers name only what they override. RGB
    // is reported on when the switch is on and the tab is RGB or MODE; CW only when the switch is
    // on and the tab is CW. For example, isOn true with FLAG_MODE gives true and false; isOn false
    // gives false for both. The last argument is always 0.
    private fun setData(red: Int = this.red, green: Int = this.green, blue: Int = this.blue, mode: Int = this.mode, brightness: Int = this.brightness, freq: Int = this.freq) {
        var isRGBON = if (isOn) {
            currentFlag != FLAG_CW && currentFlag != FLAG_CLOSE
        } else {
            false
        }
        var isCWON = if (isOn) {
            currentFlag == FLAG_CW
        } else {
            false
        }
        timerSetModel?.setLightRGBCWParam(isRGBON, isCWON, red, green, blue, mode, brightness, freq, 0)
    }

    override fun onSwitch(on: Boolean) {
        // Turning on shows the panel and returns to the RGB tab only if it was closed, without
        // sending. Turning off hides the panel, marks the state closed, clears mode and sends with
        // both channel flags false.
        isOn = on
        if (on) {
            layout_rgb_cw_open.visibility = View.VISIBLE
            if (currentFlag == FLAG_CLOSE) {
                currentFlag = FLAG_RGB
                select()
            }
        } else {
            layout_rgb_cw_open.visibility = View.GONE
            currentFlag = FLAG_CLOSE
            mode = 0
            setData()
        }
    }

    override fun onClick(view: View, action: Int) {
        // The base class handles the click first; cl_open resends the current state, cl_close does
        // nothing here.
        super.onClick(view, action)
        when (action) {
            R.id.cl_open -> setData()
            R.id.cl_close -> {
            }
        }
    }

    // Loads saved state: CW takes precedence; otherwise mode 0 means a fixed colour and copies the
    // RGB values, else the mode tab is chosen. Only the RGB branch stores the colour, but the
    // swatch is drawn from the arguments in every case. isOn is not changed here.
    override fun onState(isRGBON: Boolean, isCWON: Boolean, red: Int, green: Int, blue: Int, mode: Int, brightness: Int, freq: Int, colortemp: Int) {
        if (isCWON) {
            currentFlag = FLAG_CW
        } else if (mode == 0) {
            currentFlag = FLAG_RGB
            this.red = red
            this.green = green
            this.blue = blue
        } else {
            currentFlag = FLAG_MODE
            this.mode = mode
            // mode is 1 to 15 here, since it indexes modes at mode - 1.
            txt_mode.text = "${getResString(R.string.o_model)}${modes[mode - 1]}"
        }
        showCurrentColor(red, green, blue)
        // Only positive values are taken, so 0 keeps the current field and slider; brightness 50
        // sets progress 49.
        if (brightness > 0) {
            this.brightness = brightness
            seek_brightness.progress = this.brightness - 1
        }
        if (freq > 0) {
            this.freq = freq
            seek_rgb_freq.progress = this.freq - 1
        }
        select()
    }

    // In the RGB tab the colour panel shows either the bar or the blocks. The CW tab hides all
    // three panels. MODE and CLOSE both fall into the last branch showing mode and frequency; when
    // closed, onSwitch has already hidden the outer layout.
    private fun select() {
        txt_color_type1.isSelected = currentFlag == FLAG_RGB
        txt_color_type2.isSelected = currentFlag == FLAG_MODE
        txt_color_type3.isSelected = currentFlag == FLAG_CW
        if (currentFlag == FLAG_RGB) {
            layout_rgb.visibility = View.VISIBLE
            layout_mode.visibility = View.GONE
            layout_rgb_freq.visibility = View.GONE
            if (current_color_select == COLOR_BLOCK) {
                txt_color_select.text = "${getResString(R.string.o_color_block)}"
                layout_color_block.visibility = View.VISIBLE
                csb_color_bar.visibility = View.GONE
            } else {
                txt_color_select.text = "${getResString(R.string.o_color_bar)}"
                layout_color_block.visibility = View.GONE
                csb_color_bar.visibility = View.VISIBLE
            }
        } else if (currentFlag == FLAG_CW) {
            layout_rgb.visibility = View.GONE
            layout_mode.visibility = View.GONE
            layout_rgb_freq.visibility = View.GONE
        } else {
            layout_rgb.visibility = View.GONE
            layout_mode.visibility = View.VISIBLE
            layout_rgb_freq.visibility = View.VISIBLE
        }
    }

    private fun showCurrentColor(red: Int, green: Int, blue: Int) {
        // Color.rgb and six-digit parseColor both give full alpha, so exact equality works. The
        // hex values are the preset triples, e.g. 0,164,255 is #00A4FF, so at most one block is
        // highlighted and a bar colour highlights none.
        var c = Color.rgb(red, green, blue)
        if (c == Color.parseColor("#FF0000")) {
            setColorBlock(isRed = true)
        } else if (c == Color.parseColor("#FFFF00")) {
            setColorBlock(isYellow = true)
        } else if (c == Color.parseColor("#00FF00")) {
            setColorBlock(isGreen = true)
        } else if (c == Color.parseColor("#00FF92")) {
            setColorBlock(isGreen1 = true)
        } else if (c == Color.parseColor("#00A4FF")) {
            setColorBlock(isBlue = true)
        } else if (c == Color.parseColor("#3700FF")) {
            setColorBlock(isPurple = true)
        } else if (c == Color.parseColor("#FF00EC")) {
            setColorBlock(isPink = true)
        } else {
            setColorBlock(false, false, false, false, false, false, false)
        }
        // Keeps the colour bar and the 6dp-rounded preview block in step with the chosen colour,
        // whichever branch ran above.
        csb_color_bar.setRGB(red, green, blue)
        v_block.setBackground(getBackgroundDrawable(Color.rgb(red, green, blue), RudenessScreenHelper._dp2px(6f)))
    }

    // A solid fill with uniform rounded corners, used as the preview block's background.
    fun getBackgroundDrawable(solidColor: Int, radius: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(solidColor)
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    // Every flag defaults to false, so naming one selects only that block and clears the rest.
    private fun setColorBlock(isRed: Boolean = false, isYellow: Boolean = false,
                              isGreen: Boolean = false, isGreen1: Boolean = false,
                              isBlue: Boolean = false, isPurple: Boolean = false,
                              isPink: Boolean = false) {
        txt_red.isSelected = isRed
        txt_yellow.isSelected = isYellow
        txt_green.isSelected = isGreen
        txt_green1.isSelected = isGreen1
        txt_blue.isSelected = isBlue
        txt_purple.isSelected = isPurple
        txt_pink.isSelected = isPink
    }

    fun getDrawbale(): BitmapDrawable {
        return getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
    }

    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        // 后面两参数单位是像素 这里把dp改成了px 实际还是与dp成正比
        val bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, restId), dstWidth, dstHeight, true)
        var bt = BitmapDrawable(resources, bitmap)
        // The bitmap is scaled to exact pixel sizes; if it carries no density, the drawable takes
        // the display's density instead.
        if (bt.bitmap.density == Bitmap.DENSITY_NONE) {
            bt.setTargetDensity(resources.displayMetrics)
        }
        return bt
    }
}
