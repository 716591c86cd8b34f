/*
 * Runs the control screen for a smart controller device. It lets the user pick one of 16 controls
 * and a sub-control (0 for the control itself, 1 to 4 for its sub-controls), switch between a
 * warm/cool white panel and an RGB panel, and send each action to SmartControllerModel together
 * with the current control and subControl. onCreate reads the BaseBean extra, builds the views,
 * registers the model and sets its page-state listener. onStart asks the model for saved data,
 * which returns through onSaveData to fill the control names. The handlers share control,
 * subControl, brightnessPercentage and the cool/warm channel values, which setDirectBrightness
 * combines into one command.
 */
package com.prirolia.ui.activity.device.smartcontroller

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.SeekBar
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
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.IrregularButton
import com.prirolia.view.SwatchesImageView
import kotlinx.android.synthetic.main.activity_smartcontroller_main.*

class SmartControllerMainActivity : BaseActivity(), SmartControllerModel.OnPageStateListener {
    // MODE_RGB selects the RGB panel; MODE_CW is the default argument of setCurrentModeUI, so the
    // screen opens on the warm/cool white panel.
    private val MODE_RGB = 1
    private var MODE_CW = 0
    private lateinit var baseBean: BaseBean
    // Channel values from 0 to 255 for cool and warm white. Each preset and each colour-disc move
    // sets them so they sum to about 255.
    private var coolColor = 255
    private var warmColor = 0
    // Scale factor applied to both channels. The seek bar and the presets keep it between 0.25 and
    // 1.0.
    private var brightnessPercentage = 0.25F
    // Index into the 16-entry control list and controlList. subControl is 0 for the whole control
    // or 1 to 4 for a sub-control, and both travel with every model command.
    private var control = 0
    private var subControl = 0
    // Display names for the 16 controls, taken from saved data or from defalutControlData. The
    // control picker dialog uses them as its item labels.
    private var controlList: Array<String>? = null
    private var list: MutableList<SmartControllerControlBean>? = null
    private var model: SmartControllerModel? = null

    // Creates the model lazily and caches it, so every call site gets the same instance and the ?.
    // checks after it never skip.
    private fun getModel() = model ?: SmartControllerModel().also {
        model = it
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, because the synthetic view properties used
        // there resolve against this layout.
        setContentView(R.layout.activity_smartcontroller_main)
        // The screen requires a BaseBean extra; the unchecked cast throws if it is missing or of
        // another type.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))

        // Highlights the row for the whole control, matching subControl = 0 below.
        clickControlButton(control = true)

        control = 0
        subControl = 0

        // 色盘
        cpv.setRGB(true)
        // 不规则按钮的触摸检测
        val original = BitmapFactory.decodeResource(resources, R.drawable.btn_rgb_switch_open)
        // Both irregular buttons get touch checkers built from the same decoded bitmap.
        irr_switch.setTouchChecker(BitmapTouchChecker(original))
        irr_switch1.setTouchChecker(BitmapTouchChecker(original))

        // Called with no argument, so the cool/warm panel is shown first.
        setCurrentModeUI()
    }

    private fun initData() {
        // Registers the model before handing it the bean and this activity as listener, which
        // later receives onSaveData.
        getModel()?.register()
        getModel()?.setPageStateListener(baseBean, this)
    }

    private fun initListener() {
        // 暗亮调节
        seek_color_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Adds 25 to the raw progress, so progress 0 gives 25% and progress 50 gives 0.75.
                // The brightness presets rely on this offset when they move the bar.
                val progress = (p0?.progress ?: 0) + 25
                Log.e("zl", progress.toString())
                brightnessPercentage = progress / 100F

                // Sends only when the finger lifts, so one drag produces one command instead of
                // one per progress step.
                setDirectBrightness()
            }

        })
        cpv.setOnCircleImageViewChange(object : SwatchesImageView.OnCircleImageViewChangeListener {
            override fun onTouchUp(sender: SwatchesImageView?) {
                // Returns quietly if the sender or its colour is null; otherwise it sends the
                // picked colour's first three components for the current control and sub-control.
                val color = sender?.getRGB() ?: return
                getModel()?.setRGB(control, subControl, color[0], color[1], color[2])
            }

            override fun onTouchDown(sender: SwatchesImageView?) {
            }

            override fun onTouchMove(sender: SwatchesImageView?) {
            }

        })
        // Splits 255 between cool and warm by y, rounding half up. For y = 0.25: cool = (63.75 +
        // 0.5).toInt() = 64 and warm = (191.25 + 0.5).toInt() = 191, the same pair as the 25/75
        // colour temperature preset.
        cpv1.setOnXPercentListener { _, _, y ->
            coolColor = (255 * y + 0.5F).toInt()
            warmColor = (255 * (1 - y) + 0.5F).toInt()

            setDirectBrightness()
        }
    }

    // Besides swapping panels, this rewrites the labels of iv_place_1, iv_place_2 and tv_open.
    // onClick compares those label texts to decide what the buttons do, so the labels act as the
    // current mode.
    private fun setCurrentModeUI(currentMode: Int = MODE_CW) {
        if (currentMode == MODE_RGB) {
            rlt_rgb.visibility = View.VISIBLE
            rlt_cw.visibility = View.GONE
            iv_place_1.setImageResource(R.drawable.selector_sc_rgb_action)
            iv_place_2.setImageResource(R.drawable.selector_sc_rgb_stop)
            tv_place_1.setText(R.string.o_smartcontroller_rgb_action)
            tv_place_2.setText(R.string.o_smartcontroller_rgb_stop)
            tv_open.setText(R.string.o_smartcontroller_switching)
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

    private fun setDirectBrightness() {
        // Scales each channel by brightness and rounds half up. Cool 255 at 0.25 gives (63.75 +
        // 0.5).toInt() = 64, and warm 0 stays 0.
        val coolValue = (coolColor * brightnessPercentage + 0.5F).toInt()
        val warmValue = (warmColor * brightnessPercentage + 0.5F).toInt()
        getModel()?.setDirectBrightness(control, subControl, coolValue, warmValue)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so names edited in the control list screen
        // are reloaded on return.
        getModel()?.readSaveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }

    // Keeps a mutable copy of the data. Only a list of exactly 16 beans is used for names, and an
    // empty name falls back to the generic label plus a two-digit number, so position 0 becomes
    // "…01". Any other size, or null, uses the default names.
    override fun onSaveData(list: List<SmartControllerControlBean>?) {
        this.list = list?.toMutableList()
        if (list != null && list.size == 16) {
            val controlList = mutableListOf<String>()
            for ((index, bean) in list.withIndex()) {
                val control_name = bean.control_name
                if (!TextUtils.isEmpty(control_name)) {
                    controlList.add(control_name)
                } else {
                    controlList.add(getResString(R.string.o_smartcontroller_control) + String.format("%02d", index + 1))
                }
            }
            this.controlList = controlList.toTypedArray()
        } else {
            this.controlList = defalutControlData()
        }

        // Passes the stored copy, which may be null; setControlName then falls back to
        // controlList.
        setControlName(this.list)
    }

    // With 16 beans, the current control indexes the list directly. Each sub-bean fills the label
    // matching its own index from 1 to 4, and other index values are ignored.
    private fun setControlName(list: MutableList<SmartControllerControlBean>?) {
        if (list != null && list.size == 16) {
            val bean = list[control]
            val control_name = bean.control_name
            if (!TextUtils.isEmpty(control_name)) {
                tv_control.text = control_name
            } else {
                // The fallback number comes from the bean's own index field, not from its position
                // in the list.
                tv_control.text = getResString(R.string.o_smartcontroller_control) + String.format("%02d", bean.index + 1)
            }

            for (subBean in bean.subs) {
                val sub_control_name = subBean.sub_control_name
                if (!TextUtils.isEmpty(sub_control_name)) {
                    when (subBean.index) {
                        1 -> tv_sub_control1.text = sub_control_name
                        2 -> tv_sub_control2.text = sub_control_name
                        3 -> tv_sub_control3.text = sub_control_name
                        4 -> tv_sub_control4.text = sub_control_name
                    }
                } else {
                    when (subBean.index) {
                        1 -> tv_sub_control1.text = getResString(R.string.o_smartcontroller_sub_control1)
                        2 -> tv_sub_control2.text = getResString(R.string.o_smartcontroller_sub_control2)
                        3 -> tv_sub_control3.text = getResString(R.string.o_smartcontroller_sub_control3)
                        4 -> tv_sub_control4.text = getResString(R.string.o_smartcontroller_sub_control4)
                    }
                }
            }

        } else {
            // Without a full list only the main label changes; the sub-control labels keep
            // whatever text they already show.
            tv_control.text = controlList?.get(control)
        }
    }

    // Dispatches on the clicked view id. The five sub-control rows move the highlight with
    // clickControlButton and set subControl to the row's number.
    override fun onClick(v: View, id: Int) {
        if (id == R.id.rlt_sub_control) {
            clickControlButton(true)
            subControl = 0
        } else if (id == R.id.rlt_sub_control1) {
            clickControlButton(sun_control1 = true)
            subControl = 1
        } else if (id == R.id.rlt_sub_control2) {
            clickControlButton(sun_control2 = true)
            subControl = 2
        } else if (id == R.id.rlt_sub_control3) {
            clickControlButton(sun_control3 = true)
            subControl = 3
        } else if (id == R.id.rlt_sub_control4) {
            clickControlButton(sun_control4 = true)
            subControl = 4
        } else if (id == R.id.tv_mode) {
            // 开关模式
            val dialogWithSmartController = DialogWithSmartController(this).apply {
                show()
                setTitle(getResString(R.string.o_smartcontroller_model_switch))
            }
            val view1 = dialogWithSmartController.setView(getResString(R.string.o_smartcontroller_warm_white))
            val view2 = dialogWithSmartController.setView("RGB")
            view1?.setOnClickListener {
                setCurrentModeUI(MODE_CW)
                getModel()?.openLight(control, subControl)
                dialogWithSmartController.dismiss()
            }
            view2?.setOnClickListener {
                setCurrentModeUI(MODE_RGB)
                dialogWithSmartController.dismiss()
            }
        } else if (id == R.id.llt_control) {
            // 控制切换
            val number = (this.controlList ?: defalutControlData()).run {
                // 初始化
                DialogWithSelectNumber(this@SmartControllerMainActivity, getResString(R.string.o_smartcontroller_control_switching), this, 0, 15, control, "", object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        // Changing the control leaves subControl and the row highlight as they
                        // were, then relabels using the stored list.
                        control = position
                        setControlName(list)
                    }
                })
            }
            // The picker is built over positions 0 to 15, with the current control preselected.
            number.show()
            number.setCancelable(true)
            number.setLoop()
        } else if (id == R.id.tv_channel) {
            // 切换通道
            val dialogWithSmartController = DialogWithSmartController(this).apply {
                show()
                setTitle(getResString(R.string.o_smartcontroller_control_channel))
            }
            val view1 = dialogWithSmartController.setView(getResString(R.string.o_smartcontroller_channel_1))
            val view2 = dialogWithSmartController.setView(getResString(R.string.o_smartcontroller_channel_2))
            // The two channel choices call different model methods, and the dialog stays open
            // after either one.
            view1?.setOnClickListener {
                getModel()?.new_channel()
            }
            view2?.setOnClickListener {
                getModel()?.old_channel()
            }
        } else if (id == R.id.tv_open) {
            // 冷光 开灯
            val openText = tv_open.text.toString().trim()
            // In RGB mode this button reads as the switching label, so pressing it first returns
            // the screen to warm/cool mode and then turns the light on.
            if (getResString(R.string.o_smartcontroller_switching) == openText) {
                setCurrentModeUI(MODE_CW)
            }
            getModel()?.openLight(control, subControl)
        } else if (id == R.id.tv_close) {
            // 暖光 关灯
            getModel()?.closeLight(control, subControl)
        } else if (id == R.id.iv_place_1) {
            val text = tv_place_1.text.toString().trim()
            // The label decides the action: in warm/cool mode the brightness presets open, in RGB
            // mode the button sends rgbAction.
            if (getResString(R.string.o_brightness) == text) {
                // 亮度
                val dialogWithSmartController = DialogWithSmartController(this).apply {
                    show()
                    setTitle(getResString(R.string.o_brightness))
                }
                val view1 = dialogWithSmartController.setView1("25")
                val view2 = dialogWithSmartController.setView1("50")
                val view3 = dialogWithSmartController.setView1("75")
                val view4 = dialogWithSmartController.setView1("100")

                // Each preset also moves the seek bar to its percentage minus the 25 offset, so
                // 100% sets progress 75 and a later drag starts from the matching position.
                view1?.setOnClickListener {
                    brightnessPercentage = 0.25F
                    setDirectBrightness()
                    seek_color_brightness.progress = 0
                }
                view2?.setOnClickListener {
                    brightnessPercentage = 0.5F
                    setDirectBrightness()
                    seek_color_brightness.progress = 25
                }
                view3?.setOnClickListener {
                    brightnessPercentage = 0.75F
                    setDirectBrightness()
                    seek_color_brightness.progress = 50
                }
                view4?.setOnClickListener {
                    brightnessPercentage = 1F
                    setDirectBrightness()
                    seek_color_brightness.progress = 75
                }
            } else {
                // rgb 变换
                getModel()?.rgbAction(control, subControl)
            }
        } else if (id == R.id.iv_place_2) {
            val text = tv_place_2.text.toString().trim()
            // In warm/cool mode this opens the colour temperature presets; in RGB mode it sends
            // rgbStop.
            if (getResString(R.string.o_colortemp) == text) {
                // 色温
                val dialogWithSmartController = DialogWithSmartController(this).apply {
                    show()
                    setTitle(getResString(R.string.o_colortemp))
                }
                // The first row has no background drawable (0) and appears to serve as a header
                // naming the two columns.
                dialogWithSmartController.setView2(getResString(R.string.o_smartcontroller_yellow_light), getResString(R.string.o_smartcontroller_white_light), 0)
                val view1 = dialogWithSmartController.setView2("100", "0", R.drawable.selector_round_100_white_line_to_gray)
                val view2 = dialogWithSmartController.setView2("75", "25", R.drawable.selector_round_100_white_line_to_gray)
                val view3 = dialogWithSmartController.setView2("50", "50", R.drawable.selector_round_100_white_line_to_gray)
                val view4 = dialogWithSmartController.setView2("25", "75", R.drawable.selector_round_100_white_line_to_gray)
                val view5 = dialogWithSmartController.setView2("0", "100", R.drawable.selector_round_100_white_line_to_gray)
                view1?.setOnClickListener {
                    warmColor = 255
                    coolColor = 0
                    setDirectBrightness()
                }
                view2?.setOnClickListener {
                    // The 75/25 preset uses 191 and 64, which are 0.75 × 255 and 0.25 × 255
                    // rounded half up, the same values the colour disc gives.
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
            } else {
                //rgb 停止
                getModel()?.rgbStop(control, subControl)
            }
        } else if (id == R.id.iv_night_light) {
            // 夜灯
            getModel()?.nightLight(control, subControl)
        } else if (id == R.id.iv_scan) {
            // 扫码
            startActivity(Intent(this, ScanCodeNewActivity::class.java).putExtra("OPType", "SmartController").putExtra("BaseBean", getModel()?.getBaseData()))
        } else if (id == R.id.iv_auxiliary_light) {
            // 辅助灯
            val dialogWithSmartController = DialogWithSmartController(this).apply {
                show()
                setTitle(getResString(R.string.o_smartcontroller_auxiliary_light))
            }
            val view1 = dialogWithSmartController.setView(getResString(R.string.o_smartcontroller_auxiliary_light_a1))
            val view2 = dialogWithSmartController.setView(getResString(R.string.o_smartcontroller_auxiliary_light_b1))
            view1?.setOnClickListener {
                dialogWithSmartController.dismiss()
                auxiliaryLightA()
            }
            view2?.setOnClickListener {
                dialogWithSmartController.dismiss()
                auxiliaryLightB()
            }
        } else if (id == R.id.iv_match) {
            // 匹配
            if (subControl == 0) {
                Tool_Utlis.showToast(getResString(R.string.o_smartcontroller_hint_3))
            } else {
                getModel()?.pairCode(control, subControl)
            }
        } else if (id == R.id.iv_clear_code) {
            // 清除匹配
            getModel()?.clearCode(control, subControl)
        } else if (id == R.id.iv_control_setting) {
            // 控制设置
            if (list == null || list?.size != 16) {
                val list = mutableListOf<SmartControllerControlBean>()
                for (i in 0..15) {
                    val listSub = mutableListOf<SmartControllerSubControlBean>()
                    for (j in 1..4) {
                        listSub.add(SmartControllerSubControlBean("", j))
                    }
                    list.add(SmartControllerControlBean("", i, listSub))
                }

                startActivity(Intent(this, SmartControllerControlListActivity::class.java).putExtra("list", Gson().toJson(list)).putExtra("BaseBean", getModel()?.getBaseData()
                        ?: baseBean))
            } else {
                startActivity(Intent(this, SmartControllerControlListActivity::class.java).putExtra("list", Gson().toJson(list)).putExtra("BaseBean", getModel()?.getBaseData()
                        ?: baseBean))
            }
        } else if (id == R.id.iv_timer) {
            // Uses the same BaseBean fallback as the control-settings branch.
            startActivity(Intent(this, TimerActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
        } else if (id == R.id.txt) {
            startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))

        }
    }

    // 辅助灯
    private fun auxiliaryLightB() {
        // The dialog stays open after open or close, so both commands can be sent from one dialog.
        val dialogWithSmartController = DialogWithSmartController(this).apply {
            show()
            setTitle(getResString(R.string.o_smartcontroller_auxiliary_light_b))
        }
        val view1 = dialogWithSmartController.setView(getResString(R.string.o_start_open))
        val view2 = dialogWithSmartController.setView(getResString(R.string.o_shut_down))
        view1?.setOnClickListener {
            getModel()?.run {
                withLightB_Open(control, subControl)
            }
        }
        view2?.setOnClickListener {
            getModel()?.run {
                withLightB_Close(control, subControl)
            }
        }
    }

    // 辅助灯
    private fun auxiliaryLightA() {
        val dialogWithSmartController = DialogWithSmartController(this).apply {
            show()
            setTitle(getResString(R.string.o_smartcontroller_auxiliary_light_a))
        }
        val view1 = dialogWithSmartController.setView(getResString(R.string.o_start_open))
        val view2 = dialogWithSmartController.setView(getResString(R.string.o_shut_down))
        view1?.setOnClickListener {
            getModel()?.run {
                withLightA_Open(control, subControl)
            }
        }
        view2?.setOnClickListener {
            getModel()?.run {
                withLightA_Close(control, subControl)
            }
        }
    }

    // Builds the 16 fallback names numbered 01 to 16; i = 15 gives the generic label plus "16".
    private fun defalutControlData(): Array<String> = Array(16) { "" }.apply {
        for (i in 0..15) {
            this[i] = getResString(R.string.o_smartcontroller_control) + String.format("%02d", i + 1)
        }
    }

    // The model's busy notification is received here but triggers nothing.
    override fun busy() {
    }

    // Each call site passes exactly one true flag, so exactly one sub-control row is shown as
    // selected.
    private fun clickControlButton(control: Boolean = false, sun_control1: Boolean = false, sun_control2: Boolean = false, sun_control3: Boolean = false, sun_control4: Boolean = false) {
        rlt_sub_control.isSelected = control
        rlt_sub_control1.isSelected = sun_control1
        rlt_sub_control2.isSelected = sun_control2
        rlt_sub_control3.isSelected = sun_control3
        rlt_sub_control4.isSelected = sun_control4
    }
}
