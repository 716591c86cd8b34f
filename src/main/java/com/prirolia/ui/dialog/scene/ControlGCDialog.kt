/*
 * Lets a scene step choose on or off and a delay in seconds for a Device2B_s2, and reports both
 * through OnCallBackListener on confirm. For an existing step the device's stored values seed the
 * choices, and a new step starts on. The delay is edited in a nested
 * DialogWithControlGCMinuteSecond, whose minutes and seconds are folded back into seconds here.
 * isOpen and delayTime hold all the state, and the text views only mirror them through select and
 * showTime.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.ui.dialog.DialogWithControlGCMinuteSecond
import com.prirolia.utils.Tool_Utlis

/**
 * 控制盒(GC) 开/关 + 延时: the on state and the delay in seconds that the scene sends.
 */
class ControlGCDialog(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) :
    AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var isOpen = true
    /**
     * Seconds; as on the device screen, a stored delay under 2 s shows the 5 s default.
     */
    private var delayTime = 5L
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_time: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_control_gc)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        txt_open = findViewById(R.id.txt_open)
        txt_close = findViewById(R.id.txt_close)
        txt_time = findViewById(R.id.txt_time)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        txt_time?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_title)?.text = baseBean.name
        // Stored values are read only for a Device2B_s2 step that is not new. Any other BaseBean
        // keeps the defaults of on and 5 s.
        if (!isNew && baseBean is Device2B_s2) {
            isOpen = baseBean.isOn
            if (baseBean.delayTime >= 2) delayTime = baseBean.delayTime
        }
        // Both calls bring the views in line with the state chosen above.
        select(isOpen)
        showTime()
    }

    private fun select(open: Boolean) {
        isOpen = open
        txt_open?.isSelected = open
        txt_close?.isSelected = !open
    }

    /**
     * 125 seconds shows as 02 minutes 05 seconds.
     */
    private fun showTime() {
        // Minutes are delayTime / 60 and seconds are the remainder. %02d only pads, so minutes
        // above 99 print with more digits.
        txt_time?.text = String.format("%02d" + Tool_Utlis.getResString(R.string.o_minute) + "%02d" + Tool_Utlis.getResString(R.string.o_second), delayTime / 60, delayTime % 60)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> select(true)
            R.id.txt_close -> select(false)
            R.id.txt_time -> {
                // The picker opens on the current split, e.g. 125 s opens at 2 min 5 s.
                val dialog = DialogWithControlGCMinuteSecond(context, (delayTime / 60).toInt(), (delayTime % 60).toInt(), object : SimpleOnTimeListener() {
                    override fun callBack(minute: Int, second: Int) {
                        // 60L keeps the sum a Long, so 3 min 20 s becomes 200 s.
                        delayTime = minute * 60L + second
                        showTime()
                    }
                })
                dialog.show()
                // Lets the back key close the picker, and a picker closed that way leaves
                // delayTime unchanged.
                dialog.setCancelable(true)
            }
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> {
                // Reports the state as it stands. Nothing is written to baseBean here.
                listener.callBack(isOpen, delayTime)
                dismiss()
            }
        }
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean, delayTime: Long)
    }
}
