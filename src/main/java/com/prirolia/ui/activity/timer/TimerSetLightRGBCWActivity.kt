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
import kotlinx.android.synthetic.main.activity_timer_set_light_rgb_cw.*

/**
 * 定时设置彩光的操作页面
 */
class TimerSetLightRGBCWActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLightRGBCWListener {

    // These flags decide which panel select() shows and which of the two on-flags setData sends to
    // the model.
    private val FLAG_RGB = 0  //彩光
    private val FLAG_MODE = 1 //彩光模式
    private val FLAG_CW = 2   //色温模式
    private val FLAG_CLOSE = 3   //关灯没选择模式状态


    // Starts at FLAG_RGB. onSwitch(false) sets FLAG_CLOSE, and onSwitch(true) moves back to
    // FLAG_RGB only when the flag is still FLAG_CLOSE.
    private var currentFlag = FLAG_RGB

    private val COLOR_BAR = 0
    private val COLOR_BLOCK = 1
    // Toggled by txt_color_select and read only by select(), and only while currentFlag is
    // FLAG_RGB.
    private var current_color_select = COLOR_BAR //选择的是彩光的哪一个 0：色度条，1：方块色块

    // Gates both flags in setData. While false, setData still sends every colour value, but with
    // both flags false.
    private var isOn = false             //是否开灯
    // 0 means a plain RGB colour; 1..15 pick a preset mode. Picking a colour or block resets it to
    // 0.
    private var mode = 1                //模式
    // freq and brightness are 1-based while their seek bars are 0-based, so progress + 1 is stored
    // and value - 1 is restored in onState.
    private var freq = 1               //速度
    private var brightness = 1         //亮度
    private var red = 255                  //RGB的值
    private var green = 0                  //RGB的值
    private var blue = 0                  //RGB的值
    // Unlike freq and brightness, colortemp is the seek bar's progress with no offset.
    private var colortemp = 0          //色温


    // Builds the seek-bar thumb from ic_seekbar_boll scaled to a 90dp square; each call returns a
    // new BitmapDrawable, so each of the three seek bars in initView gets its own instance.
    fun getDrawbale(): BitmapDrawable {
        return getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
    }

    // Decodes the resource, then scales it to exactly dstWidth by dstHeight with filtering. If the
    // bitmap has no density, the drawable takes the display's density so the scaled pixels are not
    // rescaled again when drawn.
    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        var bitmap = BitmapFactory.decodeResource(resources, restId)
        bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true)
        val bitmapDrawable = BitmapDrawable(resources, bitmap)
        if (bitmapDrawable.bitmap.density == Bitmap.DENSITY_NONE) {
            bitmapDrawable.setTargetDensity(resources.displayMetrics)
        }
        return bitmapDrawable
    }


    // Holds 15 mode labels read as modes[mode - 1], so each lookup needs mode in 1..15; mode 0
    // (plain colour) has no label.
    private val modes = arrayListOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五")



    // Thumbs and listeners are set up before this activity registers with timerSetModel. If
    // timerSetModel is null, no listener is registered and setData sends nothing.
    override fun onCreate() {
        initView()
        initListener()
        timerSetModel?.setTimerListener(this)
    }

    private fun initView() {
        seek_brightness.thumb = getDrawbale()
        seek_rgb_freq.thumb = getDrawbale()
        seek_colortemp.thumb = getDrawbale()

    }

    private fun initListener() {
        // A pick on the colour bar stores the RGB values, updates the preset blocks and preview,
        // then sends the colour as plain colour with mode 0.
        csb_color_bar.setRGBListener { r, g, b ->
            red = r
            green = g
            blue = b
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
                // The seek bar starts at 0, but brightness starts at 1, so progress 0 sends 1 and
                // progress 14 (the end) sends 15. onState subtracts 1 again when it restores the bar.
                brightness = (seekBar?.progress ?: 0) + 1
                // On the mode panel the current mode is kept. On any other panel mode is reset to
                // 0, so brightness is sent with a plain colour.
                if (currentFlag == FLAG_MODE) {
                    setData()
                } else {
                    mode = 0
                    setData()
                }
            }

        })
        seek_rgb_freq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress 0 sends speed 1; onState subtracts 1 when it restores the bar.
                freq = (seekBar?.progress ?: 0) + 1
                setData()
            }

        })
        seek_colortemp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sent only when the drag ends; onProgressChanged does nothing, so intermediate
                // values are never sent.
                colortemp = seekBar?.progress ?: 0
                setData()
            }

        })

    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_light_rgb_cw
    }

    override fun onClick(id: Int) {
        when (id) {
            R.id.txt_color_type1 -> {//彩光
                currentFlag = FLAG_RGB
                mode = 0
                // The brightness is read from the bar and passed as an argument only; the
                // brightness field keeps its last stored value.
                setData(brightness = seek_brightness.progress + 1)
                select()
            }
            R.id.txt_color_type2 -> {//彩光模式
                currentFlag = FLAG_MODE
                // Coming from plain colour (mode 0), mode becomes 1, so the label lookup below
                // reads modes[0] instead of index -1.
                if (mode == 0) {
                    mode = 1
                }
                txt_mode.text = "${getResString(R.string.o_model)}${modes[mode - 1]}"
                setData(freq = freq)
                select()
            }
            R.id.txt_color_type3 -> {//色温
                currentFlag = FLAG_CW
                // Sends the colour temperature with the current bar brightness; mode is left
                // unchanged, but the CW flag set by setData marks this as colour-temperature
                // output.
                setData(brightness = seek_brightness.progress + 1, colortemp = colortemp)
                select()
            }
            R.id.txt_color_select -> {//色度条和方块的切换
                // Only flips which picker select() shows; nothing is sent to the model.
                current_color_select = if (current_color_select == COLOR_BAR) COLOR_BLOCK else COLOR_BAR
                select()
            }
            R.id.layout_mode -> {//模式
                // The dialog offers values 1..15 starting at the current mode. The value it
                // returns is stored as mode directly and used as modes[mode - 1].
                DialogWithSelectNumber(this, getResString(R.string.o_select_mode), Array(15) { "${getResString(R.string.o_model)}${modes[it]}" }, minValue = 1, maxValue = 15, index = mode, hintContent = "",
                        listener = object : SimpleOnCallBackListener() {
                            override fun callBack(posion: Int) {
                                mode = posion
                                txt_mode.text = "${getResString(R.string.o_model)}${modes[mode - 1]}"
                                setData()
                            }
                        }).let {
                    it.show()
                    it.setCancelable(true)
                    it.setLoop()
                }
            }
            // Each preset block stores its RGB, sends it with mode 0, and must use the same values
            // as the matching hex literal in showCurrentColor for its block to be highlighted. For
            // example, 0, 255, 146 equals #00FF92 under txt_green1.
            R.id.txt_red -> { //红色方块
                red = 255
                green = 0
                blue = 0
                showCurrentColor(255, 0, 0)
                mode = 0
                setData()
            }
            R.id.txt_yellow -> {//黄色方块
                red = 255
                green = 255
                blue = 0
                showCurrentColor(255, 255, 0)
                mode = 0
                setData()
            }
            R.id.txt_green -> {//绿色方块
                red = 0
                green = 255
                blue = 0
                showCurrentColor(0, 255, 0)
                mode = 0
                setData()
            }
            R.id.txt_green1 -> {//蓝色方块
                red = 0
                green = 255
                blue = 146
                showCurrentColor(0, 255, 146)
                mode = 0
                setData()
            }
            R.id.txt_blue -> {//深蓝色方块
                red = 0
                green = 164
                blue = 255
                showCurrentColor(0, 164, 255)
                mode = 0
                setData()
            }
            R.id.txt_purple -> {//紫色方块
                red = 55
                green = 0
                blue = 255
                showCurrentColor(55, 0, 255)
                mode = 0
                setData()
            }
            R.id.txt_pink -> {//粉色方块
                red = 255
                green = 0
                blue = 236
                showCurrentColor(255, 0, 236)
                mode = 0
                setData()
            }
        }
    }


    // Defaults read the fields, so a named argument sends a value without storing it. The RGB flag
    // is true when the light is on and the panel is RGB or MODE; the CW flag is true when it is on
    // and the panel is CW. For example, isOn true with FLAG_MODE gives (true, false), and isOn
    // false gives (false, false). Both flags are never true together.
    private fun setData(red: Int = this.red,
                        green: Int = this.green,
                        blue: Int = this.blue,
                        mode: Int = this.mode,
                        brightness: Int = this.brightness,
                        freq: Int = this.freq,
                        colortemp: Int = this.colortemp) {
        val _RGBflag = if (isOn && currentFlag != FLAG_CLOSE && currentFlag != FLAG_CW) true else false
        val _CWFlag = if (isOn && currentFlag == FLAG_CW) true else false
        timerSetModel?.setLightRGBCWParam(_RGBflag, _CWFlag, red, green, blue, mode, brightness, freq, colortemp)
    }

    // Turning on only restores a panel if the light was closed; an existing RGB, MODE or CW choice
    // is kept and nothing is sent here.
    override fun onSwitch(on: Boolean) {
        isOn = on
        if (isOn) {
            layout_rgb_cw_open.visibility = View.VISIBLE
            if (currentFlag == FLAG_CLOSE) {
                currentFlag = FLAG_RGB
                select()
            }
        } else {
            layout_rgb_cw_open.visibility = View.GONE
            currentFlag = FLAG_CLOSE
            // Turning off resets mode to 0 and sends the values with both flags false, because
            // currentFlag is now FLAG_CLOSE.
            mode = 0
            setData()
        }
    }

    override fun onClick(view: View, id: Int) {
        // The base class handles the click first. Then cl_open resends the current state, and
        // cl_close adds nothing here.
        super.onClick(view, id)
        when (id) {
            R.id.cl_open -> {
                setData()
            }
            R.id.cl_close -> {

            }
        }
    }


    // Restores the panel from saved state. CW wins over everything; otherwise mode 0 means plain
    // colour and any other mode means the mode panel.
    override fun onState(isRGBON: Boolean, isCWON: Boolean, r: Int, g: Int, b: Int, mode: Int, brightness: Int, freq: Int, colortemp: Int) {
        currentFlag = when {
            isCWON -> {//色温
                // In the CW branch the mode and RGB fields are not updated, although the r, g and
                // b arguments are still shown below.
                FLAG_CW
            }
            mode == 0 -> {//彩光
                this.mode = mode
                this.red = r
                this.green = g
                this.blue = b
                FLAG_RGB
            }
            else -> {//模式
                this.mode = mode
                // mode is at least 1 here unless it is negative, because mode 0 was taken by the
                // previous branch.
                txt_mode.text = "${getResString(R.string.o_model)}${modes[this.mode - 1]}"
                FLAG_MODE
            }
        }
        showCurrentColor(r, g, b)  //显示已经选择的参数
        // A zero brightness or freq leaves the field and the bar unchanged, since 0 - 1 would give
        // progress -1.
        if (brightness > 0) {             //亮度不为0
            this.brightness = brightness
            seek_brightness.progress = (this.brightness - 1)
        }

        this.colortemp = colortemp // 色温
        // Colour temperature is applied even when 0, since its bar has no offset.
        seek_colortemp.progress = this.colortemp

        if (freq > 0) {
            this.freq = freq
            seek_rgb_freq.progress = (this.freq - 1)
        }
        // Runs last so that the tabs and panels match the currentFlag chosen above.
        select()
    }

    // Marks the tab for the current flag and shows its panel. The else branch covers both
    // FLAG_MODE and FLAG_CLOSE; while closed, onSwitch has already hidden the whole
    // layout_rgb_cw_open.
    private fun select() {
        txt_color_type1.isSelected = currentFlag == FLAG_RGB
        txt_color_type2.isSelected = currentFlag == FLAG_MODE
        txt_color_type3.isSelected = currentFlag == FLAG_CW
        when (currentFlag) {
            FLAG_RGB -> {
                layout_rgb.visibility = View.VISIBLE
                layout_colortemp.visibility = View.GONE
                layout_mode.visibility = View.GONE
                layout_rgb_freq.visibility = View.GONE
                if (current_color_select == COLOR_BLOCK) {
                    txt_color_select.text = getResString(R.string.o_color_block)
                    layout_color_block.visibility = View.VISIBLE
                    csb_color_bar.visibility = View.GONE
                } else {
                    txt_color_select.text = getResString(R.string.o_color_bar)
                    layout_color_block.visibility = View.GONE
                    csb_color_bar.visibility = View.VISIBLE
                }
            }
            FLAG_CW -> {
                layout_rgb.visibility = View.GONE
                layout_colortemp.visibility = View.VISIBLE
                layout_mode.visibility = View.GONE
                layout_rgb_freq.visibility = View.GONE
            }
            else -> {
                layout_rgb.visibility = View.GONE
                layout_colortemp.visibility = View.GONE
                layout_mode.visibility = View.VISIBLE
                layout_rgb_freq.visibility = View.VISIBLE
            }
        }
    }


    // Color.rgb and a six-digit parseColor both give alpha 0xFF, so the match is exact on RGB. A
    // colour matching no preset clears all blocks.
    private fun showCurrentColor(red: Int, green: Int, blue: Int) {
        val color = Color.rgb(red, green, blue)
        when (color) {// 根据颜色设置方块的颜色
            Color.parseColor("#FF0000") -> {// 红
                setColorBlock(isRed = true)
            }
            Color.parseColor("#FFFF00") -> {// 黄
                setColorBlock(isYellow = true)
            }
            Color.parseColor("#00FF00") -> {// 绿
                setColorBlock(isGreen = true)
            }
            Color.parseColor("#00FF92") -> {// 绿1
                setColorBlock(isGreen1 = true)
            }
            Color.parseColor("#00A4FF") -> {// 蓝
                setColorBlock(isBlue = true)
            }
            Color.parseColor("#3700FF") -> {// 紫
                setColorBlock(isPurple = true)
            }
            Color.parseColor("#FF00EC") -> {// 粉
                setColorBlock(isPink = true)
            }
            else -> {
                setColorBlock()
            }
        }
        csb_color_bar.setRGB(red, green, blue)
        // The preview square gets the chosen colour with 6dp rounded corners.
        v_block.background = getBackgroundDrawable(Color.rgb(red, green, blue), RudenessScreenHelper._dp2px(6f))
    }

    // Returns a new GradientDrawable each call, filled with solidColor; radius is in pixels.
    fun getBackgroundDrawable(
            solidColor: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        drawable.cornerRadius = radius
        return drawable
    }

    // All parameters default to false, so naming one selects just that block and a call with no
    // arguments clears every block.
    private fun setColorBlock(isRed: Boolean = false,
                              isYellow: Boolean = false,
                              isGreen: Boolean = false,
                              isGreen1: Boolean = false,
                              isBlue: Boolean = false,
                              isPurple: Boolean = false,
                              isPink: Boolean = false) {
        txt_red.isSelected = isRed
        txt_yellow.isSelected = isYellow
        txt_green.isSelected = isGreen
        txt_green1.isSelected = isGreen1
        txt_blue.isSelected = isBlue
        txt_purple.isSelected = isPurple
        txt_pink.isSelected = isPink
    }


}
