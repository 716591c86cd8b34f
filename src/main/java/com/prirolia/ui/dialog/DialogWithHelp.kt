/*
 * Shows a centred, full-width dialog that puts the constructor's title and content into the
 * dialog_help views. It keeps no state beyond those two strings.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

/**
 * Shows a help text under a title; the confirm button closes it.
 */
class DialogWithHelp(context: Context, private val title: String, private val content: String) : AutoDialog(context, R.style.dialog_sence) {

    /**
     * Both texts come from the constructor, so they are fixed for this dialog instance. Assigning
     * attributes back to the window is what applies the new width and gravity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_help)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window!!.attributes = lp
        findViewById<TextView>(R.id.txt_title).text = title
        findViewById<TextView>(R.id.txt_content).text = content
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener { dismiss() }
    }
}
