/*
 * Shows a list of string options in a dialog pinned to the bottom of the screen, reports the
 * tapped option to the caller's listener and then closes. onCreate stretches the window to full
 * width at the bottom and then calls initView, which finds the views and fills the adapter with
 * datas. The title and cancel visibility methods act on views found in initView, so before
 * onCreate has run their safe calls do nothing.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.ui.popwindow.adapter.SelectOperationAdapter

class DialogWithSelectOperation(context: Context, private val title: String, private var datas: MutableList<String>, private val listener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var layout: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var layout_cancel: RelativeLayout? = null
    private var adapter: SelectOperationAdapter? = null
    private var txt_title: TextView? = null
    private var rlt_title: RelativeLayout?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_operation)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        // The attributes object is assigned back to the window so that the width, height and
        // gravity changes take effect.
        window.attributes = layoutParams
        initView()
    }

    private fun initView() {
        layout = findViewById(R.id.layout)
        recyclerView = findViewById(R.id.recyclerView)
        layout_cancel = findViewById(R.id.layout_cancel)
        txt_title = findViewById(R.id.txt_title)
        rlt_title = findViewById(R.id.rlt_title)
        txt_title?.text = title
        layout_cancel?.setOnClickListener(this)
        adapter = SelectOperationAdapter()
        // Each tapped item triggers both callBack overloads on the caller's listener, first with
        // the value and position and then with the position alone, before the dialog closes.
        adapter!!.setOnItemListener(object : SimpleOnCallBackListener() {
            override fun callBack(value: String, position: Int) {
                listener?.callBack(value, position)
                listener?.callBack(position)
                dismiss()
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        // The list passed at construction is handed over once here; the dialog does not set it
        // again later.
        adapter?.setDatas(datas)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_cancel -> dismiss()
        }
    }

    fun hiddenTitle(){
        rlt_title?.visibility=View.GONE
    }

    fun hiddenCancel(){
        layout_cancel?.visibility=View.GONE
    }

    fun showTitle(){
        rlt_title?.visibility=View.VISIBLE
    }

    override fun show() {
        // super.show() comes first because on the first display it runs onCreate, which assigns
        // layout; the other way round, layout would still be null and no slide-up would play.
        super.show()
        layout?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_up))
    }

    override fun dismiss() {
        // The entry motion is a view animation started in show, while the exit uses the AnimBottom
        // window style, applied just before the window is removed.
        window?.setWindowAnimations(R.style.AnimBottom)
        super.dismiss()
    }
}
