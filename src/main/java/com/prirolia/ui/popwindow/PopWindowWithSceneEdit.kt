/*
 * Builds a drop-down scene edit menu with add, modify and delete options as a PopupWindow. The
 * constructor inflates the layout, then init() makes it the content, sizes it to wrap and
 * registers a dismiss listener that restores the host Activity's opacity. show(View?) anchors the
 * menu under a view and dims the Activity to half opacity. setDeleteText relabels the delete
 * option and works at any time after construction, because inflation happens in the constructor.
 * Option taps report 0, 1 or 2 to the listener and then close the menu.
 */
package com.prirolia.ui.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R

/**
 * 情景编辑
 */
class PopWindowWithSceneEdit(private val context: Context, callBackListener: SimpleOnCallBackListener) : PopupWindow(), View.OnClickListener {
	private var view: View? = null

	private var layout_6: LinearLayout? = null  // 布局
	private var ll_add: LinearLayout? = null    // 添加视图
	private var ll_modify: LinearLayout? = null // 修改视图
	private var ll_delete:LinearLayout? = null  // 删除视图

	/**
	 * Only the label is held here; its container ll_delete is what handles the click.
	 */
	private var tv_delete: TextView? = null     // 删除内容
	private val listener: SimpleOnCallBackListener? // 回调接口

	init {
		this.listener = callBackListener
		// This runs before init(), which needs view to be inflated already.
		show()
		init()
	}

    /**
     * 加载布局
     */
	private fun show() {
		val inflater: LayoutInflater? = LayoutInflater.from(context)
		view = inflater?.inflate(R.layout.popwindow_with_scene_edit, null)

		layout_6 = view?.findViewById<View>(R.id.layout) as LinearLayout?
		ll_add = view?.findViewById<View>(R.id.ll_add) as LinearLayout?
		ll_modify = view?.findViewById<View>(R.id.ll_modify) as LinearLayout?
		ll_delete = view?.findViewById<View>(R.id.ll_delete) as LinearLayout?
		
		tv_delete = view?.findViewById<View>(R.id.tv_delete) as TextView?

		layout_6?.setOnClickListener(this)
		ll_add?.setOnClickListener(this)
		ll_modify?.setOnClickListener(this)
		ll_delete?.setOnClickListener(this)

	}

    /**
     * 设置删除内容
     *
     * @param str 删除内容
     */
	fun setDeleteText(str: String) {
		// Does nothing if the layout has no tv_delete, since the lookup then left the field null.
		tv_delete?.text = str
	}

    /**
     * 初始化
     */
	private fun init() {
		this.setBackgroundDrawable(null)//设置背景图（空）
		// 设置弹出窗体的View
		this.setContentView(view)
		// 设置弹出窗体的宽
		this.width = LayoutParams.WRAP_CONTENT
		// 设置弹出窗体的高
		this.height = LayoutParams.WRAP_CONTENT
		// 设置弹出窗体可获取焦点
		this.isFocusable = true
		// 点击外部区域可关闭
		this.isOutsideTouchable = true
		// This supersedes the null background set at the start of init(), leaving an empty
		// non-null drawable.
		this.setBackgroundDrawable(BitmapDrawable())
		//注册popwindow关闭监听
		setOnDismissListener { setBackgroundAlpha(context as Activity, 1f) }
	}

    /**
     * 按钮监听
     *
     * @param v 点击的控件
     */
	override fun onClick(v: View?) {
		when (v?.id) {
			// Root taps dismiss the menu with no callback.
			R.id.layout -> dismiss()
			R.id.ll_add -> {
				listener?.callBack(0)
				dismiss()
			}
			R.id.ll_modify -> {
				listener?.callBack(1)
				dismiss()
			}
			R.id.ll_delete -> {
				// The delete option reports 2, after add (0) and modify (1), and the callback
				// fires before the menu closes.
				listener?.callBack(2)
				dismiss()
			}
		}
	}

    /**
     * 展示popwindow
     *
     * @param view 父view
     */
	fun show(view: View?) {
		this.showAsDropDown(view, 0, 0)
		// The dimming is applied after showing; the dismiss listener later calls this with 1f to
		// undo it.
		setBackgroundAlpha(context as Activity, 0.5f)
	}

	/**
	 * 设置背景透明度
	 *
	 * @param activity 上下文
	 * @param bgAlpha  透明度
	 */
	private fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
		val lp = activity.window.attributes
		lp.alpha = bgAlpha
		// Only exactly 1f clears the dim flag; the 0.5f from show(View?) adds it.
		if (bgAlpha == 1f)
			activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		else
			activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		// The assignment is what applies the edited attributes to the Activity window.
		activity.window.attributes = lp
	}

}
