/*
 * Tracks the state of one Device29_s3 light and sends it commands. setCurrentStateListener stores
 * the device bean and listener, then reports the current state right away. Each later result event
 * of type 9 or 252 for the same serial number replaces the stored bean and reports again. The set*
 * methods send commands for the stored bean through PublicControl.
 */
package com.prirolia.ui.activity.device.lightstation.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device29_s3
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class LightStationModel : BaseDeviceModel() {

	private var listener: OnCurrentStateListener? = null

	fun setCurrentStateListener(base: BaseBean, ls: OnCurrentStateListener) {
		setBaseBean(base)
		this.listener = ls
		resolutionBeanState()
	}

	override fun initListener(event: ResultEvent) {
		super.initListener(event)
		val obj: Any? = event.getObj()
		when (event.getType()) {
			// Both event types are handled the same way; the base class has already seen every
			// event through super.
			9, 252 -> result(obj)
		}
	}

	private fun result(obj: Any?) {
		if (obj !is BaseBean) return
		val baseBean = obj
		// Beans for other devices are dropped, so a listener only hears about the device it was
		// registered with.
		if (baseBean.getSn() != getBaseBean()?.getSn()) return
		setBaseBean(baseBean)
		resolutionBeanState()
	}

	private fun resolutionBeanState() {
		if (getBaseBean() is Device29_s3) {
			val device29_s3: Device29_s3 = getBaseBean() as Device29_s3
			// Model 0 is reported as off and models 1 to 3 as on; for example model 2 gives
			// onState(2, true, r, g, b, isCharg). Any other model value reports nothing.
			when (device29_s3.model.toInt()) {
				0 -> listener?.onState(device29_s3.model, false, device29_s3.r, device29_s3.g, device29_s3.b, device29_s3.isCharg)
				1 -> listener?.onState(device29_s3.model, true, device29_s3.r, device29_s3.g, device29_s3.b, device29_s3.isCharg)
				2 -> listener?.onState(device29_s3.model, true, device29_s3.r, device29_s3.g, device29_s3.b, device29_s3.isCharg)
				3 -> listener?.onState(device29_s3.model, true, device29_s3.r, device29_s3.g, device29_s3.b, device29_s3.isCharg)
				else -> {
				}
			}
		}
	}

	/**
	 * None of these commands changes the stored bean or calls the listener itself.
	 */
	fun setWhite() {
		PublicControl.getInstance().con29s3_ModelWhite(getBaseBean())
	}

	fun setDiscoloration() {
		PublicControl.getInstance().con29s3_ModelDiscoloration(getBaseBean())
	}

	fun setMonochrome(r: Int, g: Int, b: Int) {
		PublicControl.getInstance().con29s3_ModelMonochrome(getBaseBean(), r, g, b)
	}

	fun setClose() {
		PublicControl.getInstance().con29s3_Close(getBaseBean())
	}

	fun setCharg(isOn: Boolean) {
		PublicControl.getInstance().con29s3_Charg(getBaseBean(), isOn)
	}

	interface OnCurrentStateListener {
		fun onState(model: Int, isOn: Boolean, r: Int, g: Int, b: Int, isCharg: Boolean)
	}
}
