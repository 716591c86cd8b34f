/*
 * Shows a centered dialog with the given text and a share control; tapping share calls the
 * listener's CallBack and then closes the dialog.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithLockDoorShare(context: Context, c: String, li: CallBackListener) : AutoDialog(context, R.style.dialog_sence) {
    private val listener: CallBackListener = li
    private var txt_content: TextView? = null
    private val content: String = c

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lockdoor_share)
        val window = window
        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.WRAP_CONTENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        p.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_content = findViewById(R.id.txt_content)
        // The text is applied once in onCreate, so the content string stays fixed for the dialog's
        // life.
        txt_content?.text = content
        val txt_share = findViewById<TextView>(R.id.txt_share)
        txt_share?.setOnClickListener {
            // The callback runs before dismiss, so the listener acts while the dialog is still
            // showing.
            listener.CallBack()
            dismiss()
        }
    }

    interface CallBackListener {
        fun CallBack()
    }
}
