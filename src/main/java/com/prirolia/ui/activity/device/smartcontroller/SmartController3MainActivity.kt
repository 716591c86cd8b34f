/*
 * Drives one smart controller device from a single screen: it reads the device BaseBean from the
 * intent, registers a SmartControllerModel and turns each tap into a model command. Every command
 * carries the current control index and sub-control, so the fields control and subControl act as
 * shared state that the switch dialog and the tab buttons update before any command is sent.
 * Brightness comes either from the seek bar when the thumb is released or from a dialog of four
 * presets, and both routes go through setDirectBrightness, which scales the colour levels. The
 * model is registered in onCreate and unregistered in onDestroy, and it reports control names back
 * through onSaveData.
 */
package com.prirolia.ui.activity.device.smartcontroller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.prirolia.BaseActivity
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.smartcontroller.model.SmartControllerModel
import com.prirolia.ui.activity.set.add.ScanCodeNewActivity
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSmartController
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_smartcontroller3_main.*
import java.io.Serializable

class SmartController3MainActivity : BaseActivity(), SmartControllerModel.OnPageStateListener {

    private var model: SmartControllerModel? = null

    // Creates the model on first access and keeps it afterwards
    private val getModel: SmartControllerModel?
        get() {
            if (model == null) {
                model = SmartControllerModel()
            }
            return model
        }

    private lateinit var baseBean: BaseBean
    /**
     * Names offered in the control switching dialog; this stays null until onSaveData runs, and
     * until then the dialog uses the generated default names.
     */
    private var controlList: Array<String>? = null

    /**
     * Index picked in the switch dialog, limited to 0..15 by that dialog; subControl is 0 for the
     * main control and 1 to 4 for the sub-control tabs.
     */
    private var control = 0
    private var subControl = 0
    /**
     * With warm at 0 and cool at 255, direct brightness only changes the cool level, and warm
     * always scales to 0.
     */
    private var warmColor = 0
    private var coolColor = 255
    /**
     * Starts at 0.25, which is the value the seek bar mapping gives for progress 0: (0 + 25) /
     * 100.
     */
    private var brightnessPercentage = 1 / 4.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartcontroller3_main)
        // The screen needs a BaseBean extra under this key, because initView reads its name and
        // initData passes it to the model.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))

        // The main control tab starts highlighted to match the initial subControl of 0.
        tv_control.isSelected = true
        llt_progress.visibility = View.INVISIBLE
        // Progress runs from 0 to 60, and release maps it through (progress + 25) / 100, so 0
        // gives 0.25 and 60 gives 0.85.
        seek_color_brightness.max = 60
    }

    private fun initData() {
        getModel?.register()
        getModel?.setPageStateListener(baseBean, this)
    }

    private fun initListener() {
        seek_color_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            // A command goes out only on release, not on every progress change while dragging; a
            // null SeekBar counts as progress 0.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                val progress = p0?.progress ?: 0
                brightnessPercentage = (progress + 25) * 1.0f / 100
                setDirectBrightness()
            }

            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

            }

        })
    }

    /**
     * 直接设置亮度
     */
    private fun setDirectBrightness() {
        // Adding 0.5 before the truncating toInt rounds to the nearest level, e.g. 255 * 0.4 =
        // 102.0, plus 0.5 = 102.5, which gives 102.
        val cool = (coolColor * brightnessPercentage + 0.5f).toInt()
        val warm = (warmColor * brightnessPercentage + 0.5f).toInt()
      getModel?.setDirectBrightness(control, subControl, cool, warm)

    }

    override fun onDestroy() {
        super.onDestroy()
        getModel?.unregister()
    }


    /**
     * The model supplies the control list here; each bean gives its control_name, and a null list
     * falls back to 16 generated names.
     */
    override fun onSaveData(list: List<SmartControllerControlBean>?) {
        if (list != null) {
            val arrays = ArrayList<String>()
            for (i in list) {
                arrays.add(i.control_name)
            }
            controlList = arrays.toTypedArray()
        } else {
            controlList = defalutControlData()
        }
    }

    /**
     * The when branches match position against view ids, so the caller passes the clicked view's
     * id in this parameter.
     */
    override fun onClick(view: View, position: Int) {
        when (position) {

            // Each tab sets the highlight so that only it is selected, then stores its sub-control
            // number for later commands.
            R.id.tv_control -> {
                clickControlButton(control = true)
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
            // The dialog offers values 0..15 with the current control preselected; its callback
            // only stores the choice, and later commands pick it up.
            R.id.tv_control_switch -> {
                var control_list = this.controlList
                if (control_list == null) {
                    control_list = defalutControlData()
                }

                val number =
                    DialogWithSelectNumber(
                        this@SmartController3MainActivity, getResString(R.string.o_smartcontroller_control_switching),
                        control_list, 0, 15, control, "",
                        object : SimpleOnCallBackListener() {
                            override fun callBack(result: Int) {
                                control = result
                            }
                        })
                number.show()
                number.setCancelable(true)
                number.setLoop()
            }
            R.id.tv_open -> getModel?.openLight(control, subControl)

            R.id.tv_close -> getModel?.closeLight(control, subControl)

            // The first slot does two jobs: when its label reads the brightness string it opens
            // the preset dialog, otherwise it sends an RGB action.
            R.id.iv_place_1 -> {
                val txt = tv_place_1.text.toString()
                if (getResString(R.string.o_brightness) == txt.trim()) {
                    val dialog = DialogWithSmartController(this@SmartController3MainActivity)
                    dialog.show()
                    dialog.setTitle(getResString(R.string.o_brightness))
                    val linearLayout1 = dialog.setView1("25")
                    val linearLayout2 = dialog.setView1("50")
                    val linearLayout3 = dialog.setView1("70")
                    val linearLayout4 = dialog.setView1("100")
                    // Each preset sets a fixed fraction, sends it, and moves the seek bar; setting
                    // progress from code does not call onStopTrackingTouch, so no second command
                    // is sent.
                    linearLayout1?.setOnClickListener {
                        brightnessPercentage = 2 / 5.0f
                        setDirectBrightness()
                        seek_color_brightness.progress = 0
                    }
                    linearLayout2?.setOnClickListener {
                        brightnessPercentage = 13 / 20.0f
                        setDirectBrightness()
                        seek_color_brightness.progress = 25
                    }
                    linearLayout3?.setOnClickListener {
                        brightnessPercentage = 4 / 5.0f
                        setDirectBrightness()
                        seek_color_brightness.progress = 40
                    }
                    linearLayout4?.setOnClickListener {
                        brightnessPercentage = 1.0f
                        setDirectBrightness()
                        seek_color_brightness.progress = 60
                    }
                } else {
                    getModel?.rgbAction(control, subControl)
                }
            }
            R.id.iv_place_2 -> {
                setChannel()
            }
            // The scan screen receives the model's base data, which may be null here, rather than
            // the intent bean.
            R.id.iv_scan -> startActivity(
                Intent(this@SmartController3MainActivity, ScanCodeNewActivity::class.java)
                    .putExtra("OPType", "SmartController")
                    .putExtra("BaseBean", getModel?.getBaseData() as Serializable?)
            )
            // Both options in this dialog send their command with the control and sub-control in
            // effect at the moment of the tap, not when the dialog opened.
            R.id.iv_auxiliary_light_a -> {
                val dialog = DialogWithSmartController(this@SmartController3MainActivity)
                dialog.show()
                dialog.setTitle(getResString(R.string.o_smartcontroller_auxiliary_light_a))
                val linearLayout5 = dialog.setView(getResString(R.string.o_start_open))
                val linearLayout6 = dialog.setView(getResString(R.string.o_shut_down))
                linearLayout5?.setOnClickListener(View.OnClickListener {
                    getModel?.withLightA_Open(
                        control,
                        subControl
                    )
                })
                linearLayout6?.setOnClickListener(View.OnClickListener {
                    getModel?.withLightA_Close(
                        control,
                        subControl
                    )
                })
            }
            R.id.iv_auxiliary_light_b -> {
                val dialog = DialogWithSmartController(this@SmartController3MainActivity)
                dialog.show()
                dialog.setTitle(getResString(R.string.o_smartcontroller_auxiliary_light_b))
                val linearLayout7 = dialog.setView(getResString(R.string.o_start_open))
                val linearLayout8 = dialog.setView(getResString(R.string.o_shut_down))
                linearLayout7?.setOnClickListener(View.OnClickListener {
                    getModel?.withLightB_Open(
                        control,
                        subControl
                    )
                })
                linearLayout8?.setOnClickListener(View.OnClickListener {
                    getModel?.withLightB_Close(
                        control,
                        subControl
                    )
                })
            }
            // Pairing needs a sub-control; with the main control selected (0) only a hint is
            // shown.
            R.id.iv_match -> {
                if (subControl == 0) {
                    Tool_Utlis.showToast(getResString(R.string.o_smartcontroller_hint_3))
                } else {
                    getModel?.pairCode(control, subControl)
                }
            }
            R.id.iv_clear_code -> getModel?.clearCode(control, subControl)

            // The cast binds to baseBean alone, so the intent bean is used only when the model
            // returns null.
            R.id.txt -> startActivity(
                Intent(this@SmartController3MainActivity, DeviceInfoActivity::class.java)
                    .putExtra("BaseBean", getModel?.getBaseData() ?: baseBean as Serializable)
            )
            R.id.iv_timer -> {
                startActivity(
                    Intent(
                        this@SmartController3MainActivity,
                        TimerActivity::class.java
                    ).putExtra("BaseBean", getModel?.getBaseData() ?: baseBean as Serializable)
                )
            }
        }
    }

    /**
     * Does nothing.
     */
    override fun busy() {}

    /**
     * Builds 16 names from the control label plus a two-digit number, so index 0 gets the suffix
     * "01" and index 15 gets "16".
     */
    private fun defalutControlData() = Array<String>(16) { i -> "${getResString(R.string.o_smartcontroller_control)}${String.format("%02d", i + 1)}" }

    /**
     * Offers two channel options; each one calls the matching model method and does not use
     * control or subControl.
     */
    private fun setChannel() {
        val dialog = DialogWithSmartController(this@SmartController3MainActivity)
        dialog.show()
        dialog.setTitle(getResString(R.string.o_smartcontroller_control_channel))
        val linearLayout1 =
            dialog.setView(getResString(R.string.o_smartcontroller_channel_1))
        val linearLayout2 =
            dialog.setView(getResString(R.string.o_smartcontroller_channel_2))
        linearLayout1?.setOnClickListener { getModel?.new_channel() }
        linearLayout2?.setOnClickListener { getModel?.old_channel() }
    }

    /**
     * onClick passes exactly one flag as true, and the defaults of false clear every other tab, so
     * exactly one tab stays highlighted.
     */
    private fun clickControlButton(
        control: Boolean = false,
        sun_control1: Boolean = false,
        sun_control2: Boolean = false,
        sun_control3: Boolean = false,
        sun_control4: Boolean = false
    ) {
        tv_control.isSelected = control
        tv_sub_control1.isSelected = sun_control1
        tv_sub_control2.isSelected = sun_control2
        tv_sub_control3.isSelected = sun_control3
        tv_sub_control4.isSelected = sun_control4
    }

}
