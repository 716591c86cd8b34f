/*
 * Offers an on/off choice for a named item and reports the boolean only when confirmed. onCreate
 * sets the layout and calls initView, which binds the two option views plus cancel and confirm to
 * onClick. initView then calls refresh, which shows the title and highlights the state given to
 * the constructor. Each option tap goes through selectorOp, which keeps the isOn field and the two
 * selected flags in step. Confirm passes isOn to the listener and dismisses; cancel just
 * dismisses.
 */
package com.prirolia.ui.dialog.operation

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

/*****************************************
 * 开关控制（开、关）
 *****************************************/
class PBSwitchDialog(context : Context, private var title : String, private var isOn : Boolean, private val li : OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener{

    private var txt_title : TextView? = null
    private var txt_open : TextView? = null
    private var txt_close : TextView? = null

    private var txt_cancel : TextView? = null
    private var txt_confirm : TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_scene_road_single)

        val window = getWindow()
        val wl = window!!.attributes
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.CENTER
        initView()
    }

    private fun initView(){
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

    private fun refresh(){
        txt_title?.text = title

        selectorOp(isOn)
    }

    /**
     * Reports before dismissing, so the listener gets the last tapped state, or the initial one if
     * no option was tapped.
     */
    private fun save(){
        li.callBack(isOn)
        dismiss()
    }

    /**
     * After any call exactly one of the two views is selected, so the highlight always mirrors
     * isOn; e.g. false selects txt_close and clears txt_open.
     */
    private fun selectorOp(iso : Boolean){
        if(iso) {
            txt_open?.isSelected = true
            txt_close?.isSelected = false
            isOn = true
        }else{
            txt_open?.isSelected = false
            txt_close?.isSelected = true
            isOn = false
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.txt_open -> selectorOp(true)
            R.id.txt_close -> selectorOp(false)
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Called once per confirm tap with the state currently shown as selected.
     */
    interface OnCallBackListener{
        fun callBack(isOn: Boolean)
    }
}
