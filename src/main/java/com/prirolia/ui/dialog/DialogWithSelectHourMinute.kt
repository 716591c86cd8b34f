/*
 * Shows a dialog pinned to the bottom of the screen with two wheel pickers, hour (00–23) and
 * minute (00–59), and reports the chosen pair through SimpleOnTimeListener. onCreate sizes the
 * window and then calls initView, which looks up the views, fills each picker with zero-padded
 * labels and selects the starting indices. A tap on either button reaches onClick, which calls the
 * listener only for confirm and dismisses the dialog in both cases.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.view.NumberPickerView

/**
 * index_hour and index_minute are the starting wheel positions and should fall within 0..23 and
 * 0..59, the ranges set in initView.
 */
class DialogWithSelectHourMinute(context: Context, val index_hour: Int, val index_minute: Int,
                                 val listener: SimpleOnTimeListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var layout_6: LinearLayout? = null
    private var numberpicker_hour: NumberPickerView? = null
    private var numberpicker_minute: NumberPickerView? = null
    private var txt_confirm: TextView? = null
    private var txt_cancel: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_hour_minute)
        val dialogWindow = this.window
        // The window must exist at this point, or the !! throws. Full width, content height and
        // bottom gravity make the dialog run along the screen's lower edge.
        val lp = dialogWindow!!.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp

        initView()
    }

    private fun initView() {
        layout_6 = findViewById(R.id.layout)
        numberpicker_hour = findViewById(R.id.numberpicker_hour)
        numberpicker_minute = findViewById(R.id.numberpicker_minute)
        txt_confirm = findViewById(R.id.txt_confirm)
        txt_cancel = findViewById(R.id.txt_cancel)

        numberpicker_hour?.apply {
            val array = Array(24) { "" }
            for (index in 0..23) {
                // The label at position i is i padded to two digits, so 7 becomes "07" and the
                // wheel reads 00 through 23.
                val text = String.format("%02d", index)
                array[index] = text
            }
            displayedValues = array
        }
        numberpicker_hour?.minValue = 0
        numberpicker_hour?.maxValue = 23
        numberpicker_hour?.value = index_hour
        numberpicker_minute?.apply {
            val array = Array(60) { "" }
            for (index in 0..59) {
                val text = String.format("%02d", index)
                array[index] = text
            }
            displayedValues = array
        }
        numberpicker_minute?.minValue = 0
        numberpicker_minute?.maxValue = 59
        numberpicker_minute?.value = index_minute

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.txt_confirm) {
            // A picker whose view was not found reports 0. Any clicked view, not only cancel, then
            // dismisses the dialog.
            listener.callBack(numberpicker_hour?.value ?: 0, numberpicker_minute?.value ?: 0)
        }
        this.dismiss()
    }
}
