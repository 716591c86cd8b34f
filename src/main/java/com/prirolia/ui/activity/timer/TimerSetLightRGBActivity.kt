/*
 * Screen for a timer's RGB light action, where the user picks a colour, brightness, frequency and
 * mode, and the choice is kept in sync with a shared TimerSetModel. onCreate registers this
 * activity as the model's listener, so the model can push a stored state into onState and the
 * on/off state into onSwitch. Every user edit first updates the six fields red, green, blue, mode,
 * brightness and freq, then calls setData, which sends all six back to the model. Mode 0 shows the
 * plain colour panel, and any other mode shows the mode picker and frequency panel.
 */
package com.prirolia.ui.activity.timer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import kotlinx.android.synthetic.main.activity_timer_set_light_rgb.*

class TimerSetLightRGBActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLightRGBListener {
    // Two values for current_color_select: the colour bar picker or the grid of preset colour
    // blocks. Tapping txt_color_select switches between them.
    private var COLOR_BAR = 0
    private val COLOR_BLOCK = 1
    private var current_color_select = COLOR_BAR
    // Fifteen labels, one per line after trimIndent, shown after the o_model string. Mode n uses
    // modes[n - 1], so mode 0 has no label here.
    private val modes = """
                一
                二
                三
                四
                五
                六
                七
                八
                九
                十
                十一
                十二
                十三
                十四
                十五
                """.trimIndent().split("\n")
    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_light_rgb
    }

    // Defaults until the model calls onState: pure red, brightness 1, mode 0 and freq 0.
    private var red = 255
    private var green = 0
    private var blue = 0
    // Counted from 1, so it is always one more than seek_rgb_brightness's progress: progress 0
    // means brightness 1.
    private var brightness = 1
    private var mode = 0
    private var freq = 0
    override fun onCreate() {
        // Done before building the views, so any onState call from the model fills in the fields
        // and views.
        timerSetModel?.setTimerListener(this)
        initView()
        initListener()
    }

    private fun initListener() {
        // The colour bar reports every colour change. The fields are updated before setData so the
        // model gets the new colour, and showCurrentColor highlights a matching preset block if
        // there is one.
        csb_color_bar.setRGBListener { red, green, blue ->
            this.red = red
            this.green = green
            this.blue = blue
            showCurrentColor(red, green, blue)
            setData()
        }
        seek_rgb_brightness.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Only read when the drag ends, so the model gets one update per gesture. A null
                // seekBar gives brightness 1.
                brightness = (seekBar?.progress ?: 0) + 1
                setData()
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        })
        seek_rgb_freq.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Unlike brightness, freq is stored as the raw progress with no offset.
                freq = seekBar?.progress ?: 0
                setData()
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }
        })
    }

    // Always sends the whole set of parameters, so the model never holds half of an update.
    private fun setData() {
        timerSetModel?.setLightRGBParam(red, green, blue, mode, brightness, freq)
    }

    private fun initView() {
        // Both thumbs use the same image scaled to 90dp square. Each seek bar gets its own
        // drawable instance.
        val bollBrightness = getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
        val bollFreq = getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
        seek_rgb_brightness.thumb = bollBrightness
        seek_rgb_freq.thumb = bollFreq
    }

    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        val bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, restId), dstWidth, dstHeight, true)
        val drawable = BitmapDrawable(resources, bitmap)
        // A density of 0 means the bitmap has no density. It is then given the display's density
        // so the drawable is sized for this screen.
        if (drawable.bitmap.density == 0) {
            drawable.setTargetDensity(resources.displayMetrics)
        }
        return drawable
    }

    override fun onSwitch(isOn: Boolean) {
        // Shows the RGB settings only while the action is switched on.
        findViewById<LinearLayout>(R.id.layout_rgb_open).visibility = if (isOn) View.VISIBLE else View.GONE
    }

    override fun onClick(i: Int) {
        when (i) {
            R.id.layout_mode -> {
                val tip = getResString(R.string.o_select_mode)
                // Builds fifteen entries, "o_model" plus each label in order, to fill the number
                // picker.
                val values = Array(15) { "${getResString(R.string.o_model)}${modes[it]}" }

                val dialog = DialogWithSelectNumber(this, tip, values, 1, 15, mode, "", object :SimpleOnCallBackListener(){
                    override fun callBack(position: Int) {
                        mode = position
                        // The label uses modes[mode - 1], so it assumes the picked position starts
                        // at 1.
                        txt_mode.text = "${getResString(R.string.o_model)}${modes[mode - 1]}"
                        setData()
                    }
                })
                dialog.show()
                dialog.setCancelable(true)
                dialog.setLoop()
            }
            R.id.txt_color_select -> {
                // Switches between the two pickers. reSetColorSelect then shows one picker and
                // hides the other.
                current_color_select = if (current_color_select == COLOR_BAR) COLOR_BLOCK else COLOR_BAR
                reSetColorSelect()
            }
            // Each preset stores its fixed RGB value, highlights its own block through
            // showCurrentColor, and sends the new colour to the model.
            R.id.txt_red -> {
                red = 255
                green = 0
                blue = 0
                showCurrentColor(red, green, blue)
                setData()
            }
            R.id.txt_yellow -> {//黄色
                red = 255
                green = 255
                blue = 0
                showCurrentColor(red, green, blue)
                setData()
            }
            R.id.txt_green -> {//绿色1
                red = 0
                green = 255
                blue = 0
                showCurrentColor(red, green, blue)
                setData()
            }
            R.id.txt_green1 -> {//绿色2
                red = 0
                green = 255
                blue = 146
                showCurrentColor(red, green, blue)
                setData()
            }
            R.id.txt_blue -> {//蓝色
                red = 0
                green = 164
                blue = 255
                showCurrentColor(red, green, blue)
                setData()
            }
            R.id.txt_purple -> {//紫色
                // 55 is 0x37, so this preset matches the "#3700FF" check in showCurrentColor.
                red = 55
                green = 0
                blue = 255
                showCurrentColor(red, green, blue)
                setData()
            }
            R.id.txt_pink -> {//粉色
                red = 255
                green = 0
                blue = 236
                showCurrentColor(red, green, blue)
                setData()
            }
            // Type 1 is the plain colour mode, stored as mode 0. No mode label is needed.
            R.id.txt_color_type1 -> {
                setColorSelect(true)
                mode = 0
                setData()
            }
            R.id.txt_color_type2 -> {
                setColorSelect(false, true)
                // Type 2 always restarts at mode 1, labelled with modes[0], whatever mode was
                // picked before.
                mode = 1
                txt_mode.text = "${getResString(R.string.o_model)}${modes[mode - 1]}"
                setData()
            }
            else -> {
            }
        }
    }

    // With both flags false, the two type tabs are unselected and the panel visibility stays as it
    // was. The callers always pass either type 1 or type 2.
    private fun setColorSelect(isType1: Boolean = false, isType2: Boolean = false) {
        findViewById<TextView>(R.id.txt_color_type1)?.isSelected = isType1
        findViewById<TextView>(R.id.txt_color_type2)?.isSelected = isType2

        if (isType1) {
            findViewById<LinearLayout>(R.id.layout_rgb).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_mode).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_rgb_freq).visibility = View.GONE
        } else if (isType2) {
            findViewById<LinearLayout>(R.id.layout_rgb).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_mode).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_rgb_freq).visibility = View.VISIBLE
        }
    }

    override fun onState(red: Int, green: Int, blue: Int, mode: Int, brightness: Int, freq: Int) {
        this.red = red
        this.green = green
        this.blue = blue
        this.mode = mode
        this.brightness = brightness
        this.freq = freq

        // Uses the same rule as the type tabs: 0 is plain colour, and any other value picks type 2
        // and gets a mode label.
        if (mode == 0) {
            setColorSelect(true)
        } else {
            setColorSelect(false, true)
            this.mode = mode
            txt_mode.text = "${getResString(R.string.o_model)}${modes[mode - 1]}"
        }

        showCurrentColor(red, green, blue)
        // Undoes the +1 from the seek listener. For example, brightness 5 puts the seek bar at
        // progress 4.
        seek_rgb_brightness.progress = brightness - 1
        seek_rgb_freq.progress = freq
    }

    private fun showCurrentColor(red: Int, green: Int, blue: Int) {
        val rgb = Color.rgb(red, green, blue)
        // Color.rgb and a six-digit parseColor both give full alpha, so the packed ints can be
        // compared directly. Each hex value matches one preset in onClick. Any other colour clears
        // every block highlight.
        if (rgb == Color.parseColor("#FF0000")) {
            setColorBlock(isRed = true)
        } else if (rgb == Color.parseColor("#FFFF00")) {
            setColorBlock(isYellow = true)
        } else if (rgb == Color.parseColor("#00FF00")) {
            setColorBlock(isGreen = true)
        } else if (rgb == Color.parseColor("#00FF92")) {
            setColorBlock(isGreen1 = true)
        } else if (rgb == Color.parseColor("#00A4FF")) {
            setColorBlock(isBlue = true)
        } else if (rgb == Color.parseColor("#3700FF")) {
            setColorBlock(isPurple = true)
        } else if (rgb == Color.parseColor("#FF00EC")) {
            setColorBlock(isPink = true)
        } else {
            setColorBlock()
        }
        // Keeps the colour bar and the preview swatch in step with the fields, whether the change
        // came from a preset, the bar or the model.
        csb_color_bar.setRGB(red, green, blue)

        v_block.background = getBackgroundDrawable(Color.rgb(red, green, blue), RudenessScreenHelper._dp2px(6f))
    }

    // Builds a new solid fill with rounded corners each time, so it does not share state with
    // other drawables.
    fun getBackgroundDrawable(solidColor: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        //这里指定颜色和透明度
        drawable.setColor(solidColor)
        //这里是四个圆角的弧度
        drawable.cornerRadius = radius
        return drawable
    }

    // Every block is set on each call, so at most one stays selected. Calling it with no arguments
    // clears them all.
    private fun setColorBlock(isRed: Boolean = false, isYellow: Boolean = false, isGreen: Boolean = false, isGreen1: Boolean = false, isBlue: Boolean = false, isPurple: Boolean = false, isPink: Boolean = false) {
        txt_red.isSelected = isRed
        txt_yellow.isSelected = isYellow
        txt_green.isSelected = isGreen
        txt_green1.isSelected = isGreen1
        txt_blue.isSelected = isBlue
        txt_purple.isSelected = isPurple
        txt_pink.isSelected = isPink
    }

    // Changes visibility and the toggle's caption only. It sends nothing to the model.
    private fun reSetColorSelect() {
        if (current_color_select == COLOR_BAR) {
            txt_color_select.text = getResString(R.string.o_color_bar)
            csb_color_bar.visibility = View.VISIBLE
            layout_color_block.visibility = View.GONE
        } else if (current_color_select == COLOR_BLOCK) {
            txt_color_select.text = getResString(R.string.o_color_block)
            csb_color_bar.visibility = View.GONE
            layout_color_block.visibility = View.VISIBLE
        }
    }
}
