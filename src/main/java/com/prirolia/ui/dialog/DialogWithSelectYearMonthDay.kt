/*
 * Builds three NumberPickerView wheels and keeps the day wheel valid. Whenever the year or month
 * wheel changes, setDays recomputes the month's length with a Calendar and clamps the current day
 * into it. year and month are passed to the wheels as given, with no clamping here. Both buttons
 * go through onClick, which reports only for confirm and dismisses in either case. setDays is also
 * used by DialogWithSelectYearMonthDayHourMinute.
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
import java.util.Calendar

/**
 * Bottom sheet for picking a date: year minYear..maxYear, month 1..12 and a day within that month
 * (the day wheel follows the year and month). Confirm reports (year, month, day).
 */
class DialogWithSelectYearMonthDay(context: Context, val minYear: Int, val maxYear: Int,
                                   val year: Int, val month: Int, val day: Int,
                                   val listener: SimpleOnTimeListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    /**
     * These are null until initView. The safe calls and the fallbacks to the constructor values
     * cover a layout that lacks one of the ids.
     */
    private var numberpicker_year: NumberPickerView? = null
    private var numberpicker_month: NumberPickerView? = null
    private var numberpicker_day: NumberPickerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_year_month_day)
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
        numberpicker_year?.minValue = minYear
        numberpicker_year?.maxValue = maxYear
        numberpicker_year?.value = year
        // Only the year wheel is set not to wrap, so scrolling past maxYear does not jump to
        // minYear. The wrap setting of month and day is left unchanged.
        numberpicker_year?.wrapSelectorWheel = false
        numberpicker_month?.minValue = 1
        numberpicker_month?.maxValue = 12
        numberpicker_month?.value = month
        // The day is set after year and month because the month's length depends on both, e.g.
        // February 2024 gives 29 days and February 2023 gives 28.
        setDays(numberpicker_day, numberpicker_year?.value ?: year, numberpicker_month?.value ?: month, day)
        // A year change keeps the shown month and day and recomputes the range, so 29 February
        // 2024 moved to 2023 becomes 28. The month falls back to 1 if its wheel is missing.
        numberpicker_year?.setOnValueChangedListener { _, _, newVal ->
            setDays(numberpicker_day, newVal, numberpicker_month?.value ?: 1, numberpicker_day?.value ?: 1)
        }
        // A month change clamps the kept day, so 31 March moved to April becomes 30.
        numberpicker_month?.setOnValueChangedListener { _, _, newVal ->
            setDays(numberpicker_day, numberpicker_year?.value ?: year, newVal, numberpicker_day?.value ?: 1)
        }
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener(this)
    }

    /**
     * Reports the wheels' current values, with month 1-based as shown. Cancel and confirm both end
     * in dismiss.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.txt_confirm) {
            listener.callBack(numberpicker_year?.value ?: year, numberpicker_month?.value ?: month, numberpicker_day?.value ?: day)
        }
        dismiss()
    }

    companion object {
        /** Sets the day wheel to 1..days of that month, keeping day within it (31 becomes 28 in February). */
        fun setDays(picker: NumberPickerView?, year: Int, month: Int, day: Int) {
            // clear() drops the current time fields, so only the given year, the 0-based month and
            // day 1 decide the result.
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(year, month - 1, 1)
            // getActualMaximum accounts for leap years: year 2024 with month 2 gives 29, and year
            // 2023 gives 28.
            val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            picker?.minValue = 1
            picker?.maxValue = days
            // coerceIn keeps the day inside 1..days, so 31 becomes 30 in June and 0 becomes 1.
            picker?.value = day.coerceIn(1, days)
        }
    }
}
