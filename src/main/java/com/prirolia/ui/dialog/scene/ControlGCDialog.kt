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

/**
 * Scene action of a delay switch (0x2B subtype 2): on or off, and for on the delay (minutes and
 * seconds, picked as on its timer screen). The callback gets the state and the delay in seconds.
 */
class ControlGCDialog(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) :
    AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var isOpen = true
    private var delayTime = 5L
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_delay: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_control_gc)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        findViewById<TextView>(R.id.txt_title).text = baseBean.name
        txt_open = findViewById(R.id.txt_open)
        txt_close = findViewById(R.id.txt_close)
        txt_delay = findViewById(R.id.txt_delay)
        for (id in intArrayOf(R.id.txt_open, R.id.txt_close, R.id.txt_delay, R.id.txt_cancel, R.id.txt_confirm)) {
            findViewById<View>(id).setOnClickListener(this)
        }
        if (!isNew) {
            isOpen = (baseBean as Device2B_s2).isOn
            delayTime = baseBean.delayTime
        }
        refresh()
    }

    private fun refresh() {
        txt_open?.isSelected = isOpen
        txt_close?.isSelected = !isOpen
        txt_delay?.visibility = if (isOpen) View.VISIBLE else View.GONE
        txt_delay?.text = "${delayTime / 60}${context.getString(R.string.o_minute)}${delayTime % 60}${context.getString(R.string.o_second)}"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> isOpen = true
            R.id.txt_close -> isOpen = false
            R.id.txt_delay -> DialogWithControlGCMinuteSecond(context, (delayTime / 60).toInt(), (delayTime % 60).toInt(), object : SimpleOnTimeListener() {
                override fun callBack(mm: Int, ss: Int) {
                    delayTime = (mm * 60).toLong() + ss
                    refresh()
                }
            }).show()
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> {
                listener.callBack(isOpen, delayTime)
                dismiss()
            }
        }
        refresh()
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean, delayTime: Long)
    }
}
