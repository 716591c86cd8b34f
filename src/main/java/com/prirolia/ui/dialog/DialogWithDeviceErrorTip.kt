package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

/**
 * Tells the user that the device did not answer a command in time; its one button closes it.
 */
class DialogWithDeviceErrorTip(context: Context) : AutoDialog(context, R.style.dialog_sence) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_device_error_tip)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window!!.attributes = lp
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener { dismiss() }
    }
}
