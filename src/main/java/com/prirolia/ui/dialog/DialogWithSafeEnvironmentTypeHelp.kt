/*
 * Reuses the generic help layout, filled from fixed string resources, so unlike DialogWithHelp it
 * needs only a context.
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
 * Explains the radar's environment types (the settings screens' help icon); confirm closes it.
 */
class DialogWithSafeEnvironmentTypeHelp(context: Context) : AutoDialog(context, R.style.dialog_sence) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same layout as DialogWithHelp, so txt_title, txt_content and txt_confirm
        // must exist in it.
        setContentView(R.layout.dialog_help)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window!!.attributes = lp
        // Both strings are resolved from resources when the dialog is created, in the current
        // locale.
        findViewById<TextView>(R.id.txt_title).setText(R.string.o_safe_environment_type_help_title)
        findViewById<TextView>(R.id.txt_content).setText(R.string.o_safe_environment_type_help)
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener { dismiss() }
    }
}
