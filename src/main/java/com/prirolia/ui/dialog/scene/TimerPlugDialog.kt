/*
 * A dialog that lets the user pick an on or off state for a device entry and, on confirm, reports
 * the choice through OnCallBackListener.callBack. onCreate inflates the layout and then calls
 * initView. initView binds the five text views, makes the dialog the click listener for the four
 * buttons and calls refresh to seed the state. isOpen is the one state shared by refresh,
 * selectorOp, onClick and save, and selectorOp keeps it matched to whichever of the open or close
 * views is selected. Cancel dismisses without calling the listener.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.bean.device.Device23_s10001
import com.prirolia.sdk.bean.device.Device23_s10004

/**
 * @Description:    插座定时对话框
 */
class TimerPlugDialog(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /* 标题 */
    private var txt_title: TextView? = null
    /* 打开 */
    private var txt_open: TextView? = null
    /* 关闭 */
    private var txt_close: TextView? = null
    /* 取消 */
    private var txt_cancel: TextView? = null
    /* 确定 */
    private var txt_confirm: TextView? = null
    /* 开关状态 */
    private var isOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_timerplug)
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        // initView must run after setContentView so that findViewById can find the views in the
        // layout.
        initView()
    }

    /**
     * 初始化UI
     */
    fun initView() {
        txt_title = findViewById(R.id.txt_title) as TextView?
        txt_open = findViewById(R.id.txt_open) as TextView?
        txt_close = findViewById(R.id.txt_close) as TextView?
        txt_cancel = findViewById(R.id.txt_cancel) as TextView?
        txt_confirm = findViewById(R.id.txt_confirm) as TextView?
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        refresh()
    }

    /**
     * 刷新UI
     */
    private fun refresh() {
        txt_title?.text = baseBean.name
        // For an existing entry, the state comes from isOn when the bean is one of the three
        // checked device types; any other type leaves isOpen false on first display. A new entry
        // always starts as on.
        if (!isNew) {
            if (baseBean is Device23) {
                isOpen = baseBean.isOn
            }
            if (baseBean is Device23_s10001) {
                isOpen = baseBean.isOn
            }
            if (baseBean is Device23_s10004) {
                isOpen = baseBean.isOn
            }
        } else {
            isOpen = true
        }
        // selectorOp highlights the matching view and also rewrites isOpen, so the shown selection
        // and the stored state start out the same.
        selectorOp(isOpen)
    }

    /**
     * 保存
     */
    private fun save() {
        // Reports the last selected state before closing; the listener is called once per confirm.
        listener.callBack(isOpen)
        dismiss()
    }

    /**
     * 打开或关闭
     */
    private fun selectorOp(iso: Boolean) {
        // Exactly one of the open and close views ends up selected; passing true selects open and
        // clears close.
        if (iso) {
            txt_open?.isSelected = true
            txt_close?.isSelected = false
            isOpen = true
        } else {
            txt_open?.isSelected = false
            txt_close?.isSelected = true
            isOpen = false
        }
    }

    override fun onClick(v: View?) {
        // Views are told apart by id, and a null view or an unknown id is ignored. Open and close
        // only change the selection; nothing is reported until confirm.
        when (v?.id) {
            R.id.txt_open -> {
                selectorOp(true)
            }
            R.id.txt_close -> {
                selectorOp(false)
            }
            R.id.txt_cancel -> {
                dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean)
    }
}
