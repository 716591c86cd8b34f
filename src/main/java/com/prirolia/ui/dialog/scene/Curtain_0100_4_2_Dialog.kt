/*
 * Lets the user pick a curtain position for a scene from seven values (0, 15, 30, 50, 70, 85 or
 * 100) and reports the chosen value to the caller. On creation the layout is inflated, the views
 * are looked up and wired to this dialog as click handler, and refresh seeds currentdegree with
 * either 100 for a new entry or a value from the Device26 state of baseBean. Every tap on a value
 * button goes through setDegree, which stores the value and moves the single selected highlight.
 * Confirm hands currentdegree to OnCallBackListener and closes; cancel closes without any
 * callback.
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
 * @Description: 窗帘百分比
 */
class Curtain_0100_4_2_Dialog
/**
 * @param context 上下文
 */
(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    // View references stay null until initView runs, and each is null-checked before use, so a
    // layout lacking one of these ids just skips that control.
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

    // Value reported on confirm; it starts at 100 and is overwritten by refresh and by every
    // setDegree call, so it matches the last value set.
    private var currentdegree = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, because findViewById searches this layout.
        setContentView(R.layout.dialog_scene_curtain_percent)
        val window = window
        val lp = window!!.attributes
        // Size the dialog to its content and center it on screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    // Binds the views, registers this dialog as their click handler, then fills in the title and
    // the starting selection; it depends on onCreate having set the content view first.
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

        if (txt_cancel != null) {
            txt_cancel!!.setOnClickListener(this)
        }
        if (txt_confirm != null) {
            txt_confirm!!.setOnClickListener(this)
        }
        if (iv_open != null) {
            iv_open!!.setOnClickListener(this)
        }
        if (iv_close != null) {
            iv_close!!.setOnClickListener(this)
        }
        if (tv_degree_15 != null) {
            tv_degree_15!!.setOnClickListener(this)
        }
        if (tv_degree_30 != null) {
            tv_degree_30!!.setOnClickListener(this)
        }
        if (tv_degree_50 != null) {
            tv_degree_50!!.setOnClickListener(this)
        }
        if (tv_degree_70 != null) {
            tv_degree_70!!.setOnClickListener(this)
        }
        if (tv_degree_85 != null) {
            tv_degree_85!!.setOnClickListener(this)
        }
        // Runs last so that setDegree finds every button already bound and can highlight the right
        // one.
        refresh()
    }

    // For an existing entry (isNew false) baseBean is cast to Device26, so passing any other
    // BaseBean type here throws ClassCastException.
    private fun refresh() {
        if (txt_title != null) {
            txt_title!!.text = baseBean.name
        }
        if(!isNew){
            val device26_0100_4_2 = (baseBean as Device26).tran_0100_4_2()
            // State 0 maps to 0, state 3 is the only state that uses the stored percentage, and 1,
            // 2, 4 and any other state give 100.
            when (device26_0100_4_2.getState()) {
                0 -> currentdegree = 0
                1, 2, 4 -> currentdegree = 100
                // The percentage is taken as is; a value such as 40, which has no button, keeps
                // currentdegree at 40 while setDegree highlights iv_open.
                3 -> currentdegree = device26_0100_4_2.getPercentage()
                else -> currentdegree = 100
            }
        }else{
            currentdegree = 100
        }
        setDegree(currentdegree)
    }

    // The listener is called before dismiss, while the dialog is still showing.
    private fun save() {
        listener.callBack(currentdegree)
        dismiss()
    }

    // Clears every highlight first so that exactly one control ends up selected; for example
    // degree 30 selects only tv_degree_30.
    private fun setDegree(degree: Int) {
        currentdegree = degree
        if (iv_open != null) {
            iv_open!!.isSelected = false
        }
        if (iv_close != null) {
            iv_close!!.isSelected = false
        }
        if (tv_degree_15 != null) {
            tv_degree_15!!.isSelected = false
        }
        if (tv_degree_30 != null) {
            tv_degree_30!!.isSelected = false
        }
        if (tv_degree_50 != null) {
            tv_degree_50!!.isSelected = false
        }
        if (tv_degree_70 != null) {
            tv_degree_70!!.isSelected = false
        }
        if (tv_degree_85 != null) {
            tv_degree_85!!.isSelected = false
        }
        // Values with no button of their own, including 100 and anything outside 0..100, fall
        // through to else and highlight iv_open.
        when (degree) {
            0 -> if (iv_close != null) {
                iv_close!!.isSelected = true
            }
            15 -> if (tv_degree_15 != null) {
                tv_degree_15!!.isSelected = true
            }
            30 -> if (tv_degree_30 != null) {
                tv_degree_30!!.isSelected = true
            }
            50 -> if (tv_degree_50 != null) {
                tv_degree_50!!.isSelected = true
            }
            70 -> if (tv_degree_70 != null) {
                tv_degree_70!!.isSelected = true
            }
            85 -> if (tv_degree_85 != null) {
                tv_degree_85!!.isSelected = true
            }
            else -> if (iv_open != null) {
                iv_open!!.isSelected = true
            }
        }
    }

    // Implemented by the caller to receive the final value: a button value, or an unchanged device
    // percentage.
    interface OnCallBackListener {
        fun callBack(proportion: Int)
    }

    // Value buttons only change the selection; nothing is reported until txt_confirm, and ids not
    // listed here are ignored.
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.iv_open) {
            setDegree(100)

        } else if (id == R.id.iv_close) {
            setDegree(0)

        } else if (id == R.id.tv_degree_15) {
            setDegree(15)

        } else if (id == R.id.tv_degree_30) {
            setDegree(30)

        } else if (id == R.id.tv_degree_50) {
            setDegree(50)

        } else if (id == R.id.tv_degree_70) {
            setDegree(70)

        } else if (id == R.id.tv_degree_85) {
            setDegree(85)

        } else if (id == R.id.txt_cancel) {
            // Cancel drops the picked value without calling the listener.
            dismiss()

        } else if (id == R.id.txt_confirm) {
            save()

        }
    }
}
