package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

/**
 * Bottom sheet whose rows the caller adds after show(): setTitle, then setView once per choice;
 * each row is handed back for the caller's click listener. Cancel closes the sheet.
 */
class DialogWithSmartController(context: Context) : AutoDialog(context, R.style.dialog_sence) {
    private var txt_title: TextView? = null
    private var layout_contain: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_smart_controller)
        val window = window!!
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        txt_title = findViewById(R.id.txt_title)
        layout_contain = findViewById(R.id.layout_contain)
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener { dismiss() }
    }

    fun setTitle(title: String) {
        txt_title?.text = title
    }

    /**
     * Adds a row showing text and returns it; null before show(), when the sheet has no views yet.
     */
    fun setView(text: String): View? {
        val contain = layout_contain ?: return null
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_value, contain, false)
        view.findViewById<TextView>(R.id.txt).text = text
        contain.addView(view)
        return view
    }

    /**
     * A row showing a percentage (the brightness presets: "25" shows 25%).
     */
    fun setView1(percent: String): View? = setView("$percent%")

    /**
     * A row of two percentages side by side (yellow and white light of a colour-temperature preset)
     * on the given background; background 0 makes it the heading row, with text1 and text2 as labels.
     */
    fun setView2(text1: String, text2: String, background: Int): View? {
        val view = setView(if (background == 0) "$text1    $text2" else "$text1%    $text2%") ?: return null
        if (background != 0) view.setBackgroundResource(background)
        return view
    }
}
