/*
 * Shows a centered, full-width help dialog with cancel and scan buttons. Cancel only dismisses,
 * while scan calls the listener's toScan and then dismisses. The views are looked up by id each
 * time they are needed, so the class keeps no view fields, and show and dismiss run fade
 * animations on the root layout.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

/**
 * 帮助：扫码说明
 */
class DialogWithWanHelpScan(context: Context, val listener: OnDialogListener) : AutoDialog(context, R.style.dialog_sence2) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wan_help_scan)
        window!!.let {
            val lp = it.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.CENTER
            it.attributes = lp
        }
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_toscan).setOnClickListener {
            listener.toScan()
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // The root layout is fetched again here because no reference to it is stored, and the null
        // check skips the animation if no view has that id.
        findViewById<ConstraintLayout>(R.id.layout)?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha_in))
    }

    override fun dismiss() {
        super.dismiss()
        findViewById<ConstraintLayout>(R.id.layout)?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha_out))
    }

    interface OnDialogListener{
        fun toScan()
    }
}
