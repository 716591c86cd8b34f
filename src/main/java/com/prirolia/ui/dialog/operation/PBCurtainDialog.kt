/*
 * Shows a curtain action picker whose three options act as a single-choice group, and reports the
 * chosen index only when confirmed. onCreate sets the layout and calls initView, which binds the
 * views, routes every click to onClick and then runs refresh so the status passed to the
 * constructor is highlighted. Taps on the options go through selectorOp, which overwrites the
 * status field. Confirm hands that field to the listener, while cancel closes without a callback.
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
 * 窗帘控制（开、停、关）
 *****************************************/
class PBCurtainDialog(context : Context, private var title : String, private var status : Int, private val li : OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener{

    /**
     * Views stay null until initView runs from onCreate, so each use goes through a safe call.
     */
    private var txt_title : TextView? = null
    private var txt_open : TextView? = null
    private var txt_stop : TextView? = null
    private var txt_close : TextView? = null

    private var txt_cancel : TextView? = null
    private var txt_confirm : TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_pb_op_curtain)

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
        txt_stop = findViewById(R.id.txt_stop)
        txt_close = findViewById(R.id.txt_close)


        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_stop?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)

        refresh()
    }

    private fun refresh(){
        txt_title?.text = title

        selectorOp(status)
    }

    /**
     * Sends the index before dismissing, so the listener gets the last tapped option, or the
     * constructor value if no option was tapped.
     */
    private fun save(){
        li.callBack(status)
        dismiss()
    }

    /**
     * Stores the index, then marks only the matching option; e.g. 1 selects txt_stop alone, while
     * a value outside 0..2 clears all three yet is still sent on confirm.
     */
    private fun selectorOp(status : Int){
        this.status = status
        txt_open?.isSelected = (status == 0)
        txt_stop?.isSelected = (status == 1)
        txt_close?.isSelected = (status == 2)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.txt_open -> selectorOp(0)
            R.id.txt_stop -> selectorOp(1)
            R.id.txt_close -> selectorOp(2)
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Implemented by the caller and invoked once per confirm with an index from 0 to 2, or with
     * the untouched constructor value.
     */
    interface OnCallBackListener{
        fun callBack(status: Int)
    }
}
