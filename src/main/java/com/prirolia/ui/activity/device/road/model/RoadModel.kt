/*
 * Keeps the on/off state and display name of each way of a multi-way switch device and reports
 * them to a screen through OnCurrentStateListener. setCurrentStateListener must be called first:
 * it stores the bean and the listener, then builds the state at once. Device replies arrive
 * through initListener: switch changes go through result() and back into resolutionRoadState, and
 * remote names are merged into powerList before moreWayRefresh fires. Names come first from the
 * local database and then from a remote request whose reply arrives as event 103. The public
 * methods send control, match, rename, add-shunt and name-check commands for single ways.
 */
package com.prirolia.ui.activity.device.road.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.RoadNameBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.DeviceFB
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class RoadModel : BaseDeviceModel() {
    /**
     * Being lateinit, any event or call that reaches the listener before setCurrentStateListener
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnCurrentStateListener
    private var powerList = mutableListOf<PowerBean>()
    /**
     * Maps a way index to its display name. Only indexes 0 to 7 are ever filled.
     */
    private var mapName = hashMapOf<Int, String>()
    /**
     * Cleared after the first name load, so later refreshes only merge names that are already
     * known.
     */
    private var isNeedGetName = true
    private var total = 1// 路数总数
    /**
     * Guards the one-time setup in resolutionRoadState. Later calls only refresh.
     */
    private var isFirst = true
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    /**
     * 回复数据回复监听
     */
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        setBaseBean(base)
        this.listener = listener
        //解析路数路灯设备状态
        resolutionRoadState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type
        when (type) {
            // Reports that a match command sent by math() was acknowledged.
            97 -> listener.mathSendSuccess()
            //多路设备发送的回复
            252 -> result(obj)
            15 -> {
                Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_add_success))
            }
            // Remote name reply. Ways other than "0" to "7" are ignored, and hideLoading ends the
            // wait started by showLoading in getRoadName.
            103 -> {
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                // Without a current bean the reply is dropped and the loading state is not hidden.
                val baseBean = baseBean ?: return
                val roadNames = deviceAdditionalUtil?.analysisManyRoad(baseBean.sn, obj as AdditionalInfoBean)
                for (bean in roadNames ?: arrayListOf()) {
                    when (bean.way) {
                        "0" -> mapName[0] = bean.name
                        "1" -> mapName[1] = bean.name
                        "2" -> mapName[2] = bean.name
                        "3" -> mapName[3] = bean.name
                        "4" -> mapName[4] = bean.name
                        "5" -> mapName[5] = bean.name
                        "6" -> mapName[6] = bean.name
                        "7" -> mapName[7] = bean.name
                    }
                }
                merge()
                listener.hideLoading()
            }
        }
    }


    //解析路数路灯设备状态
    private fun resolutionRoadState() {
        //指示灯
        if (baseBean?.type == 251){
            if (baseBean is DeviceFB){
                val fb = baseBean as DeviceFB
                // The way is the last two characters of an 18-character sn, read as hex. For
                // example, an sn ending in "0B" gives way 11. Any other sn length reports nothing.
                if (fb.sn.length == 18) {
                    val s = fb.sn.substring(16, 18)
                    val way = s.toInt(16)
                    val isON = fb.isOn
                    powerList.clear()
                    powerList.add(PowerBean(way,isON))
                    listener.moreWayRefresh(powerList)
                }
            }
        }else{
            // Runs on a pool thread while locked on this model, so the listener is called off the
            // caller's thread.
            Tool_ThreadPool.getCachedThreadPool().execute{ synchronized(this@RoadModel) {
                if (isFirst){
                    isFirst = false
                    total = PriroliaDBOperation.getInstance().queryRoadTatol(baseBean?.sn)
                    val apn = baseBean?.sn
                    //开关数多于记录的路数时，以开关数为准
                    if ((baseBean?.power?.size ?: 1) > total){
                        total = baseBean?.power?.size ?: 1
                    }
                    var tempList = mutableListOf<PowerBean>()
                    // When the counts match, the bean's own PowerBean objects are added, so both
                    // lists share them.
                    if (baseBean?.power?.size == total) {
                        //如果量相等的话，假如第一次获取的开关状态为null
                        val list = baseBean?.power ?: arrayListOf()
                        if (list.isEmpty()){
                            for (i in 0 until total) {
                                tempList.add(PowerBean(i, false))
                            }
                            for (temp in tempList) {
                                baseBean?.power?.let { power ->
                                    for (temp2 in power) {
                                        if (temp.way == temp2.way) {
                                            temp.isOn = temp2.isOn
                                        }
                                    }
                                }
                            }
                            powerList.addAll(tempList)
                        }else{
                            powerList.addAll(list)
                        }
                    } else {
                        // Builds ways 0 to total-1, all off, then copies isOn from bean entries
                        // with the same way. For total 3 and power [{way 1, on}], the result is [0
                        // off, 1 on, 2 off]. Bean ways at or above total are dropped.
                        for (i in 0 until total) {
                            tempList.add(PowerBean(i, false))
                        }
                        for (temp in tempList) {
                            baseBean?.power?.let { power ->
                                for (temp2 in power) {
                                    if (temp.way == temp2.way) {
                                        temp.isOn = temp2.isOn
                                    }
                                }
                            }
                        }
                        powerList = tempList
                    }
                    // Stores total so that the next setup starts from at least this many ways.
                    PriroliaDBOperation.getInstance().insertOrupdateRoadTatol(apn,total)
                }
                // A multi-way device loads names on its first pass when none are known. A single
                // way is reported as it is. An empty list is padded with way 0, off.
                if (powerList.size > 1) {
                    if (isNeedGetName) {
                        if (mapName.size == 0) {
                            getRoadName()
                            isNeedGetName = false
                        } else {
                            merge()
                        }
                    } else {
                        merge()
                    }
                } else {
                    if (powerList.size == 1) {
                        listener.moreWayRefresh(powerList)
                    } else {
                        powerList.add(PowerBean(0, false))
                        listener.moreWayRefresh(powerList)
                    }
                }
            } }
        }
    }

    /** 读取本地保存的路名，并请求云端配置名字 */
    private fun getRoadName() {
        // Runs on its own pool thread without taking the model's lock.
        Tool_ThreadPool.getCachedThreadPool().execute{
            val apn = baseBean?.sn
            val arrayList = PriroliaDBOperation.getInstance().queryRoadName(apn)
            // The remote request is sent even when local names exist. Its reply arrives as event
            // 103.
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(apn)
            for (bean in arrayList) {
                when (bean.way) {
                    "0" -> mapName[0] = bean.name
                    "1" -> mapName[1] = bean.name
                    "2" -> mapName[2] = bean.name
                    "3" -> mapName[3] = bean.name
                    "4" -> mapName[4] = bean.name
                    "5" -> mapName[5] = bean.name
                    "6" -> mapName[6] = bean.name
                    "7" -> mapName[7] = bean.name
                }
            }
            // With no local names, loading is shown until event 103 merges the remote ones.
            if (arrayList.size > 0) {
                merge()
            } else {
                listener.showLoading()
            }
        }
    }

    /** 合并名字区域 找对应way的名字  然后对powerList赋值 */
    private fun merge() {
        // Ways with no entry in mapName keep whatever name they already have.
        for (jsonOut in powerList) {
            if (mapName[jsonOut.way] != null) {
                jsonOut.name = (mapName[jsonOut.way])
            }
        }
        listener.moreWayRefresh(powerList)
    }

    private fun result(obj: Any?) {
        if (obj !is BaseBean) return
        val bean = obj
        // Only replies for the current device's sn are applied.
        if (bean.sn == baseBean?.sn) {
            // For type 251, the incoming bean replaces the current one before the state is
            // rebuilt.
            if (bean.type == 251){
                //全控变动的数据不在#FB#power#中
                setBaseBean(bean)
                resolutionRoadState()
            }else{
                synchronized(this) {
                // Copies isOn from the reply into matching ways. Reply ways that powerList does
                // not have are ignored.
                for (temp1 in powerList) {
                    for (temp2 in bean.power) {
                        if (temp1.way == temp2.way) {
                            temp1.isOn = (temp2.isOn)
                        }
                    }
                }
                // Points the bean at the merged list, so the bean and powerList now share the same
                // entries.
                baseBean?.power = powerList
                }
                resolutionRoadState()
            }
            // For other types the current bean is replaced only after the state is recomputed against the old one.
            setBaseBean(bean)
        }
    }

    /** 控制设备开关 */
    fun control(isOn: Boolean, way: Int = 0) {
        //指示灯设备直接控制自身开关
        if (baseBean?.type == 251){
            // A type 251 bean that is not a DeviceFB sends nothing.
            if (baseBean is DeviceFB){
                val fb = baseBean as DeviceFB
                fb.isOn = isOn
                PublicControl.getInstance().control(fb)
            }
        }else{
            // Only the changed way is sent, by briefly setting power to a one-entry list. The full
            // list is restored afterwards, and only when way is within powerList. For example, way
            // 2 with 3 entries updates powerList[2] without waiting for a reply. A way that is out
            // of range leaves the one-entry list in place.
            val arrayList = ArrayList<PowerBean>()
            arrayList.add(PowerBean(way, isOn))
            baseBean?.power = arrayList
            PublicControl.getInstance().control(baseBean)
            if (powerList.size > way) {
                powerList[way].isOn = isOn
                baseBean?.power = powerList
            }
        }
    }

    /** 发送匹配指令：多路设备使用mask，单路设备固定使用0x80 */
    fun math(mask: Int = 0x80) {
        // An empty powerList sends no match command.
        if (powerList.size > 1) {
            PublicCmd.getInstance().receiveDeviceMatch(baseBean, mask)
        } else {
            if (powerList.size == 1) {
                PublicCmd.getInstance().receiveDeviceMatch(baseBean, 0x80)
            }
        }
    }

    fun changeName(way: Int, name: String) {
        // Saves the name remotely under the key "Way" plus the index, for example "Way2". Then, if
        // a sub-device was added for this way, it is renamed too.
        val map = mapOf<String,String>("Way$way" to name)
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn,map)
        Tool_ThreadPool.executors.execute {
            val deviceFB = baseBean
            if (deviceFB != null) {
                val queryData = PriroliaDBOperation.getInstance()
                        .queryBase("FB" + deviceFB.sn + Tool_TypeTranslated.decimal2hex(way,2))
                if (queryData != null) {
                    queryData.name = name
                    PublicCmd.getInstance().receiveDeviceModify(queryData)
                }
            }
        }
    }

    /** 添加子路设备
     *  way   子路序号
     *  name  子路设备名称
     */
    fun addShunt( way: Int, name: String) {
        val baseBean = baseBean ?: return
        val key = "FB" + baseBean.sn + Tool_TypeTranslated.decimal2hex(way,2)
        // The key ties the new sub-device to this parent sn and way. Group, place and pid are
        // copied from the parent.
        PublicCmd.getInstance().receiveDeviceAddShunt(key, "123", baseBean.pid, name, baseBean.groupid, baseBean.place, way)
    }

    /**
     * 判断名称是否重复
     */
    fun checkName(way: Int, name: String) {
        // Scans every device of the current user on a pool thread. isRepet is set when any device
        // has exactly this name. isAdd is set when a device already uses this way's sub-device
        // key.
        Tool_ThreadPool.getCachedThreadPool().execute{
            val deviceList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            val repeatList = arrayListOf<BaseBean>()
            var isRepet = false
            for (deviceInfBean in deviceList) {
                if (deviceInfBean.name == name) {
                    repeatList.add(deviceInfBean)
                }
            }
            //查找该子路是否已作为设备添加
            val addList = arrayListOf<BaseBean>()
            for (device in deviceList) {
                if (device.sn == "FB" + baseBean?.sn + Tool_TypeTranslated.decimal2hex(way, 2)) {
                    addList.add(device)
                }
            }
            if (repeatList.isNotEmpty()) {
                isRepet = true
            }
            var isAdd = false
            if (addList.isNotEmpty()) {
                isAdd = true
            }
            // Called from the pool thread, as are the callbacks from getRoadName and from the
            // non-251 branch of resolutionRoadState.
            listener.addShuntNameRepeat(isRepet, isAdd, way, name)
        }
    }

    interface OnCurrentStateListener {
        fun showLoading()
        fun hideLoading()
        fun mathSendSuccess()
        fun moreWayRefresh(powerList: List<PowerBean>)//多路状态刷新回调
        fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String)//添加子路的名字是否重复回调
    }
}
