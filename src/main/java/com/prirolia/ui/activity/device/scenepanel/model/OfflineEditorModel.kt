/*
 * Builds the key lists for a scene panel from the panel's subtype, fills them from locally stored
 * key records and the current user's scene and device lists, and tells a listener when they are
 * ready. setCurrentStateListener must come first: it stores the panel bean and listener and starts
 * initKeyData on a pool thread. That task fills the lists, resolves them against database records,
 * then requests the device's additional info. When that info arrives as event type 103, the lists
 * are resolved again through resolution and handlerData, and "02_DEV_" entries are rewritten. The
 * remaining methods delete, rename or pair single keys by sending commands through PublicCmd and
 * PublicUtil.
 */
package com.prirolia.ui.activity.device.scenepanel.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.protocol.`object`.device.Device
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.scenepanel.factory.KeyDatas_10008
import com.prirolia.ui.activity.device.scenepanel.factory.KeyDatas_10009
import com.prirolia.ui.activity.device.scenepanel.factory.KeyDatas_10011
import com.prirolia.ui.activity.device.scenepanel.factory.KeyDatas_10017
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference

open class OfflineEditorModel : BaseDeviceModel() {

    /**
     * Null until setCurrentStateListener runs; every call on it is null-safe, so events before
     * that notify nobody.
     */
    private var currentStateListener: OnCurrentStateListener? = null



    /**
     * 设置当前状态的监听器
     * @param listener OnCurrentStateListener
     */
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        // baseBean is set before initKeyData starts because the background task reads sn and
        // subtype from it.
        baseBean = base
        currentStateListener = listener
        initKeyData()
    }

    /**
     * Only event type 103 is handled here, and the event's obj is cast to AdditionalInfoBean
     * without a check.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            103 -> {
                // Local copy lets the compiler smart-cast; with no panel bean the event is
                // ignored.
                val baseBean = baseBean
                baseBean ?: return
                // Each key starting with "02_DEV_" is queued for deletion; if its value splits on
                // "_" into exactly two parts, e.g. "a_b", the same key is saved again with "b".
                // Values with one part or three or more are only deleted. The delete command is
                // sent before the save.
                Tool_ThreadPool.getCachedThreadPool().execute {
                    val map = (obj as AdditionalInfoBean).map
                    val removeMap = HashMap<String, String>()
                    val addMap = HashMap<String, String>()
                    for (entry in map.entries) {
                        val key = entry.key
                        if (key.startsWith("02_DEV_")) {
                            removeMap[entry.key] = ""
                            val ss = (entry.value
                                    .split("_").toTypedArray())
                            if (ss.size == 2) {
                                addMap[entry.key] = ss[1]
                            }
                        }
                    }
                    if (removeMap.size > 0) PublicCmd.getInstance().receiveDeviceAdditionalInfoDelete(this.baseBean?.sn, removeMap)
                    if (addMap.size > 0) PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(this.baseBean?.sn, addMap)
                }
                // Parsing runs on the event's thread, and hideLoading fires before resolution
                // finishes on the pool, so onDatas follows later.
                val map = deviceAdditionalUtil.analysisOnlineScenePanel(baseBean.sn, obj as AdditionalInfoBean)
                currentStateListener?.hideLoading()
                Tool_ThreadPool.getCachedThreadPool().execute { resolution(map) }
            }
        }
    }

    /**
     * Each list is replaced wholesale by initKeyData; devDatas1 to devDatas4 are filled only for
     * subtype 10017 and stay empty otherwise.
     */
    private var sceneDatas: List<SceneKeyBean> = ArrayList()
    private var devDatas: List<SceneKeyBean> = ArrayList()
    private var devDatas1: List<SceneKeyBean> = ArrayList()
    private var devDatas2: List<SceneKeyBean> = ArrayList()
    private var devDatas3: List<SceneKeyBean> = ArrayList()
    private var devDatas4: List<SceneKeyBean> = ArrayList()
    fun getSceneDatas(): List<SceneKeyBean> {
        return sceneDatas
    }
    fun getDevDatas(): List<SceneKeyBean> {
        return devDatas
    }
    fun getDevDatas1(): List<SceneKeyBean> {
        return devDatas1
    }
    fun getDevDatas2(): List<SceneKeyBean> {
        return devDatas2
    }
    fun getDevDatas3(): List<SceneKeyBean> {
        return devDatas3
    }
    fun getDevDatas4(): List<SceneKeyBean> {
        return devDatas4
    }
    private val deviceAdditionalUtil = DeviceAdditionalUtil()


    // 初始化
    private fun initKeyData() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val baseBean = baseBean
            // Without a bean, the key factories receive an empty serial number.
            val sn = baseBean?.sn ?: ""
            val subtype = baseBean?.subtype
            // Subtype 10012 shares the 10009 layout; any other subtype leaves every list
            // unchanged, so the check below ends the task.
            if (subtype == 10017) {
                val datas = KeyDatas_10017()
                sceneDatas = datas.initSceneKey(sn)
                devDatas = datas.initDevKey(sn)
                devDatas1 = datas.initDevKey1(sn)
                devDatas2 = datas.initDevKey2(sn)
                devDatas3 = datas.initDevKey3(sn)
                devDatas4 = datas.initDevKey4(sn)
            } else if (subtype == 10008) {
                val datas = KeyDatas_10008()
                sceneDatas = datas.initSceneKey(sn)
                devDatas = datas.initDevKey(sn)
            }  else if (subtype == 10009 || subtype == 10012){
                val datas = KeyDatas_10009()
                sceneDatas = datas.initSceneKey(sn)
                devDatas = datas.initDevKey(sn)
            } else if (subtype == 10011){
                val datas = KeyDatas_10011()
                sceneDatas = datas.initSceneKey(sn)
                devDatas = datas.initDevKey(sn)
            }
            // With nothing to show, neither the database query nor the remote info request
            // happens.
            if (devDatas.size == 0 && sceneDatas.size == 0) return@execute
            val localSceneList = PriroliaDBOperation.getInstance().querySceneKey(baseBean?.sn)
            val maps = HashMap<String, SceneKeyBean>()
            // Only records under the five prefixes are kept; a later record with the same key
            // overwrites an earlier one.
            for (sceneKeyBean in localSceneList) {
                val key = sceneKeyBean.key
                if (key.startsWith("SCN_")) {//场景信息
                    maps[sceneKeyBean.key] = sceneKeyBean
                } else if (key.startsWith("DEV_")) {//设备信息
                    maps[sceneKeyBean.key] = sceneKeyBean
                } else if (key.startsWith("DEVCH_")) {//设备通道信息
                    maps[sceneKeyBean.key] = sceneKeyBean
                } else if (key.startsWith("DEVNAME_")) {//设备自定义名称
                    maps[sceneKeyBean.key] = sceneKeyBean
                } else if (key.startsWith("SCNNAME_")) {//场景自定义名称
                    maps[sceneKeyBean.key] = sceneKeyBean
                }
            }
            // Local results are shown first; the load request below answers later as event type
            // 103, which resolves the lists again.
            resolution(maps)
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }



    //解析数据(本地数据库里的次备用信息结果)
    private fun resolution(maps: HashMap<String, SceneKeyBean>) {
        // The scene fields of every scene key are cleared first, so a key whose record is gone
        // shows as empty rather than keeping stale data.
        if (sceneDatas.size > 0) {
            val sceneList = PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())
            for (sceneKeyBean in sceneDatas) {
                sceneKeyBean.sceneID = ""
                sceneKeyBean.shortnumber = ""
                sceneKeyBean.sceneName = ""
                // Without a record for this key, its custom name is not looked up either.
                val infoMap = maps[sceneKeyBean.key] ?: continue
                // A scene is applied only when exactly one scene in the user's list has the stored
                // sceneID; zero or duplicate matches leave the key blank.
                val sceneBeans = sceneList.filter { it.id == infoMap.sceneID }
                if (sceneBeans.size == 1) {
                    sceneKeyBean.sceneID = sceneBeans[0].id
                    sceneKeyBean.shortnumber = sceneBeans[0].shortnumber
                    sceneKeyBean.sceneName = sceneBeans[0].name
                }

                if (sceneKeyBean.isSupportCustomName) {//判断能否自定义名称
                    // The name record is keyed by channel, e.g. channelId 3 reads "SCNNAME_3";
                    // when absent, keyName keeps its current value.
                    val infoMap1 = maps["SCNNAME_" + sceneKeyBean.channelId] ?: continue
                    sceneKeyBean.keyName = infoMap1.keyName
                }
            }
        }

        //所有设备列表
        val localDevList: ArrayList<BaseBean> = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
        // All five lists go through the same matching; empty ones are skipped inside handlerData.
        handlerData(localDevList, devDatas, maps)
        handlerData(localDevList, devDatas1, maps)
        handlerData(localDevList, devDatas2, maps)
        handlerData(localDevList, devDatas3, maps)
        handlerData(localDevList, devDatas4, maps)
        // Called from the pool thread that ran resolution.
        currentStateListener?.onDatas()
    }

    /**
     * 具体解析
     * @param localDevList ArrayList<BaseBean> 本地所有设备
     * @param devDatas List<SceneKeyBean> 要分析的数据(单联、双联 等)
     * @param maps HashMap<String, SceneKeyBean>  本地所有场景键
     */
    fun handlerData(localDevList: ArrayList<BaseBean>, devDatas: List<SceneKeyBean>, maps: HashMap<String, SceneKeyBean>) {
        // Like the scene pass: devID, type, subtype and device channel are reset, but devName is
        // not, so a key that loses its device keeps the old name.
        if (devDatas.size > 0) {
            for (sceneKeyBean in devDatas) {
                sceneKeyBean.devID = ""
                sceneKeyBean.devType = 0
                sceneKeyBean.devSubtype = 0
                sceneKeyBean.devChannelId = 0
                val infoMap = maps[sceneKeyBean.key] ?: continue
                // A device is applied only when exactly one local device's sn equals the stored
                // devID.
                val baseBeans = localDevList.filter { it.sn == infoMap.devID }
                if (baseBeans.size == 1) {
                    sceneKeyBean.devID = baseBeans[0].sn
                    sceneKeyBean.devName = baseBeans[0].name
                    sceneKeyBean.devType = baseBeans[0].type
                    sceneKeyBean.devSubtype = baseBeans[0].subtype

                    // The device channel is read only after a device matched, from "DEVCH_" plus
                    // the key's channelId.
                    val infoMap1 = maps["DEVCH_" + sceneKeyBean.channelId]
                    if (infoMap1 != null) sceneKeyBean.devChannelId = infoMap1.devChannelId
                }

                if (sceneKeyBean.isSupportCustomName) {//判断能够自定义名称
                    val infoMap1 = maps["DEVNAME_" + sceneKeyBean.channelId] ?: continue
                    sceneKeyBean.keyName = infoMap1.keyName
                }
            }
        }
    }



    /**
     * 逻辑删除一个键
     * @param sceneKeyBean SceneKeyBean
     */
    fun delKey(sceneKeyBean: SceneKeyBean) {
        // For channelId 2 this clears the key's own record plus "DEVCH_2" and "DEVNAME_2"; the
        // in-memory lists are not changed here.
        val dataList: MutableMap<String, String> = HashMap()
        dataList[sceneKeyBean.key] = ""//删除 SCN_或DEV_
        dataList["DEVCH_" + sceneKeyBean.channelId] = ""//删除 DEVCH_
        dataList["DEVNAME_" + sceneKeyBean.channelId] = ""//删除 DEVNAME_
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoDelete(baseBean?.sn, dataList)
    }

    /**
     * 保存键的自定义名称
     * @param sceneKeyBean SceneKeyBean
     */
    fun saveKeyCustomName(sceneKeyBean: SceneKeyBean) {
        val datalist = HashMap<String, String>()
        // Any key not starting with "SCN_" is treated as a device key.
        if (sceneKeyBean.key.startsWith("SCN_")) {
            datalist["SCNNAME_" + sceneKeyBean.channelId] = sceneKeyBean.keyName
        } else {
            datalist["DEVNAME_" + sceneKeyBean.channelId] = sceneKeyBean.keyName
        }
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(baseBean?.sn, datalist)
    }

    /**
     * 用场景编号pair红外
     * @param sceneKeyBean SceneKeyBean
     */
    fun scenePairRemote(sceneKeyBean: SceneKeyBean) {
        // The gateway is found by the panel's pid; with no gateway in memory nothing is sent.
        val gatewayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        gatewayBean ?: return
        val device = PublicUtil.getInstance().setBasicInfo(gatewayBean)
        // The channelId is written as two uppercase hex digits, e.g. 10 becomes "0A", and the
        // scene's shortnumber is appended as stored.
        device.devdata = ("00010A" + baseBean?.sn + "0808" + String.format("%02X", sceneKeyBean.channelId) + "03"
                + sceneKeyBean.shortnumber)
        PublicUtil.getInstance().send(device)
    }

    /**
     * 用设备号pair红外
     * @param sceneKeyBean SceneKeyBean
     */
    fun devPairRemote(sceneKeyBean: SceneKeyBean) {
        val gatewayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        gatewayBean ?: return
        val device = PublicUtil.getInstance().setBasicInfo(gatewayBean)
        val data = StringBuilder("04")
        val did = sceneKeyBean.devID
        // Type 250 drops the first two characters of devID and uses marker "03"; other types send
        // the full devID with "04".
        if (sceneKeyBean.devType == 250) {//红外
            data.append("03").append(String.format("%02X", sceneKeyBean.channelId)).append(did.substring(2))
        } else {
            data.append("04").append(String.format("%02X", sceneKeyBean.channelId)).append(did)
        }
        // The device channel closes the payload as two hex digits.
        data.append(String.format("%02X", sceneKeyBean.devChannelId))
        // The length field is the payload's character count halved; e.g. "04", "04", "01", an
        // eight-character devID and "02" make 16 characters, giving "08".
        device.devdata = "000106" + baseBean?.sn + String.format("%02X", data.toString().length / 2) + data.toString()
        PublicUtil.getInstance().send(device)
    }



    /**
     * onDatas follows each resolution and hideLoading follows an event of type 103; showLoading is
     * not called in this class.
     */
    interface OnCurrentStateListener {
        fun onDatas()

        fun showLoading()

        fun hideLoading()
    }

}
