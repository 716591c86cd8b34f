/*
 * Reads a lock's additional info, fills in scene names for its linkage and user entries, reports
 * them to listeners and builds scene-key beans for the trigger screens. A caller first sets a
 * listener, which also stores the device's base bean, and then calls readArgs to send the request.
 * The reply arrives in initListener as event type 103. There the linkage list is matched against
 * the scene list from the local database on a pooled thread, and user entries are matched against
 * that linkage list. The UI thread then keeps one linkage bean per trigger type, which the
 * get*SceneKeyBean methods read later.
 */
package com.prirolia.ui.activity.device.lock.model

import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.LockDoorBean
import com.prirolia.bean.LockDoorLinkageBean
import com.prirolia.bean.LockDoorUserBean
import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class LockDoorLinkageModel : BaseDeviceModel() {
    private var listener: OnCurrentStateListener? = null
    private var openDoor_listener: OnOpenDoorDataListener? = null
    private var hijackBean: LockDoorLinkageBean? = null
    private var lockpickBean: LockDoorLinkageBean? = null
    private var badkeyBean: LockDoorLinkageBean? = null
    private var dooropenBean: LockDoorLinkageBean? = null
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    /**
     * Sets the shared base bean as well as the listener, so calling the other setter later
     * replaces the device whose serial number is used in requests and keys.
     */
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        setBaseBean(base)
        this.listener = listener
    }

    fun setOpenDoorDataListener(base: BaseBean, listener: OnOpenDoorDataListener) {
        setBaseBean(base)
        this.openDoor_listener = listener
    }

    /**
     * Only type 103 is handled. The base-class handler runs first for every event type.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val result = event.getObj()
        when (event.getType()) {
            // device additional info
            103 -> {
                // The parser is created once, on first use, and reused for later replies.
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                if (getBaseBean() == null)
                    return
                val bean: LockDoorBean? = deviceAdditionalUtil?.analysisLock(getBaseBean()!!.getSn(), result as AdditionalInfoBean)
                if (bean == null)
                    return
                // The database query and the matching run off the UI thread. Listener calls and
                // field writes are posted back to the UI thread.
                Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
                    val sceneList = PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())
                    val linkageBeanList = bean.linkageList
                    val userList = bean.userList
                    if (linkageBeanList != null) {
                        for (linkBean: LockDoorLinkageBean in linkageBeanList) {
                            // A linkage entry takes the name of the first scene whose id equals
                            // its sceneId. Without a match it keeps its existing sceneName.
                            val querySceneBean: List<SceneBean> = sceneList.filter { linkBean.sceneId == it.id }
                            if (querySceneBean.isNotEmpty())
                                linkBean.sceneName = querySceneBean[0].name
                        }
                    }
                    for (userBean: LockDoorUserBean in userList) {
                        val number: String = userBean.number
                        val type: String = userBean.type
                        // A user entry matches a linkage entry only if both number and type are
                        // equal. For example, a user with number "3" and type "FP" takes the
                        // sceneId and sceneName of the first linkage entry with number "3" and
                        // type "FP".
                        val querySceneBean: List<LockDoorLinkageBean> = linkageBeanList.filter { number == it.number && type == it.type }
                        if (querySceneBean.isNotEmpty()) {
                            userBean.sceneId = querySceneBean[0].sceneId
                            userBean.sceneName = querySceneBean[0].sceneName
                        }
                    }
                    Tool_Utlis.runOnUIThread(Runnable {
                        // The four trigger fields are assigned only while a state listener is set.
                        // Without one, the get*SceneKeyBean methods return empty scene data.
                        listener?.apply {
                            for (linkageBean: LockDoorLinkageBean in bean.getLinkageList()) {
                                val str = linkageBean.sceneName
                                // Types other than these four are ignored. If a type repeats, the
                                // last entry of that type is kept.
                                when (linkageBean.getType()) {
                                    "badkey" -> {
                                        badkeyBean = linkageBean
                                        listener?.badkey(str)
                                    }
                                    "hijack" -> {
                                        hijackBean = linkageBean
                                        listener?.hijack(str)
                                    }
                                    "dooropen" -> {
                                        dooropenBean = linkageBean
                                        listener?.dooropen(str)
                                    }
                                    "lockpick" -> {
                                        lockpickBean = linkageBean
                                        listener?.lockpick(str)
                                    }
                                }
                            }
                        }

                        // The open-door listener receives the whole enriched bean whether or not a
                        // state listener exists.
                        openDoor_listener?.onData(bean)
                        listener?.hideLoading()
                    })
                })
            }
        }

    }

    fun readArgs() {
        // Shows the loading state at once. It is hidden in the type 103 handler once the reply has
        // been processed.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.sn)
        listener?.showLoading()
    }

    fun getHijackSceneKeyBean(): SceneKeyBean {
        // A missing bean or an empty value both become "". For example, sceneId "12" with an empty
        // sceneName gives key TRIGGER_hijack, sceneID "12" and sceneName "".
        val sceneName = if (hijackBean != null && !TextUtils.isEmpty(hijackBean?.sceneName)) hijackBean?.sceneName else ""
        val sceneId = if (hijackBean != null && !TextUtils.isEmpty(hijackBean?.sceneId)) hijackBean?.sceneId else ""
        return getSceneKeyBean("TRIGGER_hijack", sceneId ?: "", sceneName ?: "")
    }

    fun getLockpickSceneKeyBean(): SceneKeyBean {
        val sceneName = if (lockpickBean != null && !TextUtils.isEmpty(lockpickBean?.sceneName)) lockpickBean?.sceneName else ""
        val sceneId = if (lockpickBean != null && !TextUtils.isEmpty(lockpickBean?.sceneId)) lockpickBean?.sceneId else ""
        return getSceneKeyBean("TRIGGER_lockpick", sceneId ?: "", sceneName ?: "")
    }

    /*坏钥匙*/
    fun getBadkeySceneKeyBean(): SceneKeyBean {
        val sceneName = if (badkeyBean != null && !TextUtils.isEmpty(badkeyBean?.sceneName)) badkeyBean?.sceneName else ""
        val sceneId = if (badkeyBean != null && !TextUtils.isEmpty(badkeyBean?.sceneId)) badkeyBean?.sceneId else ""
        return getSceneKeyBean("TRIGGER_badkey", sceneId ?: "", sceneName ?: "")
    }

    fun getDooropenSceneKeyBean(): SceneKeyBean {
        val sceneName = if (dooropenBean != null && !TextUtils.isEmpty(dooropenBean?.sceneName)) dooropenBean?.sceneName else ""
        val sceneId = if (dooropenBean != null && !TextUtils.isEmpty(dooropenBean?.sceneId)) dooropenBean?.sceneId else ""
        return getSceneKeyBean("TRIGGER_dooropen", sceneId ?: "", sceneName ?: "")
    }

    /**
     * The shared builder for the four trigger getters. The serial number comes from the current
     * base bean and may be null if no base bean is set.
     */
    fun getSceneKeyBean(key: String, sceneId: String, sceneName: String): SceneKeyBean {
        val bean = SceneKeyBean()
        bean.key = key
        bean.sn = getBaseBean()?.sn
        bean.sceneID = sceneId
        bean.sceneName = sceneName
        return bean
    }

    /**
     * Builds a per-user key from the type prefix followed by the user's idKey. Types other than
     * IC, PW and FP get an empty key. The scene fields are copied as set by the matching step in
     * initListener.
     */
    fun getSceneKeyBean(bean: LockDoorUserBean): SceneKeyBean {
        var sceneKeyBean = SceneKeyBean()
        val key: String = when (bean.type) {
            "IC" -> "TRIGGER_ic\u5361\u5f00\u9501_" + bean.idKey
            "PW" -> "TRIGGER_\u5bc6\u7801\u5f00\u9501_" + bean.idKey
            "FP" -> "TRIGGER_\u6307\u7eb9\u5f00\u9501_" + bean.idKey
            else -> ""
        }
        sceneKeyBean.key = key
        sceneKeyBean.sn = getBaseBean()?.sn
        sceneKeyBean.sceneID = bean.sceneId
        sceneKeyBean.sceneName = bean.sceneName

        return sceneKeyBean
    }

    interface OnOpenDoorDataListener {
        fun onData(lockDoorBean: LockDoorBean)
    }

    /**
     * Each trigger callback receives the matched scene name of its linkage entry.
     */
    interface OnCurrentStateListener {
        fun showLoading()
        fun hideLoading()
        fun badkey(sceneName: String)
        fun hijack(sceneName: String)
        fun dooropen(sceneName: String)
        fun lockpick(sceneName: String)
    }
}
