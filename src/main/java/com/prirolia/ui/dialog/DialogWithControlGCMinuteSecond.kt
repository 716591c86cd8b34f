/*
 * Bottom-sheet picker for a duration of minutes and seconds: the first wheel, labelled in minutes,
 * spans 0 to 10, and the second, labelled in seconds, changes its range to match. setData rebuilds
 * the seconds wheel whenever the minutes value changes, so 0 minutes allows only 2 to 59 seconds
 * and 10 minutes allows only 0. The constructor's starting values are clamped to these rules
 * before they are shown. Confirm hands both wheel values to the SimpleOnTimeListener, and either
 * button closes the dialog.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.ui.popwindow.adapter.SelectValueAdapter
import com.prirolia.view.NumberPickerView

/**
 * index_minute is a var because initView may clamp it before applying it to the seconds wheel.
 */
class DialogWithControlGCMinuteSecond(context: Context, val index_hour: Int, var index_minute: Int, val listener: SimpleOnTimeListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var layout_6: LinearLayout? = null
    private var numberpicker_hour: NumberPickerView? = null
    private var numberpicker_minute: NumberPickerView? = null
    private var txt_confirm: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_title: TextView? = null

    private var adapter: SelectValueAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_hour_minute)
        val window = window!!
        val attributes = window.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window.attributes = attributes
        initView()
    }

    private fun initView() {
        layout_6 = findViewById<LinearLayout>(R.id.layout)
        numberpicker_hour = findViewById<NumberPickerView>(R.id.numberpicker_hour)
        numberpicker_minute = findViewById<NumberPickerView>(R.id.numberpicker_minute)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_title?.text = ""
        txt_confirm?.text = context.resources.getString(R.string.o_carry_out)
        numberpicker_hour?.let {
            // The range set below is 0 to 10, so only the first eleven of these labels, "00" to
            // "10", can be reached.
            val data = arrayOfNulls<String>(24)
            var i = 0
            while (i < 24) {
                data[i] = String.format("%02d", i)
                i++
            }
            it.displayedValues = data
        }
        numberpicker_hour?.minValue = 0
        numberpicker_hour?.maxValue = 10
        numberpicker_hour?.setHintText(context.resources.getString(R.string.o_minute))
        numberpicker_hour?.value = index_hour
        numberpicker_hour?.wrapSelectorWheel = true
        numberpicker_hour?.setPadding(RudenessScreenHelper.dp2px(context, 60f).toInt(), RudenessScreenHelper.dp2px(context, 10f).toInt(), 0, RudenessScreenHelper.dp2px(context, 10f).toInt())

        // The seconds range must be set before its value so that the clamped index_minute falls
        // inside it; for example, index_hour 0 with index_minute 1 becomes 2, and index_hour 10
        // with index_minute 30 becomes 0.
        setData(index_hour)
        when (index_hour) {
            0 ->
                //注意如果选择的是0分钟，那么秒最少为2
                if (index_minute < 2) {
                    index_minute = 2
                }
            10 ->
                //注意如果选择的是10分钟，那么秒只能为0
                if (index_minute != 0) {
                    index_minute = 0
                }
        }
        numberpicker_minute?.setHintText(context.resources.getString(R.string.o_second))
        numberpicker_minute?.setPadding(0, RudenessScreenHelper.dp2px(context, 10f).toInt(), RudenessScreenHelper.dp2px(context, 60f).toInt(), RudenessScreenHelper.dp2px(context, 10f).toInt())
        numberpicker_minute?.value = index_minute
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        // Keeps the seconds wheel's range in step with each newly chosen minutes value.
        numberpicker_hour?.setOnValueChangedListener { _, _, newVal -> setData(newVal) }
    }

    private fun setData(newVal: Int) {
        when (newVal) {
            0 -> {
                // The 58 labels "02" to "59" line up one-to-one with the values 2 to 59, so value
                // 2 shows "02".
                val data = arrayOfNulls<String>(58)
                var i = 0
                while (i < 58) {
                    data[i] = String.format("%02d", (i + 2))
                    i++
                }
                numberpicker_minute?.displayedValues = data
                numberpicker_minute?.minValue = 2
                numberpicker_minute?.maxValue = 59
                numberpicker_minute?.wrapSelectorWheel = true
            }
            10 -> {
                val data_s = arrayOfNulls<String>(60)
                var i = 0
                while (i < 60) {
                    data_s[i] = String.format("%02d", i)
                    i++
                }
                numberpicker_minute?.displayedValues = data_s
                // With min and max both 0 and wrapping off, the seconds wheel is fixed at 0, which
                // caps the total at exactly ten minutes.
                numberpicker_minute?.minValue = 0
                numberpicker_minute?.maxValue = 0
                numberpicker_minute?.wrapSelectorWheel = false
            }
            else -> {
                val data = arrayOfNulls<String>(60)
                var i = 0
                while (i < 60) {
                    data[i] = String.format("%02d", i)
                    i++
                }
                numberpicker_minute?.displayedValues = data
                numberpicker_minute?.minValue = 0
                numberpicker_minute?.maxValue = 59
                numberpicker_minute?.wrapSelectorWheel = true
            }
        }
    }

    override fun onClick(v: View?) {
        if (R.id.txt_confirm == v?.id) {
            // The fallbacks send 0 if a picker was not found; cancel skips the callback but still
            // reaches the dismiss below.
            listener.callBack(numberpicker_hour?.value ?: 0, numberpicker_minute?.value ?: 0)
        }
        dismiss()
    }
}
