/*
 * A centered two-button dialog that reports the user's choice through the CallBackListener_int
 * given to the constructor, then closes. Cancel sends the NO value 1 and the enter button sends
 * the YES value 0. Both are read through the getters, so callers can compare against the same
 * numbers.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithHeaterSwitch : AutoDialog {
    private var txt_content: TextView? = null
    /**
     * The YES code is 0, and nothing in this class reassigns it.
     */
    private var YES_TELECONTROLLER = 0
    private val NO_TELECONTROLLER = 1

    /**
     * 會在調用的類裏面實現
     * public void CallBack(int type)
     */
    private var listener: CallBackListener_int

    interface CallBackListener_int {
        fun CallBack(type: Int)
    }

    fun getYES_TELECONTROLLER(): Int {
        return YES_TELECONTROLLER
    }

    fun getNO_TELECONTROLLER(): Int {
        return NO_TELECONTROLLER
    }

    /**
     * The listener is required at construction, so both buttons always have a target once set up.
     */
    constructor(context: Context, li : CallBackListener_int) : super(context, R.style.dialog_sence){
        listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_heater_switch)
        val window = this.window
        val wParams = window!!.attributes
        wParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        wParams.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_content = findViewById(R.id.txt_content)
        // With the safe calls, a button missing from the layout simply gets no handler.
        var btn_cancel: Button? = findViewById(R.id.btn_cancel)
        btn_cancel?.setOnClickListener {
            // 傳遞值
            listener.CallBack(this@DialogWithHeaterSwitch.getNO_TELECONTROLLER())
            // Dismissal comes after the callback, so the listener runs while the dialog is still
            // showing.
            this@DialogWithHeaterSwitch.dismiss()
        }
        var btn_confirm: Button? = findViewById(R.id.btn_enter)
        btn_confirm?.setOnClickListener {
            // 傳遞值
            listener.CallBack(this@DialogWithHeaterSwitch.getYES_TELECONTROLLER())
            this@DialogWithHeaterSwitch.dismiss()
        }
    }
}
