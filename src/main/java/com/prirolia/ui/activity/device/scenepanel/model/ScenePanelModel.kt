/*
 * Builds the per-key scene list for a scene-panel device and reports it through
 * OnCurrentStateListener. setCurrentStateListener binds the device and listener, then a pool
 * thread reads locally stored keys and draws them right away if any exist, or shows loading if
 * none do. Either way it then requests the device's additional info. When the type 103 reply
 * arrives, initListener parses it and redraws. Both paths end in resolution, which matches keys to
 * the user's scenes and calls onDatas on a pool thread, not the caller's.
 */
package com.prirolia.ui.activity.device.scenepanel.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device29
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ScenePanelModel : BaseDeviceModel() {

    //当前状态刷新接口
    private var currentStateListener: OnCurrentStateListener? = null

    /**
     * Created on the first type 103 event and reused afterwards.
     */
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * Must run before any event is handled, because initListener and resolution both read baseBean
     * and the listener.
     */
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        baseBean = base
        this.currentStateListener = listener
        getPanelSizeAndState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        var additionalInfo: Any? = event.obj

        when (event.type) {
            103 -> {//网络添加信息
                if (null == deviceAdditionalUtil) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                // With no bound device this returns before hideLoading, so the loading state set
                // earlier stays.
                val base = baseBean ?: return
                var onlineScenePanelMap = deviceAdditionalUtil?.analysisOnlineScenePanel(base.sn, additionalInfo as AdditionalInfoBean)
                // A null parse result becomes an empty map, so every slot is drawn as not set.
                onlineScenePanelMap = onlineScenePanelMap ?: HashMap()
                resolution(onlineScenePanelMap)
                currentStateListener?.hideLoading()
            }
        }
    }

    /**
     * 解析刷新
     */
    private fun resolution(maps: HashMap<String, SceneKeyBean>) {
        // Only Device29 carries sceneTatol, so other devices produce no callback at all.
        if (null == baseBean || baseBean is Device29 == false) {
            return
        }

        val device = baseBean as Device29
        Tool_ThreadPool.getCachedThreadPool().execute {
            val scenelist = PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())

            val lsKeyBeans = ArrayList<SceneKeyBean>()
            // The slot count comes from the device rather than from the map, so keys beyond
            // sceneTatol are ignored.
            val panelSize = device.sceneTatol
            var curSceneSize = -1
            if (panelSize > 0) {
                curSceneSize = -1
                // A do-while starting at -1 yields SCN_0 to SCN_(n-1), for example SCN_0, SCN_1
                // and SCN_2 when sceneTatol is 3. The panelSize > 0 guard stops it running once
                // when there are no slots; an empty list is delivered instead.
                do {
                    curSceneSize++
                    val sceneKeyBean = SceneKeyBean()
                    sceneKeyBean.sn = getBaseBean()?.sn
                    sceneKeyBean.key = "SCN_$curSceneSize"
                    sceneKeyBean.sceneName = Tool_Utlis.getResString(R.string.o_not_set)

                    // An unbound key, or a missing scene list, keeps the not-set name with no
                    // sceneID.
                    val beanKey = maps[sceneKeyBean.key]
                    if (null == beanKey) {
                        lsKeyBeans.add(sceneKeyBean)
                        continue
                    }

                    if (null == scenelist) {
                        lsKeyBeans.add(sceneKeyBean)
                        continue
                    }

                    // There is no break, so if several scenes share the id the last one wins. If
                    // none matches, the slot stays not set.
                    for (sceneBean in scenelist) {
                        if (sceneBean.id == beanKey.sceneID) {
                            sceneKeyBean.sceneID = sceneBean.id
                            sceneKeyBean.sceneName = sceneBean.name
                            sceneKeyBean.shortnumber = sceneBean.shortnumber
                        }
                    }

                    lsKeyBeans.add(sceneKeyBean)
                } while (curSceneSize + 1 < panelSize)
            }

            currentStateListener?.onDatas(device.getSubtype(), lsKeyBeans)
        }

    }

    /**
     * 获取面板尺寸和设备设置按键
     */
    private fun getPanelSizeAndState() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // Local keys give an immediate view while the network request below is pending.
            val sceneKeyBeans = PriroliaDBOperation.getInstance().querySceneKey(baseBean?.sn)
            if (sceneKeyBeans.size == 0) {
                currentStateListener?.showLoading()
            } else {
                val map = HashMap<String, SceneKeyBean>()
                for (sceneKeyBean in sceneKeyBeans) {
                    if (sceneKeyBean.key.startsWith("SCN_")) {
                        map[sceneKeyBean.key] = sceneKeyBean
                    } else if (sceneKeyBean.key.startsWith("DEV_")) {
                        map[sceneKeyBean.key] = sceneKeyBean
                    }
                }
                resolution(map)
            }
            // Sent whether or not local keys were found; the reply arrives as event type 103.
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }

    /**
     * 删除设置
     */
    fun setSceneKey(sn: String, key: String, value: String) {
        // Sends a single key-to-value entry through the device's additional-info delete command.
        val addtionalInfo = HashMap<String, String>()
        addtionalInfo[key] = value
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoDelete(sn, addtionalInfo)
    }


    interface OnCurrentStateListener {
        fun onDatas(subtype: Int, data: List<SceneKeyBean>)

        fun showLoading()

        fun hideLoading()
    }

}
