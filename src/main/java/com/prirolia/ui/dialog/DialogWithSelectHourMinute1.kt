/*
 * A variant of the hour/minute bottom dialog that also shows a unit hint on each wheel and adds
 * padding around the two wheels. The starting indices and unit strings are read once in initView.
 * initView runs from onCreate after the window is set to full width, content height and bottom
 * gravity. Confirm passes the selected hour and minute to SimpleOnTimeListener, and every click
 * then dismisses the dialog.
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
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.view.NumberPickerView

/**
 * hour_unit and minute_unit are passed to setHintText on the matching picker. The starting indices
 * should fall inside 0..23 and 0..59.
 */
class DialogWithSelectHourMinute1(context: Context, val index_hour: Int, val index_minute: Int,
                                  val hour_unit: String,
                                  val minute_unit: String,
                                  val listener: SimpleOnTimeListener)
    : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var layout_6: LinearLayout? = null
    private var numberpicker_hour: NumberPickerView? = null
    private var numberpicker_minute: NumberPickerView? = null
    private var txt_confirm: TextView? = null
    private var txt_cancel: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_hour_minute)
        val dialogWindow = this.window
        // This throws if the dialog has no window. The changed attributes are written back to the
        // window so the new size and gravity apply.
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
                val text = String.format("%02d", index)
                array[index] = text
            }
            displayedValues = array
        }
        numberpicker_hour?.minValue = 0
        numberpicker_hour?.maxValue = 23
        numberpicker_hour?.value = index_hour
        numberpicker_hour?.setHintText(hour_unit)
        // The hour picker gets 60dp on its left and 10dp above and below. The minute picker below
        // mirrors this with 60dp on its right. Each dp2px result is cut down by toInt, so 27.5
        // becomes 27.
        numberpicker_hour?.setPadding(
            RudenessScreenHelper.dp2px(context, 60f).toInt(),
            RudenessScreenHelper.dp2px(context, 10f).toInt(),
            0,
            RudenessScreenHelper.dp2px(context, 10f).toInt()
        )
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
        numberpicker_minute?.setHintText(minute_unit)

        numberpicker_minute?.setPadding(0, RudenessScreenHelper.dp2px(context, 10f).toInt(),
            RudenessScreenHelper.dp2px(context, 60f).toInt(),
            RudenessScreenHelper.dp2px(context, 10f).toInt())

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.txt_confirm) {
            // A picker whose view was not found reports 0 for its value.
            listener.callBack(numberpicker_hour?.value ?: 0, numberpicker_minute?.value ?: 0)
        }
        this.dismiss()
    }
}
