/*
 * Builds the eight scene-key slots SCN_0 to SCN_7 of a Device29_s3 panel, naming each slot from
 * the user's saved scenes. setCurrentStateListener must come first: it stores the bean and
 * listener, then a pool thread reads the keys cached in the database. If none are cached the
 * listener is told to show loading; otherwise the slots are sent at once. Either way a load of the
 * panel's additional info is requested. Type 103 events carry that info; it is parsed into a key
 * map and the slots are sent again before loading is hidden.
 */
package com.prirolia.ui.activity.device.lightstation.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.device.Device29_s3
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class LightStationSetlModel : BaseDeviceModel() {

	private var currentStateListener: OnCurrentStateListener? = null
	private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

	fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
		setBaseBean(base)
		currentStateListener = listener
		getPanelSizeAndState()
	}

	override fun initListener(event: ResultEvent) {
		super.initListener(event)
		val obj: Any? = event.getObj()
		if (event.getType() == 103) {
			// run is inline, so the returns inside it leave initListener itself. With no stored
			// bean it returns before hideLoading is called.
			run {
				// The parser is created on first use and reused for later events.
				if (deviceAdditionalUtil == null) deviceAdditionalUtil = DeviceAdditionalUtil()
				val bb: BaseBean? = getBaseBean()
				if (bb == null) return
				// The cast expects type 103 events to carry an AdditionalInfoBean.
				val maps: HashMap<String, SceneKeyBean>? = deviceAdditionalUtil?.analysisOnlineScenePanel(bb.getSn(), (obj as AdditionalInfoBean))
				// A null map is treated as empty, so every slot then shows the not-set text.
				resolutionBeanState(maps ?: HashMap())
				currentStateListener?.hideLoading()
				return
			}
		}
	}

	private fun resolutionBeanState(maps: HashMap<String, SceneKeyBean>) {
		if (getBaseBean() is Device29_s3) {
			// The list is built on a pool thread, so onDatas is called off the main thread.
			Tool_ThreadPool.getCachedThreadPool().execute {
				val list: ArrayList<SceneBean>? = PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())
				val datas: MutableList<SceneKeyBean> = ArrayList()
				// Example: if maps holds SCN_3 with a scene ID that matches a saved scene, slot 3
				// takes that scene's ID, name and short number. Slots with no entry, or whose ID
				// is not among the saved scenes, keep the not-set name.
				for (i in 0 until 8) {
					val bean = SceneKeyBean()
					bean.setSn(getBaseBean()?.getSn())
					bean.setKey("SCN_$i")
					bean.setSceneName(Tool_Utlis.getResString(R.string.o_not_set))
					maps["SCN_$i"]?.let {
						if (list != null) {
							for (s in list) {
								if (s.getId() == it.getSceneID()) {
									bean.setSceneID(s.getId())
									bean.setSceneName(s.getName())
									bean.setShortnumber(s.getShortnumber())
								}
							}
						}
					}
					datas.add(bean)
				}
				currentStateListener?.onDatas(datas)
			}
		}
	}

	private fun getPanelSizeAndState() {
		Tool_ThreadPool.getCachedThreadPool().execute {
			val panelkeys: List<SceneKeyBean> = PriroliaDBOperation.getInstance().querySceneKey(getBaseBean()?.getSn())
			if (panelkeys.isEmpty()) currentStateListener?.showLoading() else {
				val maps: HashMap<String, SceneKeyBean> = HashMap()
				for (psb in panelkeys) {
					// DEV_ keys are kept as well, but resolutionBeanState only reads SCN_ keys.
					// Keys with any other prefix are dropped.
					if (psb.getKey().startsWith("SCN_")) maps[psb.getKey()] = psb else if (psb.getKey().startsWith("DEV_")) {
						maps[psb.getKey()] = psb
					}
				}
				resolutionBeanState(maps)
			}
			PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.getSn())
		}
	}

	/**
	 * Sends the single key/value pair for the serial number given, not for the stored bean.
	 */
	fun setSceneKey(sn: String, key: String, value: String) {
		val maps: HashMap<String, String> = HashMap()
		maps[key] = value
		PublicCmd.getInstance()?.receiveDeviceAdditionalInfoDelete(sn, maps)
	}

	interface OnCurrentStateListener {
		fun showLoading()
		fun hideLoading()
		fun onDatas(data: MutableList<SceneKeyBean>)
	}
}
