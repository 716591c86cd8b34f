/*
 * Lets the user pick a curtain position (fully open 100, fully closed 0, or a preset of 15, 30,
 * 50, 70 or 85) and reports the confirmed choice through OnCallBackListener. onCreate sets the
 * layout, then initView binds the views and calls refresh. refresh sets currentdegree from the
 * Device1E_s2 bean's state when an existing entry is edited, or to 100 for a new one. setDegree is
 * the only place that changes currentdegree and the highlighted option, and every tap reaches it
 * through onClick.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1E_s2

/**
 * When isnew is false, base must be a Device1E_s2, or the cast in refresh throws
 * ClassCastException.
 */
class CurtainPercentBSDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    interface OnCallBackListener {
        fun callBack(proportion: Int)
    }

    private var txt_title: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    private var iv_open: ImageView? = null
    private var iv_close: ImageView? = null
    private var tv_degree_15: TextView? = null
    private var tv_degree_30: TextView? = null
    private var tv_degree_50: TextView? = null
    private var tv_degree_70: TextView? = null
    private var tv_degree_85: TextView? = null

    private var isNew = false

    private var baseBean = base

    // 当前设置的百分比
    private var currentdegree = 100

    private var listener: OnCallBackListener

    init {
        this.isNew = isnew
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initView runs, because its findViewById calls look up
        // views in this layout.
        setContentView(R.layout.dialog_scene_curtain_percent_bs)

        val window = window
        val wl = window!!.attributes
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;//设置宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度
        wl.gravity = Gravity.CENTER
        initView()
    }
    fun initView(){
        txt_title = findViewById(R.id.txt_title)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)


        iv_open = findViewById(R.id.iv_open)
        iv_close = findViewById(R.id.iv_close)
        tv_degree_15 = findViewById(R.id.tv_degree_15)
        tv_degree_30= findViewById(R.id.tv_degree_30)
        tv_degree_50= findViewById(R.id.tv_degree_50)
        tv_degree_70= findViewById(R.id.tv_degree_70)
        tv_degree_85= findViewById(R.id.tv_degree_85)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)


        iv_open?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
        tv_degree_15?.setOnClickListener(this)
        tv_degree_30?.setOnClickListener(this)
        tv_degree_50?.setOnClickListener(this)
        tv_degree_70?.setOnClickListener(this)
        tv_degree_85?.setOnClickListener(this)


        // Runs last because setDegree marks the bound views; before binding they are null and the
        // safe calls would skip silently.
        refresh()
    }

    private fun refresh() {
        txt_title?.setText(baseBean.name)
        if (!isNew) {
            // Any other BaseBean subtype fails here with ClassCastException.
            var base = baseBean as Device1E_s2
            // A state other than 0, 1 or 3 leaves currentdegree unchanged, which is 100 on first
            // open.
            when (base.getState()) {
                0 -> currentdegree = 100
                1 -> currentdegree = 0
                // The proportion is used as is: a value off the presets, for example 42,
                // highlights the open icon, yet confirm still reports 42.
                3 -> currentdegree = base.getProportion()
            }
        } else {
            currentdegree = 100
        }
        setDegree(currentdegree)
    }


    private fun save() {
        // The listener gets the value setDegree stored last, before the dialog closes.
        listener.callBack(currentdegree)
        dismiss()
    }


    //设置选中的窗帘开关情况
    private fun setDegree(degree: Int) {
        // Every option is cleared before one is marked, so at most one shows as selected; any
        // unlisted degree falls back to the open icon.
        currentdegree = degree
        iv_open?.setSelected(false)
        iv_close?.setSelected(false)
        tv_degree_15?.setSelected(false)
        tv_degree_30?.setSelected(false)
        tv_degree_50?.setSelected(false)
        tv_degree_70?.setSelected(false)
        tv_degree_85?.setSelected(false)
        when (degree) {
            0 -> iv_close?.setSelected(true)
            15 -> tv_degree_15?.setSelected(true)
            30 -> tv_degree_30?.setSelected(true)
            50 -> tv_degree_50?.setSelected(true)
            70 -> tv_degree_70?.setSelected(true)
            85 -> tv_degree_85?.setSelected(true)
            100 -> iv_open?.setSelected(true)
            else -> iv_open?.setSelected(true)
        }
    }


    override fun onClick(view: View?) {

        when(view?.id){
            R.id.iv_open->setDegree(100)
            R.id.iv_close->setDegree(0)
            R.id.tv_degree_15->setDegree(15)
            R.id.tv_degree_30->setDegree(30)
            R.id.tv_degree_50->setDegree(50)
            R.id.tv_degree_70->setDegree(70)
            R.id.tv_degree_85->setDegree(85)
            // Cancel closes without calling the listener, so the picked value is dropped.
            R.id.txt_cancel->dismiss()
            R.id.txt_confirm-> save()
        }

    }




}
