/*
 * Lets the user pick a time period as a start hour and minute plus an end hour and minute on four
 * number pickers, shown in a full-width dialog at the bottom of the screen. The four constructor
 * indexes set the starting values. On confirm, the four picked numbers go to the
 * SimpleOnTimeListener; on cancel, its cancel method runs; either way the dialog then closes.
 * setCancel, setConfirm and setTitle change views that exist only after onCreate, so calls made
 * earlier change nothing.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.prirolia.BaseApplication
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.view.NumberPickerView

class DialogWithSelectTimePeriod(context: Context,
                                 val index_hour: Int,
                                 val index_minute: Int,
                                 val index_hour1: Int,
                                 val index_minute1: Int,
                                 val listener: SimpleOnTimeListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var layout: LinearLayout? = null
    private var numberpicker_hour: NumberPickerView? = null
    private var numberpicker_minute: NumberPickerView? = null
    private var numberpicker_hour1: NumberPickerView? = null
    private var numberpicker_minute1: NumberPickerView? = null
    private var txt_confirm: TextView? = null
    private var txt_cancel: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_time_period)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
        initView()
    }

    private fun initView() {
        layout = findViewById(R.id.layout)
        numberpicker_hour = findViewById(R.id.numberpicker_hour)
        numberpicker_hour1 = findViewById(R.id.numberpicker_hour1)
        numberpicker_minute = findViewById(R.id.numberpicker_minute)
        numberpicker_minute1 = findViewById(R.id.numberpicker_minute1)
        txt_confirm = findViewById(R.id.txt_confirm)
        txt_cancel = findViewById(R.id.txt_cancel)

        numberpicker_hour?.apply {
            // The labels are the indexes padded to two digits, for example 7 becomes "07". There
            // are 24 labels for the range 0 to 23, so the position and the hour shown are the same
            // number.
            displayedValues = Array<String>(24) {
                "%02d".format(it)
            }
            minValue = 0
            maxValue = 23
            // index_hour is used as the value as it is, with no clamping here, so the caller
            // should pass something within 0 to 23.
            value = index_hour
        }

        numberpicker_hour1?.apply {
            displayedValues = Array<String>(24) {
                "%02d".format(it)
            }
            minValue = 0
            maxValue = 23
            value = index_hour1
        }

        // The minute pickers do the same with 60 labels from "00" to "59", so minute value 5 shows
        // as "05".
        numberpicker_minute?.apply {
            displayedValues = Array<String>(60) {
                "%02d".format(it)
            }
            minValue = 0
            maxValue = 59
            value = index_minute
        }
        numberpicker_minute1?.apply {
            displayedValues = Array<String>(60) {
                "%02d".format(it)
            }
            minValue = 0
            maxValue = 59
            value = index_minute1
        }

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
    }

    /**
     * The default colour is resolved from the application context each time the method is called
     * without a colour.
     */
    fun setCancel(name:String,@ColorInt color: Int = ContextCompat.getColor(BaseApplication.getInstance(), R.color.text_default_1)){
        txt_cancel?.text=name
        txt_cancel?.setTextColor(color)
    }

    fun setConfirm(name:String,@ColorInt color: Int = ContextCompat.getColor(BaseApplication.getInstance(), R.color.blue)){
        txt_confirm?.text=name
        txt_confirm?.setTextColor(color)
    }

    fun setTitle(name:String){
        findViewById<TextView>(R.id.txt_title)?.text=name
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The values are passed as start hour, start minute, end hour, end minute, and a
            // missing picker counts as 0. The order of start and end is not checked, so 22:00 to
            // 06:30 arrives as (22, 0, 6, 30).
            R.id.txt_confirm -> listener.callBack(numberpicker_hour?.value ?: 0, numberpicker_minute?.value
                    ?: 0, numberpicker_hour1?.value
                    ?: 0, numberpicker_minute1?.value ?: 0)
            R.id.txt_cancel -> listener.cancel()
        }
        // The dialog closes after any click that reaches here, so confirm and cancel both close it
        // after their callback.
        dismiss()
    }
}
