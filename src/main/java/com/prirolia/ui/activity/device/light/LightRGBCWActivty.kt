/*
 * Shows and drives a light that has an RGB channel and a CW channel. The BaseBean from the intent
 * is passed with this activity to a lazily created LightModel, which is registered in onCreate and
 * unregistered in onDestroy. User input from three seek bars, a colour bar, seven colour blocks, a
 * switch, three tabs and a mode dialog becomes rgb_cw_control calls, and currentFlag decides which
 * arguments are filled. State the model reports through the OnRGBCWStateListener callbacks updates
 * the cached fields and the matching widgets, so later tab switches resend the last known values.
 * select() must run after any change to currentFlag or current_color_select to keep the tabs and
 * panels in step.
 */
package com.prirolia.ui.activity.device.light

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.light.model.LightModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_light_rgb_cw.*

class LightRGBCWActivty : BaseActivity(), LightModel.OnRGBCWStateListener {
    // Read from the "BaseBean" intent extra in onCreate; the non-null cast there throws if the
    // extra is missing or has another type.
    private lateinit var baseBean: BaseBean
    // Built on the first click of btn and reused for every later click.
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    // 首次访问时创建并保存
    private var model: LightModel? = null
        get() {
            // The getter assigns before it returns, so every model?.… call in this class reaches
            // the same non-null instance.
            field = field ?: LightModel()
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_rgb_cw)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initView runs before initData, so listeners and panels are set up before the model gets
        // this activity as its listener.
        initView()
        initData()
    }

    private fun initData() {
        // register() here is paired with unregister() in onDestroy.
        model?.run { register() }
        model?.run { setRGBCWStateListener(baseBean, this@LightRGBCWActivty) }
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)

        // 设置滑块
        seek_brightness.thumb = getDrawbale()
        // getDrawbale decodes and scales a fresh bitmap on each call, so each seek bar gets its
        // own thumb drawable rather than a shared one.
        seek_rgb_freq.thumb = getDrawbale()
        seek_colortemp.thumb = getDrawbale()

        // Applies the starting state: the RGB tab with the colour bar shown.
        select()
        //灯光亮度
        seek_brightness.max = 14
        // With max 14, progress 0..14 is sent as brightness 1..15 (progress 14 → 15).
        // onBrightnessRGB and onBrightnessCW undo the shift with value - 1.
        seek_brightness?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            // Values are sent only when the drag ends, not on every progress change. In this
            // activity CW commands set the first flag and fill the third argument, while RGB
            // commands set the second flag and fill the fourth.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                if (currentFlag == FLAG_RGB) {
                    model?.rgb_cw_control(false, true, 0, (p0?.progress ?: 0) + 1, 0, 0, 0, 0, 0, 0)
                } else if (currentFlag == FLAG_CW) {
                    model?.rgb_cw_control(true, false, (p0?.progress ?: 0) + 1, 0, 0, 0, 0, 0, 0, 0)
                } else {
                    // The mode tab resends the cached freq and mode along with the brightness.
                    model?.rgb_cw_control(false, true, 0, (p0?.progress ?: 0) + 1, freq, 0, mode, 0, 0, 0)
                }
            }
        })
        //RGB频率
        seek_rgb_freq.max = 14
        seek_rgb_freq?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Stored so that brightness changes and a later switch to the mode tab resend it;
                // progress 0..14 maps to 1..15.
                freq = (p0?.progress ?: 0) + 1
                model?.rgb_cw_control(false, true, 0, 0, freq, 0, mode, 0, 0, 0)
            }

        })

        // Unlike the other two bars, progress is sent unshifted, and onColortemp writes it back
        // unshifted. The colortemp field changes only through onColortemp.
        seek_colortemp?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                //发送色温
                model?.rgb_cw_control(true, false, 0, 0, 0, p0?.progress ?: 0, 0, 0, 0, 0)
            }

        })

        // Sends the picked colour with no brightness or CW values. The red, green and blue fields
        // are updated only when the model reports back through onRGBValue.
        csb_color_bar.setRGBListener { red, green, blue ->
            model?.rgb_cw_control(false, true, 0, 0, 0, 0, 0, red, green, blue)
        }
    }

    // Click dispatch by view id, called through BaseActivity.
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(p0: Int) {
                            when (p0) {
                                // Item 0 opens the timer and item 1 opens device info. The
                                // fallback to baseBean is taken only when model.baseData is null,
                                // because model itself never is.
                                0 -> startActivity(Intent(this@LightRGBCWActivty, TimerActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
                                1 -> startActivity(Intent(this@LightRGBCWActivty, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }
            R.id.iv_switch -> {
                // Sends the inverse of the switch's current look. iv_switch itself changes only in
                // onSwitch, so the icon follows the device's report rather than the tap.
                if (currentFlag == FLAG_RGB) model?.rgb_cw_control(false, !iv_switch.isSelected, 0, 0, 0, 0, 0, 0, 0, 0)
                else if (currentFlag == FLAG_CW) model?.rgb_cw_control(!iv_switch.isSelected, false, 0, 0, 0, 0, 0, 0, 0, 0)
                else model?.rgb_cw_control(false, !iv_switch.isSelected, 0, 0, 0, 0, mode, 0, 0, 0)
            }
            R.id.tv_rgb_model -> model?.setRGBModel()
            R.id.txt_color_type1 -> {
                currentFlag = FLAG_RGB
                // Switching to RGB resends the last brightness and the cached colour, which is
                // 255,0,0 until onRGBValue reports another.
                model?.rgb_cw_control(false, true, 0, seek_brightness.progress + 1, 0, 0, 0, red, green, blue)
                select()
            }
            R.id.txt_color_type2 -> {
                currentFlag = FLAG_MODE
                model?.rgb_cw_control(false, true, 0, 0, freq, 0, mode, 0, 0, 0)
                select()
            }
            R.id.txt_color_type3 -> {
                currentFlag = FLAG_CW
                // Switching to CW resends the current brightness and the last colortemp reported
                // by the model.
                model?.rgb_cw_control(true, false, (seek_brightness.progress + 1), 0, 0, colortemp, 0, 0, 0, 0)
                select()
            }
            R.id.txt_color_select -> {
                // Toggles between the colour bar and the colour blocks; only the RGB panel shows
                // either.
                current_color_select = if (current_color_select == COLOR_BAR) {
                    COLOR_BLOCK
                } else {
                    COLOR_BAR
                }
                select()
            }
            // Each block highlights itself and sends a fixed colour that onRGBValue maps back to
            // the same block. For example, txt_blue sends 0,164,255, which equals #00A4FF and
            // reselects isBlue.
            R.id.txt_red -> {
                setColorBlock(isRed = true)
                model?.rgb_cw_control(false, true, 0, 0, 0, 0, 0, 255, 0, 0)
            }
            R.id.txt_yellow -> {
                setColorBlock(isYellow = true)
                model?.rgb_cw_control(false, true, 0, 0, 0, 0, 0, 255, 255, 0)
            }
            R.id.txt_green -> {
                setColorBlock(isGreen = true)
                model?.rgb_cw_control(false, true, 0, 0, 0, 0, 0, 0, 255, 0)
            }
            R.id.txt_green1 -> {
                setColorBlock(isGreen1 = true)
                model?.rgb_cw_control(false, true, 0, 0, 0, 0, 0, 0, 255, 146)
            }
            R.id.txt_blue -> {
                setColorBlock(isBlue = true)
                model?.rgb_cw_control(false, true, 0, 0, 0, 0, 0, 0, 164, 255)
            }
            R.id.txt_purple -> {
                setColorBlock(isPurple = true)
                model?.rgb_cw_control(false, true, 0, 0, 0, 0, 0, 55, 0, 255)
            }
            R.id.txt_pink -> {
                setColorBlock(isPink = true)
                model?.rgb_cw_control(false, true, 0, 0, 0, 0, 0, 255, 0, 236)
            }
            R.id.txt_matching -> model?.math()
            // Array(15) builds one label per entry of modes (index 0..14). The chosen number goes
            // to setRGBModel, and mode and txt_mode change only when the model later calls onMode.
            R.id.layout_mode -> DialogWithSelectNumber(this, getResString(R.string.o_select_mode), Array(15) { getResString(R.string.o_model) + modes[it] }, 1, 15, mode, "", object : SimpleOnCallBackListener() {
                override fun callBack(p0: Int) {
                    model?.setRGBModel(p0)
                }
            }).apply {
                show()
                setCancelable(true)
                setLoop()
            }
        }
    }

    // All flags default to false, so a call with no arguments clears every block, and a call with
    // one named flag highlights only that block.
    private fun setColorBlock(isRed: Boolean = false, isYellow: Boolean = false, isGreen: Boolean = false, isGreen1: Boolean = false, isBlue: Boolean = false, isPurple: Boolean = false, isPink: Boolean = false) {
        txt_red.isSelected = isRed
        txt_yellow.isSelected = isYellow
        txt_green.isSelected = isGreen
        txt_green1.isSelected = isGreen1
        txt_blue.isSelected = isBlue
        txt_purple.isSelected = isPurple
        txt_pink.isSelected = isPink
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
    }

    // Tab ids stored in currentFlag; they are only compared with ==.
    private val FLAG_MODE = 1
    private val FLAG_RGB = 0
    private val FLAG_CW = 2
    // Values of current_color_select; only RGB mode reads it, inside select().
    private val COLOR_BLOCK = 1
    private val COLOR_BAR = 0
    private var current_color_select = COLOR_BAR
    // freq and mode start at 1 and are resent by brightness changes, the switch and tab switches
    // before any report arrives.
    private var freq = 1
    private var mode = 1
    // Fifteen labels used by the mode dialog and by onMode, indexed by mode - 1.
    private val modes = arrayListOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五")

    fun getDrawbale(): BitmapDrawable {
        // The thumb is ic_seekbar_boll scaled to a 90dp square through RudenessScreenHelper.
        return getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
    }

    // Lets onSwitch reset currentFlag to FLAG_RGB on its first call only.
    private var isFirst = true

    //切换当前模式的标签和布局显示
    private fun select() {
        // The three flags are distinct, so only one tab is highlighted at a time.
        txt_color_type1.isSelected = currentFlag == FLAG_RGB
        txt_color_type2.isSelected = currentFlag == FLAG_MODE
        txt_color_type3.isSelected = currentFlag == FLAG_CW
        if (currentFlag == FLAG_RGB) {
            layout_rgb.visibility = View.VISIBLE
            layout_colortemp.visibility = View.GONE
            layout_mode.visibility = View.GONE
            layout_rgb_freq.visibility = View.GONE

            // c_rgb_show is visible only on the RGB tab; img_rgb_type2 takes its place on the
            // other two.
            c_rgb_show.visibility = View.VISIBLE
            img_rgb_type2.visibility = View.GONE
            if (current_color_select == COLOR_BLOCK) {
                txt_color_select.text = getResString(R.string.o_color_block)
                layout_color_block.visibility = View.VISIBLE
                csb_color_bar.visibility = View.GONE
            } else {
                txt_color_select.text = getResString(R.string.o_color_bar)
                layout_color_block.visibility = View.GONE
                csb_color_bar.visibility = View.VISIBLE
            }
        } else if (currentFlag == FLAG_CW) {
            layout_rgb.visibility = View.GONE
            layout_colortemp.visibility = View.VISIBLE
            layout_mode.visibility = View.GONE
            layout_rgb_freq.visibility = View.GONE

            c_rgb_show.visibility = View.GONE
            img_rgb_type2.visibility = View.VISIBLE
        } else {

            // Reached for FLAG_MODE and for any other value of currentFlag.
            layout_rgb.visibility = View.GONE
            layout_colortemp.visibility = View.GONE
            layout_mode.visibility = View.VISIBLE
            layout_rgb_freq.visibility = View.VISIBLE
            c_rgb_show.visibility = View.GONE
            img_rgb_type2.visibility = View.VISIBLE
        }
    }

    // Last colour reported by the model, 255,0,0 until then; the RGB tab resends it.
    private var red = 255
    private var green = 0
    private var blue = 0
    private var colortemp = 0
    private var currentFlag = FLAG_RGB

    // The switch shows as on when either channel is on, and as off only when both are off. modeRGB
    // is not read here.
    override fun onSwitch(isRGBON: Boolean, isCWON: Boolean, modeRGB: Int) {
        if (isFirst) {
            currentFlag = FLAG_RGB
            isFirst = false
        }
        if (isRGBON) {
            iv_switch.isSelected = true
            txt_state.text = getString(R.string.o_start_open)
            txt_state.setTextColor(getColor(R.color.blue))
        } else if (isCWON) {
            iv_switch.isSelected = true
            txt_state.text = getString(R.string.o_start_open)
            txt_state.setTextColor(getColor(R.color.blue))
        } else {
            iv_switch.isSelected = false
            txt_state.text = getString(R.string.o_shut_down)
            txt_state.setTextColor(getColor(R.color.text_default_1))
        }
    }

    override fun onBrightnessCW(value: Int) {
        // A value of 0 is ignored, and the shared brightness bar follows CW only while the CW tab
        // is active; value 15 gives progress 14.
        if (value > 0 && currentFlag == FLAG_CW) {
            seek_brightness?.progress = value - 1
        }
    }

    override fun onBrightnessRGB(value: Int) {
        // Same mapping for RGB, applied only on the RGB tab. On the mode tab neither report moves
        // the bar.
        if (value > 0 && currentFlag == FLAG_RGB) {
            seek_brightness?.progress = value - 1
        }
    }

    override fun onFreq(value: Int) {
        // A reported 0 is stored as 1, but progress still becomes -1, which SeekBar clamps to its
        // minimum of 0.
        freq = if (value == 0) 1 else value
        seek_rgb_freq?.progress = value - 1
    }

    override fun onMode(value: Int) {
        // Only values 1 to modes.size are taken, so index value - 1 stays inside the 15
        // labels; 0 and anything above 15 leave mode and the label unchanged.
        if (modes.size >= value && value > 0) {
            mode = value
            txt_mode?.text = getResString(R.string.o_model) + modes[value - 1]
        }
    }

    // The block highlight comes from an exact match of the reported colour against the seven
    // preset colours; any other colour clears all blocks.
    override fun onRGBValue(r: Int, g: Int, b: Int) {
        red = r
        green = g
        blue = b
        val targetColor = Color.rgb(r, g, b)
        if (targetColor == Color.parseColor("#FF0000"))
            setColorBlock(isRed = true)
        else if (targetColor == Color.parseColor("#FFFF00"))
            setColorBlock(isYellow = true)
        else if (targetColor == Color.parseColor("#00FF00"))
            setColorBlock(isGreen = true)
        else if (targetColor == Color.parseColor("#00FF92"))
            setColorBlock(isGreen1 = true)
        else if (targetColor == Color.parseColor("#00A4FF"))
            setColorBlock(isBlue = true)
        else if (targetColor == Color.parseColor("#3700FF"))
            setColorBlock(isPurple = true)
        else if (targetColor == Color.parseColor("#FF00EC"))
            setColorBlock(isPink = true)
        else
            setColorBlock()
        // Both colour views are updated whether or not they are visible, so switching between bar
        // and blocks shows the current colour.
        c_rgb_show.setRGB(red, green, blue)
        csb_color_bar.setRGB(red, green, blue)
    }

    override fun onColortemp(value: Int) {
        colortemp = value
        seek_colortemp?.progress = value
    }

    // Only shows a confirmation toast; txt_matching starts the request through model.math().
    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }

    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        // Decodes the resource and scales it with filtering to the requested size. The target
        // density is set from the screen only when the bitmap carries none.
        var bitmap = BitmapFactory.decodeResource(resources, restId)
        val bitmapOrg = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true)
        val newbmp = BitmapDrawable(resources, bitmapOrg)
        if (newbmp.bitmap.density == Bitmap.DENSITY_NONE) {
            newbmp.setTargetDensity(resources.displayMetrics)
        }
        return newbmp
    }
}
