/*
 * Drives a curtain that reports an open proportion. Event 252 replaces the bean when its sn
 * matches, and a Device1E_s2 bean has its proportion sent to the listener rounded down to tens.
 * The control methods pass the current bean straight to PublicControl commands, with no debounce.
 */
package com.prirolia.ui.activity.device.curtain.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl

class CurtainPercentBSModel : BaseDeviceModel() {
	/**
	 * 添加外部页面的监听
	 */
	var listener: OnCurrentStateListener? = null


	fun setCurrentPageListener(base: BaseBean, li: OnCurrentStateListener) {
		setBaseBean(base)
		// The listener is set first so the initial proportion reaches it.
		listener = li
		resolutionBeanState()
	}

	override fun initListener(event: ResultEvent) {
		super.initListener(event)
		val obj = event.obj
		when (event.type) {
			252 -> result(obj)
			97 -> listener?.mathSendSuccess()
		}
	}

	/**上下查一下  */
	private fun result(obj: Any?) {
		if (obj is BaseBean) {
			// Beans for other serial numbers are ignored.
			if (obj.sn == baseBean?.sn) {
				baseBean = obj
				resolutionBeanState()
			}
		}
	}

	/**
	 * 解析窗帘的开合比例，按10取整后返回
	 */
	private fun resolutionBeanState() {
		// Beans of any other type report nothing.
		if (baseBean is Device1E_s2) {
			val e_s = baseBean as Device1E_s2
			// Integer division drops the units, e.g. 57 / 10 = 5, then × 10 = 50; 9 gives 0.
			listener?.onCurtainState(e_s.proportion / 10 * 10)
		}
	}

	fun open() {
		PublicControl.getInstance().con1Es2_Open(baseBean)
	}

	fun pause() {
		PublicControl.getInstance().con1Es2_Stop(baseBean)
	}

	fun close() {
		PublicControl.getInstance().con1Es2_Close(baseBean)
	}

	fun motor() {
		PublicControl.getInstance().con1Es2_MotorTurn(baseBean)
	}

	fun factory() {
		PublicControl.getInstance().con1Es2_MotorFactory(baseBean)
	}


	/**
	 * 设置窗帘的状态/
	 *
	 * @param propotion 当前窗帘状态
	 */
	fun propotion(propotion: Int) {
		// The value is sent as given, without the rounding applied to reports.
		PublicControl.getInstance().con1Es2_Proportion(baseBean, propotion)
	}

	fun match() {
		PublicCmd.getInstance().receiveDeviceMatch(baseBean, 128)
	}

	interface OnCurrentStateListener {
		fun onCurtainState(proportion: Int)

		fun mathSendSuccess()
	}


}
