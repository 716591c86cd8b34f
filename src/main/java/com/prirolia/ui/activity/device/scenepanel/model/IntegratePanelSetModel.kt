/*
 * Holds the settings of one key on an integrated scene panel, turns them into page state for the
 * UI and hex command frames for the hardware. setPageStateListener supplies the panel device, the
 * key's IntegratedPanelBean and a callback, and must be called first: every other method reads or
 * writes that bean through null-safe calls and does nothing useful without it. Each select/set
 * method changes the bean and then calls init, which looks up scene and device names in the
 * database, rebuilds the readable action text and reports to the listener by mode. setKeyFun
 * encodes the bean into frames sent in order on a worker thread, and saveKey stores the bean's
 * serialized form on the panel.
 */
package com.prirolia.ui.activity.device.scenepanel.model

import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.IntegratedPanelBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_Utlis
import java.util.HashMap

/**
 * Describe: 一体化场景面板设置Model类
 */
class IntegratePanelSetModel : BaseDeviceModel() {

    /**
     * The key configuration being edited; it is shared by reference, so every change made here is
     * visible to whoever passed it in.
     */
    private var integratedPanel: IntegratedPanelBean? = null
    /**
     * Receives the page state each time init runs; while it is null, init still updates the bean
     * but reports nothing.
     */
    private var listener: OnPageStateListener? = null

    /**
     * baseBean is the panel device itself: its sn and pid are written into every frame built by
     * setKeyFun, and saveKey stores data under its sn.
     */
    fun setPageStateListener(base: BaseBean, integratedPanelBean: IntegratedPanelBean, listener: OnPageStateListener) {
        this.baseBean = base
        this.integratedPanel = integratedPanelBean
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {

        }
    }

    /**
     * 根据不同模式，初始化执行内容描述
     */
    fun init() {
        // A missing bean gives mode 0, which falls to the else branch below and reports an unknown
        // mode.
        val mode = integratedPanel?.mode ?: 0
        val executeType = integratedPanel?.executeType
        val executeTypeIsScene = executeType == "scene"
        var scene: SceneBean? = null
        var base: BaseBean? = null
        var devExecuteContentDescribe: String?
        var reversalExecuteContentDescribe: String?

        if (executeTypeIsScene && !TextUtils.isEmpty(integratedPanel?.sceneId)) {
            // The looked-up name is written back into the bean so that the stored configuration
            // carries the current scene name and not only its id.
            scene = PriroliaDBOperation.getInstance().queryScene(integratedPanel?.sceneId)
            this.integratedPanel?.sceneName = scene.name
        } else if (executeType == "device" && !TextUtils.isEmpty(integratedPanel?.devId)) {
            base = PriroliaDBOperation.getInstance().queryBase(integratedPanel?.devId)
            this.integratedPanel?.devName = base.name

            // The description is rebuilt from the stored hex content, not kept from the selection
            // step. That way a configuration loaded from storage shows the same text as one just
            // picked, for example "0B0360AA55" becomes isOn=true and then the "open" string.
            val devExecuteType = integratedPanel?.devType
            val devExecuteContent = integratedPanel?.devExecuteContent ?: ""
            val map = devExecuteContentToMap(devExecuteType, devExecuteContent)
            devExecuteContentDescribe = initDevExecuteContentDescribe(devExecuteType, map)
            this.integratedPanel?.devExecuteContentDescribe = devExecuteContentDescribe
        }

        // Only mode 1 (fixed action) and mode 2 (forward plus reversal action) are recognized.
        // Scene and base are non-null only for the branch matching executeType, so the listener
        // gets a null name for the other type.
        when (mode) {
            1 -> {
                // 固定执行模式
                listener?.onFixedExecutionMode(executeType,
                        scene?.name,
                        base?.name,
                        integratedPanel?.devExecuteContentDescribe
                )
            }
            // The reversal side is resolved in the same way as the forward side, but from its own
            // reversal* fields, so the two actions may target different scenes or devices.
            2 -> {
                // 反转模式
                var reversalScene: SceneBean? = null
                var reversalBase: BaseBean? = null
                val reversalExecuteType = integratedPanel?.reversalExecuteType
                val reversalExecuteTypeIsScene = reversalExecuteType == "scene"
                if (reversalExecuteTypeIsScene && !TextUtils.isEmpty(integratedPanel?.reversalSceneId)) {
                    reversalScene = PriroliaDBOperation.getInstance().queryScene(integratedPanel?.reversalSceneId)
                    this.integratedPanel?.reversalSceneName = reversalScene.name
                } else if (reversalExecuteType == "device" && !TextUtils.isEmpty(integratedPanel?.reversalDevId)){
                    reversalBase = PriroliaDBOperation.getInstance().queryBase(integratedPanel?.reversalDevId)
                    this.integratedPanel?.reversalDevName = reversalBase.name

                    val devExecuteType = integratedPanel?.reversalDevType
                    val devExecuteContent = integratedPanel?.reversalDevExecuteContent ?: ""
                    val map = devExecuteContentToMap(devExecuteType, devExecuteContent)
                    reversalExecuteContentDescribe = initDevExecuteContentDescribe(devExecuteType, map)
                    this.integratedPanel?.reversalDevExecuteContentDescribe = reversalExecuteContentDescribe
                }

                // Forward values come from the lookups done above; descriptions are read back from
                // the bean, so a stored description is shown even if no lookup ran in this call.
                listener?.onFeverseExecutionMode(executeType,
                        scene?.name,
                        base?.name,
                        integratedPanel?.devExecuteContentDescribe,
                        integratedPanel?.delayTime,
                        reversalExecuteType,
                        reversalScene?.name,
                        reversalBase?.name,
                        integratedPanel?.reversalDevExecuteContentDescribe,
                        integratedPanel?.reversalDelayTime
                )
            }
            else -> {
                listener?.onUnknownMode()
            }
        }
    }

    /**
     * 筛选用户选择的按键类型
     * @param mode
     */
    fun selectKeyType(mode: Int) {
        // The mode is stored as given; init reports onUnknownMode for anything other than 1 or 2.
        integratedPanel?.mode = mode
        init()
    }

    /**
     * 筛选用户选择的执行类型(scene表示场景，device表示设备)
     * @param executeType
     */
    fun selectExecuteType(executeType: String) {
        // Both the forward and the reversal type are set to the same value, so choosing a type
        // here also resets the reversal side to that type.
        integratedPanel?.executeType = executeType
        integratedPanel?.reversalExecuteType = executeType
        init()
    }

    /**
     * Falls back to "scene" when the bean or its type is missing, so callers always get a type to
     * open a picker for.
     */
    fun getExecuteType(): String = integratedPanel?.executeType ?: "scene"

    fun getExecuteContentOfSceneId(): String = integratedPanel?.sceneId ?: ""

    fun getReversalExecuteContentOfSceneId(): String = integratedPanel?.reversalSceneId ?: ""

    /**
     * scene 或 base 在你操作类型为scene时，参数为scene，否则为base
     * @param scene         场景
     * @param base          设备
     * @param devType       设备类型（目前仅支持窗帘，灯）
     * @param devChannilId      通道id
     * @param map           设备状态(窗帘status:0代表开，1代表暂停，2代表关，灯isOn：true表示开，false表示关)
     */
    fun selectExecuteContent(scene: SceneBean? = null, base: BaseBean? = null, devType: Int? = null, devChannilId: Int? = null, map: HashMap<String, Any>? = null) {
        // 初始化执行设备或场景的内容
        if (scene != null) {
            // The short number is stored with the id because the scene gateway frame in setKeyFun
            // embeds the short number, not the id.
            this.integratedPanel?.sceneId = scene.id
            this.integratedPanel?.sceneShortNumber = scene.shortnumber
        }
        // The device branch applies only when all four values are given; a partial call leaves the
        // previous device selection unchanged. Passing both a scene and a device updates both sets
        // of fields.
        if (base != null && devType != null && devChannilId != null && map != null) {
            this.integratedPanel?.devId = base.sn
            this.integratedPanel?.devType = devType
            this.integratedPanel?.devChannelId = devChannilId
            // The stored hex content embeds these default channel ids, while devChannilId is kept
            // separately and ends up at the tail of the gateway frame.
            val devDefaultChannelIdOfLight = this.integratedPanel?.devDefaultChannelIdOfLight
            val devDefaultChannelIdOfCurtain = this.integratedPanel?.devDefaultChannelIdOfCurtain
            this.integratedPanel?.devExecuteContent = initDevExecuteContent(devType, map, devDefaultChannelIdOfLight, devDefaultChannelIdOfCurtain)
            this.integratedPanel?.devExecuteContentDescribe = initDevExecuteContentDescribe(devType, map)
        }
        // 刷新页面信息
        init()
    }

    /**
     * 筛选用户选择的反转场景或设备，scene或base 在你操作类型为scene时，参数为scene，否则为base
     */
    fun selectReversalExecuteContent(scene: SceneBean? = null, base: BaseBean? = null, devType: Int? = null, devChannilId: Int? = null, map: HashMap<String, Any>? = null) {
        // 初始化执行设备或场景的内容
        if (scene != null) {
            // Mirrors selectExecuteContent, but writes only the reversal* fields, which setKeyFun
            // encodes only when mode is 2.
            this.integratedPanel?.reversalSceneId = scene.id
            this.integratedPanel?.reversalSceneShortNumber = scene.shortnumber
        }
        if (base != null && devType != null && devChannilId != null && map != null) {
            this.integratedPanel?.reversalDevId = base.sn
            this.integratedPanel?.reversalDevType = devType
            this.integratedPanel?.reversalDevChannelId = devChannilId
            val devDefaultChannelIdOfLight = this.integratedPanel?.reversalDevDefaultChannelIdOfLight
            val devDefaultChannelIdOfCurtain = this.integratedPanel?.reversalDevDefaultChannelIdOfCurtain
            this.integratedPanel?.reversalDevExecuteContent = initDevExecuteContent(devType, map, devDefaultChannelIdOfLight, devDefaultChannelIdOfCurtain)
            this.integratedPanel?.reversalDevExecuteContentDescribe = initDevExecuteContentDescribe(devType, map)
        }
        // 刷新页面信息
        init()
    }

    /**
     * 筛选用户选择的场景或设备的延迟时间
     * @param time 延迟时间
     */
    fun setDelayTime(time: Int) {
        // The value is stored unclamped; setKeyFun later maps values outside 1..255 to 255.
        integratedPanel?.delayTime = time
        init()
    }

    /**
     * 设置反转模式的延迟时间
     * @param time 延迟时间
     */
    fun setReversalDelayTime(time: Int) {
        // Also stored unclamped; setKeyFun applies the same 1..255 rule to it.
        integratedPanel?.reversalDelayTime = time
        init()
    }

    /**
     * 设置面板按键
     */
    fun setKeyFun() {
        // Collects (target, hex payload) pairs. The "gateway" pairs go through the gateway that
        // holds the panel and the "device" pairs go to the panel; send keeps this order. Mode 1
        // yields up to two pairs and mode 2 up to four.
        val devdatas = ArrayList<Pair<String, String>>()
        val mode = this.integratedPanel?.mode ?: 0
        // Modes below 1 send nothing. Any mode of 1 or more encodes the forward action, and the
        // block further down adds the reversal action only for mode 2.
        if (mode >= 1) {
            // In fixed mode the delay byte is always 0. Otherwise the delay is kept only when it
            // lies in 1..255: 10 stays 10 and is encoded "0A", while 0 or 300 both become 255,
            // encoded "FF".
            val time: Int = if (this.integratedPanel?.mode == 1) {
                0
            } else {
                val delayTime = this.integratedPanel?.delayTime ?: 0
                if (delayTime > 0 && delayTime <=255) delayTime else 255
            }

            if (this.integratedPanel?.executeType == "device") {
                val bd = StringBuffer()
                bd.append("03")
                // 设备id为16位时
                if (this.integratedPanel?.devId?.length == 16) {
                    // A 16-character devId takes marker "02" and loses its first two characters
                    // below; any other length takes marker "03" and is appended whole.
                    bd.append("02")
                    // 灯类型
                    if (this.integratedPanel?.devType == 1) {
                        bd.append(String.format("%02X", this.integratedPanel?.devDefaultChannelIdOfLight))
                    } else if (this.integratedPanel?.devType == 2) {
                        // 窗帘类型
                        bd.append(String.format("%02X", this.integratedPanel?.devDefaultChannelIdOfCurtain))
                    }
                    // For example, a 16-character id leaves 14 characters here. With a light
                    // channel that gives bd = "03"+"02"+"xx"+14 chars+"yy", which is 22
                    // characters.
                    bd.append(this.integratedPanel?.devId?.substring(2))
                } else {
                    bd.append("03")
                    // 灯类型
                    if (this.integratedPanel?.devType == 1) {
                        bd.append(String.format("%02X", this.integratedPanel?.devDefaultChannelIdOfLight))
                    } else if (this.integratedPanel?.devType == 2) {
                        // 窗帘类型
                        bd.append(String.format("%02X", this.integratedPanel?.devDefaultChannelIdOfCurtain))
                    }
                    bd.append(this.integratedPanel?.devId)
                }
                // The selected channel id always closes the address part. The default channel
                // above is written only for devType 1 or 2.
                bd.append(String.format("%02X", this.integratedPanel?.devChannelId))

                // The device frame is built as prefix, key number, delay, a type code chosen by
                // devType, the stored content and a trailing "AA". For example, with key 1, delay
                // 10 and light content "0B0360AA55" it becomes
                // "010E550E"+"01"+"0A"+"41"+"0B0360AA55"+"AA".
                val bdSub = StringBuffer()
                bdSub.append("010E550E")
                bdSub.append(String.format("%02X", this.integratedPanel?.keyNum))
                bdSub.append(String.format("%02X", time))

                if (this.integratedPanel?.devType == 1) {
                    bdSub.append("41")
                } else if (this.integratedPanel?.devType == 2) {
                    bdSub.append("43")
                }

                bdSub.append(this.integratedPanel?.devExecuteContent).append("AA")

                // bd is hex text, so its length divided by 2 is its byte count. The 22-character
                // example above gives "0B", written before the address bytes.
                val gatewayDevData = "000106" + baseBean?.sn + String.format("%02X", bd.length / 2) + bd

                devdatas.add(Pair("gateway", gatewayDevData))
                devdatas.add(Pair("device", bdSub.toString()))
            } else if (this.integratedPanel?.executeType == "scene") {
                // Scene frame for the gateway: the panel sn, then the scene's default channel, the
                // pid from index 12, the scene short number and the pid from index 2, joined with
                // fixed hex separators. The pid must be at least 12 characters long for the first
                // substring.
                val gatewayDevData = StringBuffer("00010A")
                        .append(baseBean?.sn)
                        .append("0F")
                        .append("07").append(String.format("%02X", this.integratedPanel?.sceneDefaultChannelId))
                        .append(baseBean?.pid?.substring(12))
                        .append("03")
                        .append(this.integratedPanel?.sceneShortNumber)
                        .append(baseBean?.pid?.substring(2))

                // Same layout as the device variant, but with a fixed "4401" and the scene's
                // default channel in place of the type code and device content.
                val bdSub = StringBuffer()
                bdSub.append("010E550E")
                bdSub.append(String.format("%02X", this.integratedPanel?.keyNum))
                bdSub.append(String.format("%02X", time))
                bdSub.append("4401")
                bdSub.append(String.format("%02X", this.integratedPanel?.sceneDefaultChannelId))
                bdSub.append("AA")

                devdatas.add(Pair("gateway", gatewayDevData.toString()))
                devdatas.add(Pair("device", bdSub.toString()))
            }
        }


        if (mode == 2) {
            // Same 1..255 rule as the forward delay; a reversal delay of 0 or more than 255 is
            // encoded as 255 ("FF").
            val reversalTime: Int = if (this.integratedPanel?.reversalDelayTime ?: 0 > 0 && this.integratedPanel?.reversalDelayTime ?: 0 <= 255) {
                this.integratedPanel?.reversalDelayTime ?: 1
            } else {
                255
            }
            // Builds the same two frames as the forward branch, from the reversal* fields.
            if (this.integratedPanel?.reversalExecuteType == "device") {
                val bd = StringBuffer()
                bd.append("03")
                // 设备id为16位时
                if (this.integratedPanel?.reversalDevId?.length == 16) {
                    bd.append("02")
                    // 灯类型
                    if (this.integratedPanel?.reversalDevType == 1) {
                        bd.append(String.format("%02X", this.integratedPanel?.reversalDevDefaultChannelIdOfLight))
                    } else if (this.integratedPanel?.reversalDevType == 2) {
                        // 窗帘类型
                        bd.append(String.format("%02X", this.integratedPanel?.reversalDevDefaultChannelIdOfCurtain))
                    }
                    bd.append(this.integratedPanel?.reversalDevId?.substring(2))
                } else {
                    bd.append("03")
                    // 灯类型
                    if (this.integratedPanel?.reversalDevType == 1) {
                        bd.append(String.format("%02X", this.integratedPanel?.reversalDevDefaultChannelIdOfLight))
                    } else if (this.integratedPanel?.reversalDevType == 2) {
                        // 窗帘类型
                        bd.append(String.format("%02X", this.integratedPanel?.reversalDevDefaultChannelIdOfCurtain))
                    }
                    bd.append(this.integratedPanel?.reversalDevId)
                }
                bd.append(String.format("%02X", this.integratedPanel?.reversalDevChannelId))

                val bdSub = StringBuffer()
                // The prefix differs from the forward frame in its last byte ("0F" instead of
                // "0E"), which keeps the two actions of one key apart.
                bdSub.append("010E550F")
                bdSub.append(String.format("%02X", this.integratedPanel?.keyNum))
                bdSub.append(String.format("%02X", reversalTime))

                if (this.integratedPanel?.reversalDevType == 1) {
                    bdSub.append("41")
                } else if (this.integratedPanel?.reversalDevType == 2) {
                    bdSub.append("43")
                }

                bdSub.append(this.integratedPanel?.reversalDevExecuteContent).append("AA")

                val gatewayDevData = "000106" + baseBean?.sn + String.format("%02X", bd.length / 2) + bd
                devdatas.add(Pair("gateway", gatewayDevData))
                devdatas.add(Pair("device", bdSub.toString()))
            } else if (this.integratedPanel?.reversalExecuteType == "scene") {
                // Identical layout to the forward scene frame, using the reversal scene's default
                // channel and short number.
                val gatewayDevData = StringBuffer("00010A")
                        .append(baseBean?.sn)
                        .append("0F")
                        .append("07").append(String.format("%02X", this.integratedPanel?.reversalSceneDefaultChannelId))
                        .append(baseBean?.pid?.substring(12))
                        .append("03")
                        .append(this.integratedPanel?.reversalSceneShortNumber)
                        .append(baseBean?.pid?.substring(2))

                val bdSub = StringBuffer()
                bdSub.append("010E550F")
                bdSub.append(String.format("%02X", this.integratedPanel?.keyNum))
                bdSub.append(String.format("%02X", reversalTime))
                bdSub.append("4401")
                bdSub.append(String.format("%02X", this.integratedPanel?.reversalSceneDefaultChannelId))
                bdSub.append("AA")

                devdatas.add(Pair("gateway", gatewayDevData.toString()))
                devdatas.add(Pair("device", bdSub.toString()))
            }
        }

        // Nothing is sent when the mode is below 1 or when neither execute type is "device" or
        // "scene".
        if (devdatas.isNotEmpty()) {
            send(devdatas)
        }
    }

    /**
     * 保存按键
     */
    fun saveKey() {
        // Stored as one entry whose key is "item_" plus the key number (key 3 gives "item_3"). The
        // value is an empty string when the bean is missing.
        val devIndo = hashMapOf(
                "item_" + this.integratedPanel?.keyNum to (this.integratedPanel?.arrangementValue() ?: "")
        )
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(baseBean?.sn, devIndo)
    }

    private fun send(devdatas: ArrayList<Pair<String, String>>) {
        // Runs off the caller's thread because of the sleeps below; setKeyFun returns before any
        // frame is sent.
        Tool_ThreadPool.getCachedThreadPool().execute {
            for (pair in devdatas) {
                if (pair.first == "gateway") {
                    // Gateway frames are sent with the basic info of the gateway that MemoryUtil
                    // registers under the panel's pid; if no gateway is registered there, the
                    // frame is skipped silently.
                    MemoryUtil.gatewayMap[baseBean?.pid]?.let {
                        PublicUtil.getInstance().send(PublicUtil.getInstance().setBasicInfo(it).apply {
                            devdata = pair.second
                        })
                    }
                } else {
                    // Any tag other than "gateway" is sent to the panel device itself.
                    baseBean?.let {
                        PublicUtil.getInstance().send(PublicUtil.getInstance().setBasicInfo(it).apply {
                            devdata = pair.second
                        })
                    }
                }
                // Frames go out one by one, 500 ms apart, the last one included, so a mode-2 key
                // with four frames takes about 2 seconds.
                Thread.sleep(500)
            }
        }
    }

    /**
     * 初始化虚拟设备的执行内容
     * @param devExecuteType 设备执行类型
     * @param map            设备状态
     */
    private fun initDevExecuteContent(devExecuteType: Int?, map: HashMap<String, Any>?, devDefaultChannelIdOfLight: Int?, devDefaultChannelIdOfCurtain: Int?) : String {
        // The state code sits at characters 4–5 in both layouts, which is what
        // devExecuteContentToMap reads back. Any devType other than 1 or 2 yields an empty string.
        var devExecuteContent = StringBuffer()
        if (devExecuteType == 1) {
            // 灯
            val value = map?.get("isOn") ?: true
            // A missing "isOn" means on. For example, channel 3 turned on gives
            // "0B"+"03"+"60"+"AA55" = "0B0360AA55", and off gives "0B0361AA55".
            devExecuteContent.append("0B").append(String.format("%02X", devDefaultChannelIdOfLight)).append(if (value as Boolean) "60" else "61").append("AA55")
        } else if (devExecuteType == 2) {
            // 窗帘
            val value = map?.get("status") ?: 0
            // A missing "status" means 0. Status 0, 1 and 2 append "01", "03" and "02", so channel
            // 5 with status 2 gives "020502". Any other status leaves only the four leading
            // characters.
            devExecuteContent.append("02").append(String.format("%02X", devDefaultChannelIdOfCurtain))
            if (value == 0) {
                // 开
                devExecuteContent.append("01")
            }
            if (value == 1) {
                // stop
                devExecuteContent.append("03")
            }
            if (value == 2) {
                // 关
                devExecuteContent.append("02")
            }
        }
        return devExecuteContent.toString()
    }

    /**
     * 根据设备执行类型解析出设备执行内容，并以map的类型展现
     * @param devExecuteType
     * @param devExecuteContent
     */
    private fun devExecuteContentToMap(devExecuteType: Int?, devExecuteContent: String) : HashMap<String, Any> {
        // Inverse of initDevExecuteContent. An empty content string, or a type other than 1 or 2,
        // returns an empty map, which the describe step then treats as open.
        val hashMap = HashMap<String, Any>()
        if (devExecuteType == 1) {
            // 灯
            if (!TextUtils.isEmpty(devExecuteContent)) {
                // "0B0360AA55" gives "60", so isOn is true. Any other code, "61" included, gives
                // false.
                val value = devExecuteContent.substring(4, 6)
                hashMap.put("isOn", value == "60")
            }
        } else if (devExecuteType == 2) {
            // 窗帘
            if (!TextUtils.isEmpty(devExecuteContent)) {
                // "01" maps to status 0, "02" to 2 and "03" to 1, matching the codes written by
                // initDevExecuteContent. Any other code puts no status into the map.
                val value = devExecuteContent.substring(4, 6)
                if (value == "01") {
                    hashMap.put("status", 0)
                } else {
                    val value = devExecuteContent.substring(4, 6)
                    if (value == "02") {
                        hashMap.put("status", 2)
                    } else {
                        val value = devExecuteContent.substring(4, 6)
                        if (value == "03") {
                            hashMap.put("status", 1)
                        }
                    }
                }
            }
        }
        return hashMap
    }

    /**
     * 根据虚拟设备的状态，初始化设备执行内容描述，用于显示在界面
     *
     * @param devExecuteType
     * @param hashMap
     */
    private fun initDevExecuteContentDescribe(devExecuteType: Int?, hashMap: HashMap<String, Any>) : String {
        // Returns an empty string for types other than 1 or 2, or for a curtain status outside
        // 0..2.
        var devExecuteContentDescribe = StringBuffer()
        if (devExecuteType == 1) {
            // A missing isOn counts as on, so an empty map describes a light as open.
            val isOn = hashMap["isOn"] as Boolean? ?: true
            if (isOn) {
                // 开
                devExecuteContentDescribe.append(Tool_Utlis.getResString(R.string.o_open))
            } else {
                devExecuteContentDescribe.append(Tool_Utlis.getResString(R.string.o_close))
            }
        } else if (devExecuteType == 2) {
            // The status arrives as Any and is compared with the Int literals 0, 1 and 2; a
            // missing value counts as 0, the open case.
            val status = hashMap["status"] ?: 0
            if (status == 0) {
                devExecuteContentDescribe.append(Tool_Utlis.getResString(R.string.o_open))
            } else if (status == 1) {
                devExecuteContentDescribe.append(Tool_Utlis.getResString(R.string.o_stop))
            } else if (status == 2) {
                devExecuteContentDescribe.append(Tool_Utlis.getResString(R.string.o_close_he))
            }
        }
        return devExecuteContentDescribe.toString()
    }

    /**
     * 当页面状态更新回调
     */
    interface OnPageStateListener {
        /**
         * 固定执行模式
         */
        fun onFixedExecutionMode(executeType: String?, sceneName: String?, deviceName: String?, deviceExecuteDescribe: String?)

        /**
         * 反转模式
         */
        fun onFeverseExecutionMode(executeType: String?, sceneName: String?, deviceName: String?, deviceExecuteDescribe: String?, delayTime: Int?,
                                   reversalExecuteType: String?, reversalSceneName: String?, reversalDeviceName: String?, reversalDeviceExecuteDescribe: String?, reversalDelayTime: Int?)

        /**
         * 未知模式
         */
        fun onUnknownMode()
    }
}
