/*
 * Shows an on/off choice for a heater-type device entry and returns the chosen state through
 * OnCallBackListener. The constructor stores the entry and the isNew flag. onCreate inflates the
 * layout and calls initView, which wires the four buttons and then calls refresh to load the
 * starting state. isOpen is the one value shared by the buttons and save: selectorOp changes it
 * together with the highlighted button, confirm passes it to the listener before closing, and
 * cancel closes without a callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device17
import com.prirolia.sdk.bean.device.Device17_s2

class HeaterDialog : AutoDialog, View.OnClickListener {
    private var isNew = false
    private var baseBean: BaseBean? = null
    /**
     * Nullable, but the constructor sets it to true, so it already holds a value when refresh and
     * save unwrap it with !!.
     */
    private var isOpen: Boolean? = null

    private var txt_title: TextView? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null

    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    private var listener: OnCallBackListener? = null

    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.isNew = isnew
        baseBean = base
        isOpen = true
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_heater)

        val window = window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        initView()
    }


    fun initView() {
        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_open = findViewById<TextView>(R.id.txt_open)
        txt_close = findViewById<TextView>(R.id.txt_close)

        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)


        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean!!.name
        // An existing entry reads isOnState only when it is a Device17 or Device17_s2. For any
        // other bean type, isOpen keeps the constructor's true, and a new entry is always on.
        if (!isNew) {
            if (baseBean is Device17) {
                isOpen = (baseBean as Device17).isOnState
            } else if (baseBean is Device17_s2) {
                isOpen = (baseBean as Device17_s2).isOnState
            }
        } else
            isOpen = true
        // Sets the button highlight from the loaded value, so what is shown matches what confirm
        // will report.
        selectorOp(isOpen!!)
    }

    private fun save() {
        // The listener hears the value before dismiss runs; cancel skips this path, so no callback
        // is made.
        listener!!.callBack(isOpen!!)
        dismiss()
    }

    private fun selectorOp(iso: Boolean) {
        if (iso) {

            txt_open?.isSelected = true
            txt_close?.isSelected = false
            isOpen = true
        } else {

            txt_open?.isSelected = false
            txt_close?.isSelected = true
            isOpen = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> {
                selectorOp(true)
            }
            R.id.txt_close -> {
                selectorOp(false)
            }
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> {

                save()
            }
        }
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean)
    }
}
