/*
 * Shows a bottom-anchored dialog with hour, minute and second wheels for picking a duration, and
 * passes the chosen values to a SimpleOnTimeListener. onCreate sizes the window and calls
 * initView. initView seeds the current* fields from the constructor indices, fills the hour (0 to
 * 3) and minute (0 to 59) wheels, then calls setData to fit the second wheel to the current hour
 * and minute. The hour and minute change listeners update those fields and call setData again, so
 * the second wheel's range follows them. A click on either button dismisses the dialog, and only
 * confirm reports the values.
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

class DialogWithControlRadarHourMinuteSecond constructor(context: Context, val index_hour:Int,var index_minute : Int, var index_second : Int,val listener : SimpleOnTimeListener) :
		AutoDialog(context, R.style.dialog_sence), View.OnClickListener {


	/**
	 * setData reads these fields to choose the second wheel's range, so they must track the hour
	 * and minute wheels.
	 */
	private var currentHour: Int = 0
	private var currentMinute: Int = 0
	private var currentSecond: Int = 0
	private var layout_6: LinearLayout? = null
	private var txt_title: TextView? = null

	private var numberpicker_hour: NumberPickerView? = null
	private var numberpicker_minute: NumberPickerView? = null
	private var numberpicker_second: NumberPickerView? = null

	private var txt_confirm: TextView? = null
	private var txt_cancel: TextView? = null
	private var adapter: SelectValueAdapter? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_select_hour_minute_second)
		val window = window
		val lp = window!!.attributes
		lp?.width = WindowManager.LayoutParams.MATCH_PARENT
		lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
		lp?.gravity = Gravity.BOTTOM
		window.attributes = lp
		initView()
	}

	private fun initView() {

		currentHour = index_hour
		currentMinute = index_minute
		currentSecond = index_second

		layout_6 = findViewById(R.id.layout)
		numberpicker_hour = findViewById(R.id.numberpicker_hour)
		numberpicker_minute = findViewById(R.id.numberpicker_minute)
		numberpicker_second = findViewById(R.id.numberpicker_second)
		txt_confirm = findViewById(R.id.txt_confirm)
		txt_cancel = findViewById(R.id.txt_cancel)

		txt_title = findViewById(R.id.txt_title)
		txt_title?.text = ""
		txt_confirm?.text = context.resources.getString(R.string.o_carry_out)


		if (numberpicker_hour != null) {
			// Labels are zero-padded, so index 3 shows "03". The four labels match the 0 to 3
			// range set below.
			val displayedValues = arrayOfNulls<String>(4)
			for (i in displayedValues.indices) {
				displayedValues[i] = String.format("%02d", i)
			}
			numberpicker_hour?.displayedValues = displayedValues
		}
		numberpicker_hour?.minValue = 0
		numberpicker_hour?.maxValue = 3
		numberpicker_hour?.value = index_hour
		numberpicker_hour?.wrapSelectorWheel = false
		numberpicker_hour?.setPadding(RudenessScreenHelper.dp2px(context, 60f).toInt(), RudenessScreenHelper.dp2px(context, 10f).toInt(), 0, RudenessScreenHelper.dp2px(context, 10f).toInt())
		if (numberpicker_minute != null) {
			val displayedValues = arrayOfNulls<String>(60)
			for (i in displayedValues.indices) {
				displayedValues[i] = String.format("%02d", i)
			}
			numberpicker_minute?.displayedValues = displayedValues
		}
		numberpicker_minute?.minValue = 0
		numberpicker_minute?.maxValue = 59
		numberpicker_minute?.wrapSelectorWheel = false
		numberpicker_minute?.value = index_minute
		// This runs before the second wheel's value is set, so the range is already in place. With
		// a 0:00 start the range is 10 to 59.
		setData()

		// Keeps the starting second inside the 10 to 59 range that setData just chose. A start of
		// 0:00:05 opens at 0:00:10. At this point the constructor indices equal the current*
		// fields.
		if (index_hour == 0 && index_minute == 0&&index_second<10){
			index_second = 10
		}
		numberpicker_second?.setPadding(0, RudenessScreenHelper.dp2px(context, 10f).toInt(), RudenessScreenHelper.dp2px(context, 60f).toInt(), RudenessScreenHelper.dp2px(context, 10f).toInt())

		numberpicker_second?.value = index_second

		txt_cancel?.setOnClickListener(this)
		txt_confirm?.setOnClickListener(this)
		// Each change re-runs setData. For example, moving the hour from 1 to 0 while minutes are
		// 0 narrows the second wheel to 10 to 59.
		numberpicker_hour?.setOnValueChangedListener { numberPickerView, oldVal, newVal ->
			currentHour = newVal
			setData()
		}
		numberpicker_minute?.setOnValueChangedListener { numberPickerView, oldVal, newVal ->
			currentMinute = newVal
			setData()
		}
	}

	// With zero hours and zero minutes the seconds picker starts at 10
	private fun setData() {
		if (currentHour == 0 && currentMinute == 0) {
			if (numberpicker_second != null) {
				// There are fifty labels offset by 10. Index 0 shows "10" and index 49 shows "59",
				// matching minValue 10 and maxValue 59.
				val displayedValues = arrayOfNulls<String>(50)
				for (i in displayedValues.indices) {
					displayedValues[i] = String.format("%02d", i+10)
				}
				numberpicker_second?.displayedValues = displayedValues
			}

			numberpicker_second?.minValue = 10
			numberpicker_second?.maxValue = 59
			numberpicker_second?.wrapSelectorWheel = false

		} else {
			if (numberpicker_second != null) {
				val displayedValues = arrayOfNulls<String>(60)
				for (i in displayedValues.indices) {
					displayedValues[i] = String.format("%02d", i)
				}
				numberpicker_second?.displayedValues = displayedValues
			}
			numberpicker_second?.minValue = 0
			numberpicker_second?.maxValue = 59
			numberpicker_second?.wrapSelectorWheel = false
			
		}
	}


	override fun onClick(v: View?) {
		// The cancel branch is empty, so both buttons reach the dismiss call below.
		when (v?.id) {
			R.id.txt_cancel -> {
			}
			R.id.txt_confirm -> {
				// Each ?: default applies only when a picker view was not found. The seconds
				// default is 10, the lowest second allowed at 0:00.
				listener.callBack(numberpicker_hour?.value?:0,numberpicker_minute?.value?:0,numberpicker_second?.value?:10)
			}
		}
		dismiss()
	}
}
