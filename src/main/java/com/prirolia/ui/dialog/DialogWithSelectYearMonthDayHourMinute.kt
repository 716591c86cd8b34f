/*
 * Adds hour and minute wheels to the date logic of DialogWithSelectYearMonthDay and reuses its
 * setDays, so the day wheel stays within the chosen month's length when year or month changes.
 * Hour and minute do not depend on the date and never trigger a recomputation. Confirm passes all
 * five values to the five-argument callBack of SimpleOnTimeListener, and cancel only dismisses.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.view.NumberPickerView

/**
 * Bottom sheet for picking a date and a time: the wheels of DialogWithSelectYearMonthDay plus hour
 * 0..23 and minute 0..59. Confirm reports (year, month, day, hour, minute).
 */
class DialogWithSelectYearMonthDayHourMinute(context: Context, val minYear: Int, val maxYear: Int,
                                             val year: Int, val month: Int, val day: Int,
                                             val hour: Int, val minute: Int,
                                             val listener: SimpleOnTimeListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    /**
     * All five wheels are looked up in initView. When a wheel is missing, onClick falls back to
     * the constructor value for that field.
     */
    private var numberpicker_year: NumberPickerView? = null
    private var numberpicker_month: NumberPickerView? = null
    private var numberpicker_day: NumberPickerView? = null
    private var numberpicker_hour: NumberPickerView? = null
    private var numberpicker_minute: NumberPickerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_year_month_day_hour_minute)
        val dialogWindow = this.window
        val lp = dialogWindow!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
        initView()
    }

    private fun initView() {
        numberpicker_year = findViewById(R.id.numberpicker_year)
        numberpicker_month = findViewById(R.id.numberpicker_month)
        numberpicker_day = findViewById(R.id.numberpicker_day)
        numberpicker_hour = findViewById(R.id.numberpicker_hour)
        numberpicker_minute = findViewById(R.id.numberpicker_minute)
        numberpicker_year?.minValue = minYear
        numberpicker_year?.maxValue = maxYear
        numberpicker_year?.value = year
        // Only the year wheel is set not to wrap. The wrap setting of the hour and minute wheels
        // is left as the view has it.
        numberpicker_year?.wrapSelectorWheel = false
        numberpicker_month?.minValue = 1
        numberpicker_month?.maxValue = 12
        numberpicker_month?.value = month
        // The starting day is clamped by setDays, so day 31 with month 6 opens on 30.
        DialogWithSelectYearMonthDay.setDays(numberpicker_day, numberpicker_year?.value ?: year, numberpicker_month?.value ?: month, day)
        // A year change re-clamps the day for the same month, so 29 February 2024 moved to 2023
        // becomes 28. The month falls back to 1 if its wheel is missing.
        numberpicker_year?.setOnValueChangedListener { _, _, newVal ->
            DialogWithSelectYearMonthDay.setDays(numberpicker_day, newVal, numberpicker_month?.value ?: 1, numberpicker_day?.value ?: 1)
        }
        // A month change re-clamps the kept day, so 31 January moved to February 2023 becomes 28.
        numberpicker_month?.setOnValueChangedListener { _, _, newVal ->
            DialogWithSelectYearMonthDay.setDays(numberpicker_day, numberpicker_year?.value ?: year, newVal, numberpicker_day?.value ?: 1)
        }
        // The hour range is 0..23 and the minute range is 0..59. The starting hour and minute are
        // passed to the wheels without checks.
        numberpicker_hour?.minValue = 0
        numberpicker_hour?.maxValue = 23
        numberpicker_hour?.value = hour
        numberpicker_minute?.minValue = 0
        numberpicker_minute?.maxValue = 59
        numberpicker_minute?.value = minute
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener(this)
    }

    /**
     * Reports exactly what the wheels show, e.g. (2024, 2, 29, 8, 30). The values are not combined
     * into a timestamp here.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.txt_confirm) {
            listener.callBack(numberpicker_year?.value ?: year, numberpicker_month?.value ?: month,
                    numberpicker_day?.value ?: day, numberpicker_hour?.value ?: hour, numberpicker_minute?.value ?: minute)
        }
        dismiss()
    }
}
