/*
 * Dialog for choosing on or off for a floor-heating device in a scene. onCreate inflates the
 * layout and calls initView, which wires the four text buttons and then calls refresh to show the
 * starting choice. The choice lives in isOpen and changes only through selectorOp. Confirm hands
 * isOpen to the listener and closes the dialog, while cancel closes it without a callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device24

//地暖
class FloorHeatDialog(context: Context, private var isnew: Boolean, private var base: BaseBean,
                      private var li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var txt_title: TextView? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    /**
     * Current choice, false until refresh sets it from the device or defaults it to true.
     */
    private var isOpen: Boolean = false

    interface OnCallBackListener {
        fun callBack(isOn: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_floorheat)
        val window = window!!
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    fun initView() {
        txt_title = findViewById(R.id.txt_title)
        txt_open = findViewById(R.id.txt_open)
        txt_close = findViewById(R.id.txt_close)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        refresh()
    }

    private fun refresh() {
        txt_title?.text = base.name
        // When isnew is false, base must be a Device24 or the cast throws ClassCastException; a
        // new scene entry starts as on.
        if (!isnew) {//老情景
            val deviceFx = base as Device24
            isOpen = deviceFx.isOn
        } else
            isOpen = true
        selectorOp(isOpen)
    }

    private fun save() {
        // The listener receives the choice before the dialog is dismissed.
        li.callBack(isOpen)
        dismiss()
    }


    /**
     * Keeps the two buttons' selected flags opposite and copies the choice into isOpen, so save
     * reports exactly what is highlighted.
     */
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
        // A null view gives a null id, which matches no branch, so the click is ignored.
        val id = v?.id
        if (id == R.id.txt_open) {
            selectorOp(true)
        } else if (id == R.id.txt_close) {
            selectorOp(false)
        } else if (id == R.id.txt_cancel) {
            dismiss()
        } else if (id == R.id.txt_confirm) {
            save()
        }
    }
}
