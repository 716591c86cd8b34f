/*
 * Shows a centered on/off dialog for a device and reports the chosen state only when the user
 * confirms. The current choice lives in isOn: refresh seeds it from the bean, and selectorOp
 * updates it together with the selected look of the two buttons. The open and close buttons only
 * change this local state. Confirm passes isOn to OnCallBackListener and dismisses, while cancel
 * dismisses without calling back.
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
import com.prirolia.sdk.bean.device.BaseDevice14

// 取消按钮做，不保留改变
class AirCentralDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener{
    private var txt_title: TextView?=null
    private var txt_open: TextView?=null
    private var txt_close: TextView?=null
    private var txt_cancel: TextView?=null
    private var txt_confirm: TextView?=null

    // data
    private var isNew= true
    private var baseBean: BaseBean?=null
    /**
     * Starts as on, and keeps that value when the bean is not a BaseDevice14.
     */
    private var isOn = true
    private var listener: OnCallBackListener?=null

    interface OnCallBackListener {
        fun callBack(isOn: Boolean)
    }

    init {
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }

    /**
     * The window attributes are set to wrap content and to center the dialog. initView then wires
     * the clicks and draws the starting state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_air_centar)
        val window = window
        val wl = window!!.attributes
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.CENTER
        initView()
    }

    private fun initView(){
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

    /**
     * For an existing BaseDevice14, the starting state is the device's isOn, while a new entry
     * always starts as on. Example: editing a device whose isOn is false highlights the close
     * button first.
     */
    private fun refresh(){
        txt_title?.text= baseBean?.name
        if(baseBean is BaseDevice14){
            val baseDevice = baseBean as BaseDevice14
            isOn = if(!isNew) baseDevice.isOn else true
        }
        selectorOp(isOn)
    }

    /**
     * The callback fires before dismiss and carries whatever selectorOp last stored.
     */
    private fun save(){
        listener?.callBack(isOn)
        dismiss()
    }

    /**
     * This is the only method that assigns isOn after refresh, so the stored value and the
     * highlighted button stay in step.
     */
    private fun selectorOp(isOpen: Boolean){
       this.isOn = isOpen
        if(isOpen){
            txt_open?.isSelected= true
            txt_close?.isSelected = false
        }else{
            txt_open?.isSelected= false
            txt_close?.isSelected = true
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if(id == R.id.txt_open){
            selectorOp(true)
        }else if(id == R.id.txt_close){
            selectorOp(false)
        }else if(id == R.id.txt_cancel){
            dismiss()
        }else if(id == R.id.txt_confirm){
            save()
        }
    }
}
