/*
 * Lets the user choose open or close for a single road and passes the choice back as a boolean on
 * confirm. `isOpen` holds the choice. `refresh` seeds it from the bean when editing and with true
 * when creating, then `selectorOp` keeps both buttons and `isOpen` in step on every tap. Cancel
 * dismisses without calling the listener.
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
import com.prirolia.sdk.bean.device.DeviceFB

class RoadDirectDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener): AutoDialog(context, R.style.dialog_sence), View.OnClickListener{

    private var isNew = isnew
    private var baseBean: BaseBean = base
    private var listener: OnCallBackListener = li

    /**
     * Defaults to open, which is also what an edited bean that is not a `DeviceFB` ends up
     * showing.
     */
    private var isOpen = true

    private var txt_title: TextView? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_road_single)

        val window  = window!!
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER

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

    private fun refresh(){
        txt_title?.text = baseBean.name

        // Only a `DeviceFB` carries a saved state here; any other bean type keeps the current
        // value of `isOpen`.
        if(!isNew){
            baseBean.let {
                if(it is DeviceFB) {
                    isOpen = it.isOn
                }
            }
        }
        else {
            isOpen = true
        }

        // Runs after the views are found in `initView`, so the buttons exist when their selection
        // is set.
        selectorOp(isOpen)
    }

    /**
     * No check is needed here because exactly one of open or close is always selected.
     */
    private fun save(){
        listener.callBack(isOpen)
        dismiss()
    }

    /**
     * For example, `selectorOp(false)` leaves close selected, open cleared, and `isOpen` false,
     * which is the value `save` then reports.
     */
    private fun selectorOp(iso: Boolean){
        if(iso){
            txt_open?.isSelected = true
            txt_close?.isSelected = false
            isOpen = true
        }
        else{
            txt_open?.isSelected = false
            txt_close?.isSelected = true
            isOpen = false
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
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

    /**
     * Receives true for open and false for close, only when the user confirms.
     */
    interface OnCallBackListener{
        fun callBack(isOn: Boolean)
    }
}
