/*
 * Shows a centred dialog for one curtain in a scene, with open, close, cancel and confirm labels.
 * onCreate finds the views and then calls refresh, which reads the starting choice from isNew and
 * the bean. select keeps isOpen and the two labels' selected states in step. Confirm passes isOpen
 * to the listener and closes the dialog, while cancel closes it without calling the listener.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA

/**
 * 窗帘 开/关: asks whether the curtain is to open or close in the scene.
 */
class CurtainDialog(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) :
    AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * The choice that confirm reports. It stays true until refresh replaces it from the bean.
     */
    private var isOpen = true
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_road_single)
        // Sizes the window to its content and centres it on the screen.
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        txt_open = findViewById(R.id.txt_open)
        txt_close = findViewById(R.id.txt_close)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_title)?.text = baseBean.name
        // This must run after the labels are found, so that select can mark one of them.
        refresh()
    }

    /**
     * A new scene defaults to open. A DeviceFA is open at curtain state 0; other curtains are open
     * when power entry 0 (open) is on.
     */
    private fun refresh() {
        // isNew is checked first, so a new scene ignores the device's current state. A null or
        // empty power list falls back to open through getOrNull and the elvis operator.
        isOpen = when {
            isNew -> true
            baseBean is DeviceFA -> baseBean.curtainState == 0
            else -> baseBean.power?.getOrNull(0)?.isOn ?: true
        }
        select(isOpen)
    }

    private fun select(open: Boolean) {
        // Setting both labels from one flag leaves exactly one of them selected. For example, open
        // = false selects txt_close and clears txt_open.
        isOpen = open
        txt_open?.isSelected = open
        txt_close?.isSelected = !open
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> select(true)
            R.id.txt_close -> select(false)
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> {
                // The listener gets the choice before the dialog is dismissed.
                listener.callBack(isOpen)
                dismiss()
            }
        }
    }

    /**
     * isOn is true for open and false for close.
     */
    interface OnCallBackListener {
        fun callBack(isOn: Boolean)
    }
}
