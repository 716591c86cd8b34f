/*
 * Shows a gateway-connected light with on/off, brightness and colour-temperature controls, and
 * sends each user change through a GateWayRemoteDevControl model. Each action passes two lambdas
 * to the inherited control(): the BLE lambda calls the *_ble command and then updates the screen
 * itself through onState, while the other lambda only sends the command. The model reports state
 * and value ranges back through the OnCWStateListener callbacks. Sliders store an offset from the
 * current minimum, so the min fields must be set before values are sent or shown. The model is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.gateway

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevControl
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

import kotlinx.android.synthetic.main.activity_gateway_remote_device_cw_24.*

class GateWayRemoteDeviceCW24Activity : BaseActivity(), GateWayRemoteDevControl.OnCWStateListener {

	// Created on demand by getModel(); read it through getModel() rather than directly.
	private var model: GateWayRemoteDevControl? = null
	private lateinit var baseBean: BaseBean
	private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

	var minBrightness = 1
	private var maxBrightness = 10
	var minColortemp = 1
	private var maxColortemp = 10

	fun getModel(): GateWayRemoteDevControl? {
		if (model == null) {
			model = GateWayRemoteDevControl()
		}
		return model
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_gateway_remote_device_cw_24)

		// Throws if the launching intent carries no BaseBean under its simple class name.
		baseBean = intent.getSerializableExtra(BaseBean::class.java.simpleName) as BaseBean

		// initControlType must run before initListener, because initListener reads the BLE support
		// flags that initControlType sets.
		initView()
		initData()
		initControlType()
		initListener()
	}

	private fun initView() {
		initTitle(baseBean.name)
		initImg(R.drawable.selector_ic_more_black)
	}

	private fun initData() {
		// The model is registered here and unregistered in onDestroy, so its callbacks are only
		// set up while the screen exists.
		getModel()?.register()
		getModel()?.setCWStateListener(baseBean, this)
	}

	/**
	 * 初始化控制方式，Wi-Fi，蓝牙，
	 */
	private fun initControlType() {
		isCheckDeviceSupportBle(baseBean)
		isCheckPhoneSupportBle()
		// BLE is offered only when both the device and the phone support it; otherwise the toggle
		// stays hidden and the saved control type for this serial is not applied.
		if (isDeviceSupportBle && isPhoneSupportBle) {
			ll_control_type.visibility = View.VISIBLE
			setControltype(MemoryUtil.getControlType(baseBean.sn))
		} else {
			ll_control_type.visibility = View.GONE
		}
	}

	private fun initListener() {

		/**
		 * 控制
		 */
		if (isDeviceSupportBle && isPhoneSupportBle) {
			tv_wlan.setOnClickListener(this)
			tv_ble.setOnClickListener(this)
		}
		// The switch is flipped first, so the command carries the new on/off state along with both
		// current slider values.
		iv_switch.setOnClickListener {
			iv_switch.isSelected = !iv_switch.isSelected
			control({
				// A sent value is the minimum plus the slider progress: with minBrightness 1 and
				// progress 4, brightness 5 is sent.
				getModel()?.controlDirectCW_ble(iv_switch.isSelected, minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress)
				onState(minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress, iv_switch.isSelected)
			}, {
				getModel()?.controlDirectCW(iv_switch.isSelected, minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress)
			})
		}

		seek_cw_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

			}

			override fun onStartTrackingTouch(seekBar: SeekBar?) {

			}

			// Sends only when the drag is released, so one drag produces one command.
			override fun onStopTrackingTouch(seekBar: SeekBar?) {
				if (seekBar == null) return
				// Moving either slider always sends the on state together with both slider values.
				control({
					getModel()?.controlDirectCW_ble(true, minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress)
					onState(minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress, true)
				}, {
					getModel()?.controlDirectCW(true, minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress)
				})
			}
		})

		seek_cw_colortemp?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

			}

			override fun onStartTrackingTouch(seekBar: SeekBar?) {

			}

			override fun onStopTrackingTouch(seekBar: SeekBar?) {
				if (seekBar == null) return
				control({
					getModel()?.controlDirectCW_ble(true, minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress)
					onState(minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress, true)
				}, {
					getModel()?.controlDirectCW(true, minBrightness + seek_cw_brightness.progress, minColortemp + seek_cw_colortemp.progress)
				})
			}
		})
	}

	override fun onDestroy() {
		super.onDestroy()
		getModel()?.unregister()
	}

	override fun onClick(view: View, id: Int) {
		when (id) {
			R.id.btn -> {
				// The popup is built once and then reused. Item 0 opens timers and item 1 opens
				// device info.
				if (popWindowWithDeviceInfo == null) {
					popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
						override fun callBack(position: Int) {
							when (position) {
								0 -> {
									// Uses the model's device data when it has any, and falls back
									// to the bean from the intent otherwise.
									startActivity(Intent(this@GateWayRemoteDeviceCW24Activity, TimerActivity::class.java).putExtra(BaseBean::class.java.simpleName, getModel()?.getBaseData() ?: baseBean))
								}
								1 -> {
									startActivity(Intent(this@GateWayRemoteDeviceCW24Activity, DeviceInfoActivity::class.java).putExtra(BaseBean::class.java.simpleName, getModel()?.getBaseData() ?: baseBean))
								}
							}
						}
					})
				}
				popWindowWithDeviceInfo?.show(btn!!)
			}
		/**
		 * 控制方式
		 */
			R.id.tv_wlan -> {
				// Updates the highlight, then saves the choice under this device's serial so
				// initControlType restores it next time.
				setControltype(0)
				MemoryUtil.setContolType(baseBean.sn, controlType)
			}
			R.id.tv_ble -> {
				setControltype(1)
				MemoryUtil.setContolType(baseBean.sn, controlType)
			}
		/**
		 * 设置场景
		 */
			R.id.txt_set -> {
				startActivity(Intent(this, GateWayRemoteModeDeviceList2Activity::class.java)
						.putExtra(BaseBean::class.java.simpleName, getModel()?.getBaseData())
						.putExtra("ModeId", getModel()?.getModeId())
						.putExtra("ModeName", baseBean.name)
						.putExtra("Type", baseBean.subtype)
						.putExtra("ChannelId", "1"))
			}
			// The scene buttons send scene numbers 1, 2 and 3 over the selected transport.
			R.id.tv_scene1 -> {
				control({
					getModel()?.controlDirectCW24Scene_ble(1)
				}, {
					getModel()?.controlDirectCW24Scene(1)
				})
			}
			R.id.tv_scene2 -> {
				control({
					getModel()?.controlDirectCW24Scene_ble(2)
				}, {
					getModel()?.controlDirectCW24Scene(2)
				})
			}
			R.id.tv_scene3 -> {
				control({
					getModel()?.controlDirectCW24Scene_ble(3)
				}, {
					getModel()?.controlDirectCW24Scene(3)
				})
			}
		}
	}

	// The UI work is posted to the main thread. Absolute values become slider progress by
	// subtracting the minimum: colortemp 7 with minColortemp 1 gives progress 6.
	override fun onState(brightness: Int, colortemp: Int, isOn: Boolean) {
		runOnUiThread {
			seek_cw_brightness.progress = brightness - minBrightness
			seek_cw_colortemp?.progress = colortemp - minColortemp
			iv_switch.isSelected = isOn
			if (isOn) {
				tv_state.text = getResString(R.string.o_start_open)
				tv_state.setTextColor(getResColor(R.color.blue))
			} else {
				tv_state.text = getResString(R.string.o_shut_down)
				tv_state.setTextColor(getResColor(R.color.text_default_1))
			}
		}
	}

	// A new range resets the slider span to max minus min. With a range of 1 to 10 the slider max
	// is 9, so a progress of 9 sends 10.
	override fun onBrightnessRange(minValue: Int, maxValue: Int) {
		runOnUiThread {
			minBrightness = minValue
			maxBrightness = maxValue
			seek_cw_brightness.max = maxBrightness - minBrightness
		}
	}

	override fun onColortempRange(minValue: Int, maxValue: Int) {
		runOnUiThread {
			minColortemp = minValue
			maxColortemp = maxValue
			seek_cw_colortemp.max = maxColortemp - minColortemp
		}
	}

	// A type of 1 highlights BLE, and any other value highlights WLAN. The type is also stored in
	// the inherited controlType, which the control() calls read.
	private fun setControltype(type: Int) {
		controlType = type
		if (type == 1) {
			tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
			tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
			tv_wlan.setTextColor(getResColor(R.color.text_default_4))
			tv_ble.setTextColor(getResColor(R.color.white))
		} else {
			tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
			tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
			tv_wlan.setTextColor(getResColor(R.color.white))
			tv_ble.setTextColor(getResColor(R.color.text_default_4))
		}
	}
}
