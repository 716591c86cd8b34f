/*
 * Shows a centered, wrap-content update prompt with the given content text. The close control
 * reports onClose and the update control reports onUpdate to the listener, and each then dismisses
 * the dialog. The view fields are filled only in onCreate, so setTitle, setContent and
 * setContentGravity change nothing if they are called before the dialog is first shown.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithUpdate(context: Context, private val content:String, private val listener:OnUpdatekListener) : AutoDialog(context, R.style.dialog_sence) {
    private var txt_title:TextView?=null
    private var txt_content:TextView?=null
    private var img_close:TextView?=null
    private var txt_update:TextView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_app)
        window!!.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
        }
        initView()
    }

    private fun initView() {
        txt_title=findViewById(R.id.txt_title)
        txt_content=findViewById(R.id.txt_content)
        img_close=findViewById(R.id.img_close)
        txt_update=findViewById(R.id.txt_update)
        txt_content?.text=content
        // The listener is called before dismiss, so its callback runs while the dialog is still
        // showing.
        img_close?.setOnClickListener {
            listener.onClose()
            dismiss()
        }
        txt_update?.setOnClickListener {
            listener.onUpdate()
            dismiss()
        }
    }

    fun setTitle(value:String){
        txt_title?.text=value
    }

    fun setContent(value:String){
        txt_content?.text=value
    }

    fun setContentGravity(gravity:Int){
        txt_content?.gravity=gravity
    }

    interface OnUpdatekListener{
        fun onClose()
        fun onUpdate()
    }
}
