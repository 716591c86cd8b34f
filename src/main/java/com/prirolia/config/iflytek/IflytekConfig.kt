/*
 * Wraps an iFlytek SpeechRecognizer to turn a spoken sentence into either a scene or a device
 * command. init stores the scene, device, road-name and smart-controller lists and creates the
 * recognizer, setParam configures it, and setVoiceStart begins a session whose partial results
 * recognizerListener joins in order. On the last result the text goes to resolutionResult, which
 * tries scenes first, then collects matching devices, picks one and hands the remaining words to
 * ControlUtil. Every public method except init first calls checkInit, which reports onInitFail
 * when no recognizer exists. All outcomes reach the caller only through OnVoiceListener.
 */
package com.prirolia.config.iflytek

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.prirolia.bean.RoadNameBean
import com.prirolia.bean.SmartControllerKeyBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV
import org.json.JSONException
import org.json.JSONObject

class IflytekConfig {

    /**
     * Stays null until init runs; checkInit treats null as "not ready".
     */
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Created on the first device command that reaches analysis, then reused for later ones.
     */
    private var controlUtil: ControlUtil? = null

    /**
     * Every callback uses a safe call, so events are silently dropped while this is null.
     */
    private var listener: OnVoiceListener? = null

    // 保持分段结果的先后顺序
    internal var hashMap: HashMap<String, String> = LinkedHashMap()

    /**
     * These four lists are empty until init replaces them, so a result resolved before init can
     * only end in onResultError.
     */
    private var sceneList: List<SceneBean> = ArrayList()
    private var deviceList: List<BaseBean> = ArrayList()
    private var roadNameList: List<RoadNameBean> = ArrayList()
    private var smartControllerList: List<SmartControllerKeyBean> = ArrayList()

    /**
     * The recognizer is stored at once, while success or failure arrives later through the
     * creation callback's code.
     */
    fun init(context: Context, deviceList: List<BaseBean>,
             sceneList: List<SceneBean>,
             roadNameList: List<RoadNameBean>,
             smartControllerList: List<SmartControllerKeyBean>,
             li: OnVoiceListener) {
        this.deviceList = deviceList
        this.sceneList = sceneList
        this.roadNameList = roadNameList
        this.smartControllerList = smartControllerList
        listener = li
        speechRecognizer = SpeechRecognizer.createRecognizer(context) { code ->
            if (code != ErrorCode.SUCCESS) {
                listener?.onInitFail()
            } else {
                listener?.onInitSuccess()
            }
        }
    }

    private val recognizerListener = object : RecognizerListener {

        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
            listener?.onVoiceValue(volume)
        }

        override fun onBeginOfSpeech() {

        }

        override fun onEndOfSpeech() {

        }

        // Each partial result is parsed to text and stored under its "sn"; the LinkedHashMap keeps
        // arrival order, and a repeated sn overwrites its piece in place. For example sn 1 "打开"
        // and sn 2 "客厅灯" join to "打开客厅灯". Only when isLast is true is the joined text reported and
        // resolved.
        override fun onResult(results: RecognizerResult?, isLast: Boolean) {
            val result = JsonParser.parseIatResult(results?.resultString)
            try {
                val sn = JSONObject(results?.resultString).optString("sn")
                hashMap[sn] = result
                val resultBuffer = StringBuffer()
                for (key in hashMap.keys) {
                    resultBuffer.append(hashMap[key])
                }
                if (isLast) {
                    // Emptied before resolving so the next session starts with no leftover pieces.
                    hashMap.clear()
                    listener?.onVoiceContent(resultBuffer.toString())
                    //解析结果
                    resolutionResult(resultBuffer)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onError(error: SpeechError?) {

        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {

        }
    }

    fun setVoiceStart() {
        // checkInit returns true when there is no recognizer, so the call is abandoned.
        if (checkInit()) return
        hashMap.clear()
        speechRecognizer?.startListening(recognizerListener)
    }

    fun setVoiceStop() {
        if (checkInit()) return
        speechRecognizer?.stopListening()
    }

    /**
     * Params are reset first so earlier settings do not carry over. The result type must stay json
     * because onResult parses JSON. Only "en_us" selects English; any other value selects zh_cn
     * and is used as the accent.
     */
    fun setParam(language: String, vadbos: String, vadeos: String, punc: String) {
        if (checkInit()) return
        // 清空参数
        speechRecognizer?.setParameter(SpeechConstant.PARAMS, null)
        // 设置识别引擎
        speechRecognizer?.setParameter(SpeechConstant.ENGINE_TYPE, "cloud")
        //设置返回结果为json格式
        speechRecognizer?.setParameter(SpeechConstant.RESULT_TYPE, "json")
        if (language == "en_us") {
            // 设置语言
            speechRecognizer?.setParameter(SpeechConstant.LANGUAGE, "en_us")
        } else {
            // 设置语言
            speechRecognizer?.setParameter(SpeechConstant.LANGUAGE, "zh_cn")
            // 设置语言区域
            speechRecognizer?.setParameter(SpeechConstant.ACCENT, language)
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer?.setParameter(SpeechConstant.VAD_BOS, vadbos)
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer?.setParameter(SpeechConstant.VAD_EOS, vadeos)
        // 设置标点符号
        speechRecognizer?.setParameter(SpeechConstant.ASR_PTT, punc)
    }

    /**
     * Cancels any running session before destroying the recognizer; the field keeps its reference
     * afterwards.
     */
    fun clear() {
        if (checkInit()) return
        speechRecognizer?.cancel()
        speechRecognizer?.destroy()
    }

    private fun checkInit(): Boolean {
        if (speechRecognizer == null) {
            listener?.onInitFail()
            return true
        }
        return false
    }

    /**
     * Synchronized on this instance, so two resolutions never change the shared device beans at
     * the same time.
     */
    @Synchronized
    private fun resolutionResult(stringBuffer: StringBuffer) {
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            listener?.onResultError()
            return
        }
        val temp = stringBuffer.toString()
        // Removes full-width punctuation so names match across it, e.g. "打开客厅灯。" becomes "打开客厅灯".
        val result = temp.replace("，", "").replace("。", "")
            .replace("！", "").replace("？", "")
        //判断是否是情景模式
        Tool_Log4Trace.showError("判断是否是情景模式")
        // The first scene whose name occurs wins; the return inside the inline forEach leaves
        // resolutionResult entirely, so no device matching happens.
        sceneList.forEach { scene ->
            if (result.contains(scene.name))
            //匹配到情景
            {
                listener?.onResultScene(scene)
                listener?.onResultDevice()
                return
            }
        }
        val tempDeviceList: ArrayList<BaseBean> = ArrayList()
        //判断是否是设备
        Tool_Log4Trace.showError("判断是否是设备")
        // Every device whose name occurs is collected, so several candidates are possible.
        deviceList.forEach { device ->
            if (result.contains(device.name)) {
                tempDeviceList.add(device)
            }
        }
        //判断是不是多路设备的某一路
        Tool_Log4Trace.showError("判断是不是多路设备的某一路")
        roadNameList.forEach { road ->
            if (result.contains(road.name)) {
                val sn = road.sn
                val name = road.name
                val way = road.way
                // way is used as an index into device.power; the matching PowerBean is renamed to
                // the road name before the device is added.
                val powerIndex = way.toInt()
                //包含
                deviceList.forEach { device ->
                    if (sn == device.sn) {
                        val powerBean = device.power[powerIndex] as PowerBean
                        powerBean.name = name
                        tempDeviceList.add(device)
                    }
                }
            }
        }
        //判断是不是智能控制器的某一路
        Tool_Log4Trace.showError("判断是不是智能控制器的某一路")
        smartControllerList.forEach { smartControllerKeyBean ->
            val sn = smartControllerKeyBean.sn
            // These words are tested against the whole sentence, not this controller. If one is
            // present, key names (control_name) are matched and subControl is set to 0; otherwise
            // sub-key names are matched and both indices are set.
            if (result.contains("全部") || result.contains("全都") || result.contains("所有"))
            //匹配到此设备的所有按键
            {
                val datas = smartControllerKeyBean.datas
                datas.filter { !TextUtils.isEmpty(it.control_name) && result.contains(it.control_name) }
                    .forEach { control ->
                            //获取index
                            val index = control.index
                            deviceList.forEach { device ->
                                if (sn == device.sn) {
                                    // Any device sharing the controller's sn is cast to Device2B.
                                    val device2B = device as Device2B
                                    device2B.control = index
                                    device2B.subControl = 0
                                    tempDeviceList.add(device)
                                }
                            }
                    }
            } else {
                val datas = smartControllerKeyBean.datas
                datas.forEach { control ->
                    val index = control.index
                    control.subs.filter { !TextUtils.isEmpty(it.sub_control_name) && result.contains(it.sub_control_name) }
                        .forEach { subControl ->
                                val index2 = subControl.index
                                deviceList.forEach { device ->
                                    if (sn == device.sn) {
                                        val device2B = device as Device2B
                                        device2B.control = index
                                        device2B.subControl = index2
                                        tempDeviceList.add(device)
                                    }
                                }

                        }

                }
            }
        }
        // Nothing matched in any of the three lists, so no command can be built.
        if (tempDeviceList.size == 0) {
            listener?.onResultError()
            return
        }
        //检测要控制的是哪个设备（比如空调、电视）同类多个设备可能包含在一起，可以选择只操作某一个设备
        var device = tempDeviceList[0]
        if (tempDeviceList.size > 1) {
            tempDeviceList.forEach {
                if (result.contains(it.name)) {
                    device = it
                }
            }
        }
        //检测结果是不是正确的语音控制
        Tool_Log4Trace.showError("检测是否是正确的语音控制")
        if (controlUtil == null) {
            controlUtil = ControlUtil()
        }
        // The device name is removed so ControlUtil sees only the command words, e.g. "打开客厅灯" with
        // name "客厅灯" leaves "打开".
        controlUtil?.getBase(result.replace(device.name, ""), device, object : ControlUtil.OnAnalysisListener {
            override fun onLitterApple(key: String, mode: Mode?, speed: Speed?, windV: WindV?, windH: WindH?, temp: Temp?) {
                // Subtype 0 goes to the custom analyzer, 7 to the air analyzer with its mode,
                // speed, wind and temperature values, and any other to the common one; this same
                // listener is passed on so its onConform and onError report the outcome.
                when (device.subtype) {
                    0 -> LitterAppleAnalyzeUtil.getCustom(device, key, this)
                    7 -> LitterAppleAnalyzeUtil.getAir(device, key, mode, speed, windV, windH, temp, this)
                    else -> {
                        LitterAppleAnalyzeUtil.getCommon(device, key, this)
                    }
                }
            }

            override fun onConform() {
                // Analysis accepted the command for the chosen device.
                listener?.onResultDevice()
            }

            override fun onError() {
                // The words matched a device but not a command it accepts.
                listener?.onNotSupport()
            }

        })
    }

    /**
     * Callbacks from init, from volume and text during listening, and from each step of result
     * resolution.
     */
    interface OnVoiceListener {
        fun onInitFail()
        fun onInitSuccess()
        fun onResultScene(scene: SceneBean)

        fun onResultError()
        fun onResultDevice()
        fun onNotSupport()
        fun onOffline()

        fun onVoiceContent(data: String)
        fun onVoiceValue(value: Int)
    }

}
