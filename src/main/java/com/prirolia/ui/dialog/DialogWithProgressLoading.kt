/*
 * Shows a centred loading dialog with a looping frame animation and a message. The constructor's
 * message is kept in content and written to the text view in initView, so it appears even though
 * the view doesn't exist until onCreate.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithProgressLoading(context: Context,c:String) : AutoDialog(context, R.style.dialog) {
    private var txt_content: TextView? = null
    private var content:String = c

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progress_loading)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_content = findViewById<TextView>(R.id.txt_msg)
        // The drawable is set before it is cast to AnimationDrawable, so loading_anim must be an
        // animation list or the cast throws.
        findViewById<ImageView>(R.id.img_loading).setImageResource(R.drawable.loading_anim)
        (findViewById<ImageView>(R.id.img_loading).drawable as AnimationDrawable).start()
        txt_content?.text = content
    }

    /**
     * Does nothing before onCreate, because txt_content is still null then; it also leaves content
     * unchanged.
     */
    fun setMsg(msg:String){
        txt_content?.text = msg
    }

}
