/*
 * Shows a control screen for one curtain device reached through a gateway, and sends open, pause
 * and close commands either over the network or over Bluetooth. The device comes in as a
 * serialized BaseBean extra, and every init step reads it. A lazily built GateWayRemoteDevControl
 * model is registered at start and unregistered in onDestroy. It reports the curtain's state back
 * through onCurrentCurtainState, which redraws the three icons. The chosen control type is stored
 * per device serial number, so it is restored on the next visit.
 */
package com.prirolia.ui.activity.device.gateway

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevControl
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import kotlinx.android.synthetic.main.activity_gateway_remote_device_curtain.*

class GateWayRemoteDeviceCurtainActivity : BaseActivity(), GateWayRemoteDevControl.OnCurtainStateListener {
	// Assigned in onCreate before any init step, so these steps can read it without a null check.
	private lateinit var baseBean: BaseBean
	private var model: GateWayRemoteDevControl? = null
		get() {
			// The getter builds the model on first read, so the later safe calls never find it
			// null.
			field = if (field == null) GateWayRemoteDevControl() else field
			return field
		}
	private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_gateway_remote_device_curtain)
		// The non-null cast fails if the extra is missing, so every caller must pass a BaseBean
		// under this key.
		baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
		initView()
		// Must run before initListener, which reads the same two Bluetooth flags to decide whether
		// to wire the toggle buttons.
		initControlType()
		initListener()
		initData()
	}
	
	private fun initView() {
		initTitle(baseBean.name)
		initImg(R.drawable.selector_ic_more_black)
	}
	
	private fun initData() {
		// Paired with unregister in onDestroy; the listener is attached after registering.
		model?.register()
		model?.setCurtainStateListener(baseBean, this)
	}
	
	/**
	 * 初始化控制方式[设备和手机都支持蓝牙时，显示无线控制/蓝牙控制切换]
	 */
	private fun initControlType() {
		isCheckDeviceSupportBle(baseBean)
		isCheckPhoneSupportBle()
		if (isDeviceSupportBle && isPhoneSupportBle) {
			ll_control_type.visibility = View.VISIBLE
			// Restores the type last saved for this serial number by the toggle handlers below.
			setControltype(MemoryUtil.getControlType(baseBean.sn))
		} else {
			ll_control_type.visibility = View.GONE
		}
	}
	
	/**
	 * 初始化监听
	 */
	private fun initListener() {
		if (isDeviceSupportBle && isPhoneSupportBle) {
			tv_wlan.setOnClickListener(this)
			tv_ble.setOnClickListener(this)
		}
		iv_open.setOnClickListener(this)
		iv_pause.setOnClickListener(this)
		iv_close.setOnClickListener(this)
		tv_set.setOnClickListener(this)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		model?.unregister()
	}
	
	override fun onClick(view: View, id: Int) {
		//更多
		if (id == R.id.btn) {
			// The popup is built on first tap and then reused.
			if (popWindowWithDeviceInfo == null) {
				popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
					override fun callBack(type: Int) {
						// Type 0 opens timers and type 1 opens device details; both pass the
						// model's data, falling back to the bean from the intent.
						when (type) {
							//定时
							0 -> startActivity(Intent(this@GateWayRemoteDeviceCurtainActivity, TimerActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
							//设备详情
							1 -> startActivity(Intent(this@GateWayRemoteDeviceCurtainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
							
						}
					}
				})
			}
			popWindowWithDeviceInfo?.show(btn!!)
		}
		//打开
		else if (id == R.id.iv_open) {
			// The first block sends through the Bluetooth call and redraws the icons at once; the
			// second only sends, leaving the icons to onCurrentCurtainState. controlDirectCurtain
			// takes its flags in a different order from setState: pause sets the third flag and
			// close sets the second.
			control({
				model?.controlDirectCurtain_ble(true, false, false)
				setState(true, false, false)
			}, {
				model?.controlDirectCurtain(true, false, false)
			})
		}
		//停止
		else if (id == R.id.iv_pause) {
			control({
				model?.controlDirectCurtain_ble(false, false, true)
				setState(false, true, false)
			}, {
				model?.controlDirectCurtain(false, false, true)
			})
		}
		//关闭
		else if (id == R.id.iv_close) {
			control({
				model?.controlDirectCurtain_ble(false, true, false)
				setState(false, false, true)
			}, {
				model?.controlDirectCurtain(false, true, false)
			})
		}
		//网络控制
		else if (id == R.id.tv_wlan) {
			setControltype(0)
			// Saved under the device serial so initControlType can restore it later.
			MemoryUtil.setContolType(baseBean.sn, controlType)
		}
		//蓝牙控制
		else if (id == R.id.tv_ble) {
			setControltype(1)
			MemoryUtil.setContolType(baseBean.sn, controlType)
		} else if (id == R.id.tv_set) {
			// Unlike the popup actions, this passes model.baseData with no fallback to the bean.
			startActivity(Intent(this, GateWayRemoteModeDeviceList2Activity::class.java).putExtra("BaseBean", model?.baseData).putExtra("ModeId", model?.getModeId()).putExtra("ModeName", baseBean.name).putExtra("Type", baseBean.subtype).putExtra("ChannelId", "81"))
		}
	}
	/*
	 * 窗帘当前状态
	 * 0 正在打开
	 * 1 正在暂停
	 * 2 正在关闭
	 */
	override fun onCurrentCurtainState(curtainState: Int) {
		// Values outside 0 to 2 leave the icons unchanged.
		when (curtainState) {
			0 -> setState(true, false, false)
			1 -> setState(false, false, true)
			2 -> setState(false, true, false)
		}
	}
	
	/**
	 * 窗帘设备控制类型[0:wifi;1:ble;]
	 */
	private fun setControltype(controlType: Int) {
		this.controlType = controlType
		// Any value other than 1 gets the network styling.
		if (controlType == 1) {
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
	
	/**
	 * 状态
	 * @param isOpen 开启
	 * @param isPause 暂停
	 * @param isClose 关闭
	 */
	fun setState(isOpen: Boolean = false, isPause: Boolean = false, isClose: Boolean = false) {
		// Each flag picks one of two drawables for its own icon, independent of the other flags.
		tv_open_img.setImageResource(if (isOpen) R.drawable.selector_ic_curtain_open else R.drawable.selector_ic_curtain_open_close)
		tv_pause_img.setImageResource(if (isPause) R.drawable.selector_ic_curtain_pause else R.drawable.selector_ic_curtain_pause_open)
		tv_close_img.setImageResource(if (isClose) R.drawable.selector_ic_curtain_close else R.drawable.selector_ic_curtain_close_close)
	}
}
