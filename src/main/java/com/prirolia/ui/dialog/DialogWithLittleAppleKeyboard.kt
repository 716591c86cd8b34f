/*
 * Shows a centered numeric keypad dialog whose ten digit keys and two extra keys all forward taps
 * to the single click listener passed in. The listener receives the tapped view, so it has to tell
 * the keys apart itself. A type of 1 hides the two extra keys; onCreate hides them first and then
 * wires every listener.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithLittleAppleKeyboard(context: Context, private val type: Int, private val onClick: View.OnClickListener) : AutoDialog(context, R.style.dialog_sence) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_little_apple_keyboard)
        val window = window
        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.WRAP_CONTENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        p.gravity = Gravity.CENTER
        initView()
        initListener()
    }

    private fun initView() {
        // Any type other than 1 keeps all twelve keys visible.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_symbol).visibility = View.GONE
            findViewById<TextView>(R.id.tv_info).visibility = View.GONE
        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_one).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_two).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_three).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_four).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_five).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_six).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_seven).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_eight).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_nine).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_zero).setOnClickListener(onClick)
        // These two keys get the listener even when hidden; while GONE they cannot be tapped.
        findViewById<TextView>(R.id.tv_symbol).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_info).setOnClickListener(onClick)
    }
}
