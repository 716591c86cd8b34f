/*
 * Drives the control screen for one RGB light. It reads a BaseBean from the launching Intent,
 * sends on/off, brightness, mode and colour commands through LightDirectModel, and redraws the
 * screen from the state the device reports. User input from the brightness seek bar, colour bar,
 * colour blocks, switch and mode buttons writes the shared fields isOn, brightness, mode, red,
 * green and blue, then calls control(), which hands those fields to one of two model send paths.
 * Device reports arrive through onState, which clears the pending check timeout and passes the
 * values to showState, where fields and widgets are brought back in line. onCreate must read the
 * bean first, since the views, the model listener and the control-type switch all use it.
 */
package com.prirolia.ui.activity.device.light

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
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
import com.prirolia.view.CustomRGBShow

class LightRGBDirectActivty : BaseActivity(), LightDirectModel.onRGBStateListener {
    /**
     * The getter creates the model on first read and keeps it, so every later read returns the
     * same instance and the ?. calls on it always run.
     */
    private var model: LightDirectModel? = null
        get() {
            field = field ?: LightDirectModel()
            return field
        }

    private val COLOR_BAR = 0// 色带
    private val COLOR_BLOCK = 1// 色块
    private lateinit var baseBean: BaseBean
    /**
     * Starts on the colour bar; txt_color_select toggles between the two values and select() shows
     * the matching widget.
     */
    private var current_color_select = COLOR_BAR
    private var isOn = false
    /**
     * Kept in the range 1 to 10: seek progress 0..9 plus one. For example, progress 9 gives 10,
     * and showState maps 10 back to progress 9.
     */
    private var brightness = 1
    /**
     * Mode 0 shows the plain colour preview in showState, while 1 and 2 each show an image
     * instead; every colour, brightness or switch change resets it to 0.
     */
    private var mode = 1
    private var green = 0
    /**
     * Red full on is the starting colour, so a first send before any report carries 255, 0, 0.
     */
    private var red = 255
    private var blue = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_rgb_d)
        // Throws if the extra is missing or not a BaseBean, so this screen needs the bean in the
        // Intent.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
        initListener()
        setPair(baseBean)
    }


    /**
     * The two BLE checks set the flags read here and again in initListener, so this must run
     * before initListener. When both sides support BLE, the control type saved under the device's
     * sn is restored.
     */
    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }


    /**
     * The WLAN and BLE buttons get listeners only when their row is visible; the mode buttons are
     * always wired.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_mode_1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_mode_3).setOnClickListener(this)
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
    }



    private fun initData() {
        // Registers before setting the state listener; onDestroy undoes the registration.
        model?.register()
        model?.setRGBStateListener(baseBean, this)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        findViewById<SeekBar>(R.id.seek_brightness).setThumb(getDrawbale())
        select()
        // Ten steps, 0..9, matching the brightness range 1..10.
        findViewById<SeekBar>(R.id.seek_brightness).max = 9
        findViewById<SeekBar>(R.id.seek_brightness)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sends only when the finger lifts, not on each progress change. Changing
                // brightness also turns the light on and leaves any effect mode for the plain
                // colour.
                brightness = (seekBar?.progress ?: 0) + 1
                isOn = true
                mode = 0
                control()
            }
        })
        // Each colour change from the bar sends a command at once, with the light on and mode 0.
        findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).setRGBListener { red, green, blue ->
            this.red = red
            this.green = green
            this.blue = blue
            isOn = true
            mode = 0
            control()
        }
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.btn) {
            PopWindowMoreOperation(this)
                .setData(
                    mutableListOf(
                        Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                        Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                        Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                    )
                )
                .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                    override fun onOperation(position: Int) {
                        // Positions follow the order of the three menu entries: timer, testing,
                        // info.
                        when (position) {
                            0 -> startActivity(
                                Intent(
                                    this@LightRGBDirectActivty,
                                    TimerActivity::class.java
                                ).putExtra("BaseBean",model?.getBaseData() ?:baseBean )
                            )
                            1 -> {
                                Tool_Utlis.showLoading(
                                    this@LightRGBDirectActivty,
                                    getResString(R.string.o_detecting)
                                )
                                // The flag makes the next onState show the "normal" toast.
                                // deviceErrorRun fires after 5000 ms unless onState or onStop
                                // removes it first.
                                isCheckDevice = true
                                model?.readState()
                                btn?.postDelayed(deviceErrorRun, 5000)
                            }
                            2 -> startActivity(
                                Intent(
                                    this@LightRGBDirectActivty,
                                    DeviceInfoActivity::class.java
                                ).putExtra("BaseBean", model?.getBaseData() ?:baseBean)
                            )
                        }
                    }
                }).show(btn!!)
        } else if (id == R.id.tv_wlan) {
            // Type 0 highlights WLAN and type 1 highlights BLE in setControltype; the choice is
            // stored per device sn.
            setControltype(0)
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (id == R.id.tv_ble) {
            setControltype(1)
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (id == R.id.iv_switch) {
            // Flips the switch's selected state, and that new state becomes the on/off value sent.
            findViewById<ImageView>(R.id.iv_switch).isSelected =!findViewById<ImageView>(R.id.iv_switch).isSelected
            isOn = findViewById<ImageView>(R.id.iv_switch).isSelected
            mode = 0
            control()
        } else if (id == R.id.txt_color_select) {
            current_color_select = if (current_color_select == COLOR_BAR) COLOR_BLOCK else COLOR_BAR
            select()
        } else if (id == R.id.txt_red) {
            setColorBlock(isRed = true)
            // Each block's values match one of the hex colours showState compares against, so a
            // report of the same colour selects this block again.
            setColor(true, 0xFF, 0x00, 0x00)
        } else if (id == R.id.txt_yellow) {
            setColorBlock(isYellow = true)
            setColor(true, 0xFF, 0xFF, 0x00)
        } else if (id == R.id.txt_green) {
            setColorBlock(isGreen = true)
            setColor(true, 0x00, 0xFF, 0x00)
        } else if (id == R.id.txt_green1) {
            setColorBlock(isGreen1 = true)
            setColor(true, 0x00, 0xFF, 0x92)
        } else if (id == R.id.txt_blue) {
            setColorBlock(isBlue = true)
            setColor(true, 0x00, 0xA4, 0xFF)
        } else if (id == R.id.txt_purple) {
            setColorBlock(isPurple = true)
            setColor(true, 0x37, 0x00, 0xFF)
        } else if (id == R.id.txt_pink) {
            setColorBlock(isPink = true)
            setColor(true, 0xFF, 0x00, 0xEC)
        } else if (id == R.id.txt_matching) {//设备匹配
            // Pairing takes the same two-way split as control(): the first block uses the model's
            // _ble call, the second the plain one.
            control({
                model?.pair_ble()
            }, {
                model?.pair()
            })
        } else if (id == R.id.tv_mode_1) {
            // tv_mode_1 sends mode 2 and tv_mode_3 sends mode 1; the colour fields go along
            // unchanged.
            mode = 2
            control()
        } else if (id == R.id.tv_mode_3) {
            mode = 1
            control()
        }
    }

    /**
     * 设置颜色
     */
    private fun setColor(isOn: Boolean, r: Int, g: Int, b: Int) {
        // Every caller passes true for isOn, so picking a block always turns the light on.
        this.red = r
        this.green = g
        this.blue = b
        mode = 0
        this.isOn = isOn
        control()
    }

    private fun control() {
        control({
            // Over BLE, choosing mode 1 or 2 also turns the light on, and showState is called
            // straight away with the values just sent, since the UI is updated locally here. Over
            // WLAN the UI waits for the device to report back through the listener.
            if (mode != 0) {
                isOn = true
            }
            model?.controlRGB_ble(isOn, brightness, mode, red, green, blue)
            showState(isOn, brightness, mode, red, green, blue)
        }, {
            // This path sends isOn as it stands, even with mode 1 or 2, and the screen changes
            // only when a report arrives.
            model?.controlRGB(isOn, brightness, mode, red, green, blue)
        })
    }

    /**
     * 设置色块选中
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
        // Exactly one named block ends up selected; calling with no arguments clears them all.
        findViewById<TextView>(R.id.txt_red).isSelected = isRed
        findViewById<TextView>(R.id.txt_yellow).isSelected = isYellow
        findViewById<TextView>(R.id.txt_green).isSelected = isGreen
        findViewById<TextView>(R.id.txt_green1).isSelected = isGreen1
        findViewById<TextView>(R.id.txt_blue).isSelected = isBlue
        findViewById<TextView>(R.id.txt_purple).isSelected = isPurple
        findViewById<TextView>(R.id.txt_pink).isSelected = isPink
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the model from calling back into this destroyed activity.
        model?.unregister()
    }


    /**
     * 选择显示样式
     */
    private fun select() {
        // Only one colour picker is visible at a time; the label names the picker being shown.
        if (current_color_select == COLOR_BLOCK) {
            findViewById<TextView>(R.id.txt_color_select).text = getResString(R.string.o_color_block)
            findViewById<LinearLayout>(R.id.layout_color_block).visibility = View.VISIBLE
            findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_color_select).text = getResString(R.string.o_color_bar)
            findViewById<LinearLayout>(R.id.layout_color_block).visibility = View.GONE
            findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).visibility = View.VISIBLE
        }
    }

    /**
     * Scales the thumb to a 90 dp square, using the screen helper's dp conversion.
     */
    fun getDrawbale(): BitmapDrawable {
        return getNewDrawable(R.drawable.ic_seekbar_boll,
                RudenessScreenHelper._dp2px(90f).toInt(),
                RudenessScreenHelper._dp2px(90f).toInt()
        )
    }

    fun getNewDrawable(restId: Int, dstWidth: Int, dstHeight: Int): BitmapDrawable {
        val bitmap = BitmapFactory.decodeResource(resources, restId)
        val newBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true)
        val drawable = BitmapDrawable(resources, newBitmap)
        // Sets a target density only when the scaled bitmap has none, so it is drawn at the
        // display's density.
        if (drawable.bitmap.density == Bitmap.DENSITY_NONE) {
            drawable.setTargetDensity(resources.displayMetrics)
        }
        return drawable
    }

    /**
     * Clears the loading dialog, the timeout and the check flag, so a report arriving after the
     * screen is left shows no toast.
     */
    override fun onStop() {
        super.onStop()
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    /**
     * Any report counts as proof the device answered, so the loading dialog and the timeout are
     * cleared before the state is shown.
     */
    override fun onState(isOn: Boolean, brightness: Int, mode: Int, red: Int, green: Int, blue: Int) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        // The flag is reset at once, so only the first report after a check shows the toast.
        if(isCheckDevice){
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        showState(isOn, brightness, mode, red, green, blue)
    }

    private fun showState(isOn: Boolean, brightness: Int, mode: Int, red: Int, green: Int, blue: Int) {
        this.isOn = isOn
        this.brightness = brightness
        this.mode = mode
        // An all-zero report keeps the last non-black colour, so the colour bar and preview stay
        // on it; note the block below still uses the reported values, not these fields.
        if (red != 0 || green != 0 || blue != 0) {
            this.red = red
            this.green = green
            this.blue = blue
        }
        // Brightness 0 or below clamps to progress 0; otherwise progress is brightness minus one.
        findViewById<SeekBar>(R.id.seek_brightness)?.setProgress(if (brightness > 0)brightness - 1 else 0)
        //此处设置色块选中
        val rgb = Color.rgb(red, green, blue)
        // The match must be exact: a report of 255, 0, 0 selects red, but 254, 0, 0 matches
        // nothing and clears every block.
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
        // The preview and the bar use the stored fields, so they keep the last colour that was not
        // black.
        findViewById<CustomRGBShow>(R.id.c_rgb_show).setRGB(this.red, this.green, this.blue)
        findViewById<CustomRGBSeekBar>(R.id.csb_color_bar).setRGB(this.red, this.green, this.blue)
        // The switch, the label text and the label colour follow isOn together.
        if (isOn) {
            findViewById<ImageView>(R.id.iv_switch).isSelected = true
            findViewById<TextView>(R.id.txt_state).text = getString(R.string.o_start_open)
            findViewById<TextView>(R.id.txt_state).setTextColor(
                getColor(R.color.blue)
            )
        } else {
            findViewById<ImageView>(R.id.iv_switch).isSelected = false
            findViewById<TextView>(R.id.txt_state).text = getString(R.string.o_shut_down)
            findViewById<TextView>(R.id.txt_state).setTextColor(
                getColor(R.color.text_default_1)
            )
        }
        // Modes 1 and 2 replace the colour preview with an image; any other value, including 0,
        // shows the preview again.
        when (mode) {
            1 -> {
                findViewById<ImageView>(R.id.img_rgb_type2).visibility = View.VISIBLE
                findViewById<CustomRGBShow>(R.id.c_rgb_show).visibility = View.GONE
                findViewById<ImageView>(R.id.img_rgb_type2)
                        .setImageResource(R.drawable.ic_light_breath)
            }
            2 -> {
                findViewById<ImageView>(R.id.img_rgb_type2).visibility = View.VISIBLE
                findViewById<CustomRGBShow>(R.id.c_rgb_show).visibility = View.GONE
                findViewById<ImageView>(R.id.img_rgb_type2)
                        .setImageResource(R.drawable.ic_light_rgb_type2)
            }
            else -> {
                findViewById<ImageView>(R.id.img_rgb_type2).visibility = View.GONE
                findViewById<CustomRGBShow>(R.id.c_rgb_show).visibility = View.VISIBLE
            }
        }
    }

    private fun setControltype(controlType: Int) {
        // Writes the shared controlType field that the click handlers save. Only 1 highlights BLE;
        // any other value highlights WLAN.
        this.controlType = controlType
        if (controlType == 1) {
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.text_default_4))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.white))
        } else {
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.white))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
