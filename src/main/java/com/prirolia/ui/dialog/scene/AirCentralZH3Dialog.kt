/*
 * Shows a full-screen dialog for setting a central air conditioner's power, temperature, mode and
 * fan speed, then reports the result through OnCallBackListener. refresh fills the four state
 * fields, either from the defaults or from an existing DeviceF9, and setUIState draws them. Each
 * arrow tap in onClick changes one field and redraws only its own label. The on/off buttons show
 * or hide the settings panel. Confirm passes all four values to the listener and then dismisses;
 * cancel dismisses without calling it.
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
import com.prirolia.sdk.bean.device.DeviceF9
import com.prirolia.utils.Tool_Utlis

class AirCentralZH3Dialog(
    context: Context,
    private var isNew: Boolean,
    private var baseBean: BaseBean,
    private var listener: OnCallBackListener
) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    /**
     * These defaults stay for a new entry or a bean that is not a DeviceF9: powered on, 16
     * degrees, cooling, high fan.
     */
    private var isOn = true
    private var temp = 16
    private var mode = 1
    private var speed = 3
    /**
     * The arrows step to the neighbouring entry in this order and stop at either end without
     * wrapping.
     */
    private val modelist = mutableListOf<Int>(1, 2, 3, 4)//模式 1制冷，2除湿，3送风，4制热
    private val speedlist =
        mutableListOf<Int>(1, 2, 3) //风速模式 1低风速，2中风速，3高风速 如果此值不在1，2，3，则默认强风

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_air_centarl_zh3)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes.gravity = Gravity.CENTER
        // Both calls run after setContentView because findViewById only finds views once the
        // layout is inflated.
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.txt_open).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_temp_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_temp_right).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_model_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_model_right).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_speed_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_speed_right).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener(this)
    }

    private fun initView() {
        refresh()
    }

    private fun refresh() {
        findViewById<TextView>(R.id.txt_title)?.text = baseBean.name
        // Device values are copied only when editing an existing DeviceF9; otherwise the field
        // defaults are shown.
        if (!isNew && baseBean is DeviceF9) {
            (baseBean as DeviceF9).apply {
                this@AirCentralZH3Dialog.isOn = this.isOn
                this@AirCentralZH3Dialog.temp = this.temp
                this@AirCentralZH3Dialog.mode = this.mode
                this@AirCentralZH3Dialog.speed = this.speed
            }
        }
        setUIState()
    }

    private fun setUIState() {
        setSwitch(isOn)
        setTemp()
        setMode()
        setSpeed()
    }

    private fun setSpeed() {
        // Any speed other than 1 or 2 shows the high label, including values outside speedlist.
        findViewById<TextView>(R.id.txt_speed).text =when(speed){
            1->Tool_Utlis.getResString(R.string.o_low)
            2->Tool_Utlis.getResString(R.string.o_middle)
            else->Tool_Utlis.getResString(R.string.o_high)
        }
    }

    private fun setMode() {
        // A mode outside 2 to 4 shows the cooling label.
        findViewById<TextView>(R.id.txt_model).text = when(mode){
            2 ->Tool_Utlis.getResString(R.string.o_arefaction)
            3 ->Tool_Utlis.getResString(R.string.o_airsupply)
            4 ->Tool_Utlis.getResString(R.string.o_heat)
            else ->Tool_Utlis.getResString(R.string.o_cold)
        }
    }

    private fun setTemp() {
        findViewById<TextView>(R.id.txt_temp)?.text = "${temp}℃"
    }

    private fun save() {
        listener.callBack(isOn, temp, mode, speed)
        dismiss()
    }

    /**
     * Turning the unit off hides layout_air but keeps temp, mode and speed, so they are still sent
     * to the listener on confirm.
     */
    private fun setSwitch(isOpen: Boolean = false) {
        findViewById<TextView>(R.id.txt_open)?.isSelected = isOpen
        findViewById<TextView>(R.id.txt_close)?.isSelected = !isOpen
        isOn = isOpen
        findViewById<LinearLayout>(R.id.layout_air).visibility =
            if (isOpen) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        var index: Int
        when (v?.id) {
            R.id.txt_open -> {
                setSwitch(true)
            }
            R.id.txt_close -> {
                setSwitch(false)
            }
            R.id.img_temp_left -> {
                // These checks keep the temperature between 16 and 30. A loaded value outside that
                // range, such as 32, steps down to 31 but can never step up.
                if (temp > 16) {
                    temp--
                    findViewById<TextView>(R.id.txt_temp)?.text = "${temp}°C"
                }
            }
            R.id.img_temp_right -> {
                if (temp < 30) {
                    temp++
                    findViewById<TextView>(R.id.txt_temp)?.text = "${temp}°C"
                }
            }
            R.id.img_model_left -> {
                // For mode 3 the index is 2, so the left arrow sets modelist[1] = 2. A mode
                // missing from modelist gives -1, so the left arrow does nothing, while the right
                // arrow moves to index 0, which turns mode 7 into 1.
                index = modelist.indexOf(mode)
                if (index > 0) {
                    mode = modelist[--index]
                    setMode()
                }
            }
            R.id.img_model_right -> {
                index = modelist.indexOf(mode)
                if (index < modelist.size - 1) {
                    mode = modelist[++index]
                    setMode()
                }
            }
            R.id.img_speed_left -> {
                index = speedlist.indexOf(speed)
                if (index > 0) {
                    speed = speedlist[--index]
                    setSpeed()
                }
            }
            R.id.img_speed_right -> {
                // Speed steps the same way as mode: speed 2 sits at index 1, so the right arrow
                // moves it to 3, and further taps are ignored.
                index = speedlist.indexOf(speed)
                if (index < speedlist.size - 1) {
                    speed = speedlist[++index]
                    setSpeed()
                }
            }
            R.id.txt_cancel -> {
                dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

    /**
     * Receives the confirmed settings, with mode and speed as the codes held in modelist and
     * speedlist.
     */
    interface OnCallBackListener {
        fun callBack(isOn: Boolean, temp: Int, mode: Int, speed: Int)
    }
}
