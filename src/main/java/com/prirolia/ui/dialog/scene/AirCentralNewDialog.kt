/*
 * Shows a dialog for switching an air unit on or off and setting its temperature, mode and fan
 * speed, then passes the chosen values to a callback. onCreate inflates the layout and sizes the
 * window, then initView binds the views and click handlers and calls refresh. refresh loads values
 * from a Device14_s10002 bean, or uses defaults when the dialog is new. Each click goes through
 * onClick to a selector that moves a bounded step and updates both the stored value and its label.
 * Confirm calls save, which reports to the listener and dismisses.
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
import com.prirolia.sdk.bean.device.Device14_s10002

/**
 * Mode and fan speed each keep two fields: the code sent to the listener (air_model, air_speed)
 * and a step index (current_model, current_speed). setModel and setSpeed keep these two in step.
 */
class AirCentralNewDialog : AutoDialog, View.OnClickListener {

    private var txt_title: TextView? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var txt_temp: TextView? = null
    private var img_temp_left: ImageView? = null
    private var img_temp_right: ImageView? = null
    private var txt_model: TextView? = null
    private var img_model_left: ImageView? = null
    private var img_model_right: ImageView? = null
    private var txt_speed: TextView? = null
    private var img_speed_left: ImageView? = null
    private var img_speed_right: ImageView? = null
    private var layout_air: LinearLayout? = null

    private val baseBean: BaseBean
    /**
     * 0 means on and 1 means off. selectorOp sets it, and save turns it into the isOn flag.
     */
    private var type = 0
    private var isNew = false
    private var air_temp = 0
    private var air_model = 0
    /**
     * Step index 0 to 2 within the mode cycle. selectorModel maps it to mode codes 1, 3 and 4.
     */
    private var current_model = 0
    private var air_speed = 0
    /**
     * Step index 0 to 3. It equals the speed code itself.
     */
    private var current_speed = 0
    private val listener: OnCallBackListener

    /**
     * The defaults set here only last until refresh, which calls setModel and setSpeed and so
     * resyncs both step indices with their codes.
     */
    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        isNew = isnew
        air_temp = 26
        air_model = 1
        current_model = 1
        baseBean = base
        listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_air_centarl_new)
        // The window exists once setContentView has run, so the non-null assertion holds here.
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById<View>(R.id.txt_title) as TextView?
        txt_open = findViewById<View>(R.id.txt_open) as TextView?
        txt_close = findViewById<View>(R.id.txt_close) as TextView?
        txt_cancel = findViewById<View>(R.id.txt_cancel) as TextView?
        txt_confirm = findViewById<View>(R.id.txt_confirm) as TextView?
        txt_temp = findViewById<View>(R.id.txt_temp) as TextView?
        img_temp_left = findViewById<View>(R.id.img_temp_left) as ImageView?
        img_temp_right = findViewById<View>(R.id.img_temp_right) as ImageView?
        txt_model = findViewById<View>(R.id.txt_model) as TextView?
        img_model_left = findViewById<View>(R.id.img_model_left) as ImageView?
        img_model_right = findViewById<View>(R.id.img_model_right) as ImageView?
        txt_speed = findViewById<View>(R.id.txt_speed) as TextView?
        img_speed_left = findViewById<View>(R.id.img_speed_left) as ImageView?
        img_speed_right = findViewById<View>(R.id.img_speed_right) as ImageView?
        layout_air = findViewById<View>(R.id.layout_air) as LinearLayout?
        if (txt_cancel != null) txt_cancel!!.setOnClickListener(this)
        if (txt_confirm != null) txt_confirm!!.setOnClickListener(this)
        if (txt_open != null) txt_open!!.setOnClickListener(this)
        if (txt_close != null) txt_close!!.setOnClickListener(this)
        if (img_temp_left != null) img_temp_left!!.setOnClickListener(this)
        if (img_temp_right != null) img_temp_right!!.setOnClickListener(this)
        if (img_model_left != null) img_model_left!!.setOnClickListener(this)
        if (img_model_right != null) img_model_right!!.setOnClickListener(this)
        if (img_speed_left != null) img_speed_left!!.setOnClickListener(this)
        if (img_speed_right != null) img_speed_right!!.setOnClickListener(this)
        // Must run after every view lookup, because refresh writes into those views.
        refresh()
    }

    private fun refresh() {
        if (txt_title != null) txt_title!!.setText(baseBean.name)
        // Only Device14_s10002 beans are read. For any other bean, the values from the constructor
        // stay: 26 degrees, mode 1 and speed 0. type also stays 0, so save reports the unit as on.
        when (baseBean) {
            is Device14_s10002 -> {
                if (!isNew) {
                    val device = baseBean
                    // An "on" device selects Open and shows the settings panel. An "off" device
                    // selects Close and hides it.
                    if (device.isOn) selectorOp(0) else selectorOp(1)
                    air_temp = device.temp
                    air_model = device.mode
                    air_speed = device.speed
                } else {
                    selectorOp(0)
                    air_temp = 26
                    air_model = 1
                    air_speed = 0
                }
            }
        }
        // setModel and setSpeed store any code they get, but they only update the label and step
        // index for codes they know. For example, a device mode of 2 would be saved as air_model 2
        // while the label stays blank.
        setTemp()
        setModel(air_model)
        setSpeed(air_speed)
    }

    private fun save() {
        // isOn comes from type, so it is false after Close. Temperature, mode and speed are still
        // passed along even while their panel is hidden.
        listener.callBack(type == 0, air_temp, air_model, air_speed)
        dismiss()
    }

    private fun selectorOp(action: Int) {
        when (action) {
            0 -> {
                if (txt_open != null) txt_open!!.isSelected = true
                if (txt_close != null) txt_close!!.isSelected = false
                if (layout_air != null) layout_air!!.visibility = View.VISIBLE
                type = 0
            }
            1 -> {
                if (txt_open != null) txt_open!!.isSelected = false
                if (txt_close != null) txt_close!!.isSelected = true
                // Hiding the panel leaves air_temp, air_model and air_speed as they are.
                if (layout_air != null) layout_air!!.visibility = View.GONE
                type = 1
            }
        }
    }

    /**
     * 左-右+
     *
     * @param isLeft
     */
    private fun selectorTemp(isLeft: Boolean) {
        // The temperature stays between 16 and 32, or between 16 and 30 when the bean type is 42.
        // For example, at 30 on a type-42 bean, pressing right leaves 30. At 16, pressing left
        // leaves 16.
        if (isLeft) {
            if (air_temp > 16)
                air_temp--
        } else {
            if (baseBean.type == 42) {
                if (air_temp < 30)
                    air_temp++
            } else {
                if (air_temp < 32)
                    air_temp++
            }
        }
        setTemp()
    }

    private fun setTemp() {
        // Shows the value with a Celsius sign, for example "26℃".
        if (txt_temp != null) txt_temp!!.text = air_temp.toString() + "℃"
    }

    /**
     * 左-右+
     *
     * @param isLeft
     */
    private fun selectorModel(isLeft: Boolean) {
        if (isLeft) {
            // The steps clamp at the ends and do not wrap. At index 0, pressing left keeps index 0
            // and just reapplies mode 1.
            if (current_model > 0) current_model--
        } else {
            if (current_model < 2) current_model++
        }
        // Turns the step index into a mode code. For example, pressing right from cold (index 0)
        // gives index 1, so setModel(3) selects fresh air.
        when (current_model) {
            0 -> setModel(1)
            1 -> setModel(3)
            2 -> setModel(4)
        }
    }

    private fun setModel(model: Int) {
        air_model = model
        when (air_model) {
            1//制冷
            -> {
                current_model = 0
                // If the context or its resources are unavailable, the label is set to null.
                if (txt_model != null) txt_model!!.text = if (getContext() != null && getContext().getResources() != null) getContext().getResources().getString(R.string.o_cold) else null
            }
            3//新风
            -> {
                current_model = 1
                if (txt_model != null) txt_model!!.text = if (getContext() != null && getContext().getResources() != null) getContext().getResources().getString(R.string.o_airsupply) else null
            }
            4//制热
            -> {
                current_model = 2
                if (txt_model != null) txt_model!!.text = if (getContext() != null && getContext().getResources() != null) getContext().getResources().getString(R.string.o_heat) else null
            }
        }
    }

    /**
     * 左-右+
     *
     * @param isLeft
     */
    private fun selectorSpeed(isLeft: Boolean) {
        if (isLeft) {
            if (current_speed > 0)
                current_speed--
        } else {
            if (current_speed < 3)
                current_speed++
        }
        // The index and the speed code match one to one, so the value sent runs from 0 (auto) to 3
        // (high).
        when (current_speed) {
            0//自动
            -> setSpeed(0)
            1//低速
            -> setSpeed(1)
            2//中速
            -> setSpeed(2)
            3//高速
            -> setSpeed(3)
        }
    }

    private fun setSpeed(speed: Int) {
        air_speed = speed
        when (air_speed) {
            0//自动
            -> {
                current_speed = 0
                if (txt_speed != null) txt_speed!!.text = if (getContext() != null && getContext().getResources() != null) getContext().getResources().getString(R.string.o_auto) else null
            }
            1//低速
            -> {
                current_speed = 1
                if (txt_speed != null) txt_speed!!.text = if (getContext() != null && getContext().getResources() != null) getContext().getResources().getString(R.string.o_low) else null
            }
            2//中速
            -> {
                current_speed = 2
                if (txt_speed != null) txt_speed!!.text = if (getContext() != null && getContext().getResources() != null) getContext().getResources().getString(R.string.o_middle) else null
            }
            3//高速
            -> {
                current_speed = 3
                if (txt_speed != null) txt_speed!!.text = if (getContext() != null && getContext().getResources() != null) getContext().getResources().getString(R.string.o_high) else null
            }
        }
    }

    override fun onClick(v: View?) {
        // When the view is null, id is null and no branch matches, so the click is ignored.
        val id = v?.id

        when (id) {
            R.id.txt_open -> selectorOp(0)
            R.id.txt_close -> selectorOp(1)
            R.id.img_temp_left -> selectorTemp(true)
            R.id.img_temp_right -> selectorTemp(false)
            R.id.img_model_left -> selectorModel(true)
            R.id.img_model_right -> selectorModel(false)
            R.id.img_speed_left -> selectorSpeed(true)
            R.id.img_speed_right -> selectorSpeed(false)
            // Cancel closes the dialog without calling the listener, so nothing is reported.
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Called only from save, once per confirm, with the values that are current when Confirm is
     * pressed.
     */
    interface OnCallBackListener {
        fun callBack(isOn: Boolean, temp: Int, model: Int, speed: Int)
    }
}
