/*
 * Shows a centered scene dialog for choosing a curtain position over the uart path, as a
 * percentage: open (100), closed (0) or a preset of 15, 30, 50, 70 or 85. onCreate inflates the
 * shared curtain layout and then calls initView. initView binds the views, makes this dialog their
 * click listener and calls refresh to set the start value. currentdegree holds the choice.
 * setDegree keeps it and the single highlight in step, and confirm passes it to OnCallBackListener
 * and then closes the dialog.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26

class Curtain_uart_Dialog : AutoDialog, View.OnClickListener {
    /**
     * A new entry always opens at 100. An existing one takes its position from the bean in
     * refresh.
     */
    private var isNew: Boolean = false

    private var baseBean: BaseBean? = null

    /**
     * Reported by save; every setDegree call replaces it.
     */
    private var currentdegree: Int = 100

    private var txt_title: TextView? = null

    private var iv_open: ImageView? = null
    private var iv_close: ImageView? = null
    private var tv_degree_15: TextView? = null
    private var tv_degree_30: TextView? = null
    private var tv_degree_50: TextView? = null
    private var tv_degree_70: TextView? = null
    private var tv_degree_85: TextView? = null

    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    private var listener: OnCallBackListener;

    /**
     * When isnew is false, refresh casts base to Device26, so only a bean of that type works on
     * that path.
     */
    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_curtain_percent)
        val window: Window = window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT //宽
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT //高
        params.gravity = Gravity.CENTER
        // Views exist only after setContentView, which is why initView comes after it.
        initView()
    }

    fun initView() {
        txt_title = findViewById<TextView>(R.id.txt_title)
        iv_open = findViewById<ImageView>(R.id.iv_open)
        iv_close = findViewById<ImageView>(R.id.iv_close)
        tv_degree_15 = findViewById<TextView>(R.id.tv_degree_15)
        tv_degree_30 = findViewById<TextView>(R.id.tv_degree_30)
        tv_degree_50 = findViewById<TextView>(R.id.tv_degree_50)
        tv_degree_70 = findViewById<TextView>(R.id.tv_degree_70)
        tv_degree_85 = findViewById<TextView>(R.id.tv_degree_85)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)

        // All nine buttons use one listener, and onClick separates them by id.
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        iv_open?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
        tv_degree_15?.setOnClickListener(this)
        tv_degree_30?.setOnClickListener(this)
        tv_degree_50?.setOnClickListener(this)
        tv_degree_70?.setOnClickListener(this)
        tv_degree_85?.setOnClickListener(this)

        // Called after binding so setDegree can mark a view.
        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean?.getName()

        if (!isNew) {
            // tran_uart_curtain provides the state and, when needed, the percentage.
            val fdev = (baseBean as Device26).tran_uart_curtain()
            // state 1: closed, state 3: percentage position
            when (fdev.state) {
                1 -> currentdegree = 0
                3 -> currentdegree = fdev.getPercentage()
                else -> currentdegree = 100
            }
        } else {
            currentdegree = 100
        }

        setDegree(currentdegree)
    }

    private fun save() {
        // Sends whatever value is current, including an unchanged one from refresh.
        listener.callBack(currentdegree)
        dismiss()
    }

    /**
     * Resets all seven highlights so that only one stays on. Values such as 0 or 85 select their
     * own button. Any unlisted value, for example 60, lights the open button, while currentdegree
     * stays 60 and is what confirm sends.
     */
    private fun setDegree(degree: Int) {
        currentdegree = degree
        iv_open?.isSelected = false
        iv_close?.isSelected = false
        tv_degree_15?.isSelected = false
        tv_degree_30?.isSelected = false
        tv_degree_50?.isSelected = false
        tv_degree_70?.isSelected = false
        tv_degree_85?.isSelected = false
        when (degree) {
            0 -> iv_close?.isSelected = true
            15 -> tv_degree_15?.isSelected = true
            30 -> tv_degree_30?.isSelected = true
            50 -> tv_degree_50?.isSelected = true
            70 -> tv_degree_70?.isSelected = true
            85 -> tv_degree_85?.isSelected = true
            else -> iv_open?.isSelected = true
        }
    }

    override fun onClick(v: View?) {
        // If v is null, id is null and no branch runs.
        var id: Int? = v?.id
        when (id) {
            R.id.iv_open -> setDegree(100)
            R.id.iv_close -> setDegree(0)
            R.id.tv_degree_15 -> setDegree(15)
            R.id.tv_degree_30 -> setDegree(30)
            R.id.tv_degree_50 -> setDegree(50)
            R.id.tv_degree_70 -> setDegree(70)
            R.id.tv_degree_85 -> setDegree(85)
            // Cancel closes the dialog and leaves the listener uncalled.
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Called with currentdegree only from save.
     */
    interface OnCallBackListener {
        fun callBack(proportion: Int);
    }
}
