/*
 * Shows a dialog for picking a curtain percentage: open (100), closed (0), or the presets 15, 30,
 * 50, 70 and 85. The picked value is passed to OnCallBackListener only when the user confirms.
 * After the layout is inflated, initView binds the views, sends every click to onClick and calls
 * refresh. refresh reads the current value from the device bean, or uses 100 for a new entry.
 * setDegree keeps currentdegree and the single highlighted control in step, and save reports the
 * value and then closes. Cancel closes without any callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26

/**
 * 窗帘百分比
 */
class Curtain_0100_4_1_Dialog(context: Context, private var isNew: Boolean, private var baseBean: BaseBean, private var listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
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
    /**
     * The value reported on confirm. It is set only through setDegree, and it can hold a device
     * percentage that matches none of the buttons.
     */
    private var currentdegree: Int = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, whose findViewById calls search this layout.
        setContentView(R.layout.dialog_scene_curtain_percent)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        initView()
    }

    fun initView() {
        txt_title = findViewById<View>(R.id.txt_title) as TextView?
        iv_open = findViewById<View>(R.id.iv_open) as ImageView?
        iv_close = findViewById<View>(R.id.iv_close) as ImageView?
        tv_degree_15 = findViewById<View>(R.id.tv_degree_15) as TextView?
        tv_degree_30 = findViewById<View>(R.id.tv_degree_30) as TextView?
        tv_degree_50 = findViewById<View>(R.id.tv_degree_50) as TextView?
        tv_degree_70 = findViewById<View>(R.id.tv_degree_70) as TextView?
        tv_degree_85 = findViewById<View>(R.id.tv_degree_85) as TextView?
        txt_cancel = findViewById<View>(R.id.txt_cancel) as TextView?
        txt_confirm = findViewById<View>(R.id.txt_confirm) as TextView?


        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        iv_open?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
        tv_degree_15?.setOnClickListener(this)
        tv_degree_30?.setOnClickListener(this)
        tv_degree_50?.setOnClickListener(this)
        tv_degree_70?.setOnClickListener(this)
        tv_degree_85?.setOnClickListener(this)

        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name

        if (!isNew) {
            // When isNew is false, baseBean must be a Device26, or this cast throws. Any state
            // other than the two noted below falls back to 100.
            val device = (baseBean as Device26).tran_0100_4_1()
            // state 0: closed, state 3: opened to a custom percentage
            when (device.state) {
                0 ->currentdegree=0
                3 ->currentdegree=device.percentage
                else -> currentdegree=100
            }
        } else {
            currentdegree = 100
        }
        setDegree(currentdegree)

    }

    /**
     * The listener is called before dismiss. Confirming straight away reports the value seeded by
     * refresh, such as 100 for a new entry.
     */
    private fun save() {
       listener.callBack(currentdegree)
        dismiss()
    }

    /**
     * Clears every highlight before setting one, so only the control for degree ends up selected.
     * A degree with no button, for example 60 from the device, selects iv_open while currentdegree
     * keeps 60, and 60 is what confirm sends.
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

    /**
     * Open, close and preset taps only update the selection. Only txt_confirm reports a value, and
     * a null view or an id not listed is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_open -> setDegree(100)
            R.id.iv_close -> setDegree(0)
            R.id.tv_degree_15 -> setDegree(15)
            R.id.tv_degree_30 -> setDegree(30)
            R.id.tv_degree_50 -> setDegree(50)
            R.id.tv_degree_70 -> setDegree(70)
            R.id.tv_degree_85 -> setDegree(85)
            R.id.txt_cancel -> {
                dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

    /**
     * Gets the percentage when the user confirms, from 0 (closed) to 100 (open).
     */
    interface OnCallBackListener{
        fun callBack(proportion:Int)
    }
}
