/*
 * Shows a dialog pinned to the bottom of the screen with one wheel picker over labels the caller
 * supplies, and returns the chosen value through SimpleOnCallBackListener. onCreate sizes the
 * window, then initView binds the views and sets up the picker from the constructor's range,
 * starting index and hint. The public setters change the subtitle, wrapping and unit. They only
 * take effect after onCreate has bound the views, because before that the fields are null and the
 * safe calls do nothing.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.view.NumberPickerView

/**
 * arrays become the picker's displayed labels, minValue..maxValue its range, and index its
 * starting value.
 */
class DialogWithSelectNumber(context: Context, val title: String,
                             val arrays: Array<String>,
                             val minValue: Int,
                             val maxValue: Int,
                             val index: Int,
                             val hintContent: String,
                             val listener: SimpleOnCallBackListener)
    : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var layout_6: LinearLayout? = null
    private var numberpicker: NumberPickerView? = null
    private var txt_confirm: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_title: TextView? = null
    private var txt_subtitle: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_number)
        val dialogWindow = this.window
        val lp = dialogWindow!!.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp

        initView()
    }

    private fun initView() {
        layout_6 = findViewById(R.id.layout)
        numberpicker = findViewById(R.id.numberpicker)
        txt_title = findViewById(R.id.txt_title)
        txt_subtitle = findViewById(R.id.txt_subtitle)
        txt_confirm = findViewById(R.id.txt_confirm)
        txt_cancel = findViewById(R.id.txt_cancel)

        numberpicker?.run {
            displayedValues = arrays
            // Inside run, bare names such as minValue refer to the picker's own properties.
            // this@DialogWithSelectNumber is therefore needed to read the dialog's constructor
            // values.
            minValue = this@DialogWithSelectNumber.minValue
            maxValue = this@DialogWithSelectNumber.maxValue
            value = this@DialogWithSelectNumber.index
            setHintText(hintContent)
        }
        txt_title?.text = title

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.txt_confirm) {
            // Only confirm reports the value, which is 0 if the picker was not found. Cancel just
            // dismisses, and clicks on any other view leave the dialog open.
            listener.callBack(numberpicker?.value ?: 0)
            this.dismiss()
        } else if (v?.id == R.id.txt_cancel)
            this.dismiss()
    }

    fun setSubTitle(str: String) {
        txt_subtitle?.text = str
        txt_subtitle?.visibility = View.VISIBLE
    }

    fun setLoop() {
        numberpicker?.wrapSelectorWheel = true
    }

    fun setNotLoop() {
        numberpicker?.wrapSelectorWheel = false
    }

    var outsideClose: Boolean = true
    fun setWindowCloseOnTouchOutside(close: Boolean) {
        outsideClose = close
    }

    fun setUnit(unit: String) {
        // This replaces the hint set from hintContent in initView.
        numberpicker?.setHintText(unit)
    }
}
