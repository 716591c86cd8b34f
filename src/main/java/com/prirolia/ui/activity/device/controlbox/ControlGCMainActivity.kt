/*
 * Shows and drives one control box page. It reads the device bean from the intent and lets a
 * lazily built ControlGCModel report the on/off state and a delay in seconds, which the page shows
 * as minutes and seconds text. That text is also the working value: the switch and the timing
 * dialog parse it back into numbers, so every writer must keep the
 * "<number><minute><number><second>" shape. The model is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.prirolia.ui.activity.device.controlbox

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.controlbox.model.ControlGCModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithControlGCMinuteSecond
import kotlinx.android.synthetic.main.activity_control_g_c.*

class ControlGCMainActivity : BaseActivity(), ControlGCModel.OnPageStateListener {
	// Created on first access
	var model: ControlGCModel? = null
		get() {
			// The getter builds the model on first read and keeps it, so the ?. calls below always
			// reach a model.
			field = field ?: ControlGCModel()
			return field
		}
	private lateinit var baseBean: BaseBean

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_control_g_c)

		baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
		initView()
		initData()
		initListener()
	}

	private fun initView() {
		initTitle(baseBean.name)
		initTxt(resources.getString(R.string.o_device_info))
	}

	private fun initData() {
		model?.register()
		tv_time.text = "0" + getResString(R.string.o_minute) + "5" + getResString(R.string.o_second)
		model?.setPageStateListener(baseBean, this)
	}

	private fun initListener() {
		iv_switch.setOnClickListener(this)
		llt_timeing_btn.setOnClickListener(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		model?.unregister()
	}

	override fun onCurrentState(isOn: Boolean, delayTime: Long) {
		iv_switch.isSelected = isOn

		// Delays under 2 seconds fall back to the default of 0 minutes 5 seconds; otherwise 125
		// gives m = 2 and s = 5, shown as "02" and "05".
		if (delayTime < 2) {
			tv_time.text = "0" + getResString(R.string.o_minute) + "5" + getResString(R.string.o_second)
		} else {
			val m = delayTime / 60
			val s = delayTime % 60
			tv_time.text = String.format("%02d" + getResString(R.string.o_minute) + "%02d" + getResString(R.string.o_second), m, s)
		}
	}

	override fun onClick(view: View, id: Int) {
		when (id) {
			R.id.txt -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
			R.id.iv_timer -> startActivity(Intent(this, TimerActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
			R.id.iv_remote_control -> model?.math()
			R.id.iv_switch -> {
				iv_switch.isSelected = !iv_switch.isSelected
				// Parses the shown text back into seconds: "02<minute>05<second>" splits into 2
				// and 5, which is sent as 2 * 60 + 5 = 125.
				val ms = tv_time.text.toString().trim().split(getResString(R.string.o_minute))
				val m = Integer.parseInt(ms[0])
				val s = Integer.parseInt(ms[1].split(getResString(R.string.o_second))[0])
				model?.setSwitch(iv_switch.isSelected(), m * 60L + s)
			}
			R.id.llt_timeing_btn -> {
				val dialog: DialogWithControlGCMinuteSecond
				val ms = tv_time.text.toString().trim().split(getResString(R.string.o_minute))
				val m = Integer.parseInt(ms[0])
				val s = Integer.parseInt(ms[1].split(getResString(R.string.o_second))[0])
				dialog = DialogWithControlGCMinuteSecond(this, m, s, object : SimpleOnTimeListener() {
					override fun callBack(mHour: Int, mMinute: Int) {
						// Written without zero padding, which the parsing in the switch and dialog
						// branches still accepts.
						tv_time.text = mHour.toString() + getResString(R.string.o_minute) + mMinute.toString() + getResString(R.string.o_second)
					}
				})
				dialog.show()
				dialog.setCancelable(true)
			}
		}
	}
}
