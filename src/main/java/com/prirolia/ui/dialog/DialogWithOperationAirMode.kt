/*
 * Presents a bottom sheet of mode options and reports the chosen one as an integer code to the
 * callback passed to the constructor. onCreate sizes and places the window. initView then looks up
 * each option row, registers this dialog as the click handler for each row and hides some rows
 * depending on type. onClick maps the tapped row's id to one of the MODE constants, reports it and
 * closes the dialog.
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

class DialogWithOperationAirMode(context: Context, private var type: Int, private val callBackListener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * These are the codes sent to the callback: auto 1, cold 2, wet 3, wind 4, hot 5. A receiver
     * must interpret the same numbers.
     */
    val MODE_AUTO = 1
    val MODE_COLD = 2
    val MODE_UN_WET = 3
    val MODE_WIND = 4
    val MODE_HOT = 5

    /**
     * Each row is nullable and checked before use, so if the layout lacks one of these ids, that
     * option is simply left out.
     */
    private var layout_auto: LinearLayout? = null
    private var layout_cold: LinearLayout? = null
    private var layout_wet: LinearLayout? = null
    private var layout_hot: LinearLayout? = null
    private var layout_wind: LinearLayout? = null
    private var layout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_operation_air_mode)
        val window = window!!
        val attributes = window.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        // The edited attributes are written back with setAttributes so the full-width bottom
        // placement is applied to the window.
        window.setAttributes(attributes)
        initView()
    }

    private fun initView() {
        layout = findViewById(R.id.layout) as LinearLayout?
        layout_auto = findViewById(R.id.layout_auto) as LinearLayout?
        layout_cold = findViewById(R.id.layout_cold) as LinearLayout?
        layout_hot = findViewById(R.id.layout_hot) as LinearLayout?
        layout_wet = findViewById(R.id.layout_wet) as LinearLayout?
        layout_wind = findViewById(R.id.layout_wind) as LinearLayout?
        if (null != layout_auto)
            layout_auto!!.setOnClickListener(this)
        if (null != layout_cold)
            layout_cold!!.setOnClickListener(this)
        if (null != layout_hot)
            layout_hot!!.setOnClickListener(this)
        if (null != layout_wet) {
            layout_wet!!.setOnClickListener(this)
        }
        if (null != layout_wind)
            layout_wind!!.setOnClickListener(this)
        // Type 2, 3 or 10002 hides both the auto and wet rows, and type 4 hides only auto. Any
        // other value leaves all five rows visible.
        when (type) {
            2,
            3,
            10002 -> {
                if (null != layout_auto) {
                    layout_auto!!.visibility = View.GONE
                }
                if (null != layout_wet) {
                    layout_wet!!.visibility = View.GONE
                }
            }
            4 -> {
                if (null != layout_auto) {
                    layout_auto!!.visibility = View.GONE
                }
            }
        }


    }


    override fun onClick(v: View?) {
        val id = v?.id
        // Only the five rows registered in initView reach this method. Each branch sends its code
        // before calling dismiss, so the callback runs while the dialog is still showing.
        when (id) {
            R.id.layout_auto -> {
                if (null != callBackListener)
                    callBackListener.callBack(MODE_AUTO)
                dismiss()
            }
            R.id.layout_cold -> {
                if (null != callBackListener)
                    callBackListener.callBack(MODE_COLD)
                dismiss()
            }
            R.id.layout_wet -> {
                if (null != callBackListener)
                    callBackListener.callBack(MODE_UN_WET)
                dismiss()
            }
            R.id.layout_wind -> {
                if (null != callBackListener)
                    callBackListener.callBack(MODE_WIND)
                dismiss()
            }
            R.id.layout_hot -> {
                if (null != callBackListener)
                    callBackListener.callBack(MODE_HOT)
                dismiss()
            }
        }

    }
}
