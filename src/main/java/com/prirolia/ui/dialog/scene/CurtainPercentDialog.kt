/*
 * Same curtain-position picker as the Device1E_s2 variant, but it reads a Device1E bean and
 * converts its stored proportion into the dialog's percent scale. The steps are the same: onCreate
 * sets the layout, initView binds the views and then calls refresh, and refresh chooses the
 * starting degree and passes it to setDegree. Taps on the open and close icons or the preset
 * labels go through onClick to setDegree. Confirm passes currentdegree to the listener and then
 * dismisses; cancel only dismisses.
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
import com.prirolia.sdk.bean.device.Device1E

/**
 * When isnew is false, base must be a Device1E, because refresh casts it without checking.
 */
class CurtainPercentDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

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
        // The layout must be set before initView, since the views are looked up in it.
        setContentView(R.layout.dialog_scene_curtain_percent)

        val window = window
        val wl = window!!.attributes
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;//设置宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度
        wl.gravity = Gravity.CENTER
        initView()
    }
    fun initView(){
        txt_title = findViewById(R.id.txt_title)
        iv_open = findViewById(R.id.iv_open)
        iv_close = findViewById(R.id.iv_close)
        tv_degree_15 = findViewById(R.id.tv_degree_15)
        tv_degree_30= findViewById(R.id.tv_degree_30)
        tv_degree_50= findViewById(R.id.tv_degree_50)
        tv_degree_70= findViewById(R.id.tv_degree_70)
        tv_degree_85= findViewById(R.id.tv_degree_85)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        iv_open?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
        tv_degree_15?.setOnClickListener(this)
        tv_degree_30?.setOnClickListener(this)
        tv_degree_50?.setOnClickListener(this)
        tv_degree_70?.setOnClickListener(this)
        tv_degree_85?.setOnClickListener(this)

        // Called only after the views are bound, so that setDegree's safe calls actually mark an
        // option.
        refresh()
    }

    private fun refresh() {
        txt_title?.setText(baseBean.name)
        if (!isNew) {
            // Throws ClassCastException if base is another BaseBean type.
            var base = baseBean as Device1E
            // State 1 gives 0, state 3 converts the proportion, and every other state, 0 included,
            // falls back to 100.
            when (base.getState()) {
                1 -> currentdegree = 0
                // The odd codes 1, 3, 5, 7 and 9 map straight to presets. Any other value p gives
                // (p × 7.6 / 5 × 5) truncated, computed as a Double, so it is not rounded to a
                // multiple of 5: p=2 gives 15.2, then 15; p=4 gives 30.4, then 30; p=10 gives 76,
                // which has no preset and so highlights the open icon while 76 is kept.
                3 -> currentdegree = when(base.getProportion()) {
                    1 -> 15
                    3 -> 30
                    5 -> 50
                    7 -> 70
                    9 -> 85
                    else -> (base.getProportion() * 7.6 / 5 * 5).toInt()
                }
                else -> currentdegree = 100
            }
        } else {
            currentdegree = 100
        }

        // Stores the result and updates the highlight in one step, so the stored value and the
        // selection match from the start.
        setDegree(currentdegree)
    }

    private fun save() {
        // Sends whatever the last setDegree stored, which can be a non-preset value from refresh's
        // formula.
        listener.callBack(currentdegree)
        dismiss()
    }


    //设置选中的窗帘开关情况
    private fun setDegree(degree: Int) {
        // Every option is cleared first so that only one stays selected; an unmatched degree
        // lights the open icon.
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
            // Dismiss without calling back, so the listener hears nothing about a cancelled
            // choice.
            R.id.txt_cancel->dismiss()
            R.id.txt_confirm-> save()
        }

    }




}
