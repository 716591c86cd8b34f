/*
 * Offers a bottom sheet of speed options and reports the chosen one as an integer to the callback
 * given in the constructor. onCreate sizes and places the window, and initView wires the four rows
 * and hides auto when type is 4. onClick then turns the tapped row into its code, passes it on and
 * dismisses the dialog.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithOperationAirSpeed(context: Context, private var type: Int, private val callBackListener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var layout_auto: LinearLayout? = null
    private var layout_high: LinearLayout? = null
    private var layout_middle: LinearLayout? = null
    private var layout_low: LinearLayout? = null
    private var layout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_operation_air_speed)
        val window = window!!
        // The attributes are edited in place, then reapplied with setAttributes so the sheet fills
        // the width and sits at the bottom.
        val attributes = window.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window.setAttributes(attributes)
        initView()
    }

    private fun initView() {
        layout = findViewById(R.id.layout) as LinearLayout?
        layout_auto = findViewById(R.id.layout_auto) as LinearLayout?
        layout_high = findViewById(R.id.layout_high) as LinearLayout?
        layout_middle = findViewById(R.id.layout_middle) as LinearLayout?
        layout_low = findViewById(R.id.layout_low) as LinearLayout?
        if (null != layout_auto)
            layout_auto!!.setOnClickListener(this)
        if (null != layout_high)
            layout_high!!.setOnClickListener(this)
        if (null != layout_middle)
            layout_middle!!.setOnClickListener(this)
        if (null != layout_low)
            layout_low!!.setOnClickListener(this)

        // Only type 4 hides the auto row; every other type shows all four rows.
        if (type == 4) {
            if (null != layout_auto) {
                layout_auto!!.visibility = View.GONE
            }
        }
    }


    override fun onClick(v: View?) {
        val id = v?.id
        // The codes do not follow the order of the rows: auto 1, low 2, middle 3, high 4. Apart
        // from auto, a higher row sends a larger code.
        when (id) {
            R.id.layout_auto -> {
                if (null != callBackListener)
                    callBackListener.callBack(1)
                dismiss()
            }
            R.id.layout_high -> {
                if (null != callBackListener)
                    callBackListener.callBack(4)
                dismiss()
            }
            R.id.layout_middle -> {
                if (null != callBackListener)
                    callBackListener.callBack(3)
                dismiss()
            }
            R.id.layout_low -> {
                if (null != callBackListener)
                    callBackListener.callBack(2)
                dismiss()
            }
        }
    }
}
