/*
 * Shows a centered confirm dialog with text passed in at construction. The cancel button only
 * closes it, while the confirm button calls the listener first and then closes it. The layout and
 * click handlers are bound in onCreate, so the text and handlers exist only once the dialog is
 * created.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

import kotlinx.android.synthetic.main.dialog_study.*

class DialogWithStudy(context: Context, c: String, li: CallBackListener): AutoDialog(context, R.style.dialog_sence) {
    private var txt_content: TextView? = null
    private var listener: CallBackListener = li
    private var content: String = c
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_study)
        val window=window!!
        val lllp=window.attributes
        lllp.width=WindowManager.LayoutParams.WRAP_CONTENT
        lllp.height=WindowManager.LayoutParams.WRAP_CONTENT
        lllp.gravity=Gravity.CENTER
        initView()
    }

    // Looks the view up by id and assigns the stored string; no setter exists, so the text can't
    // change after creation.
    private fun initView() {
        txt_content=findViewById(R.id.txt_content)
        txt_content?.text=content
        btn_cancel?.setOnClickListener {
            dismiss()
        }
        btn_config?.setOnClickListener {
            listener.CallBack()
            dismiss()
        }
    }

    interface CallBackListener{
        fun CallBack()
    }

}
