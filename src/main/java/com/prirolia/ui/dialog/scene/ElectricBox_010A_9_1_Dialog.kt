/*
 * Shows a centered scene dialog for choosing between an open and a close option. onCreate inflates
 * the layout and calls initView, which binds the buttons, makes this dialog their listener and
 * calls refresh to set the start choice. isOpen is the shared state. selectorOp updates it along
 * with the two highlights, and confirm passes it to OnCallBackListener before dismissing.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26

class ElectricBox_010A_9_1_Dialog : AutoDialog, View.OnClickListener {

    private var isNew: Boolean = false

    private var baseBean: BaseBean? = null

    /**
     * The choice reported on confirm. selectorOp keeps it matched to the two highlights.
     */
    private var isOpen: Boolean = true

    private var txt_title: TextView? = null

    private var txt_open: TextView? = null
    private var txt_close: TextView? = null

    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    private var listener: OnCallBackListener;

    /**
     * Unlike the curtain dialogs, refresh checks the bean's type first, so any BaseBean is
     * accepted here.
     */
    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_electricbox_010a_9_1)
        val window: Window = window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT //宽
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT //高
        params.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_open = findViewById<TextView>(R.id.txt_open)
        txt_close = findViewById<TextView>(R.id.txt_close)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)

        // refresh runs after binding so selectorOp can mark the views.
        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean?.getName()

        if (!isNew) {
            // A bean that is not Device26 skips the state read and starts on open.
            if (baseBean is Device26) {
                val baseDev = baseBean as Device26
                val devFdevice26 = baseDev.tran_010A_9_1()

                // State 0 selects open, and any other state, for example 2, selects close.
                if (devFdevice26.getState() == 0) {
                    isOpen = true
                } else {
                    isOpen = false
                }
            } else {
                isOpen = true
            }
        } else {
            isOpen = true
        }

        // selectorOp sets isOpen again itself, so the value and the highlight agree.
        selectorOp(isOpen)
    }

    private fun save() {
        listener.callBack(isOpen)
        dismiss()
    }

    /**
     * One place for both the click path and refresh. Afterwards exactly one of open and close is
     * selected.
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
        var id: Int? = v?.id
        when (id) {
            R.id.txt_open -> selectorOp(true)
            R.id.txt_close -> selectorOp(false)
            // Cancel closes the dialog without calling the listener.
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Gets isOpen as isOn each time confirm is pressed.
     */
    interface OnCallBackListener {
        fun callBack(isOn: Boolean);
    }
}
