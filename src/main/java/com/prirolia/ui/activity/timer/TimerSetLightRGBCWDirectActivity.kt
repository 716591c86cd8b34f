/*
 * Lets the user configure what a timer does to an RGB plus CW light: a static RGB colour, an
 * effect mode, or white light with brightness and colour temperature. Colour, seek bar and
 * mode-button handlers update the fields, then call setData, which sends them to timerSetModel
 * with on-flags derived from isOn and currentFlag. onSwitch records whether the action turns the
 * light on and saves or restores the chosen flag and mode. onState, received through the listener
 * registered in onCreate, loads a reported state into the fields and views. select() and setmode()
 * keep button selection and layout visibility in line with currentFlag and mode.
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
import kotlinx.android.synthetic.main.activity_timer_set_light_rgb_cw_d.*

/**
 * 说明：灯 LIGHT_RGB_CW_D
 **/
class TimerSetLightRGBCWDirectActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLightRGBCWListener {

    // FLAG_CLOSE is set only by onSwitch(false); the other three come from the type buttons or
    // onState.
    private val FLAG_RGB = 0 //颜色模式
    private val FLAG_MODE = 1 //效果模式
    private val FLAG_CW = 2 //CW模式
    private val FLAG_CLOSE = 3 //关闭模式

    private val COLOR_BAR = 0 //色条选择器
    private val COLOR_BLOCK = 1 //色块选择器

    // currentFlag decides which on-flag setData sends and which layouts select() shows.
    private var currentFlag = FLAG_RGB
    private var current_color_select = COLOR_BAR

    // Starts as pure red, so the red block is highlighted by initView before any state arrives.
    private var r: Int = 255
    private var g: Int = 0
    private var b: Int = 0
    // Both hold 1..10, the seek progress 0..9 plus one.
    private var colortemp = 1
    private var brightness = 1
    // 0 means a static colour; 3, 2 and 1 correspond to tv_mode_1, tv_mode_2 and tv_mode_3 in that
    // reversed order.
    private var mode = 0
    private var isOn: Boolean = false
    // The flag and mode in use before switching off, so switching back on can restore them.
    private var lastFlag = FLAG_RGB
    private var lastMode = 0

    override fun onCreate() {
        initView()
        initListener()
        // Registered last, so the views and handlers are set up before the model can report state
        // through onState.
        timerSetModel?.setTimerListener(this)
    }

    private fun initView() {
        // drawbale decodes and scales a fresh bitmap on each read, so the two seek bars get
        // separate thumb drawables.
        seek_brightness.setThumb(drawbale)
        seek_colortemp.setThumb(drawbale)

        // Progress runs 0..9 and is stored plus one, so the value sent is 1..10.
        seek_brightness.max = 9
        seek_colortemp.max = 9

        // With this button hidden, FLAG_MODE is reached through onState with a nonzero mode.
        txt_color_type2.visibility = View.GONE

        showCurrentColor(r, g, b)
    }

    private fun initListener() {

        tv_mode_1.setOnClickListener(this)
        tv_mode_2.setOnClickListener(this)
        tv_mode_3.setOnClickListener(this)

        // Any colour change leaves effect mode by resetting mode to 0 before sending.
        csb_color_bar.setRGBListener { r, g, b ->
            this.r = r
            this.g = g
            this.b = b
            showCurrentColor(r, g, b)
            mode = 0
            setData()
        }
        seek_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Read only when the finger lifts, so a drag sends one update; progress 4 gives
                // brightness 5.
                brightness = (seekBar?.progress ?: 0) + 1
                mode = 0
                setData()
            }
        })
        seek_colortemp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                colortemp = (seekBar?.progress ?: 0) + 1
                mode = 0
                setData()
            }
        })
    }

    override fun getLayouId(): Int = R.layout.activity_timer_set_light_rgb_cw_d

    override fun onClick(id: Int) {
        when (id) {
            R.id.txt_color_type1 -> {
                currentFlag = FLAG_RGB
                mode = 0
                setData()
                select()
            }
            R.id.txt_color_type2 -> {
                currentFlag = FLAG_MODE
                // A nonzero mode is kept and only re-highlighted; from 0 the selected effect
                // button decides, e.g. tv_mode_2 selected gives 2.
                if (mode == 0) {
                    mode = when {
                        tv_mode_1.isSelected -> 3
                        tv_mode_2.isSelected -> 2
                        tv_mode_3.isSelected -> 1
                        else -> {
                            // No effect button is selected, so mode defaults to 3 and setmode
                            // marks tv_mode_1 to match.
                            mode = 3
                            setmode()
                            3
                        }
                    }
                } else
                    setmode()

                setData()
                select()
            }
            R.id.txt_color_type3 -> {
                currentFlag = FLAG_CW
                mode = 0
                setData()
                select()
            }
            R.id.txt_color_select -> {
                // Only switches the picker shown by select(); nothing is sent.
                current_color_select = if (current_color_select == COLOR_BAR)
                    COLOR_BLOCK
                else
                    COLOR_BAR

                select()
            }
            // Each preset exactly matches one colour in showCurrentColor, so its block becomes
            // highlighted.
            R.id.txt_red -> {
                r = 0xFF
                g = 0
                b = 0
                showCurrentColor(r, g, b)
                mode = 0
                setData()
            }
            R.id.txt_yellow -> {
                r = 0xFF
                g = 0xFF
                b = 0
                showCurrentColor(r, g, b)
                mode = 0
                setData()
            }
            R.id.txt_green -> {
                r = 0
                g = 0xFF
                b = 0
                showCurrentColor(r, g, b)
                mode = 0
                setData()
            }
            R.id.txt_green1 -> {
                r = 0
                g = 0xFF
                b = 0x92
                showCurrentColor(r, g, b)
                mode = 0
                setData()
            }
            R.id.txt_blue -> {
                r = 0
                g = 0xA4
                b = 0xFF
                showCurrentColor(r, g, b)
                mode = 0
                setData()
            }
            R.id.txt_purple -> {
                r = 55
                g = 0
                b = 0xFF
                showCurrentColor(r, g, b)
                mode = 0
                setData()
            }
            R.id.txt_pink -> {
                r = 0xFF
                g = 0
                b = 0xEC
                showCurrentColor(r, g, b)
                mode = 0
                setData()
            }
            // tv_mode_1 → 3, tv_mode_2 → 2, tv_mode_3 → 1, the inverse of setmode.
            R.id.tv_mode_1 -> {
                mode = 3
                setmode()
                setData()
            }
            R.id.tv_mode_2 -> {
                mode = 2
                setmode()
                setData()
            }
            R.id.tv_mode_3 -> {
                mode = 1
                setmode()
                setData()
            }
        }
    }

    // Every call here uses the defaults, so the current fields are sent.
    private fun setData(
        r: Int = this.r,
        g: Int = this.g,
        b: Int = this.b,
        mode: Int = this.mode,
        brightness: Int = this.brightness,
        colortemp: Int = this.colortemp
    ) {
        var isRGBON = false
        var isCWON = false

        // With isOn false both flags stay false and the last values go out as an off state;
        // FLAG_CLOSE gives the same. FLAG_RGB and FLAG_MODE both send isRGBON, told apart by mode.
        if (isOn) {
            when (currentFlag) {
                FLAG_CW -> isCWON = true

                FLAG_CLOSE -> {
                }

                else -> isRGBON = true
            }
        }

        // The argument before colortemp, freq in onState, is always sent as 0.
        timerSetModel?.setLightRGBCWParam(isRGBON, isCWON, r, g, b, mode, brightness, 0, colortemp)
    }

    override fun onSwitch(on: Boolean) {
        isOn = on

        if (on) {
            layout_rgb_cw_open.visibility = View.VISIBLE
            // Restores only after a previous switch-off, so a flag chosen while on is left alone.
            if (currentFlag == FLAG_CLOSE) {
                currentFlag = lastFlag
                mode = lastMode
                select()
            }
        } else {
            layout_rgb_cw_open.visibility = View.GONE

            // Turning off sends a closed state at once; the flag stays FLAG_CLOSE until a type
            // button, onState or switching on again sets it, so select() meanwhile shows the mode layout.
            if (currentFlag != FLAG_CLOSE) {
                lastFlag = currentFlag
                lastMode = mode
            }
            currentFlag = FLAG_CLOSE
            mode = 0
            setData()
        }
    }


    override fun onClick(v: View, id: Int) {
        super.onClick(v, id)
        when (id) {
            // Resends the current parameters.
            R.id.cl_open -> setData()
            R.id.cl_close -> {
            }
        }
    }

    override fun onState(isRGBON: Boolean, isCWON: Boolean, r: Int, g: Int, b: Int, mode: Int, brightness: Int, freq: Int, colortemp: Int) {
        // Mode 0 with RGB on loads the colour; with only CW on it picks FLAG_CW; with neither it
        // falls back to FLAG_RGB. Any nonzero mode gives FLAG_MODE whatever the on-flags say.
        currentFlag =
            if (mode == 0) {
                if (isRGBON) {
                    this.r = r
                    this.g = g
                    this.b = b
                    showCurrentColor(r, g, b)
                    FLAG_RGB
                } else if (isCWON) FLAG_CW else FLAG_RGB
            } else {
                this.mode = mode
                setmode()
                FLAG_MODE
            }

        // Values of 0 or less keep the current setting; brightness 7 puts the bar at progress 6.
        // Setting progress in code does not fire onStopTrackingTouch, so nothing is resent.
        if (brightness > 0) {
            this.brightness = brightness
            seek_brightness.progress = this.brightness - 1
        }
        if (colortemp > 0) {
            this.colortemp = colortemp
            seek_colortemp.progress = this.colortemp - 1
        }

        select()
    }

    // Mode 0 or any value outside 1..3 clears all three buttons.
    private fun setmode(){
        tv_mode_1.isSelected = mode == 3
        tv_mode_2.isSelected = mode == 2
        tv_mode_3.isSelected = mode == 1
    }

    // Only one type button is selected at a time; with FLAG_CLOSE none is.
    private fun select() {
        txt_color_type1.isSelected = currentFlag == FLAG_RGB
        txt_color_type2.isSelected = currentFlag == FLAG_MODE
        txt_color_type3.isSelected = currentFlag == FLAG_CW

        when (currentFlag) {
            FLAG_RGB -> {
                layout_rgb.visibility = View.VISIBLE
                layout_brightness.visibility = View.VISIBLE
                layout_colortemp.visibility = View.GONE
                layout_mode.visibility = View.GONE

                if (current_color_select == COLOR_BLOCK) {//原来选中色条,改为点击变成色块
                    txt_color_select.text = getResString(R.string.o_color_block)
                    layout_color_block.visibility = View.VISIBLE
                    csb_color_bar.visibility = View.GONE
                } else {//原来选中色块,改为点击变色条
                    txt_color_select.text = getResString(R.string.o_color_bar)
                    layout_color_block.visibility = View.GONE
                    csb_color_bar.visibility = View.VISIBLE
                }
            }
            FLAG_CW -> {
                layout_rgb.visibility = View.GONE
                layout_brightness.visibility = View.VISIBLE
                layout_colortemp.visibility = View.VISIBLE
                layout_mode.visibility = View.GONE
            }
            else -> {
                layout_rgb.visibility = View.GONE
                layout_brightness.visibility = View.GONE
                layout_colortemp.visibility = View.GONE
                layout_mode.visibility = View.VISIBLE
            }
        }
    }

    //设置当前颜色
    private fun showCurrentColor(r: Int, g: Int, b: Int) {

        // Color.rgb gives an opaque colour, as parseColor does for six-digit strings, so a preset
        // like 0, 0xA4, 0xFF equals #00A4FF and matches.
        val color = Color.rgb(r, g, b)

        when (color) {
            Color.parseColor("#FF0000") -> setColorBlock(isRed = true)
            Color.parseColor("#FFFF00") -> setColorBlock(isYellow = true)
            Color.parseColor("#00FF00") -> setColorBlock(isGreen = true)
            Color.parseColor("#00FF92") -> setColorBlock(isGreen1 = true)
            Color.parseColor("#00A4FF") -> setColorBlock(isBlue = true)
            Color.parseColor("#3700FF") -> setColorBlock(isPurple = true)
            Color.parseColor("#FF00EC") -> setColorBlock(isPink = true)
            else -> setColorBlock()
        }
        //根据RGB,计算出,色条当前的值
        csb_color_bar.setRGB(r, g, b)
        // The preview swatch gets the same colour with 6dp rounded corners.
        v_block.background = getBackgroundDrawable(Color.rgb(r, g, b), RudenessScreenHelper._dp2px(6f))
    }

    //设置圆角背景
    fun getBackgroundDrawable(solidColor: Int, radius: Float): GradientDrawable {
        val mGradientDrawable = GradientDrawable()
        mGradientDrawable.setColor(solidColor)
        mGradientDrawable.cornerRadius = radius
        return mGradientDrawable
    }

    //设置要选中的颜色
    private fun setColorBlock(
        isRed: Boolean = false,
        isYellow: Boolean = false,
        isGreen: Boolean = false,
        isGreen1: Boolean = false,
        isBlue: Boolean = false,
        isPurple: Boolean = false,
        isPink: Boolean = false
    ) {
        // At most one block is selected, and none when the colour matches no preset.
        txt_red.isSelected = isRed
        txt_yellow.isSelected = isYellow
        txt_green.isSelected = isGreen
        txt_green1.isSelected = isGreen1
        txt_blue.isSelected = isBlue
        txt_purple.isSelected = isPurple
        txt_pink.isSelected = isPink
    }

    val drawbale: BitmapDrawable
        get() = getNewDrawable(
            R.drawable.ic_seekbar_boll,
            RudenessScreenHelper._dp2px(90f).toInt(),
            RudenessScreenHelper._dp2px(90f).toInt()
        )

    // Scales the decoded resource to dstWidth by dstHeight with filtering; if the resulting bitmap
    // reports density 0, the drawable's target density is taken from the display metrics.
    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        val bitmap = BitmapFactory.decodeResource(resources, restId)
        val temp = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true)
        val mBitmapDrawable = BitmapDrawable(resources, temp)
        val density = mBitmapDrawable.bitmap.density
        if (density == 0)
            mBitmapDrawable.setTargetDensity(resources.displayMetrics)

        return mBitmapDrawable
    }
}
