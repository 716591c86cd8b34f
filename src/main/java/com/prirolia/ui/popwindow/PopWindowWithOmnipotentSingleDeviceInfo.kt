/*
 * Builds a drop-down menu of four device options (pair, switch, timer and info) as a PopupWindow.
 * The constructor inflates the layout and then configures the window, in that order because init()
 * sets the inflated view as content. show(View?) anchors the menu below a view and dims the host
 * Activity. The dismiss listener registered in init() restores full opacity however the menu
 * closes. Each option tap passes its index to the listener before dismissing. The context must be
 * an Activity, or the casts in the dimming calls throw ClassCastException.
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

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R

/**
 * 设备选项
 */
class PopWindowWithOmnipotentSingleDeviceInfo(private val context: Context, callBackListener: SimpleOnCallBackListener) : PopupWindow(), View.OnClickListener {

	private var view: View? = null
	private var layout_6: LinearLayout? = null //布局
	private var ll_pair: LinearLayout? = null //配对
	private var ll_switch: LinearLayout? = null //开关
	private var ll_timer: LinearLayout? =null //定时器
	private var ll_info: LinearLayout? =null //设备通用信息
	private val listener: SimpleOnCallBackListener? //接口监听器

	init {
		this.listener = callBackListener
		show()
		// init() depends on view having been inflated by show() just above.
		init()
	}

    /**
     * 加载布局
     */
	private fun show() {
		val inflater: LayoutInflater? = LayoutInflater.from(context)
		view = inflater?.inflate(R.layout.popwindow_with_device_info_omnipotent_single, null)
		layout_6 = view?.findViewById<View>(R.id.layout) as LinearLayout?
		ll_pair = view?.findViewById<View>(R.id.ll_pair) as LinearLayout?
		ll_switch = view?.findViewById<View>(R.id.ll_switch) as LinearLayout?
		ll_timer = view?.findViewById<View>(R.id.ll_timer) as LinearLayout?
		ll_info = view?.findViewById<View>(R.id.ll_info) as LinearLayout?

		layout_6?.setOnClickListener(this)
		ll_pair?.setOnClickListener(this)
		ll_switch?.setOnClickListener(this)
		ll_timer?.setOnClickListener(this)
		ll_info?.setOnClickListener(this)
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
		// This later call overrides the null background set above, so the window keeps an empty
		// non-null drawable.
		this.setBackgroundDrawable(BitmapDrawable())
		//注册popwindow关闭监听
		setOnDismissListener { setBackgroundAlpha(context as Activity, 1f) }
	}

    /**
     * 按钮点击事件
     *
     * @param v 点击的控件
     */
	override fun onClick(v: View?) {
		when (v?.id) {
			// A tap on the root container dismisses the menu with no callback.
			R.id.layout -> dismiss()
			// Indices follow the layout order: pair is 0, switch 1, timer 2 and info 3. Each
			// callback fires before dismiss(), so the listener runs while the menu is still
			// showing.
			R.id.ll_pair -> {
				listener?.callBack(0)
				dismiss()
			}
			R.id.ll_switch -> {
				listener?.callBack(1)
				dismiss()
			}
			R.id.ll_timer -> {
				listener?.callBack(2)
				dismiss()
			}
			R.id.ll_info -> {
				listener?.callBack(3)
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
		// The dimming is applied after showAsDropDown; the dismiss listener later resets alpha to
		// 1f.
		setBackgroundAlpha(context as Activity, 0.5f)
	}

    /**
     * 设置popwindow背景透明度
     *
     * @param activity 上下文
     * @param bgAlpha  背景透明度
     */
	private fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
		val lp = activity.window.attributes
		lp.alpha = bgAlpha
		// Equality is exact: only 1f clears FLAG_DIM_BEHIND. So 0.5f from show(View?) adds the
		// flag, and the dismiss listener's 1f removes it.
		if (bgAlpha == 1f)
			activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		else
			activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		// Assigning the modified attributes back is what applies the new alpha and flag.
		activity.window.attributes = lp
	}

}
