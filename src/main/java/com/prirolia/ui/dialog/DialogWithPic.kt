/*
 * Displays one picture, loaded from a URL with Glide, in a centred dialog that a cancel text
 * closes.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithPic(context: Context) : AutoDialog(context, R.style.dialog_sence) {
    private var txt_cancel: TextView? = null
    private var iv_pic:ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pic)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        iv_pic = findViewById<ImageView>(R.id.iv_pic)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_cancel?.setOnClickListener { dismiss() }
    }

    /**
     * iv_pic is only assigned in onCreate. A call made before the dialog is first created finds
     * null and loads nothing; after that, Glide loads the URL centre-cropped into the view.
     */
    fun setUrl(url:String){
        iv_pic?.run {
            Glide.with(this@DialogWithPic.context).load(url).centerCrop().into(this)
        }
    }
}
