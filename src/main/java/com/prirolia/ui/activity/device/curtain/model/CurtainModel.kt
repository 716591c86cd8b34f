/*
 * Drives a two- or three-channel curtain from the entries in its bean's power list, and reports
 * open, pause or close to a page listener. setPageStateListener stores the bean and listener and
 * then calls refresh, which sets wayType from the list size; events 9 and 252 swap in a newer bean
 * with the same sn and refresh again. Button calls go through an 800 ms debounce into the
 * *_handler methods, which choose two-way or three-way control from wayType, so refresh must have
 * run first. readSaveData fetches the management password either from the network (answered later
 * by event 103) or from the local database.
 */
package com.prirolia.ui.activity.device.curtain.model

import android.os.Handler
import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis

/**
 * 2路和3路窗帘
 */

class CurtainModel : BaseDeviceModel() {
	/**
	 * 当前所在的页面
	 */
	var listener: OnCurtainStateListener? = null
	/**两个按钮才需要使用 */
	var action: Int = 0

	/**窗帘的类型 */
	var wayType = 0


	/** [open] */
	val OPERATION_MODE_OPEN = 1

	/** [pause] */
	val OPERATION_MODE_PAUSE = 2

	/** [close] */
	val OPERATION_MODE_COLSE = 3

	/**
	 * 二方式窗帘
	 */
	val WAY_2 = 2
	/**
	 * 三方式窗帘
	 */
	val WAY_3 = 3

	/**
	 * 管理密码的来源：本地数据库
	 */
	val FALG_LOCAL = 10
	/**
	 * 管理密码的来源：网络
	 */
	val FALG_NETWORK = 11

	/**
	 * 设置窗帘状态监听
	 *
	 * @param ocl 当前页面
	 */
	fun setPageStateListener(base: BaseBean, ocl: OnCurtainStateListener) {
		setBaseBean(base)
		// The listener is set before refresh so that the first state report reaches it.
		listener = ocl
		refresh()
	}

	override fun initListener(event: ResultEvent) {
		super.initListener(event)
		val obj = event.obj
		when (event.type) {
			// Types 9 and 252 both carry device updates; 103 carries additional info that is
			// parsed into the management password and tagged FALG_NETWORK.
			9 -> result(obj)
			97 -> listener?.mathSendSuccess()
			103 -> {
				if (deviceAdditionalUtil == null) {
					deviceAdditionalUtil = DeviceAdditionalUtil()
				}
				// The parser is created lazily, but with no bean there is no sn to parse against,
				// so nothing is reported.
				baseBean ?: return
				val info = obj as AdditionalInfoBean
				val content = deviceAdditionalUtil?.analysisManagementPsw(baseBean!!.sn, info)
				listener?.onSaveData(content, FALG_NETWORK)
			}
			252 -> result(obj)
		}

	}

	/**上下查一下  */
	private fun result(obj: Any?) {
		if (obj is BaseBean) {
			// Updates for other serial numbers are ignored; a match replaces the whole bean, not
			// single fields.
			if (obj.sn == baseBean?.sn) {
				baseBean = obj
				refresh()
			}
		}
	}

	/**
	 * 刷新当前的状态
	 */
	private fun refresh() {
		val baseBean = this.baseBean
		val list = baseBean?.power
		// A null list counts as size 0, so sizes 0, 1 and 4 or more all leave wayType 0, and every
		// handler then does nothing.
		val size = list?.size ?: 0
		if (size > 1) {
			when (size) {
				2 -> {
					wayType = WAY_2
					way_2_or_3(list)
				}
				3 -> {
					wayType = WAY_3
					way_2_or_3(list)
				}
				else -> wayType = 0
			}
		} else {
			wayType = 0
		}

	}

	/**
	 * 判断2路或3路窗帘的状态
	 */
	private fun way_2_or_3(powers: MutableList<PowerBean>?) {

		/**是否是开的状态 */
		val isOpen = powers?.get(0)?.isOn == true
		/**是否是关的状态 */
		val isClose = powers?.get(1)?.isOn == true

		/**是否是暂停的状态 */
		var isPulse = false

		// Reports are made only while action is 0, and only way_2_control changes action, so after
		// any two-way command the device's own state is no longer echoed to the page.
		if (isOpen && action == 0) {
			listener?.onCurrentCurtainState(OPERATION_MODE_OPEN)
		}
		if (isClose && action == 0) {
			listener?.onCurrentCurtainState(OPERATION_MODE_COLSE)
		}
		// A two-way list has no index 2, and this return keeps get(2) from being reached.
		if (wayType == WAY_2) {
			return
		}
		isPulse = powers?.get(2)?.isOn == true
		if (isPulse) {
			listener?.onCurrentCurtainState(OPERATION_MODE_PAUSE)
		}

	}

	/**打开窗帘 防止重复点击 */
	fun open() {
		// All three buttons share one debounce, so only the last press within the delay runs.
		clickHandler(::open_handler)
	}

	/**暂停窗帘不一定能执行 */
	fun pause() {
		clickHandler(::pause_handler)
	}

	/**关闭窗帘 */
	fun close() {
		clickHandler(::close_handler)
	}

	/**
	 * 配对
	 */
	fun math() {
		PublicCmd.getInstance().receiveDeviceMatch(baseBean, 128)
	}

	/**
	 * 获取管理密码
	 */
	fun readSaveData() {
		if (PublicServer.getInstance().isConnected) {
			PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
		} else {
			Tool_ThreadPool.executors.execute {
				val data = PriroliaDBOperation.getInstance().queryManagementPassword(baseBean?.sn)
				Tool_Utlis.runOnUIThread { listener?.onSaveData(data, FALG_LOCAL) }
			}
		}
	}


	/**
	 * 处理控制方式
	 */
	fun open_handler() {
		// The state is reported to the page before the command is sent, not after the device
		// confirms it.
		when (wayType) {
			WAY_2 -> {
				listener?.onCurrentCurtainState(OPERATION_MODE_OPEN)
				way_2_control(true, false, false)
			}
			WAY_3 -> {
				listener?.onCurrentCurtainState(OPERATION_MODE_OPEN)
				way_3_control(true, false, false)
			}
			else -> Unit
		}
	}

	fun pause_handler() {
		when (wayType) {
			WAY_2 -> {
				listener?.onCurrentCurtainState(OPERATION_MODE_PAUSE)
				way_2_control(false, true, false)
			}
			WAY_3 -> {
				listener?.onCurrentCurtainState(OPERATION_MODE_PAUSE)
				way_3_control(false, true, false)
			}
			else -> return
		}
	}

	fun close_handler() {
		when (wayType) {
			WAY_2 -> {
				listener?.onCurrentCurtainState(OPERATION_MODE_COLSE)
				way_2_control(false, false, true)
			}
			WAY_3 -> {
				listener?.onCurrentCurtainState(OPERATION_MODE_COLSE)
				way_3_control(false, false, true)
			}
			else -> return
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this model.
	 */
	val handler = Handler()

	/** 点击后延迟执行的时间，防止重复点击 */
	val clickRane = 800L

	fun clickHandler(click: () -> Unit) {
		// Dropping every pending callback first means open followed 300 ms later by close runs
		// only close, 800 ms after the second tap.
		handler?.removeCallbacksAndMessages(null)
		handler?.postDelayed({ click() }, clickRane)
	}

	/**
	 * 控制3路窗帘
	 */
	private fun way_3_control(isOpen: Boolean = false,
	                          isPause: Boolean = false,
	                          isClose: Boolean = false) {
		// The channel order is 0 open, 1 close, 2 pause; exactly one is set on, in place on the
		// bean, before the whole bean is sent.
		val ob = baseBean?.power
		ob?.get(0)?.isOn = isOpen
		ob?.get(1)?.isOn = isClose
		ob?.get(2)?.isOn = isPause
		PublicControl.getInstance().control(baseBean)
	}

	/**
	 * 控制2路窗帘
	 */
	private fun way_2_control(isOpen: Boolean = false,
	                          isPause: Boolean = false,
	                          isClose: Boolean = false
	) {
		// Two-way curtains have no pause channel. action remembers the last command (1 open, 2
		// close, 3 pause), so pause re-sends the last direction.
		val ob = baseBean?.power
		var isOpen_All = false
		var isClose_All = false


		when {
			isOpen -> {
				isOpen_All = true
				isClose_All = false
				action = 1
			}
			// Example: open sets action 1, then pause turns channel 0 on again and sets action 3,
			// and a second pause returns without sending. A pause with action 0 sends both
			// channels off.
			isPause -> when (action) {
				3 -> return
				1 -> {
					isOpen_All = true
					isClose_All = false
					action = 3
				}
				2 -> {
					isOpen_All = false
					isClose_All = true
					action = 3
				}
				else -> {
					action = 3
				}
			}

			isClose -> {
				isOpen_All = false
				isClose_All = true
				action = 2
			}
			else -> return
		}

		ob?.get(0)?.isOn = isOpen_All
		ob?.get(1)?.isOn = isClose_All
		PublicControl.getInstance().control(baseBean)
	}


	/**直接打开电源 */
	fun open_ble() {
		way_3_control_ble(true, false, false)
	}

	fun pause_ble() {
		way_3_control_ble(false, true, false)
	}

	fun close_ble() {
		way_3_control_ble(false, false, true)
	}

	private fun way_3_control_ble(isOpen: Boolean = false,
	                              isPause: Boolean = false,
	                              isClose: Boolean = false) {
		// Same channel mapping as way_3_control, but sent over BLE, with no debounce, no wayType
		// check and no state report, and it expects three power entries.
		val ob = baseBean?.power
		ob?.get(0)?.isOn = isOpen
		ob?.get(1)?.isOn = isClose
		ob?.get(2)?.isOn = isPause
		PublicControl_Ble.getInstance().con10_control(baseBean)
	}

	/**
	 * 发送自动配网的命令
	 */
	fun pair() {
		val base = baseBean ?: return
		// Pairing needs a gateway cached under the bean's pid; with none, nothing is sent.
		val gateway = MemoryUtil.gatewayMap.get(base.pid)
		if (gateway != null) {
			PublicControl.getInstance().con32_pair(gateway, baseBean?.sn)
		}
	}

	fun pair_ble() {
		PublicControl_Ble.getInstance().con_pair(baseBean)
	}


	interface OnCurtainStateListener {

		/**
		 * 窗帘返回状态
		 *
		 * @param state 窗帘的状态
		 */
		fun onCurrentCurtainState(state: Int)

		/**
		 * 配对命令发送成功
		 */
		fun mathSendSuccess()

		/**
		 * flag is FALG_LOCAL or FALG_NETWORK, depending on where data came from.
		 */
		fun onSaveData(data: String?, flag: Int)
	}

	/**解析管理密码   */
	private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

}
