/*
 * Collects on or off plus two delays for a Device2B_s10001 scene step and reports them on confirm.
 * Each delay is chosen in a DialogWithSelectNumber over the labels 0..15. pick opens that picker
 * with the current value preselected, stores the result through a setter lambda and refreshes the
 * labels. A new step starts on, with a 0 s execution delay and a 3 s recovery delay. An existing
 * step loads the device's values clamped to 0..15, so the preselected index stays within the
 * picker's range.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B_s10001
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

/**
 * 分体控制盒 开/关 + 延时执行/延时恢复 (0~15 s each), as the device's settings screen offers them.
 */
class ControlSeprarateDialog(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) :
    AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var isOpen = true
    /**
     * Execution delay in seconds, 0 for a new step.
     */
    private var delayedExecutionTime = 0
    /**
     * Recovery delay in seconds, 3 for a new step.
     */
    private var recoveryTime = 3
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    /**
     * The labels "0" to "15" make 16 entries, so each label's index equals its number of seconds.
     */
    private val times = Array(16) { it.toString() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_control_seprarate)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        txt_open = findViewById(R.id.txt_open)
        txt_close = findViewById(R.id.txt_close)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_delay_execute)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_delay_recovery)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_title)?.text = baseBean.name
        // Stored values are clamped, so a stored recovery time of 20 loads as 15 and -1 loads as
        // 0.
        if (!isNew && baseBean is Device2B_s10001) {
            isOpen = baseBean.isOn
            delayedExecutionTime = baseBean.delayedExecutionTime.coerceIn(0, 15)
            recoveryTime = baseBean.recoveryTime.coerceIn(0, 15)
        }
        select(isOpen)
        showTimes()
    }

    private fun select(open: Boolean) {
        isOpen = open
        txt_open?.isSelected = open
        txt_close?.isSelected = !open
    }

    private fun showTimes() {
        val second = Tool_Utlis.getResString(R.string.o_second)
        // Both labels are rebuilt from the fields on every call: the delay label, a space, the
        // number and the seconds unit, e.g. "3" for a new recovery delay.
        findViewById<TextView>(R.id.txt_delay_execute)?.text = Tool_Utlis.getResString(R.string.o_delay_execute) + " " + delayedExecutionTime + second
        findViewById<TextView>(R.id.txt_delay_recovery)?.text = Tool_Utlis.getResString(R.string.o_delay_recovery) + " " + recoveryTime + second
    }

    /**
     * A 0..15 s picker that starts on the current value.
     */
    private fun pick(title: Int, index: Int, set: (Int) -> Unit) {
        // The range 0..15 matches times. Because each label equals its index, the number passed
        // back is the delay in seconds either way.
        val dialog = DialogWithSelectNumber(context, Tool_Utlis.getResString(title), times, 0, 15, index, Tool_Utlis.getResString(R.string.o_second),
            object : SimpleOnCallBackListener() {
                override fun callBack(time: Int) {
                    set(time)
                    showTimes()
                }
            })
        dialog.show()
        // Lets the back key close the picker, and a picker closed that way leaves both delays
        // unchanged.
        dialog.setCancelable(true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> select(true)
            R.id.txt_close -> select(false)
            // Each setter lambda writes one field, which lets both delays share pick.
            R.id.txt_delay_execute -> pick(R.string.o_delay_execute, delayedExecutionTime) { delayedExecutionTime = it }
            R.id.txt_delay_recovery -> pick(R.string.o_delay_recovery, recoveryTime) { recoveryTime = it }
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> {
                // The arguments are passed in this order: on state, execution delay, recovery
                // delay. baseBean is not changed here.
                listener.callBack(isOpen, delayedExecutionTime, recoveryTime)
                dismiss()
            }
        }
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean, delayExecuteTime: Int, delayRecoveryTime: Int)
    }
}
