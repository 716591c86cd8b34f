/*
 * Drives a smart lighting controller from one screen, in one of two modes: warm/cool white (CW)
 * and RGB. The user picks a controller address from a 16-entry dialog and a sub-address from five
 * tabs. Button taps, the brightness slider and the two colour wheels then become calls on
 * SmartControllerModel, each carrying those two values. The current mode is not kept in a field:
 * setCurrentModeUI swaps the panels and relabels the shared buttons, and onClick reads those
 * labels back to choose the action. setDirectBrightness is the single path for white output,
 * combining coolColor and warmColor with brightnessPercentage. initData registers the model during
 * onCreate, and onDestroy unregisters it.
 */
package com.prirolia.ui.activity.device.smartcontroller

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar

import com.prirolia.BaseActivity
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.light.other.BitmapTouchChecker
import com.prirolia.ui.activity.device.smartcontroller.model.SmartControllerModel
import com.prirolia.ui.activity.set.add.ScanCodeNewActivity
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSmartController
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.SwatchesImageView

import kotlinx.android.synthetic.main.activity_smartcontroller2_main.*

import java.io.Serializable

class SmartController2MainActivity : BaseActivity(), SmartControllerModel.OnPageStateListener {
    /**
     * Created lazily on first read and cached in the backing field, so the getter never returns
     * null and the safe calls below always reach a model.
     */
    private var model: SmartControllerModel? = null
        get() {
            var model = field
            if (model == null) {
                model = SmartControllerModel()
            }
            field = model
            return model
        }
    /**
     * Set in onCreate from the "BaseBean" intent extra. The launching intent must carry it, or the
     * non-null cast throws before any view is set up.
     */
    private lateinit var baseBean: BaseBean

    //设备地址
    private var control: Int = 0
    //子地址
    private var subControl: Int = 0

    //当前模式
    private var MODE_CW = 0
    private val MODE_RGB = 1

    //冷暖白光
    private var coolColor: Int = 255
    /**
     * Channel levels from 0 to 255 before brightness scaling. They are set by the cw colour wheel
     * or the colour-temperature presets.
     */
    private var warmColor: Int = 0
    /**
     * Ranges from 0.25 to 1.0, matching the slider's 0–75 progress plus 25. The initial 0.25
     * corresponds to progress 0.
     */
    private var brightnessPercentage = 0.25f

    /**
     * baseBean must be read before initView, which uses its name for the title, and before
     * initData, which hands it to the model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartcontroller2_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
        tv_control.isSelected = true
        cpv.setRGB(true)
        // One decoded bitmap is shared as the touch checker for both switch views.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.btn_rgb_switch_open)
        irr_switch.setTouchChecker(BitmapTouchChecker(bitmap))
        irr_switch1.setTouchChecker(BitmapTouchChecker(bitmap))
        // Called without an argument, so the screen always opens in CW layout.
        setCurrentModeUI()
        // Progress 0 to 75 is shifted by 25 on release, giving 25% to 100%. For example, progress
        // 50 becomes 0.75.
        seek_color_brightness.max = 75
    }

    private fun initData() {
        model?.register()
        model?.setPageStateListener(baseBean, this)
    }

    private fun initListener() {
        seek_color_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // A command goes out only when the thumb is released, not on every progress change.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                brightnessPercentage = ((seekBar?.progress ?: 0) + 25) / 100f
                setDirectBrightness()
            }

        })
        cpv.setOnCircleImageViewChange(object : SwatchesImageView.OnCircleImageViewChangeListener {
            override fun onTouchUp(sender: SwatchesImageView?) {
                // The first three elements of the wheel's array are forwarded as the colour
                // triple. Nothing is sent if the wheel returns null.
                val rgbArr = sender?.getRGB()
                if (rgbArr != null) {
                    model?.setRGB(control, subControl, rgbArr[0], rgbArr[1], rgbArr[2])
                }
            }

            override fun onTouchDown(sender: SwatchesImageView?) {

            }

            override fun onTouchMove(sender: SwatchesImageView?) {

            }
        })
        //冷暖白光
        cpv1.setOnXPercentListener { x, y, f ->
            Log.e("zl", "x:$x,y:$y,f:$f")
            // f splits full level between the two channels, and adding 0.5 before toInt rounds
            // half up. For example, f = 0.3 gives cool (76.5 + 0.5) = 77 and warm (178.5 + 0.5) =
            // 179, so rounding can make the pair total 256.
            coolColor = (255 * f + 0.5f).toInt()
            warmColor = (255 * (1 - f) + 0.5f).toInt()
            setDirectBrightness()
        }
    }

    /**
     * Every flag defaults to false, so naming one argument selects that tab and clears the other
     * four, like a radio group.
     */
    private fun clickControlButton(control: Boolean = false, sun_control1: Boolean = false, sun_control2: Boolean = false, sun_control3: Boolean = false, sun_control4: Boolean = false) {
        tv_control.isSelected = control
        tv_sub_control1.isSelected = sun_control1
        tv_sub_control2.isSelected = sun_control2
        tv_sub_control3.isSelected = sun_control3
        tv_sub_control4.isSelected = sun_control4
    }

    override fun busy() {

    }

    override fun onClick(view: View, id: Int) {
        when (id) {
        //七彩灯、四种类型按钮
            R.id.tv_control -> {
                clickControlButton(control = true)
                // The main tab uses sub-address 0, which iv_match refuses to pair.
                subControl = 0
            }
            R.id.tv_sub_control1 -> {
                clickControlButton(sun_control1 = true)
                subControl = 1
            }
            R.id.tv_sub_control2 -> {
                clickControlButton(sun_control2 = true)
                subControl = 2
            }
            R.id.tv_sub_control3 -> {
                clickControlButton(sun_control3 = true)
                subControl = 3
            }
            R.id.tv_sub_control4 -> {
                clickControlButton(sun_control4 = true)
                subControl = 4
            }
        //类型选择（暖白灯、RGB）
            R.id.tv_mode -> {
                val smartController = DialogWithSmartController(this)
                smartController.show()
                smartController.setTitle(getResString(R.string.o_smartcontroller_type_name))
                val white = smartController.setView(getResString(R.string.o_smartcontroller_warm_white))
                val rgb = smartController.setView("RGB")
                white?.setOnClickListener {
                    // Choosing white switches the layout and also sends openLight.
                    setCurrentModeUI(MODE_CW)
                    model?.openLight(control, subControl)
                    smartController.dismiss()
                }
                rgb?.setOnClickListener {
                    // Choosing RGB only changes the layout and sends nothing.
                    setCurrentModeUI(MODE_RGB)
                    smartController.dismiss()
                }
            }
        //控制器切换（控制器01-16）
            R.id.tv_control_switch -> {
                // The initial selection is the current control. The callback writes the chosen
                // index, 0 to 15, straight into control.
                val number = DialogWithSelectNumber(this, getResString(R.string.o_smartcontroller_control_switching),
                        Array(16) { i -> getResString(R.string.o_smartcontroller_control) + String.format("%02d", i + 1) },
                        0, 15, control, "", object : SimpleOnCallBackListener() {
                    override fun callBack(arg: Int) {
                        control = arg
                    }
                })
                number.show()
                number.setCancelable(true)
                number.setLoop()
            }
        //通道选择（通道1、通道2）
            R.id.tv_channel -> {
                val smartController = DialogWithSmartController(this)
                smartController.show()
                smartController.setTitle(getResString(R.string.o_smartcontroller_control_channel))
                val channel1 = smartController.setView(getResString(R.string.o_smartcontroller_channel_1))
                val channel2 = smartController.setView(getResString(R.string.o_smartcontroller_channel_2))
                // Neither channel option dismisses the dialog, and both call the model without
                // control or subControl.
                channel1?.setOnClickListener {
                    model?.new_channel()
                }
                channel2?.setOnClickListener {
                    model?.old_channel()
                }
            }
            R.id.tv_open -> {
                val trim: String = tv_open.text.toString().trim()
                // The label equals the switching text only in RGB layout, so pressing here in RGB
                // mode returns to the CW layout. openLight is sent in either mode.
                if (getResString(R.string.o_smartcontroller_switching) == trim) {
                    setCurrentModeUI(MODE_CW)
                }
                model?.openLight(control, subControl)
            }
            R.id.tv_close -> {
                model?.closeLight(control, subControl)
            }
            R.id.iv_place_1 -> {
                val trim = tv_place_1.text.toString().trim()
                // The label set by setCurrentModeUI picks the action: in CW layout a brightness
                // preset dialog, otherwise rgbAction.
                if (getResString(R.string.o_brightness) == trim) {
                    val smartController = DialogWithSmartController(this)
                    smartController.show()
                    smartController.setTitle(getResString(R.string.o_brightness))
                    val readio1 = smartController.setView1("25")
                    val readio2 = smartController.setView1("50")
                    val readio3 = smartController.setView1("70")
                    val readio4 = smartController.setView1("100")

                    readio1?.setOnClickListener {
                        brightnessPercentage = 0.25f
                        setDirectBrightness()
                        // Each preset also moves the slider to percent minus 25 (25→0, 50→25,
                        // 70→45, 100→75), so a later drag continues from the same level.
                        seek_color_brightness.progress = 0
                    }
                    readio2?.setOnClickListener {
                        brightnessPercentage = 0.50f
                        setDirectBrightness()
                        seek_color_brightness.progress = 25
                    }
                    readio3?.setOnClickListener {
                        brightnessPercentage = 0.70f
                        setDirectBrightness()
                        seek_color_brightness.progress = 45
                    }
                    readio4?.setOnClickListener {
                        brightnessPercentage = 1.00f
                        setDirectBrightness()
                        seek_color_brightness.progress = 75
                    }
                } else {
                    model?.rgbAction(control, subControl)
                }
            }
            R.id.iv_place_2 -> {
                val trim = tv_place_2.text.toString().trim()
                if (getResString(R.string.o_colortemp) == trim) {
                    val smartController = DialogWithSmartController(this)
                    smartController.show()
                    smartController.setTitle(getResString(R.string.o_colortemp))
                    // This first row carries no background and is not given a click listener, so
                    // it serves as the column heading.
                    smartController.setView2(getResString(R.string.o_smartcontroller_yellow_light), getResString(R.string.o_smartcontroller_white_light), 0)
                    val readio1 = smartController.setView2("100", "0", R.drawable.selector_round_100_white_line_to_gray)//黄100白0
                    val readio2 = smartController.setView2("75", "25", R.drawable.selector_round_100_white_line_to_gray)
                    val readio3 = smartController.setView2("50", "50", R.drawable.selector_round_100_white_line_to_gray)
                    val readio4 = smartController.setView2("25", "75", R.drawable.selector_round_100_white_line_to_gray)
                    val readio5 = smartController.setView2("0", "100", R.drawable.selector_round_100_white_line_to_gray)//黄0白100
                    readio1?.setOnClickListener {
                        warmColor = 255
                        coolColor = 0
                        setDirectBrightness()
                    }
                    readio2?.setOnClickListener {
                        // Preset pairs always total 255. 191 and 64 are 75% and 25% of 255,
                        // rounded.
                        warmColor = 191
                        coolColor = 64
                        setDirectBrightness()
                    }
                    readio3?.setOnClickListener {
                        warmColor = 128
                        coolColor = 128
                        setDirectBrightness()
                    }
                    readio4?.setOnClickListener {
                        warmColor = 64
                        coolColor = 191
                        setDirectBrightness()
                    }
                    readio5?.setOnClickListener {
                        warmColor = 0
                        coolColor = 255
                        setDirectBrightness()
                    }
                } else {
                    // In RGB layout this button sends rgbStop instead of opening the
                    // colour-temperature dialog.
                    model?.rgbStop(control, subControl)
                }
            }
            R.id.iv_scan -> {
                // The extra is whatever the model's getBaseData returns, cast as nullable, so it
                // may be null here.
                startActivity(
                        Intent(this, ScanCodeNewActivity::class.java)
                                .putExtra("OPType", "SmartController")
                                .putExtra("BaseBean", model?.getBaseData() as Serializable?))
            }
            R.id.iv_auxiliary_light_a -> {
                val smartController = DialogWithSmartController(this)
                smartController.show()
                smartController.setTitle(getResString(R.string.o_smartcontroller_auxiliary_light_a))
                // Both options stay in the open dialog, so the light can be toggled repeatedly
                // without reopening it.
                val open = smartController.setView(getResString(R.string.o_start_open))
                val close = smartController.setView(getResString(R.string.o_shut_down))
                //副灯 A 开
                open?.setOnClickListener {
                    model?.withLightA_Open(control, subControl)
                }
                //副灯 A 关
                close?.setOnClickListener {
                    model?.withLightA_Close(control, subControl)
                }
            }
            R.id.iv_auxiliary_light_b -> {
                val smartController = DialogWithSmartController(this)
                smartController.show()
                smartController.setTitle(getResString(R.string.o_smartcontroller_auxiliary_light_b))
                val open = smartController.setView(getResString(R.string.o_start_open))
                val close = smartController.setView(getResString(R.string.o_shut_down))
                //副灯 B 开
                open?.setOnClickListener {
                    model?.withLightB_Open(control, subControl)
                }
                //副灯 B 关
                close?.setOnClickListener {
                    model?.withLightB_Close(control, subControl)
                }
            }
            R.id.iv_match -> {
                //匹配 I 码(地址码)
                if (subControl == 0) {
                    Tool_Utlis.showToast(getResString(R.string.o_smartcontroller_hint_3))
                } else {
                    model?.pairCode(control, subControl)
                }
            }
            R.id.iv_clear_code -> {
                model?.clearCode(control, subControl)
            }
            R.id.txt -> {
                // The cast binds to baseBean alone, and baseBean is used only when getBaseData
                // yields null.
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.getBaseData() ?: baseBean as Serializable))
            }
            R.id.iv_timer -> {
                // Uses the same fallback to baseBean as the device-info entry.
                startActivity(Intent(this, TimerActivity::class.java).putExtra("BaseBean", model?.getBaseData() ?: baseBean as Serializable))
            }
        }
    }


    /**
     * 改变UI
     */
    private fun setCurrentModeUI(currentMode: Int = MODE_CW) {
        // The texts set here are the ones onClick compares against for tv_open, iv_place_1 and
        // iv_place_2, so changing a label changes which command those buttons send.
        if (currentMode == MODE_RGB) {
            rlt_rgb.visibility = View.VISIBLE
            rlt_cw.visibility = View.GONE
            iv_place_1.setImageResource(R.drawable.selector_sc_rgb_action)
            iv_place_2.setImageResource(R.drawable.selector_sc_rgb_stop)
            tv_place_1.setText(R.string.o_smartcontroller_rgb_action)
            tv_place_2.setText(R.string.o_smartcontroller_rgb_stop)
            tv_open.setText(R.string.o_smartcontroller_switching)
            // INVISIBLE rather than GONE keeps the slider row's space, so the layout below does
            // not shift between modes.
            llt_progress.visibility = View.INVISIBLE

        } else {
            rlt_rgb.visibility = View.GONE
            rlt_cw.visibility = View.VISIBLE
            iv_place_1.setImageResource(R.drawable.selector_sc_brightness)
            iv_place_2.setImageResource(R.drawable.selector_sc_color_temperature)
            tv_place_1.setText(R.string.o_brightness)
            tv_place_2.setText(R.string.o_colortemp)
            tv_open.setText(R.string.o_smartcontroller_trun_on)
            llt_progress.visibility = View.VISIBLE
        }
    }

    /**
     * 直接调光
     */
    private fun setDirectBrightness() {
        //算出对应暖灯和凉灯的亮度值
        val coolValue = (coolColor * brightnessPercentage + 0.5f).toInt()
        // Example: cool 255, warm 0 at 0.25 gives cool (63.75 + 0.5) = 64 and warm 0. At 1.0 the
        // channel values pass through unchanged.
        val warmValue = (warmColor * brightnessPercentage + 0.5f).toInt()
        // Uses whatever control and subControl are selected at the moment of the gesture or
        // preset.
        model?.setDirectBrightness(control, subControl, coolValue, warmValue)
    }

    override fun onSaveData(list: List<SmartControllerControlBean>?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register in initData.
        model?.unregister()
    }

}
