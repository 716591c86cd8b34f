/*
 * Shows a centered dialog where the user sets a smoke machine's power, fan level, light and
 * dust-cleaning switches, and hands the choices to a callback. onCreate binds the views, routes
 * every click to this class and calls refresh, which loads state from a Device14_s5 when editing
 * or uses defaults when new. Each setting keeps a reported value (smoke_machine_*) and a step
 * index (current_*) that the arrow buttons move, and the set* methods keep the two in step.
 * Confirm sends isOn, fan, light and clean to the listener and dismisses; cancel only dismisses.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s5

/**
 * One onClick handles every button, telling them apart by view id.
 */
class SmokeMachineDialog : AutoDialog, View.OnClickListener {

    /**
     * Called once per confirm with the power state, a fan level from 0 to 4, and the light and
     * clean switches.
     */
    interface OnCallBackListener {
        fun callBack(isOn: Boolean, fan: Int, isLight: Boolean, isClean: Boolean)
    }

    private var layout_somke_machine: LinearLayout? = null
    private var txt_title: TextView? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var txt_fan: TextView? = null
    private var img_fan_left: ImageView? = null
    private var img_fan_right: ImageView? = null
    /**
     * Arrow index for the fan: indexes 0 to 3 map to levels 1 to 4, and index 4 maps to level 0,
     * so shut-down sits at the right end of the range.
     */
    private var current_fan: Int = 0
    private var txt_light: TextView? = null
    private var img_light_left: ImageView? = null
    private var img_light_right: ImageView? = null
    /**
     * 0 means the light is on and 1 means it is off; current_clean below uses the same scheme.
     */
    private var current_light: Int = 0
    private var txt_clean: TextView? = null
    private var img_clean_left: ImageView? = null
    private var img_clean_right: ImageView? = null
    private var current_clean: Int = 0
    private var listener: OnCallBackListener


    /**
     * When false, refresh casts baseBean to Device14_s5 and reads its settings; when true it
     * ignores them and uses defaults.
     */
    private var isNew: Boolean = false
    private var smoke_machine_fan: Int = 1//    0.关机   1.弱风  2.中风  3.强风  4.超强风
    private var smoke_machine_light: Boolean = true//    灯
    private var smoke_machine_clean: Boolean = true//    除尘
    private var baseBean: BaseBean
    private var isOn: Boolean = true

    /**
     * Resets the same defaults as the field initializers; the view fields stay null until onCreate
     * binds them.
     */
    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        isNew = isnew
        smoke_machine_fan = 1//    0.关机   1.弱风  2.中风  3.强风  4.超强风
        smoke_machine_light = true//    灯
        smoke_machine_clean = true//    除尘
        baseBean = base
        isOn = true
        listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_smoke_machine)
        val window = window
        // Sizes the window to its content and centers it before the views are bound.
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        txt_open = findViewById(R.id.txt_open)
        txt_close = findViewById(R.id.txt_close)

        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        txt_fan = findViewById(R.id.txt_fan)
        img_fan_left = findViewById(R.id.img_fan_left)
        img_fan_right = findViewById(R.id.img_fan_right)

        txt_light = findViewById(R.id.txt_light)
        img_light_left = findViewById(R.id.img_light_left)
        img_light_right = findViewById(R.id.img_light_right)

        txt_clean = findViewById(R.id.txt_clean)
        img_clean_left = findViewById(R.id.img_clean_left)
        img_clean_right = findViewById(R.id.img_clean_right)

        layout_somke_machine = findViewById(R.id.layout_somke_machine)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)

        img_fan_left?.setOnClickListener(this)
        img_fan_right?.setOnClickListener(this)

        img_light_left?.setOnClickListener(this)
        img_light_right?.setOnClickListener(this)

        img_clean_left?.setOnClickListener(this)
        img_clean_right?.setOnClickListener(this)
        // Runs only after all views are bound, because the setters it calls write labels into
        // them.
        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name
        // When editing, baseBean must be a Device14_s5, or the cast throws.
        if (!isNew) {
            var bean = baseBean as Device14_s5
            if (bean.isOn) {
                selectorOp(0)
            } else {
                selectorOp(1)
            }
            // speed is stored as it is; setFan changes the label and index only for 0 to 4, so any
            // other value is still reported back but leaves the fan label blank.
            smoke_machine_fan = bean.speed
            smoke_machine_light = bean.isLight
            smoke_machine_clean = bean.isClean
        } else {
            selectorOp(0)
            smoke_machine_fan = 1
            smoke_machine_light = true
            smoke_machine_clean = true
        }
        // Both branches end here, so the arrow indexes and labels always match the loaded values.
        setFan(smoke_machine_fan)
        setLight(smoke_machine_light)
        setClean(smoke_machine_clean)
    }


    private fun save() {
        listener.callBack(isOn, smoke_machine_fan, smoke_machine_light, smoke_machine_clean)
        dismiss()
    }

    /**
     * 0 switches on and 1 switches off; off hides the settings layout but keeps the fan, light and
     * clean values, which confirm still reports.
     */
    private fun selectorOp(action: Int) {
        when (action) {
            0 -> {
                txt_open?.setSelected(true)
                txt_close?.setSelected(false)
                layout_somke_machine?.setVisibility(View.VISIBLE)

                isOn = true
            }

            1 -> {
                txt_open?.setSelected(false)
                txt_close?.setSelected(true)
                layout_somke_machine?.setVisibility(View.GONE)

                isOn = false
            }
        }
    }

    /**
     * Example: at level 4 the index is 3, so a right press gives index 4 and setFan(0); another
     * right press stays at 4. A left press at level 1 (index 0) keeps level 1.
     */
    private fun selectorFan(isLeft: Boolean) {
        if (isLeft) {
            if (current_fan > 0) {
                current_fan--
            }
        } else {
            if (current_fan < 4) {
                current_fan++
            }
        }
        // setFan writes current_fan back, so after this call the index and level always agree.
        when (current_fan) {
            0 -> setFan(1)
            1 -> setFan(2)
            2 -> setFan(3)
            3 -> setFan(4)
            4 -> setFan(0)
        }
    }

    /**
     * Stores the level, then sets the matching arrow index and label; the reverse of the mapping
     * in selectorFan.
     */
    private fun setFan(model: Int) {
        smoke_machine_fan = model
        when (model) {
            0 -> {
                current_fan = 4
                txt_fan?.setText(context?.resources?.getString(R.string.o_shut_down))
            }

            1 -> {
                current_fan = 0
                txt_fan?.setText(context?.resources?.getString(R.string.o_smoke_machine_speed_slow))
            }

            2 -> {
                current_fan = 1
                txt_fan?.setText(context?.resources?.getString(R.string.o_smoke_machine_speed_centre))
            }

            3 -> {
                current_fan = 2
                txt_fan?.setText(context?.resources?.getString(R.string.o_smoke_machine_speed_fast))
            }

            4 -> {
                current_fan = 3
                txt_fan?.setText(context?.resources?.getString(R.string.o_smoke_machine_speed_super_fast))
            }
        }
    }

    /**
     * Left moves toward on (index 0) and right toward off (index 1); at either end a repeated
     * press reapplies the same value.
     */
    private fun selectorLight(isLeft: Boolean) {
        if (isLeft) {
            if (current_light > 0) {
                current_light--
            }
        } else {
            if (current_light < 1) {
                current_light++
            }
        }
        when (current_light) {
            0 -> setLight(true)
            1 -> setLight(false)
        }
    }

    private fun setLight(isLight: Boolean) {
        smoke_machine_light = isLight
        if (smoke_machine_light) {
            current_light = 0
            txt_light?.setText(context?.resources?.getString(R.string.o_start_open))
        } else {
            current_light = 1
            txt_light?.setText(context?.resources?.getString(R.string.o_shut_down))
        }
    }

    /**
     * Same two-step scheme as the light: index 0 means cleaning is on and index 1 means it is off.
     */
    private fun selectorClean(isLeft: Boolean) {
        if (isLeft) {
            if (current_clean > 0) {
                current_clean--
            }
        } else {
            if (current_clean < 1) {
                current_clean++
            }
        }
        when (current_clean) {
            0 -> setClean(true)
            1 -> setClean(false)
        }
    }


    private fun setClean(isClean: Boolean) {
        smoke_machine_clean = isClean
        if (smoke_machine_clean) {
            current_clean = 0
            txt_clean?.setText(context?.resources?.getString(R.string.o_start_open))
        } else {
            current_clean = 1
            txt_clean?.setText(context?.resources?.getString(R.string.o_shut_down))
        }
    }

    /**
     * A null view gives a null id, which matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.txt_open) {
            selectorOp(0)
        } else if (id == R.id.txt_close) {
            selectorOp(1)
        } else if (id == R.id.img_fan_left) {
            selectorFan(true)
        } else if (id == R.id.img_fan_right) {
            selectorFan(false)
        } else if (id == R.id.img_light_left) {
            selectorLight(true)
        } else if (id == R.id.img_light_right) {
            selectorLight(false)
        } else if (id == R.id.img_clean_left) {
            selectorClean(true)
        } else if (id == R.id.img_clean_right) {
            selectorClean(false)
        } else if (id == R.id.txt_cancel) {
            dismiss()
        } else if (id == R.id.txt_confirm) {
            save()
        }
    }
}
