/*
 * Shows a centered dialog with open and close buttons for a single on/off device and returns the
 * chosen state through OnCallBackListener.callBack on confirm. onCreate calls initView, which
 * wires the clicks and runs refresh to load the starting state. After that, selectorOp is the one
 * place that changes both the button highlights and isOpen. Cancel closes the dialog without
 * calling the listener.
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
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device33_s10003
import com.prirolia.sdk.bean.device.DeviceF9
import com.prirolia.sdk.bean.device.DeviceFA

//单路
class RoadSingleDialog : AutoDialog, View.OnClickListener {
    private var isNew: Boolean = false
    /**
     * Holds the current choice; it defaults to true and is the value save reports.
     */
    private var isOpen: Boolean = true
    private var listener: OnCallBackListener
    private var baseBean: BaseBean
    private var txt_title: TextView? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_road_single)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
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
        txt_title?.text = baseBean.name
        // A new entry always starts open. Otherwise each of the four listed device classes
        // supplies its own isOn flag, and any other BaseBean uses the first power entry, which
        // throws if power is empty.
        if (isNew) {
            isOpen = true;
        } else {
            if(baseBean is DeviceFA){
                isOpen = (baseBean as DeviceFA).isOn
            }else if (baseBean is DeviceF9){
                isOpen = (baseBean as DeviceF9).isOn
            }else if (baseBean is Device14_s10001){
                isOpen = (baseBean as Device14_s10001).isOn
            }else if (baseBean is Device33_s10003){
                isOpen = (baseBean as Device33_s10003).isOn
            }else{
                isOpen = baseBean.power.get(0).isOn
            }
        }
        // Goes through selectorOp so the highlighted button matches isOpen from the start.
        selectorOp(isOpen);
    }

    private fun save() {
        // Reports the last state set by selectorOp, whether or not the user tapped a button.
        listener.callBack(isOpen)
        dismiss()
    }

    /**
     * Exactly one of the two buttons is selected after each call, and isOpen is kept equal to iso.
     */
    private fun selectorOp(iso: Boolean) {
        if (iso) {
            txt_open?.isSelected = true
            txt_close?.isSelected = false
            isOpen = true;
        } else {
            txt_open?.isSelected = false
            txt_close?.isSelected = true
            isOpen = false;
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
            R.id.txt_cancel -> {
                dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean)
    }
}
