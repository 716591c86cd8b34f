/*
 * Lets the user pick one action out of two groups of open, stop and close, encoded as one index
 * where 0 to 2 belong to the first group and 3 to 5 to the second. onCreate sets the layout and
 * runs initView, which binds all eight clickable views to onClick and calls refresh to highlight
 * the constructor's status. Every option tap rewrites the shared status through selectorOp, so
 * only one option across both groups is selected at a time. Confirm passes that index to the
 * listener and closes; cancel closes without reporting.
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
 * 双路窗帘控制（开、停、关）
 *****************************************/
class PBCurtainMoreDialog(context : Context, private var title : String, private var status : Int, private val li : OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener{

    private var txt_title : TextView? = null
    private var txt_open : TextView? = null
    private var txt_stop : TextView? = null
    private var txt_close : TextView? = null

    /**
     * Second group; its indices are shifted by three, so txt_open2 stands for 3 rather than 0.
     */
    private var txt_open2 : TextView? = null
    private var txt_stop2 : TextView? = null
    private var txt_close2 : TextView? = null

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

        txt_open2 = findViewById(R.id.txt_open2)
        txt_stop2 = findViewById(R.id.txt_stop2)
        txt_close2 = findViewById(R.id.txt_close2)

        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_stop?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)

        txt_open2?.setOnClickListener(this)
        txt_stop2?.setOnClickListener(this)
        txt_close2?.setOnClickListener(this)

        refresh()
    }

    private fun refresh(){
        txt_title?.text = title

        selectorOp(status)
    }

    /**
     * Reports before dismissing, so the listener receives whichever index selectorOp stored last.
     */
    private fun save(){
        li.callBack(status)
        dismiss()
    }

    /**
     * Updates the field first, then sets all six selected flags from it; e.g. 4 selects only
     * txt_stop2 and clears the whole first group, while anything outside 0..5 leaves all six
     * unselected.
     */
    private fun selectorOp(status : Int){
        this.status = status
        txt_open?.isSelected = (status == 0)
        txt_stop?.isSelected = (status == 1)
        txt_close?.isSelected = (status == 2)
        txt_open2?.isSelected = (status == 3)
        txt_stop2?.isSelected = (status == 4)
        txt_close2?.isSelected = (status == 5)
    }

    /**
     * A null view or an id matching no branch does nothing; the dialog closes only through cancel
     * or confirm.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.txt_open -> selectorOp(0)
            R.id.txt_stop -> selectorOp(1)
            R.id.txt_close -> selectorOp(2)
            R.id.txt_open2 -> selectorOp(3)
            R.id.txt_stop2 -> selectorOp(4)
            R.id.txt_close2 -> selectorOp(5)
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Receives one index per confirm, from 0 to 5 when an option was tapped, or the constructor
     * value otherwise.
     */
    interface OnCallBackListener{
        fun callBack(status: Int)
    }
}
