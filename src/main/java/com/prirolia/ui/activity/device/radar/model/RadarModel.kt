/*
 * Drives a radar settings page for Device30_s2 beans and the scene keys linked to that device.
 * Induction delay, range and sensitivity flow in through result, which keeps the bean and tells
 * the page listener. They flow out through setters that send the bean with an enableFlag.
 * Scene-key lists come from the local database in getLinkageInfo or from type 103 additional-info
 * events. resolution then, on a pool thread, converts cycle time ranges and matches scene IDs
 * against the user's saved scenes before handing the list to the linkage listener on the UI
 * thread.
 */
package com.prirolia.ui.activity.device.radar.model

import android.text.TextUtils
import android.util.Log
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device30_s2
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.sdk.tool.Tool_TimeZone
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import java.util.Date
import java.util.regex.Pattern

class RadarModel : BaseDeviceModel() {

    private var listener: OnPageStateListener? = null
    private var linkageListener: OnLinkageListener? = null
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * Calls result with the given bean right away, so the page shows the current values before any
     * event arrives.
     */
    fun setOnPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        baseBean = base
        this.listener = listener
        result(base)
    }

    /**
     * Unlike setOnPageStateListener, no callback fires here, and linkage data only arrives after
     * getLinkageInfo or a type 103 event.
     */
    fun setLinkageListener(base: BaseBean, listener: OnLinkageListener) {
        baseBean = base
        linkageListener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type
        when (type) {
            9 -> result(obj as BaseBean)
            252 -> {
                result(obj as BaseBean)
            }
            // The helper is created lazily on the first type 103 event and reused afterwards. The
            // event is dropped when no bean has been set, and a null analysis result becomes an
            // empty list.
            103 -> {
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                val baseBean = baseBean ?: return
                val list = deviceAdditionalUtil?.analysisRadar(baseBean.sn, obj as AdditionalInfoBean)
                resolution(list ?: arrayListOf())
            }
        }
    }

    /**
     * Edits the given beans in place and reports that same list, and nothing happens unless the
     * held bean is a Device30_s2.
     */
    private fun resolution(sceneKeyList: List<SceneKeyBean>) {
        if (baseBean is Device30_s2) {
            Tool_ThreadPool.getCachedThreadPool().execute {
                // 查询到当前用户所有场景列表
                val list = PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())
                for (bean in sceneKeyList) {

                    // 对周期时间进行时区转换
                    if (bean.key.startsWith("SCN_CYCLE_")) {
                        if (TextUtils.isEmpty(bean.effectiveTime)) {
                            bean.effectiveTime = "无"
                            continue
                        }
                        var timeZone1: Date? = null
                        var timeZone2: Date? = null
                        var hours1: Int
                        var minutes1: Int
                        var hours2: Int
                        var minutes2: Int
                        // Only the exact HH:MM-HH:MM form is converted, so "08:30-17:00" gives 8,
                        // 30 and 17, 0. Each pair goes to Tool_TimeZone.getTimeZone, and the
                        // returned dates' hours and minutes are written back as a zero-padded
                        // range, while other text is left as it was.
                        if (Pattern.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d", bean.effectiveTime)) {
                            val effectiveTime = bean.effectiveTime.split("-")
                            val startTime = effectiveTime[0].split(":")
                            val endTime = effectiveTime[1].split(":")
                            hours1 = startTime[0].toInt()
                            minutes1 = startTime[1].toInt()
                            hours2 = endTime[0].toInt()
                            minutes2 = endTime[1].toInt()
                            timeZone1 = Tool_TimeZone.getTimeZone(hours1, minutes1, true)
                            timeZone2 = Tool_TimeZone.getTimeZone(hours2, minutes2, true)
                            Log.e("zl", "转换后的时间：${getFormat(timeZone1.hours)}:${getFormat(timeZone1.minutes)}-${getFormat(timeZone2.hours)}:${getFormat(timeZone2.minutes)}")
                            bean.effectiveTime = "${getFormat(timeZone1.hours)}:${getFormat(timeZone1.minutes)}-${getFormat(timeZone2.hours)}:${getFormat(timeZone2.minutes)}"
                        }
                        continue
                    }

                    if (bean.key.startsWith("SCN_")) {
                        // 判断本地数据库场景列表是否存在
                        val match = list?.filter { bean.sceneID.equals(it.id) }
                        val sceneCount = match?.size ?: 0
                        if (sceneCount > 0) {
                            bean.sceneID = match?.get(0)?.id
                            bean.sceneName = match?.get(0)?.name
                            continue
                        }
                        bean.sceneID = ""
                        bean.sceneName = Tool_Utlis.getResString(R.string.o_not_set)
                    }
                }
                Tool_Utlis.runOnUIThread {
                    linkageListener?.onLinkage(sceneKeyList)
                }
            }
        }
    }

    /**
     * Pads to two digits, so 5 becomes "05" and 12 stays "12", and it is used for minutes as well
     * as hours.
     */
    private fun getFormat(hour: Int): String {
        return String.format("%02d", hour)
    }

    /**
     * Ignores beans whose serial number differs from the held one, so a bean must already be set,
     * and the page callback fires only for Device30_s2.
     */
    private fun result(base: BaseBean) {
        if (base.sn != baseBean?.sn) return
        baseBean = base
        (baseBean).also {
            if (baseBean is Device30_s2) {
                listener?.onState((it as Device30_s2).inductionDelay, it.inductionRange, it.inductionSensitivity)
            }
        }
    }

    /**
     * Each induction setter writes its field, marks it with its own enableFlag ("04", "02", "08")
     * and sends the bean. The page listener is not called here, so the shown value changes only
     * when an update event comes back.
     */
    fun setInductionDelay(time: Int) {
        baseBean.also {
            if (it is Device30_s2) {
                it.inductionDelay = time
                it.enableFlag = "04"
                PublicControl.getInstance().control(it)
            }
        }
    }

    fun setInductionRange(range: Int) {
        baseBean.also {
            if (it is Device30_s2) {
                it.inductionRange = range
                it.enableFlag = "02"
                PublicControl.getInstance().control(it)
            }
        }
    }

    fun setInductionSensitivity(sensitivity: Int) {
        baseBean.also {
            if (it is Device30_s2) {
                it.inductionSensitivity = sensitivity
                it.enableFlag = "08"
                PublicControl.getInstance().control(it)
            }
        }
    }

    /**
     * Builds an empty key entry for the current device, with a blank name and scene ID.
     */
    fun getNullSceneKeyBean(key:String):SceneKeyBean{
        return SceneKeyBean().apply {
            sn = baseBean?.sn
            this.key = key
            keyName = ""
            sceneID = ""
        }
    }

    /**
     * Sends a one-entry map keyed by the scene key, and deleteSceneKey sends the same key with an
     * empty value.
     */
    fun setSceneKey(key: String, value: String) {
        val baseBean = baseBean ?: return
        val hashMap = HashMap<String, String>()
        hashMap[key] = value
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(baseBean.sn, hashMap)
    }

    fun deleteSceneKey(key: String) {
        val baseBean = baseBean ?: return
        val hashMap = HashMap<String, String>()
        hashMap[key] = ""
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(baseBean.sn, hashMap)
    }

    /**
     * Runs on a pool thread, passing cached database entries to resolution first if any exist and
     * then requesting the device's additional info, while type 103 events are handled by
     * initListener the same way.
     */
    fun getLinkageInfo() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // 先读取本地数据库的数据
            val getList = PriroliaDBOperation.getInstance().querySceneKey(baseBean?.sn)
            if (getList.isNotEmpty()) {
                resolution(getList)
            }
            // 再请求加载设备附加信息
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }

    interface OnPageStateListener {
        fun onState(inductionDelay: Int, inductionRange: Int, inductionSensitivity: Int)
    }

    interface OnLinkageListener {
        fun onLinkage(data: List<SceneKeyBean>)
    }
}
