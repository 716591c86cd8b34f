/*
 * Offers a bottom sheet of sweep options and reports the chosen one as an integer to the callback
 * given in the constructor. onCreate places the window at the bottom at full width, then initView
 * wires the four rows and chooses which ones to show based on type. onClick converts the tapped
 * row into its code, passes it on and dismisses the dialog.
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

class DialogWithOperationAirSweep(context: Context, private var type: Int, private val callBackListener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var layout_auto: LinearLayout? = null
    private var layout_manual: LinearLayout? = null
    private var layout_around: LinearLayout? = null
    private var layout_stop: LinearLayout? = null
    private var layout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_operation_air_sweep)
        val window = window!!
        // The attributes are changed, then reapplied with setAttributes so the bottom, full-width
        // placement takes effect.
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
        layout_manual = findViewById(R.id.layout_manual) as LinearLayout?
        layout_around = findViewById(R.id.layout_around) as LinearLayout?
        layout_stop = findViewById(R.id.layout_stop) as LinearLayout?
        if (null != layout_auto)
            layout_auto!!.setOnClickListener(this)
        if (null != layout_manual)
            layout_manual!!.setOnClickListener(this)
        if (null != layout_around)
            layout_around!!.setOnClickListener(this)
        if (null != layout_stop)
            layout_stop!!.setOnClickListener(this)
        // Type 0 shows only auto and manual. Any other value, negatives included, hides manual and
        // shows auto, around and stop, so manual is never offered alongside around or stop.
        if (type == 0) {
            if (null != layout_around)
                layout_around!!.visibility = View.GONE
            if (null != layout_stop)
                layout_stop!!.visibility = View.GONE
        } else {
            if (null != layout_manual)
                layout_manual!!.visibility = View.GONE
        }

    }


    override fun onClick(v: View?) {
        val id = v?.id
        // The codes are auto 1, manual 2, around 3 and stop 4. Each is sent before dismiss, so the
        // callback runs while the dialog is still visible.
        when (id) {
            R.id.layout_auto -> {
                if (null != callBackListener)
                    callBackListener.callBack(1)
                dismiss()
            }
            R.id.layout_manual -> {
                if (null != callBackListener)
                    callBackListener.callBack(2)
                dismiss()
            }
            R.id.layout_around -> {
                if (null != callBackListener)
                    callBackListener.callBack(3)
                dismiss()
            }
            R.id.layout_stop -> {
                if (null != callBackListener)
                    callBackListener.callBack(4)
                dismiss()
            }
        }
    }
}
