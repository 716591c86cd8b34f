/*
 * A scene-editing dialog for a smart controller action. It lets the user pick on or off, a control
 * key (1 of 16), a sub-control (all or 1 of 4) and one of four brightness levels. onCreate binds
 * the views, then refresh loads any stored values from a Device2B and setUIState snaps the
 * brightness to a level and sets the cool and warm values from it. Clicks change the shared fields
 * functionCode, control, sub_control, brightnessPercentage, coolColor and warmColor. Confirm hands
 * those fields to the listener and closes the dialog.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

class SmartController3Dialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
	private var isNew = isnew
	private var baseBean = base
	private var listener = li
	/**
	 * "08" is the on state and "02" the off state; setSwitch writes these two codes.
	 */
	private var functionCode = "08"
	private var control = 0//控制按键
	private var sub_control = 0//子控制按键
	private var warmColor = 0
	private var coolColor = 255
	/**
	 * The default of 0.8 falls in the third band, so a new scene starts with tv_70 selected and
	 * cool 204 (255 * 0.8 + 0.5 = 204.5, truncated to 204).
	 */
	private var brightnessPercentage = 0.8f

	private var txt_title: TextView? = null
	private var tv_open: TextView? = null
	private var tv_close: TextView? = null
	private var tv_25: TextView? = null
	private var tv_50: TextView? = null
	private var tv_70: TextView? = null
	private var tv_100: TextView? = null
	private var rlt_control: RelativeLayout? = null
	private var tv_control: TextView? = null
	private var rlt_sub_control: RelativeLayout? = null
	private var rlt_brightness: RelativeLayout? = null
	private var tv_sub_control: TextView? = null
	private var btn_cancle: Button? = null
	private var btn_confirm: Button? = null
	private var brightnessViews: List<TextView?>? = null


	interface OnCallBackListener {
		fun callBack(functionCode: String, control: Int, sub_control: Int, coolColor: Int, warmColor: Int)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_scene_smartcontroller3)
		val layoutParams = window!!.attributes
		// -1 is the MATCH_PARENT value, so the window fills the screen in both directions.
		layoutParams.width = -1
		layoutParams.height = -1
		layoutParams.gravity = Gravity.CENTER
		initView()
	}

	private fun initView() {
		txt_title = findViewById<View>(R.id.txt_title) as TextView?
		tv_open = findViewById<View>(R.id.tv_open) as TextView?
		tv_close = findViewById<View>(R.id.tv_close) as TextView?
		tv_100 = findViewById<View>(R.id.tv_100) as TextView?
		tv_70 = findViewById<View>(R.id.tv_70) as TextView?
		tv_50 = findViewById<View>(R.id.tv_50) as TextView?
		tv_25 = findViewById<View>(R.id.tv_25) as TextView?
		rlt_control = findViewById<View>(R.id.rlt_control) as RelativeLayout?
		tv_control = findViewById<View>(R.id.tv_control) as TextView?
		rlt_sub_control = findViewById<View>(R.id.rlt_sub_control) as RelativeLayout?
		rlt_brightness = findViewById<View>(R.id.rlt_brightness) as RelativeLayout?
		tv_sub_control = findViewById<View>(R.id.tv_sub_control) as TextView?
		btn_cancle = findViewById<View>(R.id.btn_cancle) as Button?
		btn_confirm = findViewById<View>(R.id.btn_confirm) as Button?

		brightnessViews = listOf(tv_25, tv_50, tv_70, tv_100)

		btn_cancle?.setOnClickListener(this)
		btn_confirm?.setOnClickListener(this)
		tv_open?.setOnClickListener(this)
		tv_close?.setOnClickListener(this)
		rlt_control?.setOnClickListener(this)
		rlt_sub_control?.setOnClickListener(this)
		// The list order tv_25, tv_50, tv_70, tv_100 is the index 0 to 3 that
		// setBrighrnessViewsState and setUIState use.
		brightnessViews?.let {
			for (tv in it) {
				tv?.setOnClickListener(this)
			}
		}
		// This runs after every view is bound, because refresh writes into those views.
		refresh()
	}

	private fun refresh() {
		txt_title?.text = baseBean.name
		// New scenes, and beans that are not Device2B, keep the field defaults.
		if (!isNew) { //如果不是新建情景的话
			if (baseBean is Device2B) {
				val baseBean2B = baseBean as Device2B
				functionCode = baseBean2B.functionCode
				control = baseBean2B.control
				sub_control = baseBean2B.subControl
				warmColor = baseBean2B.yellowLight
				coolColor = baseBean2B.whiteLight
				// Sum of the two channels over 255 gives the stored brightness, e.g. warm 0 and
				// cool 204 give 0.8. A sum above 255 gives more than 1.0, which falls in the top
				// band below.
				brightnessPercentage = (warmColor + coolColor).toFloat() / 255
			}
		}
		setUIState()
	}

	/**
	 * Any stored code other than "08" is treated as off, and setSwitch then rewrites it to "02".
	 */
	private fun setUIState() {
		if (functionCode == "08") {
			setSwitch(true, false)
		}else {
			setSwitch(false, true)
		}
		//由于对于情景而言只有开关操作,所以设置到情景里的是最近一次的亮度.亮度处理的逻辑是:
		// 第一个到第二个之间的亮度全部设置成第一个亮度,依次推出最后亮度是100%,所以接收到的亮度只有这几种:(以下百分比是默认亮度的百分比)
		// 0-52%(第一个到第二个)=>都是40%,52-72.5(第二个到第三个)%=>65%,72.5-90(第三个到第四个)%=>80%,90-100%(最后一个)=>100%
		if (brightnessPercentage >= 0 && brightnessPercentage < 0.525) {
			// Example: stored warm 0 and cool 150 give 0.588, which falls in the second band. That
			// becomes 0.65, and setDirectBrightness then makes cool 166.
			brightnessPercentage = 0.4f
			setBrighrnessViewsState(0)
		} else if (brightnessPercentage >= 0.525 && brightnessPercentage < 0.725) {
			brightnessPercentage = 0.65f
			setBrighrnessViewsState(1)
		} else if (brightnessPercentage >= 0.725 && brightnessPercentage < 0.9) {
			brightnessPercentage = 0.8f
			setBrighrnessViewsState(2)
		} else if (brightnessPercentage >= 0.9) {
			brightnessPercentage = 1.0f
			setBrighrnessViewsState(3)
		}
		//设置完亮度状态之后还要设置coolColor和warmColor
		setDirectBrightness()
		// Stored control must be 0 to 15 and sub_control 0 to 4. Any other value indexes past
		// these arrays and throws.
		tv_control?.text = control_array[control]
		tv_sub_control?.text = sub_control_array[sub_control]
	}

	private fun save() {
		// The listener gets cool before warm, which is the reverse of the field order.
		listener.callBack(functionCode, control, sub_control, coolColor, warmColor)
		dismiss()
	}

	/**
	 * onClick passes only one named argument, so the other stays false. Any call with isOpen false
	 * is treated as off, whatever isClose is.
	 */
	private fun setSwitch(isOpen: Boolean = false, isClose: Boolean = false) {
		tv_open?.isSelected = isOpen
		tv_close?.isSelected = isClose
		if (isOpen) {
			rlt_brightness?.visibility = View.VISIBLE
			functionCode = "08"
		} else {
			rlt_brightness?.visibility = View.GONE
			functionCode = "02"
		}
	}

	/**
	 * Exactly one view is selected and the rest are cleared. An index outside 0 to 3 clears them
	 * all.
	 */
	fun setBrighrnessViewsState(i: Int) {
		brightnessViews?.let { views ->
			for (index in views.indices) {
				if (i == index) {
					views[index]?.isSelected = true
				} else {
					views[index]?.isSelected = false
				}
			}
		}
	}

	/**
	 * Index 0 shows the label with "01", so the shown number is always index + 1.
	 */
	private val control_array: Array<String> = run { //控制按键
		val array = Array(16) {""}
		for (i in 0..15) {
			array[i] = Tool_Utlis.getResString(R.string.o_smartcontroller_control) + String.format("%02d", i + 1)
		}
		array
	}
	/**
	 * Index 0 means all sub-controls, and indices 1 to 4 are shown as 01 to 04.
	 */
	private val sub_control_array: Array<String> = run { //子控制按键
		val array = Array(5) {""}
		for (i in 0..4) {
			array[i] = if (i == 0)
				Tool_Utlis.getResString(R.string.o_all)
			else
				Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control) + String.format("%02d", i)
		}
		array
	}

	override fun onClick(view: View?) {
		val id = view?.id
		if (id == R.id.tv_open) {
			setSwitch(isOpen = true)
		} else if (id == R.id.tv_close) {
			setSwitch(isClose = true)
		} else if (id == R.id.btn_cancle) {
			dismiss()
		} else if (id == R.id.btn_confirm) {
			save()
		} else if (id == R.id.rlt_control) {
			// This dialog stays hidden while the picker is up. The picker's dismiss listener shows
			// it again, whether the user picked a value or cancelled.
			hide()
			// The picker offers indices 0 to size - 1 and preselects the current control. Its
			// callback updates the field and the label at once.
			val dialog = DialogWithSelectNumber(context,
					Tool_Utlis.getResString(R.string.o_smartcontroller_control_switching), control_array, 0, control_array.size - 1, control, "", object : SimpleOnCallBackListener() {
				override fun callBack(index: Int) {
					control = index
					tv_control?.text = control_array[control]
				}
			})
			dialog.setOnDismissListener { show() }
			dialog.show()
			dialog.setCancelable(true)
			dialog.setLoop()
		} else if (id == R.id.rlt_sub_control) {
			hide()
			val dialog = DialogWithSelectNumber(context,
					Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control), sub_control_array, 0, sub_control_array.size - 1, sub_control, "", object : SimpleOnCallBackListener() {
				override fun callBack(index: Int) {
					sub_control = index
					tv_sub_control?.text = sub_control_array[sub_control]
				}
			})
			dialog.setOnDismissListener { show() }
			dialog.show()
			dialog.setCancelable(true)
			dialog.setLoop()
		} else if (id == R.id.tv_25) {
			// The value stored is 0.4, not 0.25, and it matches the first band in setUIState.
			// Saving gives cool 102, and reloading gives 102 / 255 = 0.4, so the same button is
			// selected again.
			brightnessPercentage = 0.4f
			setBrighrnessViewsState(0)
			setDirectBrightness()
		} else if (id == R.id.tv_50) {
			brightnessPercentage = 0.65f
			setBrighrnessViewsState(1)
			setDirectBrightness()
		} else if (id == R.id.tv_70) {
			brightnessPercentage = 0.8f
			setBrighrnessViewsState(2)
			setDirectBrightness()
		} else if (id == R.id.tv_100) {
			brightnessPercentage = 1.0f
			setBrighrnessViewsState(3)
			setDirectBrightness()
		}
	}

	/**
	 * 该方法用来设置DirectModel的亮度,要配合BrightnessPercentage使用
	 */
	private fun setDirectBrightness() {
		// Adding 0.5 before truncating rounds to the nearest integer, so 1.0 gives 255. Warm is
		// always zeroed, so the whole brightness rides on the cool channel.
		coolColor = (255 * brightnessPercentage + 0.5f).toInt()
		warmColor = 0
	}
}
