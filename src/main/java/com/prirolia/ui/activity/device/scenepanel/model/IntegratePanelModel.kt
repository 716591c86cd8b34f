/*
 * Builds the per-key display list for a multi-key scene panel from the panel's stored additional
 * info, and sends the commands that remove a key's bindings. A caller first sets the bean and
 * listener, then calls read() to request the info. When the event of type 103 arrives, the info is
 * parsed into an item map and passed to arrangementData. That method builds one
 * IntegratedPanelBean per key on a pooled thread, fills names from the local database, and hands
 * the list to the listener. deletePair builds gateway and panel hex commands that send()
 * dispatches one by one, and deleteKey clears the stored entry.
 */
package com.prirolia.ui.activity.device.scenepanel.model

import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.IntegratedPanelBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis

class IntegratePanelModel : BaseDeviceModel() {
    interface OnCurrentStateListener {
        fun onDatas(datas: MutableList<IntegratedPanelBean>)
    }

    /**
     * Called from the thread-pool worker in arrangementData, not from the thread that started the
     * load.
     */
    private var currentStateListener: OnCurrentStateListener? = null
    /**
     * Created lazily on the first type-103 event and then reused for later events.
     */
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * Must be called before read, deletePair or deleteKey, because baseBean supplies the serial,
     * pid and subtype that all of them use.
     */
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        this.baseBean = base
        this.currentStateListener = listener
    }


    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.getObj()
        when (event.getType()) {
            103 -> {//设备配置信息
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                baseBean?.run {
                    // If baseBean is null nothing is built. A null parse result becomes an empty
                    // map, so every key is still produced with only its default channels.
                    arrangementData(deviceAdditionalUtil?.analysisIntegratePanel(this.getSn(), obj as AdditionalInfoBean) ?: HashMap())
                }
            }
        }


    }

    fun read(): Unit {
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.getSn())
    }

    fun arrangementData(map: HashMap<String, String>) {
       Tool_ThreadPool.getCachedThreadPool().execute {

            val resultDatas = mutableListOf<IntegratedPanelBean>()
            // The key count comes from subtype: 10014 gives 4 keys, 10015 gives 6, and any other
            // value, including null, gives 2.
            val allSize = when (baseBean?.subtype) {
                10014 -> {
                    4
                }
                10015 -> {
                    6
                }
                else -> {
                    2
                }
            }
            // Each key takes two consecutive ids from every counter, first the forward one and
            // then the reversal one. Key 0 gets scene 0x81/0x82, light 0x01/0x02 and curtain
            // 0x18/0x19, while key 1 gets 0x83/0x84, 0x03/0x04 and 0x1A/0x1B.
            var sceneChannelId = 0x81
            var devChannelIdOfLight = 0x01
            var devChannelIdOfCurtain = 0x18
            for (keyNum in 0..allSize - 1) {
                val data: IntegratedPanelBean = IntegratedPanelBean()
//        处理key的顺序号码
                data.keyNum = keyNum
//       处理默认通道
                data.sceneDefaultChannelId = sceneChannelId++
                data.devDefaultChannelIdOfLight = devChannelIdOfLight++
                data.devDefaultChannelIdOfCurtain = devChannelIdOfCurtain++
                data.reversalSceneDefaultChannelId = sceneChannelId++
                data.reversalDevDefaultChannelIdOfLight = devChannelIdOfLight++
                data.reversalDevDefaultChannelIdOfCurtain = devChannelIdOfCurtain++
                map.get("item_" + keyNum).let {
                    // A missing or empty "item_N" entry leaves the bean with only keyNum and
                    // default channels, but it is still added to the result.
                    if (!TextUtils.isEmpty(it)) {
                        // Any failure in parsing or lookup is printed, and the partly filled bean
                        // is still added, so the list always has allSize entries.
                        try {
                            data.initValue(it)
//                    正向
                            if (data.mode >= 1) {
                                if (data.executeType.equals("device")) {
                                    // When the device is not in the database, the name becomes
                                    // empty and no content description is built.
                                    val queryBase = PriroliaDBOperation.getInstance().queryBase(data.devId)
//                       判断设备存不存在
                                    if (queryBase != null) {
                                        data.devName = queryBase.getName()
                                        data.devExecuteContentDescribe = initDevExecuteContentDescribe(data.devType, devExecuteContentToMap(data.devType, data.devExecuteContent))
                                    } else {
                                        data.devName = ""
                                    }
                                } else if (data.executeType.equals("scene")) {
                                    // When the scene is not found, the scene name and short number
                                    // keep whatever initValue set.
                                    PriroliaDBOperation.getInstance().queryScene(data.sceneId)?.run {
                                        data.sceneName = this.name
                                        data.sceneShortNumber = this.shortnumber
                                    }
                                }
                            }

//                    反向
                            if (data.mode == 2) {
                                if (data.reversalExecuteType.equals("device")) {
                                    val queryBase = PriroliaDBOperation.getInstance().queryBase(data.reversalDevId)
//                       判断设备存不存在
                                    if (queryBase != null) {
                                        data.reversalDevName = queryBase.getName()
                                        data.reversalDevExecuteContentDescribe = initDevExecuteContentDescribe(data.reversalDevType, devExecuteContentToMap(data.reversalDevType, data.reversalDevExecuteContent))
                                    } else {
                                        data.reversalDevName = ""
                                    }
                                } else if (data.reversalExecuteType.equals("scene")) {
                                    PriroliaDBOperation.getInstance().queryScene(data.reversalSceneId)?.run {
                                        data.reversalSceneName = this.name
                                        data.reversalSceneShortNumber = this.shortnumber
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                resultDatas.add(data)
            }
            // This runs on the pool thread, so any UI work in the listener has to be posted to the
            // main thread.
            currentStateListener?.onDatas(resultDatas)
        }
    }


    /**
     * 移除数据
     */
    fun deletePair(data: IntegratedPanelBean) {
//        1、初始化数据
        val devdatas = arrayListOf<Pair<String, String>>()
        //        下发指令
        var execute: String? = null;
        var execute1: String? = null;
        var execute2: String? = null;
        //        正向删除
        if (data.executeType.equals("scene")) {
            // The scene unbind command is "00010A", then the gateway serial, "08", "08", the key's
            // scene default channel as two uppercase hex digits, "03", and the scene short number.
            // For example, channel 0x83 contributes "83".
            execute = StringBuffer("00010A").append(baseBean?.getSn()).append("08").append("08").append(String.format("%02X", data.sceneDefaultChannelId)).append("03").append(data.sceneShortNumber).toString()
            devdatas.add(Pair("gateway", execute))
        } else if (data.executeType.equals("device")) {
            val devSn = StringBuffer("04")
            // A devId longer than 14 characters is marked "03" and loses its first two characters.
            // A shorter one is marked "04" and is used whole. The channel is the light channel
            // when devType is 1 and the curtain channel otherwise.
            if (data.devId.length > 14) {
                devSn.append("03")
                        .append(String.format("%02X", if (data.devType == 1) data.devDefaultChannelIdOfLight else data.devDefaultChannelIdOfCurtain))
                        .append(data.devId.substring(2))
            } else {
                devSn.append("04")
                        .append(String.format("%02X", if (data.devType == 1) data.devDefaultChannelIdOfLight else data.devDefaultChannelIdOfCurtain))
                        .append(data.devId)
            }
            execute1 = StringBuffer(devSn.toString()).append(String.format("%02X", data.devChannelId)).toString()
            // The length field is the byte count of execute1, which is its hex length halved. With
            // a 12-character devId, execute1 is 2+2+2+12+2 = 20 characters, so the field is "0A".
            execute = StringBuffer("000106").append(baseBean?.getSn()).append(String.format("%02X", execute1.length / 2)).append(execute1).toString()
            devdatas.add(Pair("gateway", execute))
        }

//        反向删除
        if (data.reversalExecuteType.equals("scene")) {
            // This mirrors the forward removal but uses the reversal fields, so a key bound in
            // both directions produces two gateway commands.
            execute = StringBuffer("00010A").append(baseBean?.getSn()).append("08").append("08").append(String.format("%02X", data.reversalSceneDefaultChannelId)).append("03").append(data.reversalSceneShortNumber).toString()
            devdatas.add(Pair("gateway", execute))
        } else if (data.reversalExecuteType.equals("device")) {
            val devSn = StringBuffer("04")
            if (data.reversalDevId.length > 14) {
                devSn.append("03")
                        .append(String.format("%02X", if (data.reversalDevType == 1) data.reversalDevDefaultChannelIdOfLight else data.reversalDevDefaultChannelIdOfCurtain))
                        .append(data.reversalDevId.substring(2))
            } else {
                devSn.append("04")
                        .append(String.format("%02X", if (data.reversalDevType == 1) data.reversalDevDefaultChannelIdOfLight else data.reversalDevDefaultChannelIdOfCurtain))
                        .append(data.reversalDevId)
            }
            execute1 = StringBuffer(devSn.toString()).append(String.format("%02X", data.reversalDevChannelId)).toString()
            execute = StringBuffer("000106").append(baseBean?.getSn()).append(String.format("%02X", execute1.length / 2)).append(execute1).toString()
            devdatas.add(Pair("gateway", execute))
        }

//        如果存在正向内容,则删除正向设备内容
        if (!TextUtils.isEmpty(data.executeType)) {
            // This clears the forward slot on the panel itself: "550E", the key number in hex,
            // then a fill of "FFFFFFFFAA". The reversal slot below uses "550F" instead.
            execute2 = StringBuffer("010E550E").append(String.format("%02X", data.keyNum)).append("FFFFFFFFAA").toString()
            devdatas.add(Pair("device", execute2))
        }

//        如果存在反向内容,则删除反向设备内容
        if (!TextUtils.isEmpty(data.reversalExecuteType)) {
            execute2 = StringBuffer("010E550F").append(String.format("%02X", data.keyNum)).append("FFFFFFFFAA").toString()
            devdatas.add(Pair("device", execute2))
        }
        // The list order is kept, so gateway commands go first and panel commands follow.
        send(devdatas)
    }

    /**
     * Writes an empty string for "item_N". The next arrangementData then treats that key as
     * unbound.
     */
    fun deleteKey(data: IntegratedPanelBean) {
        val map = HashMap<String, String>()
        map.put("item_" + data.keyNum, "")
        PublicCmd.getInstance().receiveDeviceAdditionalInfoDelete(baseBean?.getSn(), map)
    }


    /**
     * Gateway entries are sent through the gateway looked up by baseBean's pid and are skipped
     * silently when none is cached. All other entries are sent to the panel bean itself.
     */
    private fun send(devdatas: ArrayList<Pair<String, String>>) {
        Tool_ThreadPool.getCachedThreadPool().execute {
//            1、设备数据
            for ((first, second) in devdatas) {
                if (first.equals("gateway")) {
                    val gateway = MemoryUtil.gatewayMap.get(baseBean?.getPid())
                    if (gateway != null) {
                        val setBasicInfo = PublicUtil.getInstance().setBasicInfo(gateway)
                        setBasicInfo.setDevdata(second)
                        PublicUtil.getInstance().send(setBasicInfo)
                    }
                } else {
                    baseBean?.run {
                        val setBasicInfo = PublicUtil.getInstance().setBasicInfo(this)
                        setBasicInfo.devdata = second
                        PublicUtil.getInstance().send(setBasicInfo)
                    }
                }
                // The half-second pause follows every entry, including skipped ones, and blocks
                // only the pool thread.
                Thread.sleep(500)
            }
        }
    }

    /**
     * 根据执行内容转换成对应属性的键值对
     */
    private fun devExecuteContentToMap(devType: Int?, devExecuteContent: String): HashMap<String, Any> {
        // Only characters 4–5 (the third hex byte) are read. For a light, "60" means on and any
        // other code means off. For a curtain, "01" maps to 0, "02" to 2 and "03" to 1, and other
        // codes leave the map empty. Empty content also gives an empty map. Content shorter than
        // six characters throws, and arrangementData's catch absorbs that.
        val map = HashMap<String, Any>()
        when (devType) {
        // 灯
            1 -> {
                if (!TextUtils.isEmpty(devExecuteContent)) {
                    val substring = devExecuteContent.substring(4, 6)
//            1、开关
                    map.put("isOn", substring == "60")
                }
            }

        // 窗帘
            2 -> {
                if (!TextUtils.isEmpty(devExecuteContent)) {
                    val substring = devExecuteContent.substring(4, 6)
//            1、开关
                    if (substring == "01") {
                        map.put("status", 0)
                    } else if (devExecuteContent.substring(4, 6) == "02") {
                        map.put("status", 2)
                    } else if (devExecuteContent.substring(4, 6) == "03") {
                        map.put("status", 1)
                    }
                }
            }
        }
        return map
    }



    /**
     * Turns the map from devExecuteContentToMap into a localized label. A light with no "isOn" key
     * reads as open. A curtain reads as open when status is 0 or absent, as closed when it is 2,
     * and as stopped when it is 1. Other device types give an empty string.
     */
    private fun initDevExecuteContentDescribe(devType: Int?, map: HashMap<String, Any>): String {
        val describe = StringBuffer()
        when (devType) {
        // 灯
            1 -> {
//            1、开关
                if ((map.get("isOn") ?: true) as Boolean) {
                    describe.append(Tool_Utlis.getResString(R.string.o_open))
                } else {
                    describe.append(Tool_Utlis.getResString(R.string.o_close))
                }
            }
        // 窗帘
            2 -> {
                if ((map.get("status") ?: 0) == 0) {
                    describe.append(Tool_Utlis.getResString(R.string.o_open))
                } else if (map.get("status") == 2) {
                    describe.append(Tool_Utlis.getResString(R.string.o_close_he))
                } else if (map.get("status") == 1) {
                    describe.append(Tool_Utlis.getResString(R.string.o_stop))
                }
            }
        }
        return describe.toString()
    }

}
