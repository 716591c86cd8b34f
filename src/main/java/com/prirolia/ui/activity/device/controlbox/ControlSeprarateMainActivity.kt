/*
 * Shows a separate control device page that polls its state and sends switch, open and close
 * commands over either the network or BLE. The device bean comes from the intent.
 * ControlSeprarateModel is registered on create, unregistered on destroy, and reports state back
 * through onState. While the page is started, a self-reposting runnable asks the model for state
 * every 10 seconds. It starts at once if the server connection is up, or else after a connect
 * attempt calls back. The WLAN/BLE selector appears only when both the device and the phone
 * support BLE, and the choice is stored per serial number.
 */
package com.prirolia.ui.activity.device.controlbox

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.controlbox.model.ControlSeprarateModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_SharePreference
import kotlinx.android.synthetic.main.activity_control_seprarate.*

class ControlSeprarateMainActivity : BaseActivity(), ControlSeprarateModel.OnStateListener {
	private lateinit var baseBean: BaseBean
	private var model = ControlSeprarateModel()
	private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_control_seprarate)

		baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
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
		model.register()
		model.setPageStateListener(baseBean, this)
	}

	private fun initControlType() {
		isCheckDeviceSupportBle(baseBean)
		isCheckPhoneSupportBle()

		// Without both BLE flags the row stays hidden, and initListener also skips its click
		// listeners.
		if (isDeviceSupportBle && isPhoneSupportBle) {
			ll_control_type.visibility = View.VISIBLE
			setControltype(MemoryUtil.getControlType(baseBean.sn))
		} else {
			ll_control_type.visibility = View.GONE
		}
	}

	private val handler = Handler()
	// Cleared in onStop so a connect callback that arrives later does not restart polling on a
	// stopped page.
	@Volatile
	private var isPageStarted = false
	val run_read = object : Runnable {
		override fun run() {
			model.readState()
			// 60 * 60 * 10000 / 3600 = 10000 ms, so the state is read every 10 seconds.
			handler.postDelayed(this, (60 * 60 * 10000 / 3600).toLong())
		}
	}

	override fun onStart() {
		super.onStart()
		isPageStarted = true
		// Removing first keeps a single polling loop when onStart runs again.
		handler.removeCallbacks(run_read)

		if (PublicConnectServer.getInstance().isConnected) {
			handler.post(run_read)
		} else {
			PublicConnectServer.getInstance().srarConnect(Tool_SharePreference.getHost(), Integer.valueOf(Tool_SharePreference.getPort()), "") {
				if (isPageStarted) {
					handler.removeCallbacks(run_read)
					handler.post(run_read)
				}
			}
		}
	}

	override fun onStop() {
		super.onStop()
		isPageStarted = false
		handler.removeCallbacks(run_read)
	}

	override fun onDestroy() {
		super.onDestroy()
		model.unregister()
	}

	private fun initListener() {
		iv_switch.setOnClickListener(this)

		if (isDeviceSupportBle && isPhoneSupportBle) {
			tv_wlan.setOnClickListener(this)
			tv_ble.setOnClickListener(this)
		}
	}

	override fun onClick(view: View, id: Int) {
		when {
			id == R.id.btn -> {
				// The popup is built on the first tap and reused; item 0 opens the timer, item 1
				// opens device info, and any other item does nothing.
				if (popWindowWithDeviceInfo == null)
					popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
						override fun callBack(item: Int) = when (item) {
							0 -> {
								// model.baseData is passed when present, otherwise the bean from
								// the intent.
								startActivity(Intent(this@ControlSeprarateMainActivity, TimerActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
							}

							1 -> {
								startActivity(Intent(this@ControlSeprarateMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
							}
							else -> {
							}
						}
					})
				popWindowWithDeviceInfo?.show(btn)
			}

			id == R.id.tv_wlan -> {
				setControltype(0)
				// Saves the choice under the device serial so initControlType restores it next
				// time.
				MemoryUtil.setContolType(baseBean.sn, controlType)
			}

			id == R.id.tv_ble -> {
				setControltype(1)
				MemoryUtil.setContolType(baseBean.sn, controlType)
			}

			id == R.id.iv_switch -> {
				// Each command passes both its BLE and its network variant to control.
				control(bleFun = {
					model.setSwitch_ble()
				}, wanFun = {
					model.setSwitch()
				})
			}

			id == R.id.tv_open -> {
				control(bleFun = {
					model.setSwitch_open_ble()
				}, wanFun = {
					model.setSwitch_open()
				})
			}

			id == R.id.tv_close -> {
				control(bleFun = {
					model.setSwitch_close_ble()
				}, wanFun = {
					model.setSwitch_close()
				})
			}

			id == R.id.iv_set -> {
				startActivity(Intent(this, ControlSeprarateSetActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
			}
		}
	}

	private fun setControltype(type: Int) {
		this.controlType = type

		// Type 1 highlights the BLE tab; any other value highlights WLAN.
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

	override fun onState(isOn: Boolean) {
		tv_status.text = if (isOn) getResString(R.string.o_lockdoor_current_open) else getResString(R.string.o_lockdoor_current_close)
	}
}
