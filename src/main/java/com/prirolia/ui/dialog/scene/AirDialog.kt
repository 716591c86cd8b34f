/*
 * Shows a centered dialog that sets the on/off state, temperature, mode, fan speed and sweep for
 * an air-conditioner device held in a BaseBean, then hands the result to an OnCallBackListener.
 * onCreate inflates the layout and calls initView. initView binds the views, routes their clicks
 * to onClick, and then calls refresh to seed the values from the device or from defaults. Each
 * arrow click moves a current_* position within its bounds and calls the matching set* method,
 * which writes both the air_* value later sent and the label. Confirm passes type and the air_*
 * values to the listener and dismisses; cancel only dismisses.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device05
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device2A

/**
 * Holds two parallel sets of state. The air_* fields are the values sent on confirm, and the
 * current_* fields are the arrow positions. The set* methods keep the two in step. For the sweep
 * they differ, because Device2A uses the values 0, 2 and 3 at positions 0, 1 and 2.
 */
class AirDialog : AutoDialog, View.OnClickListener {
    private var txt_title: TextView? = null

    /**
     * 开
     */
    private var txt_open: TextView? = null

    /**
     * 关
     */
    private var txt_close: TextView? = null

    /**
     * 取消
     */
    private var txt_cancel: TextView? = null

    /**
     * 确定
     */
    private var txt_confirm: TextView? = null

    /**
     * 温度
     */
    private var txt_temp: TextView? = null
    /**
     * In each row, the left arrow lowers and the right arrow raises the value shown in that row's
     * text view.
     */
    private var img_temp_left: ImageView? = null
    private var img_temp_right: ImageView? = null

    private var txt_model: TextView? = null
    private var img_model_left: ImageView? = null
    private var img_model_right: ImageView? = null

    private var txt_speed: TextView? = null
    private var img_speed_left: ImageView? = null
    private var img_speed_right: ImageView? = null

    private var txt_sweep: TextView? = null
    private var img_sweep_left: ImageView? = null
    private var img_sweep_right: ImageView? = null

    private var layout_air: LinearLayout? = null

    /**
     * 0 when on is selected and 1 when off; save reports isOn as type == 0. It starts at 0, so a
     * device type that matches no refresh branch is reported as on.
     */
    private var type: Int = 0
    /**
     * When true, refresh ignores the device's stored state and uses the defaults with on selected.
     */
    private var isNew = false

    /**
     * These are the values handed to the listener. The initial ones remain if the device type is
     * not 42, 5 or 10.
     */
    private var air_temp: Int = 26
    private var air_model: Int = 1
    private var air_speed: Int = 0
    private var air_sweep: Int = 0

    /**
     * Arrow positions for mode, speed and sweep, changed only by the selector and set* methods so
     * they match the air_* values.
     */
    private var current_model: Int = 1
    private var current_speed: Int = 0
    private var current_sweep: Int = 0

    /**
     * 实例
     */
    private var baseBean: BaseBean
    /**
     * Receives the chosen values from save.
     */
    private var listener: OnCallBackListener

    /**
     * isNew decides whether refresh reads base or uses defaults; no views exist until onCreate
     * runs.
     */
    constructor(context: Context, isNew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.baseBean = base
        this.isNew = isNew
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_air)
        window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes.gravity = Gravity.CENTER
        initView()
    }

    /**
     * Must run after setContentView, because it looks up every view in the inflated layout. All
     * buttons share this class as their click listener, so onClick dispatches by view id.
     */
    private fun initView() {
        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_open = findViewById<TextView>(R.id.txt_open)
        txt_close = findViewById<TextView>(R.id.txt_close)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)

        txt_temp = findViewById<TextView>(R.id.txt_temp)
        img_temp_left = findViewById<ImageView>(R.id.img_temp_left)
        img_temp_right = findViewById<ImageView>(R.id.img_temp_right)

        txt_model = findViewById<TextView>(R.id.txt_model)
        img_model_left = findViewById<ImageView>(R.id.img_model_left)
        img_model_right = findViewById<ImageView>(R.id.img_model_right)

        txt_speed = findViewById<TextView>(R.id.txt_speed)
        img_speed_left = findViewById<ImageView>(R.id.img_speed_left)
        img_speed_right = findViewById<ImageView>(R.id.img_speed_right)

        txt_sweep = findViewById<TextView>(R.id.txt_sweep)
        img_sweep_left = findViewById<ImageView>(R.id.img_sweep_left)
        img_sweep_right = findViewById<ImageView>(R.id.img_sweep_right)

        layout_air = findViewById<LinearLayout>(R.id.layout_air)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        img_temp_left?.setOnClickListener(this)
        img_temp_right?.setOnClickListener(this)
        img_model_left?.setOnClickListener(this)
        img_model_right?.setOnClickListener(this)
        img_speed_left?.setOnClickListener(this)
        img_speed_right?.setOnClickListener(this)
        img_sweep_left?.setOnClickListener(this)
        img_sweep_right?.setOnClickListener(this)

        // Called last so the text views already exist when the labels are written.
        refresh()
    }

    /**
     * Picks a branch by baseBean.type and casts to the matching device class. Each branch either
     * loads defaults (26℃, mode 1, speed 0, sweep 0, on) or copies the device's state. The set*
     * calls then write every label and align the current_* positions with the loaded values.
     */
    private fun refresh() {
        txt_title?.text = baseBean.name

        when (baseBean.type) {
            42 -> {
                var bean = baseBean as Device2A
                if (isNew) {
                    selectorOp(0)

                    air_temp = 26
                    air_model = 1
                    air_speed = 0
                    air_sweep = 0
                } else {
                    // For an existing action, the on/off choice follows the device's current power
                    // state.
                    if (bean.isOn()) {
                        selectorOp(0)
                    } else {
                        selectorOp(1)
                    }
                    // The Device2A sweep is copied without conversion, in the same 0 to 3 code
                    // that setSweep reads.
                    air_temp = bean.temp
                    air_model = bean.mode
                    air_speed = bean.speed
                    air_sweep = bean.sweep
                }
            }

            5 -> {
                var bean = baseBean as Device05
                if (isNew) {
                    selectorOp(0)

                    air_temp = 26
                    air_model = 1
                    air_speed = 0
                    air_sweep = 0
                } else {
                    if (bean.isOn()) {
                        selectorOp(0)
                    } else {
                        selectorOp(1)
                    }
                    air_temp = bean.temp
                    air_model = bean.mode
                    air_speed = bean.speed
                    // The 05/0A sweep is reduced to two states, read as the action is saved: a
                    // nonzero adirect with mdirect 0 gives 0 (auto), any other pair gives 1
                    // (manual). For example, adirect 1 and mdirect 0 gives 0, adirect 0 gives 1.
                    air_sweep = if (bean.adirect > 0 && bean.mdirect == 0) 0 else 1
                }
            }

            10 -> {
                var bean = baseBean as Device0A
                if (isNew) {
                    selectorOp(0)

                    air_temp = 26
                    air_model = 1
                    air_speed = 0
                    air_sweep = 0
                } else {
                    if (bean.isOn()) {
                        selectorOp(0)
                    } else {
                        selectorOp(1)
                    }
                    air_temp = bean.temp
                    air_model = bean.mode
                    air_speed = bean.speed
                    air_sweep = if (bean.adirect > 0 && bean.mdirect == 0) 0 else 1
                }
            }
        }

        // A value outside a set* method's cases stays in air_*, but its label and position are
        // left as they were. For example, setModel(7) keeps air_model 7 while current_model stays
        // 1.
        setTemp()
        setModel(air_model)
        setSpeed(air_speed)
        setSweep(air_sweep)
    }

    /**
     * Sends the values even when off is selected, so the listener gets the last temperature, mode,
     * speed and sweep together with isOn false.
     */
    private fun save() {
        listener.callBack(type == 0, air_temp, air_model, air_speed, air_sweep)
        dismiss()
    }

    /**
     * Choosing off hides layout_air and choosing on shows it again; any other action value changes
     * nothing.
     */
    private fun selectorOp(action: Int) {
        when (action) {
        //开
            0 -> {
                txt_open?.isSelected = true
                txt_close?.isSelected = false
                layout_air?.visibility = View.VISIBLE
                type = 0
            }
        //关
            1 -> {
                txt_open?.isSelected = false
                txt_close?.isSelected = true
                layout_air?.visibility = View.GONE
                type = 1
            }
        }
    }

    /**
     * Lowers to a floor of 16 and raises to a ceiling of 30 for type 42, or 32 otherwise. For
     * example, at 30 on a type 42 device the right arrow leaves it at 30. A loaded value outside
     * the range is kept and can only move back toward it: 35 ignores the right arrow, while the
     * left arrow gives 34.
     */
    private fun selectorTemp(isLeft: Boolean) {
        if (isLeft) {
            if (air_temp > 16) {
                air_temp--
            }
        } else {
            when (baseBean.type) {
                42 -> {
                    if (air_temp < 30) {
                        air_temp++
                    }
                }
                else -> {
                    if (air_temp < 32) {
                        air_temp++
                    }
                }
            }
        }
        setTemp()
    }

    private fun setTemp() {
        txt_temp?.text = "" + air_temp + "℃"
    }

    /**
     * Steps the position within 0 to 4 and passes it to setModel, which stores it as air_model and
     * sets the label. The ends clamp, so the left arrow at 0 stays on auto.
     */
    private fun selectorModel(isLeft: Boolean) {
        if (isLeft) {
            if (current_model > 0) {
                current_model--
            }
        } else {
            if (current_model < 4) {
                current_model++
            }
        }
        //0自动 1制冷 2抽湿 3送风 4制热
        when (current_model) {
            0 -> setModel(0)
            1 -> setModel(1)
            2 -> setModel(2)
            3 -> setModel(3)
            4 -> setModel(4)
        }
    }

    /**
     * Each case sets current_model to the same number as model, so both stay equal for 0 to 4.
     */
    private fun setModel(model: Int) {
        air_model = model
        when (model) {
        //自动
            0 -> {
                current_model = 0
                txt_model?.text = context?.resources?.getString(R.string.o_auto)
            }
        //制冷
            1 -> {
                current_model = 1
                txt_model?.text = context?.resources?.getString(R.string.o_cold)
            }
        //抽湿
            2 -> {
                current_model = 2
                txt_model?.text = context?.resources?.getString(R.string.o_arefaction)
            }
        //送风
            3 -> {
                current_model = 3
                txt_model?.text = context?.resources?.getString(R.string.o_airsupply)
            }
        //制热
            4 -> {
                current_model = 4
                txt_model?.text = context?.resources?.getString(R.string.o_heat)
            }
        }
    }

    /**
     * Uses the same clamped stepping as the mode, over 0 to 3.
     */
    private fun selectorSpeed(isLeft: Boolean) {
        if (isLeft) {
            if (current_speed > 0) {
                current_speed--
            }
        } else {
            if (current_speed < 3) {
                current_speed++
            }
        }
        //0Auto 1Low 2Middle 3High
        when (current_speed) {
            0 -> setSpeed(0)
            1 -> setSpeed(1)
            2 -> setSpeed(2)
            3 -> setSpeed(3)
        }
    }

    /**
     * Each case sets current_speed equal to speed, so the arrows resume from the loaded value.
     */
    private fun setSpeed(speed: Int) {
        air_speed = speed
        when (speed) {
        //自动
            0 -> {
                current_speed = 0
                txt_speed?.text = context?.resources?.getString(R.string.o_auto)
            }
        //低速
            1 -> {
                current_speed = 1
                txt_speed?.text = context?.resources?.getString(R.string.o_low)
            }
        //中速
            2 -> {
                current_speed = 2
                txt_speed?.text = context?.resources?.getString(R.string.o_middle)
            }
        //高速
            3 -> {
                current_speed = 3
                txt_speed?.text = context?.resources?.getString(R.string.o_high)
            }
        }
    }

    /**
     * The range depends on the bean's class. Device05 and Device0A step between positions 0 and 1,
     * mapped to sweep 0 and 1. Device2A steps between positions 0 and 2, mapped to sweep 0, 2 and
     * 3; for example, a Device2A at position 1 with the right arrow moves to 2 and calls
     * setSweep(3). Any other bean class ignores the sweep arrows.
     */
    private fun selectorSweep(isLeft: Boolean) {
        when (baseBean) {
            is Device05, is Device0A -> {
                if (isLeft) {
                    if (current_sweep > 0) {
                        current_sweep--
                    }
                } else {
                    if (current_sweep < 1) {
                        current_sweep++
                    }
                }
                //0自动 1手动
                when (current_sweep) {
                    0 -> setSweep(0)
                    1 -> setSweep(1)
                }
            }
            is Device2A -> {
                if (isLeft) {
                    if (current_sweep > 0) {
                        current_sweep--
                    }
                } else {
                    if (current_sweep < 2) {
                        current_sweep++
                    }
                }
                //0自动 1对风 2停风
                when (current_sweep) {
                    0 -> setSweep(0)
                    1 -> setSweep(2)
                    2 -> setSweep(3)
                }
            }
        }
    }

    /**
     * Maps a sweep value back to an arrow position: 0 and 1 go to positions 0 and 1, 2 goes to
     * position 1 and 3 to position 2. This way a Device2A sweep loaded by refresh starts at the
     * right step.
     */
    private fun setSweep(sweep: Int) {
        air_sweep = sweep
        when (sweep) {
        //自动
            0 -> {
                current_sweep = 0
                txt_sweep?.text = context?.resources?.getString(R.string.o_auto)
            }
        //手动
            1 -> {
                current_sweep = 1
                txt_sweep?.text = context?.resources?.getString(R.string.o_manual)
            }
        //对风
            2 -> {
                current_sweep = 1
                txt_sweep?.text = context?.resources?.getString(R.string.o_around)
            }
        //停风
            3 -> {
                current_sweep = 2
                txt_sweep?.text = context?.resources?.getString(R.string.o_stops)
            }
        }
    }

    /**
     * Dispatches by view id; a null view or an id not listed does nothing.
     */
    override fun onClick(view: View?) {
        var tag = view?.id

        when (tag) {
            R.id.txt_open -> selectorOp(0)
            R.id.txt_close -> selectorOp(1)

            R.id.img_temp_left -> selectorTemp(true)
            R.id.img_temp_right -> selectorTemp(false)

            R.id.img_model_left -> selectorModel(true)
            R.id.img_model_right -> selectorModel(false)

            R.id.img_speed_left -> selectorSpeed(true)
            R.id.img_speed_right -> selectorSpeed(false)

            R.id.img_sweep_left -> selectorSweep(true)
            R.id.img_sweep_right -> selectorSweep(false)

            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Implemented by the caller to store the chosen action; called from save with isOn, then
     * temperature, mode, speed and sweep.
     */
    interface OnCallBackListener {
        //是否开，温度，模式，风速，扫风
        fun callBack(isOn: Boolean, temp: Int, model: Int, speed: Int, sweep: Int)
    }
}
