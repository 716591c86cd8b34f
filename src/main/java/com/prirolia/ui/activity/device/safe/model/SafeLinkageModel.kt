/*
 * Loads one device's safety linkage settings and matches each trigger key with the scene bound to
 * it, for a screen that implements OnDataListener. The caller first sets the device and listener
 * with setOnDataListener, then readArgs sends the load request and shows loading. When the
 * type-103 result event arrives, initListener parses it and looks up scene names in the local
 * database on a pooled thread. Then, on the UI thread, it caches the linkage beans per trigger,
 * reports each one to the listener and hides loading. The getters later turn the cached beans into
 * SceneKeyBean objects keyed by trigger and device sn, with empty strings for triggers that were
 * never reported.
 */
package com.prirolia.ui.activity.device.safe.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SafeLinkageBean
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
import java.util.ArrayList

class SafeLinkageModel : BaseDeviceModel() {

    /**
     * Trigger keys are compared with SafeLinkageBean.key in initListener and are returned as
     * SceneKeyBean.key by the getters.
     */
    val TRIGGER_gay = "TRIGGER_gay"//燃气
    /**
     * Holds the bean last received for this key and stays null until a 103 event reports it; the
     * getters then fall back to an empty id and name.
     */
    private var gayBean: SafeLinkageBean? = null

    val TRIGGER_infrared_rey = "TRIGGER_infrared_rey"//红外触发
    private var infraredReyBean: SafeLinkageBean? = null

    val TRIGGER_violent_forcible = "TRIGGER_violent_forcible"//暴力
    private var violentForcibleBean: SafeLinkageBean? = null

    val TRIGGER_wate_invade = "TRIGGER_wate_invade"//漏水
    private var wateInvadeBean: SafeLinkageBean? = null

    val TRIGGER_other = "TRIGGER_other"//其它
    private var otherBean: SafeLinkageBean? = null

    val TRIGGER_open = "TRIGGER_open"//开
    private var openBean: SafeLinkageBean? = null

    // 报警，跌倒报警也存于此
    val TRIGGER_alarm = "TRIGGER_alarm"//报警
    private var alarmBean: SafeLinkageBean? = null

    val TRIGGER_alarm_clear = "TRIGGER_alarm_clear"//消除报警
    /**
     * Cached under TRIGGER_alarm_clear, reported through infraredReyRemote and read back by
     * getInfraredReyRemoveBean.
     */
    private var infraredReyRemoteBean: SafeLinkageBean? = null

    val TRIGGER_fall = "TRIGGER_fall"//跌倒报警

    /**
     * TRIGGERTIME_ keys are never cached; initListener only forwards their sceneId to the matching
     * time_ callback, and there is no TRIGGERTIME key for violent_forcible.
     */
    val TRIGGERTIME_gay = "TRIGGERTIME_gay"//燃气
    val TRIGGERTIME_wate_invade = "TRIGGERTIME_wate_invade"//漏水
    val TRIGGERTIME_other = "TRIGGERTIME_other"//其它
    val TRIGGERTIME_open = "TRIGGERTIME_open"//开
    val TRIGGERTIME_alarm = "TRIGGERTIME_alarm"//报警
    val TRIGGERTIME_infrared_rey = "TRIGGERTIME_infrared_rey"//红外触发
    val TRIGGERTIME_alarm_clear = "TRIGGERTIME_alarm_clear"//消除报警
    val TRIGGERTIME_fall = "TRIGGERTIME_fall"//跌倒报警


    /**
     * Must run before readArgs, because readArgs reads baseBean?.sn and initListener drops 103
     * events while baseBean is null; it replaces any earlier listener.
     */
    fun setOnDataListener(base: BaseBean, listener: OnDataListener) {
        setBaseBean(base)
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        // 103: 设备附加信息
        if (event.type == 103) {
            // The parser is created on the first 103 event and reused for later ones.
            if (deviceAdditionalUtil == null) {
                deviceAdditionalUtil = DeviceAdditionalUtil()
            }
            // With no device set, the event is ignored and this path never hides the loading
            // indicator.
            val dev = baseBean ?: return

            // The cast throws ClassCastException if a type-103 event carries another payload; a
            // null result from analysisSafe ends handling without any callback.
            val devs = deviceAdditionalUtil?.analysisSafe(dev.sn,
                obj as AdditionalInfoBean) ?: return
            // The database lookup runs on a pooled thread, while field writes and listener calls
            // are posted back to the UI thread.
            Tool_ThreadPool.getCachedThreadPool().execute {
                var listByType =
                    PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())
                for (item in devs) {
                    var temp = ArrayList<SceneBean>()
                    // When several stored scenes share the id, only the first match supplies the
                    // name; with no match sceneName stays "" and the row reads "Not set".
                    for (item2 in listByType) {
                        if (item.sceneId == item2.id) {
                            temp.add(item2)
                        }
                    }
                    if (temp.isNotEmpty()) {
                        item.sceneName = temp[0].name
                    }
                }
                // Fields are written only inside this UI-thread block, so getters return the new
                // values only after it has run.
                Tool_Utlis.runOnUIThread {
                    for (item in devs) {
                        // Keys must match exactly, and an unrecognised key is skipped without a
                        // callback. For example, a bean with key TRIGGER_gay and sceneName Night
                        // is stored in gayBean and gay receives Night.
                        if (item.key == TRIGGER_gay) {
                            gayBean = item
                            listener?.gay(item.sceneName)
                        } else if (item.key == TRIGGER_infrared_rey) {
                            infraredReyBean = item
                            listener?.infraredRey(item.sceneName)
                        } else if (item.key == TRIGGER_alarm_clear) {
                            infraredReyRemoteBean = item
                            listener?.infraredReyRemote(item.sceneName)
                        } else if (item.key == TRIGGER_violent_forcible) {
                            violentForcibleBean = item
                            listener?.violentForcible(item.sceneName)
                        } else if (item.key == TRIGGER_wate_invade) {
                            wateInvadeBean = item
                            listener?.wateInvade(item.sceneName)
                        } else if (item.key == TRIGGER_other) {
                            otherBean = item
                            listener?.other(item.sceneName)
                        } else if (item.key == TRIGGER_open) {
                            openBean = item
                            listener?.open(item.sceneName)
                        } else if (item.key == TRIGGER_alarm) {
                            alarmBean = item
                            listener?.alarm(item.sceneName)
                        } else if (item.key == TRIGGER_fall) {
                            // TRIGGER_alarm and TRIGGER_fall both write alarmBean, so whichever
                            // comes later in devs is what getAlarmBean and getRadarMmWaveBean both
                            // return.
                            alarmBean = item
                            listener?.fall(item.sceneName)
                        } else if (item.key == TRIGGERTIME_gay) {
                            // Time keys pass the sceneId rather than the name and leave the cached
                            // beans unchanged.
                            listener?.time_gay(item.sceneId)
                        } else if (item.key == TRIGGERTIME_wate_invade) {
                            listener?.time_wateInvade(item.sceneId)
                        } else if (item.key == TRIGGERTIME_other) {
                            listener?.time_other(item.sceneId)
                        } else if (item.key == TRIGGERTIME_open) {
                            listener?.time_open(item.sceneId)
                        } else if (item.key == TRIGGERTIME_alarm) {
                            listener?.time_alarm(item.sceneId)
                        } else if (item.key == TRIGGERTIME_infrared_rey) {
                            listener?.time_infraredRey(item.sceneId)
                        } else if (item.key == TRIGGERTIME_alarm_clear) {
                            listener?.time_infraredReyRemote(item.sceneId)
                        } else if (item.key == TRIGGERTIME_fall) {
                            listener?.time_fall(item.sceneId)
                        }
                    }
                    // Called once after all items, even when devs is empty.
                    listener?.hideLoading()
                }
            }
        }
    }


    /**
     * Before any event this returns key TRIGGER_gay, the current sn, and an empty sceneID and
     * sceneName.
     */
    fun getGaySceneKeyBean(): SceneKeyBean {
        return getSceneKeyBean(TRIGGER_gay, gayBean?.sceneId ?: "", gayBean?.sceneName ?: "")
    }

    fun getInfraredReyBean(): SceneKeyBean {
        return getSceneKeyBean(TRIGGER_infrared_rey, infraredReyBean?.sceneId ?: "",
            infraredReyBean?.sceneName ?: "")
    }

    fun getInfraredReyRemoveBean(): SceneKeyBean {
        return getSceneKeyBean(TRIGGER_alarm_clear, infraredReyRemoteBean?.sceneId ?: "",
            infraredReyRemoteBean?.sceneName ?: "")
    }

    fun getViolentForcibleBean(): SceneKeyBean {
        return getSceneKeyBean(TRIGGER_violent_forcible, violentForcibleBean?.sceneId ?: "",
            violentForcibleBean?.sceneName ?: "")
    }

    fun getWateInvadeBean(): SceneKeyBean {
        return getSceneKeyBean(TRIGGER_wate_invade, wateInvadeBean?.sceneId ?: "",
            wateInvadeBean?.sceneName ?: "")
    }

    fun getOtherBean(): SceneKeyBean {
        return getSceneKeyBean(TRIGGER_other, otherBean?.sceneId ?: "", otherBean?.sceneName ?: "")
    }

    fun getOpenBean(): SceneKeyBean {
        return getSceneKeyBean(TRIGGER_open, openBean?.sceneId ?: "", openBean?.sceneName ?: "")
    }

    fun getAlarmBean(): SceneKeyBean {
        return getSceneKeyBean(TRIGGER_alarm, alarmBean?.sceneId ?: "",
            alarmBean?.sceneName ?: "")
    }

    fun getRadarMmWaveBean(): SceneKeyBean {
        // Uses the fall key but reads alarmBean, which may hold the bean that arrived under
        // TRIGGER_alarm.
        return getSceneKeyBean(TRIGGER_fall, alarmBean?.sceneId ?: "", alarmBean?.sceneName ?: "")
    }

    /**
     * Builds a new bean on each call; sn is null when no device has been set.
     */
    fun getSceneKeyBean(key: String, sceneId: String, sceneName: String): SceneKeyBean {
        var sceneKeyBean = SceneKeyBean()
        sceneKeyBean.key = key
        sceneKeyBean.sn = baseBean?.sn
        sceneKeyBean.sceneID = sceneId
        sceneKeyBean.sceneName = sceneName
        return sceneKeyBean
    }

    fun readArgs() {
        // Only sends the request. The result arrives later in initListener as a type-103 event,
        // and that handler hides the loading shown on the next line.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        listener?.showLoading()
    }

    /**
     * Every callback except showLoading is invoked through runOnUIThread; showLoading runs on the
     * thread that calls readArgs.
     */
    var listener: OnDataListener? = null
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * Name callbacks get the resolved scene name, which is an empty string when no stored scene
     * matches; time_ callbacks get the raw sceneId.
     */
    interface OnDataListener {

        fun gay(sceneName: String)
        fun infraredRey(sceneName: String)
        fun infraredReyRemote(sceneName: String)
        fun violentForcible(sceneName: String)
        fun wateInvade(sceneName: String)
        fun other(sceneName: String)

        fun open(sceneName: String)
        fun alarm(sceneName: String)
        fun fall(sceneName: String)

        fun time_gay(sceneId: String)
        fun time_infraredRey(sceneId: String)
        fun time_infraredReyRemote(sceneId: String)

        fun time_wateInvade(sceneId: String)
        fun time_other(sceneId: String)
        fun time_open(sceneId: String)
        fun time_alarm(sceneId: String)
        fun time_fall(sceneId: String)


        fun showLoading()

        fun hideLoading()
    }
}
