/*
 * Shows a dropdown popup menu built from (icon resource, label) pairs, one inflated row per pair,
 * and dims the host Activity while it is open. The constructor inflates the container and sets the
 * popup properties, setData(list) stores the pairs and adds their rows, setMoreOperationListener
 * records the callback, and show anchors the popup. A tapped row reports its index to the listener
 * and dismisses the popup, and the dismiss listener restores full window opacity. The context must
 * be an Activity, because show and dismiss cast it.
 */
package com.prirolia.ui.popwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

@SuppressLint("InflateParams")
class PopWindowMoreOperation(val context: Context) : PopupWindow(context) {

    private var list: List<Pair<Int, String>>? = null
    private var layout_contain: LinearLayout? = null
    private var listener: OnMoreOperationListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popwindow_more_operation, null)
        setBackgroundDrawable(null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        this.setBackgroundDrawable(BitmapDrawable())
        this.setOnDismissListener {
            setBackgroundAlpha(context as Activity, 1f)
        }
        this.initView(view)
    }

    private fun initView(mMenuView: View) {
        layout_contain = mMenuView.findViewById(R.id.layout_contain)

        // The list is still null during construction, so this call adds no rows; rows appear only
        // once setData(list) is called.
        setData()
    }

    private fun setData() {
        layout_contain?.apply {
            list?.let {
                for ((index, item) in it.withIndex()) {
                    // The row is inflated with the container as parent but not attached, so the
                    // container's layout params apply; addView below attaches it.
                    val view = LayoutInflater.from(this@PopWindowMoreOperation.context).inflate(R.layout.view_item_more_operation, layout_contain, false)
                    view.findViewById<ImageView>(R.id.iv_icon).setImageResource(item.first)
                    view.findViewById<TextView>(R.id.tv_fun_name).text = item.second
                    // The listener is read when the row is tapped, so it may be set after setData;
                    // the index is the pair's position in the list, e.g. the second pair reports
                    // 1.
                    view.setOnClickListener {
                        listener?.onOperation(index)
                        dismiss()
                    }
                    addView(view)
                }
            }
        }
    }

    fun setData(list: List<Pair<Int, String>>): PopWindowMoreOperation {
        this.list = list
        setData()
        return this
    }

    fun setMoreOperationListener(listener: OnMoreOperationListener): PopWindowMoreOperation {
        this.listener = listener
        return this
    }

    fun show(view: View) {
        // Offsets the popup to the left of the anchor's left edge by the pixel value dp2px returns
        // for 70.
        showAsDropDown(view, -Tool_Utlis.dp2px(70).toInt(), 0)
        setBackgroundAlpha(context as Activity, 0.5f)
    }

    fun interface OnMoreOperationListener {

        fun onOperation(position: Int)

    }

    /**
     * Exactly 1f clears FLAG_DIM_BEHIND and any other value adds it; the attributes are assigned
     * back at the end so the new alpha takes effect.
     */
    private fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        if (bgAlpha == 1f) {
            activity.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }
        else {
            activity.window.addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }
        activity.window.attributes = lp
    }

}
