/*
 * Shows a full-width bottom sheet offering migrate and receive actions, which are reported through
 * the listener, plus a cancel option. The content slides up on show, and the window uses the
 * AnimBottom animation when it closes.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithMigrateReceiveDevices(context: Context, val listener: OnClickListener) : AutoDialog(context, R.style.dialog_sence) {

    private var layout_6: ConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_migrate_receive_devices)
        val window = window
        val params = window!!.attributes
        params?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        // Writes the edited attributes back so the window applies the new size and bottom gravity.
        window.attributes = params
        initView()
    }

    private fun initView() {
        layout_6 = findViewById<ConstraintLayout>(R.id.layout_d)

        findViewById<View>(R.id.v_migrate).setOnClickListener {
            listener.migrate()
            dismiss()
        }

        findViewById<View>(R.id.v_receive).setOnClickListener {
            listener.receive()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }


    override fun show() {
        // super.show comes first because on the first show it runs onCreate, which sets layout_6;
        // starting the animation earlier would find it null.
        super.show()
        layout_6?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_up))
    }

    override fun dismiss() {
        // Every close path, including the migrate, receive and cancel taps, comes through here, so
        // the exit animation is set before the window is removed.
        window?.setWindowAnimations(R.style.AnimBottom)
        super.dismiss()
    }


    interface OnClickListener {


        fun migrate()

        fun receive()
    }
}
