/*
 * Shows a centered scene dialog for picking a curtain position as a percentage. The choices are
 * fully open (100), fully closed (0) or one of the presets 15, 30, 50, 70 and 85. onCreate
 * inflates the layout and calls initView, which binds the views, registers this dialog as their
 * click listener and calls refresh to seed the start value. currentdegree is the only state.
 * setDegree changes it together with the highlight, and only confirm hands it to
 * OnCallBackListener before dismissing.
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

class Curtain_0105_4_1_Dialog : AutoDialog, View.OnClickListener {

    /**
     * When true, refresh skips the bean's state and starts at 100; when false, it reads the
     * position from the bean.
     */
    private var isNew: Boolean = false

    private var baseBean: BaseBean? = null

    /**
     * This is the value reported on confirm. It starts at 100 and is overwritten by refresh and by
     * every setDegree call.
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
     * The bean is kept as given. When isnew is false, refresh casts it to Device26, so that path
     * needs a bean of that type.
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
        // initView must run after setContentView, because findViewById only finds views in the
        // inflated layout.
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

        // Every option, cancel and confirm share this dialog as listener, and onClick tells them
        // apart by view id.
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        iv_open?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
        tv_degree_15?.setOnClickListener(this)
        tv_degree_30?.setOnClickListener(this)
        tv_degree_50?.setOnClickListener(this)
        tv_degree_70?.setOnClickListener(this)
        tv_degree_85?.setOnClickListener(this)

        // refresh runs last, so the views it highlights are already bound.
        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean?.getName()

        if (!isNew) {
            // This is only reached for an existing entry. tran_0105_4_1 supplies the state and,
            // for state 3, the stored percentage.
            val fdev = (baseBean as Device26).tran_0105_4_1()
            // State 0 gives 0, state 3 copies the percentage, and any other state gives 100. For
            // example, state 3 with percentage 40 sets currentdegree to 40.
            when (fdev.state) {
                0 -> currentdegree = 0
                3 -> currentdegree = fdev.getPercentage()
                else -> currentdegree = 100
            }
        } else {
            currentdegree = 100
        }

        setDegree(currentdegree)
    }

    private fun save() {
        // Sends the last chosen value, so a stored percentage the user never touched goes back
        // unchanged.
        listener.callBack(currentdegree)
        dismiss()
    }

    /**
     * Clears every highlight, then selects exactly one by value. A value outside 0, 15, 30, 50, 70
     * and 85 highlights the open button, while currentdegree keeps the exact number. So 40 shows
     * as open, yet confirm reports 40.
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
        // A null view gives a null id, which matches no branch, so the click does nothing.
        var id: Int? = v?.id
        when (id) {
            R.id.iv_open -> setDegree(100)
            R.id.iv_close -> setDegree(0)
            R.id.tv_degree_15 -> setDegree(15)
            R.id.tv_degree_30 -> setDegree(30)
            R.id.tv_degree_50 -> setDegree(50)
            R.id.tv_degree_70 -> setDegree(70)
            R.id.tv_degree_85 -> setDegree(85)
            // Cancel dismisses without calling the listener.
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Gets currentdegree once each time confirm is pressed, as proportion.
     */
    interface OnCallBackListener {
        fun callBack(proportion: Int);
    }
}
