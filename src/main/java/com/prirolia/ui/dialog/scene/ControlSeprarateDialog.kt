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

/**
 * Scene action of a separate control box (0x2B subtype 10001): on or off, the delay before it acts
 * and the time after which it recovers, 0 to 15 seconds each, as on its timer screen.
 */
class ControlSeprarateDialog(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) :
    AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var isOpen = true
    private var delayExecuteTime = 0
    private var delayRecoveryTime = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_control_seprarate)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        findViewById<TextView>(R.id.txt_title).text = baseBean.name
        for (id in intArrayOf(R.id.txt_open, R.id.txt_close, R.id.txt_delay_execute, R.id.txt_delay_recovery, R.id.txt_cancel, R.id.txt_confirm)) {
            findViewById<View>(id).setOnClickListener(this)
        }
        if (!isNew) {
            val b = baseBean as Device2B_s10001
            isOpen = b.isOn
            delayExecuteTime = b.delayedExecutionTime
            delayRecoveryTime = b.recoveryTime
        }
        refresh()
    }

    private fun refresh() {
        findViewById<TextView>(R.id.txt_open).isSelected = isOpen
        findViewById<TextView>(R.id.txt_close).isSelected = !isOpen
        findViewById<TextView>(R.id.txt_delay_execute).text = "${context.getString(R.string.o_delay_execute)} ${delayExecuteTime}s"
        findViewById<TextView>(R.id.txt_delay_recovery).text = "${context.getString(R.string.o_delay_recovery)} ${delayRecoveryTime}s"
    }

    private fun selectSeconds(title: Int, current: Int, set: (Int) -> Unit) {
        val seconds = Array(16) { it.toString() }
        DialogWithSelectNumber(context, context.getString(title), seconds, 0, 15, current.coerceIn(0, 15), context.getString(R.string.o_second), object : SimpleOnCallBackListener() {
            override fun callBack(time: Int) {
                set(time)
                refresh()
            }
        }).show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> isOpen = true
            R.id.txt_close -> isOpen = false
            R.id.txt_delay_execute -> selectSeconds(R.string.o_delay_execute, delayExecuteTime) { delayExecuteTime = it }
            R.id.txt_delay_recovery -> selectSeconds(R.string.o_delay_recovery, delayRecoveryTime) { delayRecoveryTime = it }
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> {
                listener.callBack(isOpen, delayExecuteTime, delayRecoveryTime)
                dismiss()
            }
        }
        refresh()
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean, delayExecuteTime: Int, delayRecoveryTime: Int)
    }
}
