/*
 * Shows a centered dialog where the user picks one linkage trigger condition and confirms it
 * through a callback. The type argument fixes which condition rows are visible, while
 * defaultConditionType holds the picked condition code, seeded by the caller and overwritten by
 * each row tap. Highlighting goes through setModel, whose mode index differs from the condition
 * code, so the code-to-mode mapping is repeated in the click handlers and in the initial
 * selection. Cancel closes the dialog without calling the listener.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

/**
 * 联动选择触发条件
 */
class DialogWithLinkageCondition(context: Context, title: String, type: Int, defaultConditionType: Int, li: CallBackListener) : AutoDialog(context, R.style.dialog_sence) {

    private val listener: CallBackListener = li
    private val str_title: String = title
    /**
     * Read once in initView to choose the visible rows; values other than 0, 1 and 2 leave the
     * layout's own visibility untouched.
     */
    private var conditionType: Int = type
    /**
     * Starts as the caller's value and is replaced on each row tap, so confirming without a tap
     * reports the caller's value unchanged.
     */
    private var defaultConditionType: Int = defaultConditionType

    private var txt_title: TextView? = null
    private var txt_trigger: TextView? = null
    private var txt_power_low: TextView? = null
    private var txt_burstn: TextView? = null
    private var layout_trigger: LinearLayout? = null
    private var layout_power_low: LinearLayout? = null
    private var layout_burstn: LinearLayout? = null
    private var btn_cancel: Button? = null
    private var btn_enter: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_linkage_condition)
        val window = window
        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.WRAP_CONTENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        p.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        txt_trigger = findViewById(R.id.txt_trigger)
        txt_power_low = findViewById(R.id.txt_power_low)
        txt_burstn = findViewById(R.id.txt_burstn)
        btn_cancel = findViewById(R.id.btn_cancel)
        btn_enter = findViewById(R.id.btn_enter)
        layout_trigger = findViewById(R.id.layout_trigger)
        layout_power_low = findViewById(R.id.layout_power_low)
        layout_burstn = findViewById(R.id.layout_burstn)
        txt_title?.text = str_title
        // Condition code and highlight mode differ here: tapping the trigger row stores code 1 but
        // highlights mode 0.
        txt_trigger?.setOnClickListener {
            defaultConditionType = 1
            setModel(0)
        }
        txt_power_low?.setOnClickListener {
            defaultConditionType = 0
            setModel(1)
        }
        txt_burstn?.setOnClickListener {
            defaultConditionType = 2
            setModel(2)
        }
        btn_cancel?.setOnClickListener { dismiss() }
        // The listener runs before dismiss and receives the code held at that moment.
        btn_enter?.setOnClickListener { listener.CallBack(defaultConditionType);dismiss() }

        when (conditionType) {
            //仅触发联动
            0 -> {
                layout_trigger?.visibility = View.VISIBLE
                layout_power_low?.visibility = View.GONE
                layout_burstn?.visibility = View.GONE
            }
            //触发联动  电量低联动
            1 -> {
                layout_trigger?.visibility = View.VISIBLE
                layout_power_low?.visibility = View.VISIBLE
                layout_burstn?.visibility = View.GONE

            }
            //触发联动  电量低联动  瞬时联动
            2 -> {
                layout_trigger?.visibility = View.VISIBLE
                layout_power_low?.visibility = View.VISIBLE
                layout_burstn?.visibility = View.VISIBLE


            }
            else -> {
            }
        }

        //条件 0 对应电量低联动，1 对应触发联动，2 对应瞬时联动
        when (defaultConditionType) {
            // Maps the code back to a highlight mode, for example code 0 selects mode 1 (power
            // low); a code outside 0 to 2 leaves no row selected.
            0 -> {
                setModel(1)
            }
            1 -> {
                setModel(0)

            }
            2 -> {
                setModel(2)

            }
            else -> {
            }
        }
    }

    /**
     * Sets isSelected on all three texts, so at most one is highlighted; a mode outside 0 to 2
     * clears all three.
     */
    private fun setModel(mode: Int) {
        txt_trigger?.isSelected = mode == 0
        txt_power_low?.isSelected = mode == 1
        txt_burstn?.isSelected = mode == 2
    }

    interface CallBackListener {
        fun CallBack(type: Int)
    }
}
