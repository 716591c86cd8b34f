/*
 * Shows a full-screen dialog anchored to the top that forwards taps on its cancel and confirm
 * texts to a CallBackListener_dialog, passing the tapped view. The views are looked up and given
 * click handlers in onCreate, so they stay null until the dialog is first shown.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.interfaces.CallBackListener_dialog
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithAirCentralZHTop : AutoDialog, View.OnClickListener {
    var listener: CallBackListener_dialog? = null
    var tv_cancel: TextView? = null
    var tv_confirm: TextView? = null

    constructor(context: Context) : super(context, R.style.CustomDialog1) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_aircentral_zh_layout_top)
        initView()
        initListener()
        window!!.apply {
            val wl = this.attributes
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.height = WindowManager.LayoutParams.MATCH_PARENT
            // Places the window at the top and centres it horizontally.
            wl.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            this.attributes = wl
        }
    }

    private fun initListener() {
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
    }

    private fun initView() {
        tv_cancel = findViewById<View>(R.id.tv_cancel) as TextView?
        tv_confirm = findViewById<View>(R.id.tv_confirm) as TextView?
    }

    /**
     * Only the cancel and confirm ids reach the listener, and nothing happens when listener is
     * null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> listener?.onCancel(v)
            R.id.tv_confirm -> listener?.onConfirm(v)
        }
    }
}
