/*
 * Shows a full-screen edit menu with two options as a PopupWindow. The constructor inflates the
 * layout, then init() sets it as content and sizes the window to match its parent. Unlike the
 * other menus here, it has no show method and no dismiss listener. Callers display it through the
 * inherited PopupWindow methods, and a color background fills the window instead of the Activity
 * being dimmed. Modify reports 0 and delete reports 1, and either one closes the menu.
 */
package com.prirolia.ui.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R

/**
 * 联动编辑
 */
class PopWindowWithLinkageEdit(private val context: Context, callBackListener: SimpleOnCallBackListener) : PopupWindow(), View.OnClickListener {

	private var view: View? = null
	private var layout_6: LinearLayout? = null // 布局
	private var layout_modify: LinearLayout? = null // 修改
	private var layout_delete: LinearLayout? =null // 删除
	private val listener: SimpleOnCallBackListener? // 接口监听器

	init {
		this.listener = callBackListener
		// This must run before init(), which hands the inflated view to setContentView.
		show()
		init()
	}

    /**
     * 加载布局
     */
	private fun show() {
		val inflater: LayoutInflater? = LayoutInflater.from(context)
		view = inflater?.inflate(R.layout.popwindow_with_linkage_edit, null)
		layout_6 = view?.findViewById<View>(R.id.layout) as LinearLayout?
		layout_modify = view?.findViewById<View>(R.id.layout_modify) as LinearLayout?
		layout_delete = view?.findViewById<View>(R.id.layout_delete) as LinearLayout?

		layout_6?.setOnClickListener(this)
		layout_modify?.setOnClickListener(this)
		layout_delete?.setOnClickListener(this)
	}

    /**
     * 初始化
     */
	private fun init() {
		this.setBackgroundDrawable(null)//设置背景图（空）
		// 设置弹出窗体的View
		this.setContentView(view)
		// 设置弹出窗体的宽
		this.width = LayoutParams.MATCH_PARENT
		// 设置弹出窗体的高
		this.height = LayoutParams.MATCH_PARENT
		// 设置弹出窗体可获取焦点
		this.isFocusable = true
		// 点击外部区域可关闭
		this.isOutsideTouchable = true
		this@PopWindowWithLinkageEdit.setBackgroundDrawable(ColorDrawable(0x1E000000))
	}

    /**
     * 点击事件
     *
     * @param v 点击的控件
     */
	override fun onClick(v: View?) {
		when (v?.id) {
			// A tap on the root container closes the menu without reporting anything.
			R.id.layout -> dismiss()
			R.id.layout_modify -> {
				// The listener runs before dismiss(), while the menu is still showing.
				listener?.callBack(0)
				dismiss()
			}
			R.id.layout_delete -> {
				listener?.callBack(1)
				dismiss()
			}
		}
	}

}
