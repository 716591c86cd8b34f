/*
 * Drives one RGB-plus-C light from a screen with three tabs: solid colour, numbered effect mode,
 * and C brightness. User input (seek bars, the colour bar, preset colour buttons, the switch, tab
 * buttons and dialogs) becomes calls to LightModel.rgb_c_control or its mode and math calls. State
 * that LightModel reports back arrives through the OnRGBCStateListener callbacks, which refresh
 * the views and the cached red, green, blue, mode and freq fields. Those cached fields are then
 * resent when the user switches tabs. The model is registered in onCreate and unregistered in
 * onDestroy, and currentFlag decides both which controls select() shows and which parameters each
 * control sends.
 */
package com.prirolia.ui.activity.device.light

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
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
import kotlinx.android.synthetic.main.activity_light_rgb_c.*
import java.io.Serializable

class LightRGBCActivty : BaseActivity(), LightModel.OnRGBCStateListener {
    private lateinit var baseBean: BaseBean
    /**
     * The getter creates a LightModel on first read and keeps it, so every model?. call below
     * reaches the same instance and is never skipped for null.
     */
    private var model: LightModel? = null
        get() {
            field = field ?: LightModel()
            return field
        }
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    /**
     * Last colour reported through onRGBValue, starting at pure red; resent when the colour tab is
     * chosen again.
     */
    private var red = 255
    private var green: Int = 0
    private var blue: Int = 0
    private var isFirst = true
    /**
     * The three tab states. currentFlag decides which arguments the brightness bar, the switch and
     * the layouts use.
     */
    private val FLAG_RGB = 0 //RGB调色
    private val FLAG_MODE = 1 //模式
    private val FLAG_C = 2 //C调光
    private var currentFlag = FLAG_RGB

    /**
     * In the colour tab, picks between the preset blocks and the gradient bar; toggled by
     * txt_color_select.
     */
    private val COLOR_BLOCK = 1 //色块
    private val COLOR_BAR = 0   //色条
    private var current_color_select = COLOR_BAR
    /**
     * Mode number is 1-based and freq is a level from 1 to 15; both are kept in step with the
     * device by onMode and onFreq and sent along with effect-mode commands.
     */
    private var mode = 1 //模式
    private var freq = 1
    /**
     * Fifteen labels, so valid modes run from 1 to 15; mode n is shown with modes[n - 1].
     */
    private val modes = arrayListOf(
        "一",
        "二",
        "三",
        "四",
        "五",
        "六",
        "七",
        "八",
        "九",
        "十",
        "十一",
        "十二",
        "十三",
        "十四",
        "十五"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_rgb_c)
        // The caller must put a BaseBean under "BaseBean", since the non-null cast throws
        // otherwise. It is read before initView because the title comes from baseBean.name.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    /**
     * Registers the model and attaches this activity as its listener for baseBean. The matching
     * unregister is in onDestroy.
     */
    private fun initData() {
        model?.register()
        model?.setRGBCStateListener(baseBean, this)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        // Both seek bars get the same thumb, rebuilt from a scaled bitmap by getDrawbale.
        seek_brightness.thumb = getDrawbale()
        seek_rgb_freq.thumb = getDrawbale()
        select()

        //亮度
        seek_brightness.max = 14
        // Commands go out only in onStopTrackingTouch, so a drag sends one value on release rather
        // than one per step. Progress 0 to 14 is sent as level 1 to 15, for example progress 9
        // sends 10.
        seek_brightness?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // One bar serves all tabs: in RGB it sets RGB brightness, in C it sets C
                // brightness, and in mode it sends brightness along with the current freq and
                // mode.
                if (currentFlag == FLAG_RGB) {
                    model?.rgb_c_control(
                        isRGBON = true,
                        brightness_rgb = (seekBar?.progress ?: 0) + 1
                    )
                } else if (currentFlag == FLAG_C) {
                    var bright = (seekBar?.progress ?: 0) + 1
                    Log.e("zl", "亮度：" + bright)

                    model?.rgb_c_control(
                        brightness_c = (seekBar?.progress ?: 0) + 1
                    )
                } else {
                    model?.rgb_c_control(
                        isRGBON = true,
                        brightness_rgb = (seekBar?.progress ?: 0) + 1,
                        freq = freq,
                        mode = mode
                    )
                }
            }
        })

        //频率
        seek_rgb_freq.max = 14
        seek_rgb_freq?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Stores the new freq before sending so that later mode or tab commands carry it; the
            // seek bar is only visible in the mode tab.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                freq = (seekBar?.progress ?: 0) + 1
                model?.rgb_c_control(
                    isRGBON = true,
                    freq = freq,
                    mode = mode
                )
            }
        })

        //渐变条
        csb_color_bar.setRGBListener { red, green, blue ->
            model?.rgb_c_control(
                isRGBON = true,
                mode = 0,
                r = red,
                g = green,
                b = blue
            )
        }
    }

    /**
     * Dispatches clicks by view id; every branch either sends a command through the model or
     * changes currentFlag, current_color_select or dialogs.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // The popup is built once and reused on later clicks. Position 0 opens the timer
                // and 1 opens device info, each passing model.baseData, or the intent's baseBean
                // when that is null.
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo =
                        PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                            override fun callBack(position: Int) {
                                when (position) {
                                    0 -> {
                                        startActivity(
                                            Intent(
                                                this@LightRGBCActivty,
                                                TimerActivity::class.java
                                            ).putExtra(
                                                "BaseBean", (model?.baseData ?: baseBean) as
                                                        Serializable
                                            )
                                        )
                                    }

                                    1 -> {
                                        startActivity(
                                            Intent(
                                                this@LightRGBCActivty,
                                                DeviceInfoActivity::class.java
                                            ).putExtra(
                                                "BaseBean",
                                                (model?.baseData ?: baseBean) as
                                                        Serializable
                                            )
                                        )
                                    }
                                }
                            }
                        })
                }
                popWindowWithDeviceInfo?.show(btn)
            }

            // Inverts the switch's current selected state for the active channel only. In RGB or
            // mode the C channel is sent off; in C the RGB channel is sent off. For example,
            // tapping while lit in the C tab sends isCON = false. The switch itself is updated
            // later by onSwitch, not here.
            R.id.iv_switch -> {
                if (currentFlag == FLAG_RGB) {
                    model?.rgb_c_control(
                        isCON = false,
                        isRGBON = !iv_switch.isSelected
                    )
                } else if (currentFlag == FLAG_C) {
                    model?.rgb_c_control(
                        isCON = !iv_switch.isSelected,
                        isRGBON = false
                    )
                } else {
                    model?.rgb_c_control(
                        isCON = false,
                        isRGBON = !iv_switch.isSelected,
                        mode = mode
                    )
                }
            }


            R.id.tv_rgb_model -> {
                model?.setRGBModel()
            }

            // Re-enables RGB with mode 0 and the cached red, green and blue plus the shared bar's
            // brightness, so the light returns to its last reported colour.
            R.id.txt_color_type1 -> {
                currentFlag = FLAG_RGB
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    brightness_rgb = seek_brightness.progress + 1,
                    mode = 0,
                    r = red,
                    g = green,
                    b = blue
                )
                select()
            }

            // Sends the cached mode and freq. These hold the last values reported or chosen, or 1
            // if none have arrived.
            R.id.txt_color_type2 -> {
                currentFlag = FLAG_MODE
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    freq = freq,
                    mode = mode
                )
                select()
            }

            // Turns RGB off and C on, reusing the shared bar's position as the C brightness.
            R.id.txt_color_type3 -> {
                currentFlag = FLAG_C
                model?.rgb_c_control(
                    isCON = true,
                    isRGBON = false,
                    brightness_c = seek_brightness.progress + 1
                )
                select()
            }

            R.id.txt_color_select -> {
                current_color_select = if (current_color_select == COLOR_BAR) {
                    COLOR_BLOCK
                } else {
                    COLOR_BAR
                }
                select()
            }

            // Each preset button highlights itself through setColorBlock and sends mode 0 with
            // fixed RGB values. These values are the same ones onRGBValue matches against its hex
            // constants, so a reported preset highlights its button again.
            R.id.txt_red -> {
                setColorBlock(isRed = true)
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    mode = 0,
                    r = 255,
                    g = 0,
                    b = 0
                )
            }

            R.id.txt_yellow -> {
                setColorBlock(isYellow = true)
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    mode = 0,
                    r = 255,
                    g = 255,
                    b = 0
                )
            }

            R.id.txt_green -> {
                setColorBlock(isGreen = true)
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    mode = 0,
                    r = 0,
                    g = 255,
                    b = 0
                )
            }

            R.id.txt_green1 -> {
                setColorBlock(isGreen1 = true)
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    mode = 0,
                    r = 0,
                    g = 255,
                    b = 146
                )
            }

            R.id.txt_blue -> {
                setColorBlock(isBlue = true)
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    mode = 0,
                    r = 0,
                    g = 164,
                    b = 255
                )
            }

            R.id.txt_purple -> {
                setColorBlock(isPurple = true)
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    mode = 0,
                    r = 55,
                    g = 0,
                    b = 255
                )
            }

            R.id.txt_pink -> {
                setColorBlock(isPink = true)
                model?.rgb_c_control(
                    isCON = false,
                    isRGBON = true,
                    mode = 0,
                    r = 255,
                    g = 0,
                    b = 236
                )
            }

            R.id.txt_matching -> {
                model?.math()
            }

            // Offers modes 1 to modes.size with the current mode preselected, labelled with the
            // model string plus modes[i]. The chosen value is sent straight to setRGBModel; the
            // mode field changes only when onMode reports back.
            R.id.layout_mode -> {
                DialogWithSelectNumber(this,
                    getResString(R.string.o_select_mode),
                    Array(modes.size) { getResString(R.string.o_model) + modes[it] },
                    1,
                    modes.size,
                    mode,
                    "",
                    object : SimpleOnCallBackListener() {
                        override fun callBack(value: Int) {
                            model?.setRGBModel(value)
                        }
                    }).apply {
                    show()
                    setCancelable(true)
                    setLoop()
                }
            }

        }
    }

    /**
     * Sets exactly the named block as selected and clears the others; with no arguments it clears
     * all seven.
     */
    private fun setColorBlock(
        isRed: Boolean = false,
        isYellow: Boolean = false,
        isGreen: Boolean = false,
        isGreen1: Boolean = false,
        isBlue: Boolean = false,
        isPurple: Boolean = false,
        isPink: Boolean = false
    ) {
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

    /**
     * Syncs the tab highlights and visible layouts to currentFlag. It must be called after every
     * currentFlag or current_color_select change, since nothing else updates the views.
     */
    private fun select() {
        txt_color_type1.isSelected = currentFlag == FLAG_RGB
        txt_color_type2.isSelected = currentFlag == FLAG_MODE
        txt_color_type3.isSelected = currentFlag == FLAG_C
        if (currentFlag == FLAG_RGB) {
            layout_rgb.visibility = View.VISIBLE
            layout_mode.visibility = View.GONE
            layout_rgb_freq.visibility = View.GONE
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
        } else if (currentFlag == FLAG_C) {
            layout_rgb.visibility = View.GONE
            layout_mode.visibility = View.GONE
            layout_rgb_freq.visibility = View.GONE
            c_rgb_show.visibility = View.GONE
            img_rgb_type2.visibility = View.VISIBLE
        } else {
            layout_rgb.visibility = View.GONE
            layout_mode.visibility = View.VISIBLE
            layout_rgb_freq.visibility = View.VISIBLE
            c_rgb_show.visibility = View.GONE
            img_rgb_type2.visibility = View.VISIBLE
        }
    }

    /**
     * The switch and status text show on if either the RGB or the C channel is on.
     */
    override fun onSwitch(isRGBON: Boolean, isCON: Boolean, modeRGB: Int) {
        if (isRGBON) {
            iv_switch.isSelected = true
            txt_state.text = getString(R.string.o_start_open)
            txt_state.setTextColor(getColor(R.color.blue))
        } else if (isCON) {
            iv_switch.isSelected = true
            txt_state.text = getString(R.string.o_start_open)
            txt_state.setTextColor(getColor(R.color.blue))
        } else {
            iv_switch.isSelected = false
            txt_state.text = getString(R.string.o_shut_down)
            txt_state.setTextColor(getColor(R.color.text_default_1))
        }

        // Only the first report picks the tab from device state: RGB with modeRGB 0 opens the
        // colour tab, another modeRGB opens the mode tab, and C opens the C tab. Later reports
        // leave the user's tab alone. If both channels are off, currentFlag is set to RGB without
        // calling select().
        if (isFirst) {
            isFirst = false
            currentFlag = FLAG_RGB
            if (isRGBON) {  //RGB
                currentFlag = if (modeRGB == 0) {
                    FLAG_RGB
                } else {
                    FLAG_MODE
                }
                select()
            } else if (isCON) {
                currentFlag = FLAG_C
                select()
            }
        }
    }

    /**
     * Since the brightness bar is shared, a C level is shown only while the C tab is active; level
     * n becomes progress n - 1, and 0 or less is ignored.
     */
    override fun onBrightnessC(value: Int) {
        if (value > 0) {
            if (currentFlag == FLAG_C) {
                seek_brightness?.progress = value - 1
            }
        }
    }

    /**
     * Same rule for RGB brightness, applied only in the RGB tab. The mode tab ignores both
     * reports.
     */
    override fun onBrightnessRGB(value: Int) {
        if (value > 0) {
            if (currentFlag == FLAG_RGB) {
                seek_brightness?.progress = value - 1
            }
        }
    }

    /**
     * A reported 0 is stored as freq 1, so commands never send 0, while the bar is given value - 1
     * as reported.
     */
    override fun onFreq(value: Int) {
        freq = if (value == 0) 1 else value
        seek_rgb_freq.progress = value - 1
    }

    /**
     * Accepts only 1 to modes.size. For example, 3 sets mode 3 and shows label modes[2];
     * out-of-range values keep the previous mode and label.
     */
    override fun onMode(value: Int) {
        if (modes.size >= value && value > 0) {
            mode = value
            txt_mode?.text = getResString(R.string.o_model) + modes[value - 1]
        }
    }

    /**
     * Caches the colour for the colour tab, then highlights a preset block only on an exact match.
     * For example, (0, 255, 146) equals #00FF92 and selects txt_green1, while any other colour
     * clears all blocks. Both colour views are then redrawn. This is the only place red, green and
     * blue change, as colour bar moves reach them only through this report.
     */
    override fun onRGBValue(r: Int, g: Int, b: Int) {
        red = r
        green = g
        blue = b
        val color = Color.rgb(r, g, b)
        if (color == Color.parseColor("#FF0000")) {
            setColorBlock(isRed = true)
        } else if (color == Color.parseColor("#FFFF00")) {
            setColorBlock(isYellow = true)
        } else if (color == Color.parseColor("#00FF00")) {
            setColorBlock(isGreen = true)
        } else if (color == Color.parseColor("#00FF92")) {
            setColorBlock(isGreen1 = true)
        } else if (color == Color.parseColor("#00A4FF")) {
            setColorBlock(isBlue = true)
        } else if (color == Color.parseColor("#3700FF")) {
            setColorBlock(isPurple = true)
        } else if (color == Color.parseColor("#FF00EC")) {
            setColorBlock(isPink = true)
        } else {
            setColorBlock()
        }

        c_rgb_show.setRGB(r, g, b)
        csb_color_bar.setRGB(r, g, b)
    }

    /**
     * Confirms to the user that the command sent by txt_matching through model.math() went out.
     */
    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }

    /**
     * Builds the seek bar thumb from ic_seekbar_boll, with both sides sized by
     * RudenessScreenHelper._dp2px(90f).
     */
    fun getDrawbale(): BitmapDrawable {
        return getNewDrawable(
            R.drawable.ic_seekbar_boll,
            RudenessScreenHelper._dp2px(90f).toInt(),
            RudenessScreenHelper._dp2px(90f).toInt()
        )
    }


    /**
     * Decodes the resource, scales it to the requested pixel size with filtering, and wraps it in
     * a drawable. The drawable's target density is set from the display metrics only when the
     * scaled bitmap carries no density.
     */
    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        val originBitmap = BitmapFactory.decodeResource(resources, restId)

        val newBitMap =
            Bitmap.createScaledBitmap(originBitmap, dstWidth, dstHeight, true)

        val newDrawable = BitmapDrawable(resources, newBitMap)
        if (newDrawable.bitmap.density == Bitmap.DENSITY_NONE) {

            newDrawable.setTargetDensity(resources.displayMetrics)
        }
        return newDrawable
    }
}
