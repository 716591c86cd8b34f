/*
 * Shows a full-screen popup with three resolution buttons. It highlights the button that matches
 * the code passed in and reports the user's pick through a SimpleOnCallBackListener. The
 * constructor first calls show(), which inflates the layout, wires the buttons and marks the
 * current choice. It then calls init(), which installs that view as the window content, so show()
 * has to run first. Tapping a button reports a code, moves the highlight and dismisses the popup,
 * while a touch released above the button panel dismisses it without reporting.
 */
package com.prirolia.ui.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R

class PopWindowWithCameraWSDKResolution : PopupWindow, View.OnClickListener {
    private var view: View? = null
    private var layout_6: LinearLayout? = null
    private var btn_max: Button? = null
    private var btn_middle: Button? = null
    private var btn_vga: Button? = null
    private val context: Context
    /**
     * Resolution code given at construction and read by show() to pick which button starts
     * highlighted.
     */
    var r = 0
    private val listener: SimpleOnCallBackListener

    constructor(context: Context, resolution: Int, callBackListener: SimpleOnCallBackListener) : super() {
        this.context = context
        this.listener = callBackListener
        this.r = resolution
        show()
        init()
    }

    fun getView(): View? {
        return view
    }

    fun setView(view: View?) {
        this.view = view
    }

    fun show() {
        view = LayoutInflater.from(context)?.inflate(R.layout.popwindow_with_camera_wsdk_resolution, null)
        layout_6 = view?.findViewById(R.id.layout)
        btn_max = view?.findViewById(R.id.btn_max)
        btn_middle = view?.findViewById(R.id.btn_middle)
        btn_vga = view?.findViewById(R.id.btn_vga)

        btn_max?.setOnClickListener(this)
        btn_middle?.setOnClickListener(this)
        btn_vga?.setOnClickListener(this)

        // Codes map in pairs: 0 or 1 highlights max, 2 or 3 highlights middle, and 4 highlights
        // vga, while any other value leaves every button unhighlighted.
        when (r) {
            0, 1 -> {
                upDateUI(0)
            }
            2, 3 -> {
                upDateUI(1)
            }
            4 -> {
                upDateUI(2)
            }
        }
    }

    private fun init() {
        this.setBackgroundDrawable(null)
        this.setContentView(view)
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        this.setFocusable(true)
        // With a transparent window background and the tinted root view filling the screen,
        // everything behind the panel appears dimmed.
        this.setBackgroundDrawable(ColorDrawable(0x00000000))
        view?.setBackgroundColor(0x70000000)
        // Consumes every touch, and only an ACTION_UP whose y lies above the top of the
        // R.id.layout panel closes the popup; with the panel top at 800, a release at y=300
        // dismisses and one at 900 does not.
        view?.setOnTouchListener { v, event ->
            val height = view?.findViewById<LinearLayout>(R.id.layout)?.top
            val y = event.getY().toInt()
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < height!!) {
                    dismiss()
                }
            }
            true
        }
    }

    /**
     * Each button reports the lower code of its pair in show(), so 0, 2 or 4; reopening with the
     * reported value therefore highlights the same button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_max -> {
                listener?.callBack(0)
                upDateUI(0)
                dismiss()
            }
            R.id.btn_middle -> {
                listener?.callBack(2)
                upDateUI(1)
                dismiss()
            }
            R.id.btn_vga -> {
                listener?.callBack(4)
                upDateUI(2)
                dismiss()
            }
        }
    }

    /**
     * Type 0, 1 or 2 picks max, middle or vga, and that button gets the rounded outline background
     * and the selected state while the other two are reset to transparent and unselected; any
     * other type changes nothing.
     */
    private fun upDateUI(type: Int) {
        when (type) {
            0 -> {
                btn_max?.setBackgroundResource(R.drawable.shape_round_100_transparent_and_blue_line)
                btn_middle?.setBackgroundColor(Color.TRANSPARENT)
                btn_vga?.setBackgroundColor(Color.TRANSPARENT)
                btn_max?.setSelected(true)
                btn_middle?.setSelected(false)
                btn_vga?.setSelected(false)
            }
            1 -> {
                btn_max?.setBackgroundColor(Color.TRANSPARENT)
                btn_middle?.setBackgroundResource(R.drawable.shape_round_100_transparent_and_blue_line)
                btn_vga?.setBackgroundColor(Color.TRANSPARENT)
                btn_max?.setSelected(false)
                btn_middle?.setSelected(true)
                btn_vga?.setSelected(false)
            }
            2 -> {
                btn_max?.setBackgroundColor(Color.TRANSPARENT)
                btn_middle?.setBackgroundColor(Color.TRANSPARENT)
                btn_vga?.setBackgroundResource(R.drawable.shape_round_100_transparent_and_blue_line)
                btn_max?.setSelected(false)
                btn_middle?.setSelected(false)
                btn_vga?.setSelected(true)
            }
        }
    }
}
