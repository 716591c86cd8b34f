/*
 * Shows a drop-down popup with add, modify and delete rows. Tapping a row reports 0, 1 or 2 to the
 * callback and closes the popup, while tapping the background only closes it. Construction
 * inflates the layout and wires the clicks, then configures the window. The public show(view)
 * anchors the popup and dims the host activity, and the dismiss listener restores full opacity, so
 * the context must be an Activity.
 */
package com.prirolia.ui.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R

/**
 * 带有定时的插座操作弹出框
 */

class PopWindowWithTimerPlugEdit(private val context: Context, callBackListener: SimpleOnCallBackListener) : PopupWindow(), View.OnClickListener {

    private var view: View? = null
    //背景布局,点击关闭弹出框
    private var layout: LinearLayout? = null
    /**
     * 添加操作
     */
    private var ll_add: LinearLayout? = null
    /**
     * 修改操作
     */
    private var ll_modify: LinearLayout? = null
    /**
     * 删除操作
     */
    private var ll_delete: LinearLayout? = null
    /**
     * 删除的显示文字
     */
    private var tv_delete: TextView? = null
    /**
     * 回调监听
     */
    private val listener: SimpleOnCallBackListener

    /**
     * show() must run before init(), because init() sets contentView from the view that show()
     * inflates; reversed, contentView would be null.
     */
    init {
        this.listener = callBackListener
        show()
        init()
    }

    private fun show() {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null root, so the popup's size comes from the width and height set in
        // init().
        view = inflater?.inflate(R.layout.popwindow_with_timerplug_edit, null)
        layout = view?.findViewById(R.id.layout)
        ll_add = view?.findViewById(R.id.ll_add)
        ll_modify = view?.findViewById(R.id.ll_modify)
        ll_delete = view?.findViewById(R.id.ll_delete)
        tv_delete = view?.findViewById(R.id.tv_delete)
        // The background row closes the popup without calling the listener.
        layout?.setOnClickListener(this)
        ll_add?.setOnClickListener(this)
        ll_modify?.setOnClickListener(this)
        ll_delete?.setOnClickListener(this)
    }


    /**
     * 设置删除的显示文字
     */
    fun setDeleteText(str: String) {
        // Works any time after construction, since tv_delete is bound in the constructor; it does
        // nothing if the id was not found.
        tv_delete?.text = str
    }

    private fun init() {
        this.setBackgroundDrawable(null)
        this.contentView = view
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        this.isOutsideTouchable = true
        // A non-null background is set alongside isOutsideTouchable so that touches outside the
        // popup close it.
        this.setBackgroundDrawable(BitmapDrawable())
        // Runs on every dismissal (row, background, outside touch or back), so the dimming set in
        // show(view) is always undone.
        this.setOnDismissListener { setBackgroundAlpha(context as Activity, 1f) }
    }

    override fun onClick(v: View?) {
        // The callback fires before dismiss(), so the listener runs while the popup is still
        // showing.
        when (v?.id) {
            R.id.layout -> {
                dismiss()
            }
            R.id.ll_add ->{
                listener.callBack(0)
                dismiss()
            }

            R.id.ll_modify ->{
                listener.callBack(1)
                dismiss()
            }

            R.id.ll_delete -> {
                listener.callBack(2)
                dismiss()
            }

            else -> {
            }
        }
    }

    fun show(view: View) {
        this.showAsDropDown(view, 0, 0)
        // 0.5f takes the else branch in setBackgroundAlpha and adds FLAG_DIM_BEHIND.
        setBackgroundAlpha(context as Activity, 0.5f)
    }

    /**
     * Only exactly 1f clears the dim flag; any other value adds it, so dismiss and show pass 1f
     * and 0.5f.
     */
    private fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        if (bgAlpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Assigning the attributes back is what applies the changed alpha to the window.
        activity.window.attributes = lp
    }
}
