/*
 * Drives a multi-channel lighting controller screen where the user picks one of 16 controls (index
 * 0 to 15) and either the whole control (sub-control 0) or one of its sub-controls 1 to 4, and
 * every command button forwards that pair to SmartControllerModel. Saved control and sub-control
 * names come back through the onSaveData callback and feed both the on-screen labels and the
 * control picker dialog. In warm/cool mode the colour-temperature picker, slider and preset
 * dialogs set shared warmColor, coolColor and brightnessPercentage fields, and setDirectBrightness
 * combines them into one command; in RGB mode the colour wheel sends raw RGB instead. The model is
 * registered in onCreate after the BaseBean extra is read, asked for saved data on every onStart,
 * and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.smartcontroller

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.Gson
import com.prirolia.BaseActivity
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.bean.SmartControllerSubControlBean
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
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.IrregularButton
import com.prirolia.view.SwatchesImageView

/**
 * 智能控制器
 */
class SmartController5MainActivity : BaseActivity(), SmartControllerModel.OnPageStateListener {

    /**
     * The getter creates the model on first read and recreates it if the field was cleared, so a
     * read never returns null and the model?. calls below always reach a model.
     */
    internal var model: SmartControllerModel? = null
        get() {
            if (null == field) {
                field = SmartControllerModel()
            }
            return field
        }

    /**
     * Filled in onCreate from the "BaseBean" intent extra; if that extra is missing or of another
     * type, the cast throws before any view is set up.
     */
    private lateinit var baseBean: BaseBean
    /**
     * Last list delivered by onSaveData; it is used as per-control names only when it holds
     * exactly 16 entries.
     */
    private var list: List<SmartControllerControlBean>? = null

    /**
     * Index of the selected control, 0 to 15, and of the selected sub-control, where 0 means the
     * whole control and 1 to 4 a single sub-control; both are passed to every model command.
     */
    private var control = 0
    private var subControl = 0
    /**
     * Display names for the 16 controls, built in onSaveData; until that callback runs it is null
     * and the control picker falls back to defalutControlData.
     */
    private var controlList: Array<String>? = null
    private/*校色(色温)模式*/
            /**
             * Default argument of setCurrentModeUI, so a call without a mode shows the warm/cool
             * layout.
             */
            var MODE_CW = 0

    private val MODE_RGB = 1/*RGB 模式*/


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartcontroller5_main)
        // Read before initView because initTitle needs the device name from this bean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    /**
     * Starts with control 0 and the whole-control button highlighted, so commands first target
     * every sub-control of control 0.
     */
    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
        clickControlButton(true)
        control = 0
        subControl = 0
        findViewById<SwatchesImageView>(R.id.cpv).setRGB(true)
        // Both irregular switch buttons get a touch checker built from the same decoded bitmap.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.btn_rgb_switch_open)
        (findViewById(R.id.irr_switch) as IrregularButton).setTouchChecker(BitmapTouchChecker(bitmap))
        (findViewById(R.id.irr_switch1) as IrregularButton).setTouchChecker(BitmapTouchChecker(bitmap))
        // The screen always opens in warm/cool mode; RGB is only reached through the mode dialog.
        setCurrentModeUI()
    }

    private fun initData() {
        // Registration comes first and is paired with unregister in onDestroy; the listener then
        // ties page callbacks to this device bean.
        model?.register()
        model?.setPageStateListener(baseBean, this)
    }

    private fun initListener() {
        (findViewById(R.id.seek_color_brightness) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The value is sent only when the finger lifts, not on every progress step, so
            // dragging produces one command.
            override fun onStopTrackingTouch(seekBar1: SeekBar?) {
                // 进度条从 0 开始，对应 25% 亮度
                val p = (seekBar1?.progress ?: 0) + 25
                Log.e("zl", "$p")
                // Worked example: progress 25 gives p = 50 and a fraction of 0.5, which is the
                // same slider position the 50 preset in the brightness dialog sets.
                brightnessPercentage = p.toFloat() / 100
                setDirectBrightness()
            }
        })

        (findViewById(R.id.cpv) as SwatchesImageView).setOnCircleImageViewChange(object : SwatchesImageView.OnCircleImageViewChangeListener {
            // The RGB command is sent on release only; the picker's rgb array is read as red,
            // green and blue at indices 0, 1 and 2, and nothing is sent if it is null.
            override fun onTouchUp(sender: SwatchesImageView?) {
                val rgb = sender?.rgb
                rgb?.let { model?.setRGB(control, subControl, it[0], it[1], it[2]) }
            }

            override fun onTouchDown(sender: SwatchesImageView?) {}
            override fun onTouchMove(sender: SwatchesImageView?) {}
        })

        (findViewById(R.id.cpv1) as SwatchesImageView).setOnXPercentListener { _, _, colorXPercVelue ->
            coolColor = (255 * colorXPercVelue + 0.5f).toInt()
            // The horizontal position splits 255 between cool and warm with rounding by adding
            // 0.5; for a position of 0.25, cool = 63.75 + 0.5 = 64 and warm = 191.25 + 0.5 = 191,
            // matching the 25/75 colour-temperature preset.
            warmColor = (255 * (1 - colorXPercVelue) + 0.5f).toInt()
            setDirectBrightness()
        }
    }

    /**
     * Swaps the visible picker panel and relabels the two place buttons and the open button;
     * onClick later compares those label texts to decide what the place and open buttons do, so
     * the labels act as the current mode state.
     */
    private fun setCurrentModeUI(mode: Int = MODE_CW) {
        if (mode == MODE_RGB) {
            findViewById<RelativeLayout>(R.id.rlt_rgb).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlt_cw).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_place_1).setImageResource(R.drawable.selector_sc_rgb_action)
            findViewById<ImageView>(R.id.iv_place_2).setImageResource(R.drawable.selector_sc_rgb_stop)

            findViewById<TextView>(R.id.tv_place_1).setText(R.string.o_smartcontroller_rgb_action)
            findViewById<TextView>(R.id.tv_place_2).setText(R.string.o_smartcontroller_rgb_stop)
            findViewById<TextView>(R.id.tv_open).setText(R.string.o_smartcontroller_switching)

            // INVISIBLE rather than GONE keeps the slider's space in the layout while RGB mode is
            // shown.
            findViewById<LinearLayout>(R.id.llt_progress).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rlt_rgb).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlt_cw).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.iv_place_1).setImageResource(R.drawable.selector_sc_brightness)
            findViewById<ImageView>(R.id.iv_place_2).setImageResource(R.drawable.selector_sc_color_temperature)

            findViewById<TextView>(R.id.tv_place_1).setText(R.string.o_brightness)
            findViewById<TextView>(R.id.tv_place_2).setText(R.string.o_colortemp)
            findViewById<TextView>(R.id.tv_open).setText(R.string.o_smartcontroller_trun_on)

            findViewById<LinearLayout>(R.id.llt_progress).visibility = View.VISIBLE
        }
    }

    /**
     * Brightness is a fraction from 0.25 to 1.0 set by the slider or the presets; warm and cool
     * are 0 to 255 channel levels, starting fully cool.
     */
    private var brightnessPercentage: Float = 0.25f
    private var warmColor: Int = 0
    private var coolColor = 255

    /**
     * Scales both channels by brightness with rounding; for cool 255, warm 0 and brightness 0.25,
     * cool = 63.75 + 0.5 = 64 and warm = 0, so both values go to the model for the current control
     * and sub-control.
     */
    private fun setDirectBrightness() {
        val cool = (coolColor * brightnessPercentage + 0.5f).toInt()
        val warm = (warmColor * brightnessPercentage + 0.5f).toInt()
        model?.setDirectBrightness(control, subControl, cool, warm)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on create, so saved data is requested again whenever the
        // screen comes back to the foreground.
        model?.readSaveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
    }

    /**
     * A list of exactly 16 entries gives one name per control, with a blank name replaced by the
     * generic control label plus a two-digit 1-based number, so entry 0 becomes that label
     * followed by 01; any other list, including null, falls back to the 16 default names.
     */
    override fun onSaveData(list: List<SmartControllerControlBean>?) {
        this.list = list
        if (list != null && list.size == 16) {
            val temp = ArrayList<String>()
            for ((index, smartControllerControlBean) in list.withIndex()) {
                val controlName = smartControllerControlBean.control_name
                val i = index + 1
                temp.add(if (!TextUtils.isEmpty(controlName)) controlName else getResString(R.string.o_smartcontroller_control) + String.format("%02d", i))
            }
            controlList = temp.toTypedArray()
        } else {
            controlList = defalutControlData()
        }
        // Refreshes the labels for the currently selected control with the new data.
        setControlName(list)
    }

    /**
     * With a 16-entry list the main label comes from list[control], and a blank name falls back to
     * the generic label numbered from that entry's own index plus one; sub-control labels are set
     * by each sub's index 1 to 4, with other indices ignored and labels left unchanged for indices
     * the subs list lacks. Otherwise the label is taken from controlList at the current control.
     */
    private fun setControlName(list: List<SmartControllerControlBean>?) {
        if (list != null && list.size == 16) {
            val s = list[control]
            var controlName = s.control_name
            if (!TextUtils.isEmpty(controlName)) {
                findViewById<TextView>(R.id.tv_control).text = controlName
            } else {
                findViewById<TextView>(R.id.tv_control).text = getResString(R.string.o_smartcontroller_control) + String.format("%02d", s.index + 1)
            }
            for (sub in s.subs) {
                controlName = sub.sub_control_name
                if (!TextUtils.isEmpty(controlName)) {
                    when (sub.index) {
                        1 -> findViewById<TextView>(R.id.tv_sub_control1).text = controlName
                        2 -> findViewById<TextView>(R.id.tv_sub_control2).text = controlName
                        3 -> findViewById<TextView>(R.id.tv_sub_control3).text = controlName
                        4 -> findViewById<TextView>(R.id.tv_sub_control4).text = controlName
                    }
                } else {
                    when (sub.index) {
                        1 -> findViewById<TextView>(R.id.tv_sub_control1).text = getResString(R.string.o_smartcontroller_sub_control1)
                        2 -> findViewById<TextView>(R.id.tv_sub_control2).text = getResString(R.string.o_smartcontroller_sub_control2)
                        3 -> findViewById<TextView>(R.id.tv_sub_control3).text = getResString(R.string.o_smartcontroller_sub_control3)
                        4 -> findViewById<TextView>(R.id.tv_sub_control4).text = getResString(R.string.o_smartcontroller_sub_control4)
                    }
                }
            }
        } else {
            findViewById<TextView>(R.id.tv_control).text = controlList?.get(control)
        }
    }

    /**
     * Busy notifications from the model have no effect on this screen.
     */
    override fun busy() {}

    /**
     * The sub-control buttons only change the highlight and subControl; the new value is used by
     * whichever command button is pressed next.
     */
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.rlt_sub_control -> {
                clickControlButton(control = true)
                subControl = 0
            }
            R.id.rlt_sub_control1 -> {
                clickControlButton(sun_control1 = true)
                subControl = 1
            }
            R.id.rlt_sub_control2 -> {
                clickControlButton(sun_control2 = true)
                subControl = 2
            }
            R.id.rlt_sub_control3 -> {
                clickControlButton(sun_control3 = true)
                subControl = 3
            }
            R.id.rlt_sub_control4 -> {
                clickControlButton(sun_control4 = true)
                subControl = 4
            }
            //校色/RGB 切换
            R.id.tv_mode -> {
                val controller = DialogWithSmartController(this)
                controller.show()
                controller.setTitle(getResString(R.string.o_smartcontroller_model_switch))
                val view_cw = controller.setView(getResString(R.string.o_smartcontroller_warm_white))
                val view_rgb = controller.setView("RGB")
                view_cw?.setOnClickListener {
                    setCurrentModeUI(MODE_CW)
                    model?.openLight(control, subControl)
                    controller.dismiss()
                }
                view_rgb?.setOnClickListener {
                    setCurrentModeUI(MODE_RGB)
                    controller.dismiss()
                }
            }
            R.id.llt_control -> {
                // The picker covers indices 0 to 15 and opens on the current control; the chosen
                // index replaces control and relabels the screen, while subControl keeps its
                // previous value.
                val temp = controlList ?: defalutControlData()
                val dialogWithSelectNumber = DialogWithSelectNumber(this, getResString(R.string.o_smartcontroller_control_switching), temp, 0, 15, control, "", object : SimpleOnCallBackListener() {
                    override fun callBack(result: Int) {
                        control = result
                        setControlName(list)
                    }
                })
                dialogWithSelectNumber.show()
                dialogWithSelectNumber.setCancelable(true)
                dialogWithSelectNumber.setLoop()
            }
            R.id.tv_channel -> {
                // Neither channel choice dismisses this dialog, so it stays open after the command
                // is sent.
                val controller = DialogWithSmartController(this)
                controller.show()
                controller.setTitle(getResString(R.string.o_smartcontroller_control_channel))
                val view1 = controller.setView(getResString(R.string.o_smartcontroller_channel_1))
                val view2 = controller.setView(getResString(R.string.o_smartcontroller_channel_2))
                view1?.setOnClickListener {
                    model?.new_channel()

                }
                view2?.setOnClickListener {
                    model?.old_channel()
                }
            }
            R.id.tv_open -> {
                // When the button reads as the RGB switching label, pressing it first returns the
                // layout to warm/cool; openLight is sent in both modes.
                val s = (findViewById(R.id.tv_open) as TextView).text.toString().trim()
                if (getResString(R.string.o_smartcontroller_switching) == s) {
                    setCurrentModeUI(MODE_CW)
                }
                model?.openLight(control, subControl)
            }
            R.id.tv_close ->
                model?.closeLight(control, subControl)
            R.id.iv_place_1 -> {
                // The action depends on the label: in warm/cool mode the label is brightness and a
                // preset dialog opens, and in RGB mode the label differs, so the else branch sends
                // rgbAction.
                val s = findViewById<TextView>(R.id.tv_place_1).text.toString().trim()
                when (getResString(R.string.o_brightness)) {
                    s -> {
                        val controller = DialogWithSmartController(this)
                        controller.show()
                        controller.setTitle(getResString(R.string.o_brightness))
                        // The presets 25, 50, 75 and 100 map to slider progress 0, 25, 50 and 75,
                        // keeping the slider in step with its +25 offset; the dialog stays open
                        // after a choice.
                        val view1 = controller.setView1("25")
                        val view2 = controller.setView1("50")
                        val view3 = controller.setView1("75")
                        val view4 = controller.setView1("100")
                        view1?.setOnClickListener {
                            brightnessPercentage = 0.25f
                            setDirectBrightness()
                            findViewById<SeekBar>(R.id.seek_color_brightness).progress = 0
                        }
                        view2?.setOnClickListener {
                            brightnessPercentage = 0.5f
                            setDirectBrightness()
                            findViewById<SeekBar>(R.id.seek_color_brightness).progress = 25
                        }
                        view3?.setOnClickListener {
                            brightnessPercentage = 0.75f
                            setDirectBrightness()
                            findViewById<SeekBar>(R.id.seek_color_brightness).progress = 50
                        }
                        view4?.setOnClickListener {
                            brightnessPercentage = 1.0f
                            setDirectBrightness()
                            findViewById<SeekBar>(R.id.seek_color_brightness).progress = 75

                        }
                    }
                    else -> model?.rgbAction(control, subControl)
                }
            }
            R.id.iv_place_2 -> {
                // As with the first place button, the colour-temperature label selects the preset
                // dialog, and any other label, as in RGB mode, sends rgbStop.
                val s = findViewById<TextView>(R.id.tv_place_2).text.toString().trim()
                when (getResString(R.string.o_colortemp)) {
                    s -> {
                        val controller = DialogWithSmartController(this)
                        controller.show()
                        controller.setTitle(getResString(R.string.o_colortemp))
                        // The first row is a header naming the yellow (warm) and white (cool)
                        // columns; its returned view gets no listener.
                        controller.setView2(getResString(R.string.o_smartcontroller_yellow_light), getResString(R.string.o_smartcontroller_white_light), 0)
                        val view1 = controller.setView2("100", "0", R.drawable.selector_round_100_white_line_to_gray)
                        val view2 = controller.setView2("75", "25", R.drawable.selector_round_100_white_line_to_gray)
                        val view3 = controller.setView2("50", "50", R.drawable.selector_round_100_white_line_to_gray)
                        val view4 = controller.setView2("25", "75", R.drawable.selector_round_100_white_line_to_gray)
                        val view5 = controller.setView2("0", "100", R.drawable.selector_round_100_white_line_to_gray)
                        view1?.setOnClickListener {
                            warmColor = 255
                            coolColor = 0
                            setDirectBrightness()
                        }
                        // The 75/25 preset is 0.75 × 255 ≈ 191 warm and 0.25 × 255 ≈ 64 cool, the
                        // same split the picker produces at a position of 0.25.
                        view2?.setOnClickListener {
                            warmColor = 191
                            coolColor = 64
                            setDirectBrightness()
                        }
                        view3?.setOnClickListener {
                            warmColor = 128
                            coolColor = 128
                            setDirectBrightness()

                        }
                        view4?.setOnClickListener {
                            warmColor = 64
                            coolColor = 191
                            setDirectBrightness()

                        }
                        view5?.setOnClickListener {
                            warmColor = 0
                            coolColor = 255
                            setDirectBrightness()
                        }
                    }
                    else -> model?.rgbStop(control, subControl)
                }
            }
            R.id.iv_night_light ->
                model?.nightLight(control, subControl)
            R.id.iv_scan -> {
                val controller = DialogWithSmartController(this)
                controller.show()
                controller.setTitle(getResString(R.string.o_pair1))
                val view1 = controller.setView(getResString(R.string.o_socket_scancode_pair))
                val view2 = controller.setView(getResString(R.string.o_smartcontroller_clear_all_pair))
                view1?.setOnClickListener {
                    controller.dismiss()
                    // The scan screen gets the model's current device bean and the
                    // "SmartController" operation type.
                    startActivity(Intent(this@SmartController5MainActivity, ScanCodeNewActivity::class.java).putExtra("OPType", "SmartController").putExtra("BaseBean", model?.baseData))
                }
                view2?.setOnClickListener {
                    controller.dismiss()
                    val tip = DialogWithTip(this@SmartController5MainActivity)
                    tip.show()
                    val message = Tool_Utlis.context.resources.getString(R.string.o_tip_clear_all_pair)
                    tip.setMessage(message)
                    val firstStr = Tool_Utlis.context.resources.getString(R.string.o_cancel)
                    val secondStr = Tool_Utlis.context.resources.getString(R.string.o_clear)
                    tip.setTypeTwo(firstStr, secondStr, R.color.text_default_1, R.color.red, object : SimpleOnCallBackListener() {
                        override fun callBack(result: Int) {
                            // Only result 1, the second button labelled clear, sends clearAllPair;
                            // cancelling sends nothing.
                            if (result == 1) {
                                model?.clearAllPair()
                                Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
                            }
                        }
                    })
                }
            }

            R.id.iv_auxiliary_light -> {
                val controller = DialogWithSmartController(this)
                controller.show()
                controller.setTitle(getResString(R.string.o_smartcontroller_auxiliary_light))
                // Each choice closes this dialog and opens a second dialog with on and off buttons
                // for auxiliary light A or B.
                val view1 = controller.setView(getResString(R.string.o_smartcontroller_auxiliary_light_a1))
                val view2 = controller.setView(getResString(R.string.o_smartcontroller_auxiliary_light_b1))
                view1?.setOnClickListener {
                    controller.dismiss()
                    auxiliaryLightA()
                }
                view2?.setOnClickListener {
                    controller.dismiss()
                    auxiliaryLightB()
                }
            }
            R.id.iv_match ->
                if (subControl == 0) {
                    Tool_Utlis.showToast(getResString(R.string.o_smartcontroller_hint_3))
                } else {
                    model?.pairCode(control, subControl)
                }
            R.id.iv_clear_code ->
                model?.clearCode(control, subControl)
            R.id.iv_control_setting -> {
                var data = list
                // Without a valid 16-entry list, placeholder data is built with control indices 0
                // to 15, each holding sub-controls indexed 1 to 4 with blank names, and it is sent
                // to the list screen as JSON under "list".
                if (null == data || data.size != 16) {
                    // 没有保存的数据时，生成 16 个控制、每个 4 个子控制的空列表
                    val temp = ArrayList<SmartControllerControlBean>()
                    for (i in 0..15) {
                        val l = ArrayList<SmartControllerSubControlBean>()
                        for (j in 1..4) {
                            l.add(SmartControllerSubControlBean("", j))
                        }
                        temp.add(SmartControllerControlBean("", i, l))
                    }
                    data = temp
                }
                startActivity(Intent(this@SmartController5MainActivity, SmartControllerControlListActivity::class.java)
                        .putExtra("list", Gson().toJson(data))
                        .putExtra("BaseBean", model?.baseData ?: baseBean))
            }
            R.id.iv_timer ->
                startActivity(Intent(this@SmartController5MainActivity, TimerActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
            R.id.txt ->
                startActivity(Intent(this@SmartController5MainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
            else -> {
            }
        }
    }

    /**
     * Neither on nor off dismisses the dialog, so the light can be switched repeatedly while it
     * stays open.
     */
    private fun auxiliaryLightB() {
        val controller = DialogWithSmartController(this)
        controller.show()
        controller.setTitle(getResString(R.string.o_smartcontroller_auxiliary_light_b))
        val view1 = controller.setView(getResString(R.string.o_start_open))
        val view2 = controller.setView(getResString(R.string.o_shut_down))
        view1?.setOnClickListener { model?.withLightB_Open(control, subControl) }
        view2?.setOnClickListener { model?.withLightB_Close(control, subControl) }
    }

    private fun auxiliaryLightA() {
        val controller = DialogWithSmartController(this)
        controller.show()
        controller.setTitle(getResString(R.string.o_smartcontroller_auxiliary_light_a))
        val view1 = controller.setView(getResString(R.string.o_start_open))
        val view2 = controller.setView(getResString(R.string.o_shut_down))
        view1?.setOnClickListener { model?.withLightA_Open(control, subControl) }
        view2?.setOnClickListener { model?.withLightA_Close(control, subControl) }
    }

    /**
     * Builds the 16 fallback names numbered 01 to 16; every slot is filled in the loop, so
     * requireNoNulls does not throw.
     */
    private fun defalutControlData(): Array<String> {
        val s = arrayOfNulls<String>(16)
        for (i in s.indices) {
            s[i] = getResString(R.string.o_smartcontroller_control) + String.format("%02d", i + 1)
        }
        return s.requireNoNulls()
    }

    /**
     * All flags default to false, so passing a single true one highlights that button and clears
     * the highlight from the other four.
     */
    private fun clickControlButton(control: Boolean = false, sun_control1: Boolean = false, sun_control2: Boolean = false, sun_control3: Boolean = false, sun_control4: Boolean = false) {
        findViewById<RelativeLayout>(R.id.rlt_sub_control).isSelected = control
        findViewById<RelativeLayout>(R.id.rlt_sub_control1).isSelected = sun_control1
        findViewById<RelativeLayout>(R.id.rlt_sub_control2).isSelected = sun_control2
        findViewById<RelativeLayout>(R.id.rlt_sub_control3).isSelected = sun_control3
        findViewById<RelativeLayout>(R.id.rlt_sub_control4).isSelected = sun_control4
    }
}
