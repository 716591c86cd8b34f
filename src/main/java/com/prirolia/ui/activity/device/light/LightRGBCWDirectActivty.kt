/*
 * Controls a light with an RGB channel and a cold/warm (CW) channel, and shows the state the light
 * reports back. The sliders, the color bar, the preset color blocks, the power switch and the mode
 * buttons all write to the shared fields (brightness, colortemp, mode, r/g/b, isRGBON/isCWON,
 * currentFlag) and then call control(). control() passes the fields to LightDirectModel through
 * the two-lambda control helper inherited from BaseActivity: one lambda makes the BLE call and the
 * other makes the non-BLE call. Device reports arrive in onState and go through showState, which
 * refreshes the switch, sliders, color highlight and mode image. The model is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.light

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.light.model.LightDirectModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.CustomRGBSeekBar
import kotlinx.android.synthetic.main.activity_light_rgb_cw_d.*
import java.io.Serializable

class LightRGBCWDirectActivty : BaseActivity(), LightDirectModel.onRGBCWStateListener {

    private var model: LightDirectModel? = null

    /**
     * Creates the model on first use and caches it, so this never returns null and every
     * getModel()?. call below runs.
     */
    private fun getModel(): LightDirectModel? {
        return model ?: LightDirectModel().also { model = it }
    }

    private lateinit var baseBean: BaseBean
    /**
     * Brightness and colortemp are levels 1..10, stored as seek progress plus one.
     */
    private var brightness = 1
    private var colortemp = 1
    /**
     * COLOR_BAR (0) and COLOR_BLOCK (1) choose which color picker select() shows; FLAG_RGB (0) and
     * FLAG_CW (2) choose which channel the switch and the brightness slider act on.
     */
    private var COLOR_BAR = 0
    private var mode = 1
    private var FLAG_RGB = 0
    private val FLAG_CW = 2
    private var currentFlag = FLAG_RGB
    private var isRGBON = false
    private var isCWON = false
    /**
     * The color starts as pure red until a pick or a device report replaces it.
     */
    private var r = 255
    private var g = 0
    private var b = 0
    private val COLOR_BLOCK = 1
    private var current_color_select = COLOR_BAR
    /**
     * Lets only the first showState derive currentFlag from the device's reported channel.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_rgb_cw_d)


        // The launching intent must carry a BaseBean under "BaseBean", or this cast throws.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initView comes before initData so the views exist when state callbacks reach showState.
        // initControlType runs the BLE support checks whose flags initListener reads.
        initView()
        initData()
        initControlType()
        initListener()
        setPair(baseBean)
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            // Restores the control type saved for this device's serial number.
            setControltype(MemoryUtil.getControlType(baseBean.sn))

        } else {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_mode_1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_mode_2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_mode_3).setOnClickListener(this)
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }

    }

    private fun initData() {
        getModel()?.register()
        getModel()?.setRGBCWStateListener(baseBean, this)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        // Both thumbs use the same ball image, scaled to 90dp square.
        findViewById<SeekBar>(R.id.seek_brightness).thumb = getDrawbale()
        findViewById<SeekBar>(R.id.seek_colortemp).thumb = getDrawbale()
        select()

        // Progress 0..9 maps to levels 1..10.
        findViewById<SeekBar>(R.id.seek_brightness).max = 9
        findViewById<SeekBar>(R.id.seek_brightness)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // A command goes out only when the finger lifts (onProgressChanged is empty), so one
            // drag sends one command.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Example: progress 4 gives brightness 5. Brightness applies to whichever channel
                // currentFlag selects, and the other channel is turned off.
                brightness = (seekBar?.progress ?: 0) + 1
                if (currentFlag == FLAG_RGB) {
                    isRGBON = true
                    isCWON = false
                } else {
                    isRGBON = false
                    isCWON = true
                }
                // Mode 0 leaves any effect mode, so showState falls back to the channel view.
                mode = 0
                control()
            }

        })

        findViewById<SeekBar>(R.id.seek_colortemp).max = 9
        findViewById<SeekBar>(R.id.seek_colortemp)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Moving the color temperature switches the current channel to CW and turns RGB
                // off.
                currentFlag = FLAG_CW
                colortemp = (seekBar?.progress ?: 0) + 1
                isRGBON = false
                isCWON = true
                mode = 0
                control()
            }

        })
        // A pick on the color bar switches to the RGB channel and sends the chosen color at once.
        findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).setRGBListener { r, g, b ->
            currentFlag = FLAG_RGB
            this.r = r
            this.g = g
            this.b = b
            isRGBON = true
            isCWON = false
            mode = 0
            control()
        }
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // Menu positions 0, 1 and 2 map to timer, equipment test and device info, in the
                // order listed.
                PopWindowMoreOperation(this).setData(mutableListOf(
                        Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                        Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                        Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                ))
                        .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                            override fun onOperation(position: Int) {
                                when (position) {
                                    0 -> {
                                        // Passes the model's base data when it has some, and the
                                        // intent's bean otherwise.
                                        startActivity(
                                                Intent(this@LightRGBCWDirectActivty, TimerActivity::class.java)
                                                        .putExtra("BaseBean", (getModel()?.getBaseData() ?: baseBean) as Serializable)
                                        )
                                    }
                                    1 -> {
                                        Tool_Utlis.showLoading(this@LightRGBCWDirectActivty, getResString(R.string.o_detecting))
                                        // isCheckDevice makes the next onState show the "equipment
                                        // normal" toast.
                                        isCheckDevice = true
                                        getModel()?.readState()
                                        // If no state arrives within 5 s, the error runnable
                                        // fires. onState and onStop remove it with the same
                                        // deviceErrorRun reference.
                                        btn?.postDelayed(deviceErrorRun, 5000L)
                                    }
                                    2 -> {
                                        startActivity(
                                                Intent(this@LightRGBCWDirectActivty, DeviceInfoActivity::class.java)
                                                        .putExtra("BaseBean", (getModel()?.getBaseData() ?: baseBean) as Serializable)
                                        )
                                    }
                                }
                            }
                        }).show(btn!!)
            }
            R.id.tv_wlan -> {
                // WLAN is stored as 0 and BLE as 1, per serial number, so initControlType restores
                // the choice next time.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.iv_switch -> {
                // Flips the switch and applies it to the current channel only; the other channel
                // is sent as off.
                iv_switch.isSelected = !iv_switch.isSelected
                if (currentFlag == FLAG_RGB) {
                    isRGBON = iv_switch.isSelected
                    isCWON = false
                    mode = 0
                    control()
                } else {
                    isRGBON = false
                    isCWON = iv_switch.isSelected
                    mode = 0
                    control()
                }
            }
            R.id.txt_color_select -> {
                // Toggles between the color bar and the color blocks.
                current_color_select = if (current_color_select == COLOR_BAR) COLOR_BLOCK else COLOR_BAR
                select()
            }
            R.id.txt_red -> {
                // Each block highlights itself and sends a fixed color. showState matches the same
                // values (for example 0,255,146 is #00FF92) to highlight it again.
                setColorBlock(isRed = true)
                setColor(true, false, 255, 0, 0)
            }
            R.id.txt_yellow -> {
                setColorBlock(isYellow = true)
                setColor(true, false, 255, 255, 0)
            }
            R.id.txt_green -> {
                setColorBlock(isGreen = true)
                setColor(true, false, 0, 255, 0)
            }
            R.id.txt_green1 -> {
                setColorBlock(isGreen1 = true)
                setColor(true, false, 0, 255, 146)
            }
            R.id.txt_blue -> {
                setColorBlock(isBlue = true)
                setColor(true, false, 0, 164, 255)
            }
            R.id.txt_purple -> {
                setColorBlock(isPurple = true)
                setColor(true, false, 55, 0, 255)
            }
            R.id.txt_pink -> {
                setColorBlock(isPink = true)
                setColor(true, false, 255, 0, 236)
            }
            R.id.txt_matching -> {
                // Pairing uses pair_ble in the BLE lambda and pair in the other lambda.
                control(
                        {
                            getModel()?.pair_ble()
                        }, {
                    getModel()?.pair()
                }
                )
            }
            // The button ids and mode values are reversed: tv_mode_1 sends 3 and tv_mode_3 sends
            // 1. These match the images chosen for modes 1-3 in showState.
            R.id.tv_mode_1 -> {
                mode = 3
                control()
            }
            R.id.tv_mode_2 -> {
                mode = 2
                control()
            }
            R.id.tv_mode_3 -> {
                mode = 1
                control()
            }
        }
    }

    /**
     * The parameters shadow the fields, so each assignment needs this.
     */
    private fun setColor(isRGBON: Boolean, isCWON: Boolean, r: Int, g: Int, b: Int) {
        currentFlag = FLAG_RGB
        this.r = r
        this.g = g
        this.b = b
        mode = 0
        this.isRGBON = isRGBON
        this.isCWON = isCWON
        control()
    }

    /**
     * Only the BLE branch forces RGB on and CW off when an effect mode is set, and only it calls
     * showState right away. The non-BLE branch leaves the view unchanged until onState reports.
     */
    private fun control() {
        control({
            if (mode != 0) {
                this.isRGBON = true
                this.isCWON = false
            }
            getModel()?.controlRGBCW_ble(isRGBON, isCWON, brightness, colortemp, mode, r, g, b)
            showState(this.isRGBON, isCWON, brightness, colortemp, mode, r, g, b)
        }, {
            getModel()?.controlRGBCW(isRGBON, isCWON, brightness, colortemp, mode, r, g, b)
        })
    }

    /**
     * All flags default to false, so one named argument selects just that block and a call with no
     * arguments clears every block.
     */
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
        // Pairs with register() in initData.
        getModel()?.unregister()
    }

    /**
     * Swaps the label and shows exactly one of the two pickers, based on current_color_select.
     */
    private fun select() {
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

    fun getDrawbale(): BitmapDrawable {
        return getNewDrawable(R.drawable.ic_seekbar_boll, RudenessScreenHelper._dp2px(90f).toInt(), RudenessScreenHelper._dp2px(90f).toInt())
    }

    /**
     * Decodes the resource, scales it to the given pixel size with filtering, and wraps it for use
     * as a SeekBar thumb.
     */
    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        val bmpTem = BitmapFactory.decodeResource(resources, restId)
        val newBmp = Bitmap.createScaledBitmap(bmpTem, dstWidth, dstHeight, true)
        val drawable = BitmapDrawable(resources, newBmp)

        // A bitmap with no density gets the display's density, so it is drawn at the intended
        // size.
        if (drawable.bitmap.density == Bitmap.DENSITY_NONE) {
            drawable.setTargetDensity(resources.displayMetrics)
        }
        return drawable
    }

    override fun onStop() {
        super.onStop()
        Tool_Utlis.hideLoading(this)
        // Cancels a pending equipment-test timeout and clears the flag, so neither the error
        // runnable nor the toast fires after the screen leaves view.
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    /**
     * Any report ends an equipment test: it hides the loading dialog, cancels the 5 s timeout and,
     * if a test was running, shows the normal toast.
     */
    override fun onState(isRGBON: Boolean, isCWON: Boolean, brightness: Int, colortemp: Int, mode: Int, r: Int, g: Int, b: Int) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        showState(isRGBON, isCWON, brightness, colortemp, mode, r, g, b)
    }

    private fun showState(isRGBON: Boolean, isCWON: Boolean, brightness: Int, colortemp: Int, mode: Int, r: Int, g: Int, b: Int) {
        this.isRGBON = isRGBON
        this.isCWON = isCWON
        this.brightness = brightness
        this.colortemp = colortemp
        this.mode = mode
        // An all-zero color keeps the last stored r/g/b. The block match and the preview below
        // still use the reported values, so 0,0,0 clears every block.
        if (r != 0 || g != 0 || b != 0) {
            this.r = r
            this.g = g
            this.b = b
        }
        // Level 1..10 becomes progress 0..9; 0 or below is clamped to 0.
        seek_brightness?.progress = if (brightness > 0) brightness - 1 else 0
        seek_colortemp?.progress = if (colortemp > 0) colortemp - 1 else 0
        val color = Color.rgb(r, g, b)
        // Only an exact match with a preset block color highlights that block; any other color
        // clears them all.
        when (color) {
            Color.parseColor("#FF0000") -> {
                setColorBlock(isRed = true)
            }
            Color.parseColor("#FFFF00") -> {
                setColorBlock(isYellow = true)
            }
            Color.parseColor("#00FF00") -> {
                setColorBlock(isGreen = true)
            }
            Color.parseColor("#00FF92") -> {
                setColorBlock(isGreen1 = true)
            }
            Color.parseColor("#00A4FF") -> {
                setColorBlock(isBlue = true)
            }
            Color.parseColor("#3700FF") -> {
                setColorBlock(isPurple = true)
            }
            Color.parseColor("#FF00EC") -> {
                setColorBlock(isPink = true)
            }
            else -> {
                setColorBlock()
            }
        }
        c_rgb_show.setRGB(r, g, b)
        csb_color_bar.setRGB(r, g, b)
        // The switch shows on when either channel is on, and off only when both are off.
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

        if (isFirst) {
            isFirst = false
            // Both channels off defaults to RGB.
            currentFlag = if (isRGBON) {
                FLAG_RGB
            } else if (isCWON) {
                FLAG_CW
            } else {
                FLAG_RGB
            }
        }

        // Modes 1-3 replace the color preview with an effect image. Any other mode shows the RGB
        // preview or the CW image, depending on currentFlag.
        when (mode) {
            1 -> {
                img_rgb_type2.visibility = View.VISIBLE
                c_rgb_show.visibility = View.GONE
                img_rgb_type2.setImageResource(R.drawable.ic_light_breath)
            }
            2 -> {
                img_rgb_type2.visibility = View.VISIBLE
                c_rgb_show.visibility = View.GONE
                img_rgb_type2.setImageResource(R.drawable.ic_light_cw_type2)
            }
            3 -> {
                img_rgb_type2.visibility = View.VISIBLE
                c_rgb_show.visibility = View.GONE
                img_rgb_type2.setImageResource(R.drawable.ic_light_rgb_type2)
            }
            else -> {

                when (currentFlag) {
                    FLAG_RGB -> {
                        img_rgb_type2.visibility = View.GONE
                        c_rgb_show.visibility = View.VISIBLE
                    }
                    FLAG_CW -> {
                        img_rgb_type2.visibility = View.VISIBLE
                        c_rgb_show.visibility = View.GONE
                        img_rgb_type2.setImageResource(R.drawable.ic_light_cw_type2)
                    }
                }
            }
        }
    }

    /**
     * Type 1 highlights BLE; any other value highlights WLAN.
     */
    private fun setControltype(type: Int) {
        this.controlType = type
        if (type == 1) {
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        } else {
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
