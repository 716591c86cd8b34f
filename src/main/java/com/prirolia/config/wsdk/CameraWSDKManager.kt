/*
 * Wraps the NativeCaller camera library behind commands keyed by a device uid, and turns the
 * BridgeService callbacks it implements back into EventBus events. init must run first: it stores
 * the video listener, starts BridgeService and NetWorkSpeedService, initialises the native layer
 * and registers this object for play and client callbacks. The optional init*Interface methods add
 * SD card, Wi-Fi, firmware and playback callbacks, and each is undone by a clear* method. Commands
 * return nothing; answers arrive later in the overridden callbacks, which copy their arguments
 * into a bean, wrap it in a ResultEvent tagged with a ParamCameraType constant and post it to the
 * default EventBus, while live frames go straight to the listener.
 */
package com.prirolia.config.wsdk

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import com.prirolia.bean.WSDKCameraAudioBean
import com.prirolia.bean.WSDKCameraConnectBean
import com.prirolia.bean.WSDKCameraFirmwareVersionBean
import com.prirolia.bean.WSDKCameraParamBean
import com.prirolia.bean.WSDKCameraPlayBackBean
import com.prirolia.bean.WSDKCameraPlayBackDataBean
import com.prirolia.bean.WSDKCameraPlayBackDataTimeBean
import com.prirolia.bean.WSDKCameraSDCardBean
import com.prirolia.bean.WSDKCameraSetParamResultBean
import com.prirolia.bean.WSDKCameraVideoBean
import com.prirolia.bean.WSDKCameraWifiBean
import com.prirolia.bean.WSDKCameraWifiParamsBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.camerawsdk.param.ParamCameraType
import com.prirolia.ui.activity.device.camerawsdk.service.NetWorkSpeedService
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import vstc2.nativecaller.NativeCaller

/**
 * 威视达康摄像头
 */
class CameraWSDKManager : BridgeService.IpcamClientInterface, BridgeService.PlayInterface, BridgeService.SDCardInterface,
    BridgeService.WifiInterface, BridgeService.Firmware, BridgeService.PlayBackTFInterface,
    BridgeService.PlayBackInterface, BridgeService.DateTimeInterface {

    /**
     * Target for live video frames from callBackVideoData; set only by init, and clear does not
     * reset it, so it keeps pointing at the last listener passed to init.
     */
    private var listener: onVideoDataListenr? = null

    /**
     * Order matters here: the listener is stored before the native layer starts, and the native
     * layer is initialised before this object is registered for play and client callbacks. Call
     * once before any uid command; undo with clear.
     */
    fun init(context: Context, listener: onVideoDataListenr) {
        this.listener = listener
        context.startService(Intent(context, BridgeService::class.java))
        context.startService(Intent(context, NetWorkSpeedService::class.java))
        // Configures the native layer with a fixed init string and the app's private files
        // directory, then calls Init; the string is passed through untouched.
        NativeCaller.PPPPInitialOther("ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL")
        NativeCaller.SetAPPDataPath(context.filesDir.absolutePath)
        NativeCaller.Init()
        BridgeService.setPlayInterface(this)
        BridgeService.setIpcamClientInterface(this)
    }

    /**
     * Each init*Interface method registers this object for one more group of BridgeService
     * callbacks; pair it with the matching clear* method so BridgeService does not keep calling
     * this object after the screen that wanted those events is gone.
     */
    fun initSDCardInterface() {
        BridgeService.setSDCardInterface(this)
    }

    fun initWIFIInterface() {
        BridgeService.setWifiInterface(this)
    }

    fun initFirmwareInterface() {
        BridgeService.setFirmware(this)
    }

    fun initPlayBackTFInterface() {
        BridgeService.setPlayBackTFInterface(this)
    }

    /**
     * Registers two callback groups at once; the date-time registration made here is removed by
     * clearPlayBackTFInterface, not by clearPlayBackInterface.
     */
    fun initPlayBackInterface() {
        BridgeService.setPlayBackInterface(this)
        BridgeService.setDateTimeInterface(this)
    }

    /**
     * Reverses init's two registrations and stops both services. It neither clears listener nor
     * calls NativeCaller.Free, which this class reaches only through free().
     */
    fun clear(context: Context) {
        BridgeService.setPlayInterface(null)
        BridgeService.setIpcamClientInterface(null)
        context.stopService(Intent(context, BridgeService::class.java))
        context.stopService(Intent(context, NetWorkSpeedService::class.java))
    }

    fun clearSDCardInterface() {
        BridgeService.setSDCardInterface(null)
    }

    fun clearWIFIInterface() {
        BridgeService.setWifiInterface(null)
    }

    fun clearFirmwareInterface() {
        BridgeService.setFirmware(null)
    }

    fun clearPlayBackTFInterface() {
        BridgeService.setPlayBackTFInterface(null)
        BridgeService.setDateTimeInterface(null)
    }

    fun clearPlayBackInterface() {
        BridgeService.setPlayBackInterface(null)
    }

    /**
     * Chooses the native start call from the uid prefix, compared case-insensitively: seven known
     * prefixes each pass their own fixed string and trailing flag to StartPPPPExt, and any other
     * uid falls through to plain StartPPPP. Example: "VSTD123" lowercases to "vstd123" and takes
     * the vstd branch, whose last argument is 1.
     */
    fun connect(uid: String) {
        // The native start call runs on a new thread so the caller is not blocked; connection
        // progress comes back later through BSMsgNotifyData.
        val thread = Thread {
            when {
                // Branches are tested top to bottom and the first matching prefix wins; the uid is
                // lowercased again for every test, but the result is the same each time.
                uid.lowercase(Locale.getDefault()).startsWith("vsta") -> NativeCaller.StartPPPPExt(
                    uid,
                    "admin",
                    "888888",
                    1,
                    "",
                    "EFGFFBBOKAIEGHJAEDHJFEEOHMNGDCNJCDFKAKHLEBJHKEKMCAFCDLLLHAOCJPPMBHMNOMCJKGJEBGGHJHIOMFBDNPKNFEGCEGCBGCALMFOHBCGMFK",
                    0
                )
                uid.lowercase(Locale.getDefault()).startsWith("vstb") -> NativeCaller.StartPPPPExt(
                    uid,
                    "admin",
                    "888888",
                    1,
                    "",
                    "ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL",
                    0
                )
                uid.lowercase(Locale.getDefault()).startsWith("vstc") -> NativeCaller.StartPPPPExt(
                    uid,
                    "admin",
                    "888888",
                    1,
                    "",
                    "ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL",
                    0
                )
                uid.lowercase(Locale.getDefault()).startsWith("vstd") -> NativeCaller.StartPPPPExt(
                    uid,
                    "admin",
                    "888888",
                    1,
                    "",
                    "HZLXSXIALKHYEIEJHUASLMHWEESUEKAUIHPHSWAOSTEMENSQPDLRLNPAPEPGEPERIBLQLKHXELEHHULOEGIAEEHYEIEK-\$\$",
                    1
                )
                uid.lowercase(Locale.getDefault()).startsWith("vstf") -> NativeCaller.StartPPPPExt(
                    uid,
                    "admin",
                    "888888",
                    1,
                    "",
                    "HZLXEJIALKHYATPCHULNSVLMEELSHWIHPFIBAOHXIDICSQEHENEKPAARSTELERPDLNEPLKEILPHUHXHZEJEEEHEGEM-\$\$",
                    1
                )
                uid.lowercase(Locale.getDefault()).startsWith("vste") -> NativeCaller.StartPPPPExt(
                    uid,
                    "admin",
                    "888888",
                    1,
                    "",
                    "EEGDFHBAKKIOGNJHEGHMFEEDGLNOHJMPHAFPBEDLADILKEKPDLBDDNPOHKKCIFKJBNNNKLCPPPNDBFDL",
                    0
                )
                uid.lowercase(Locale.getDefault()).startsWith("vstg") -> NativeCaller.StartPPPPExt(
                    uid,
                    "admin",
                    "888888",
                    1,
                    "",
                    "EEGDFHBOKCIGGFJPECHIFNEBGJNLHOMIHEFJBADPAGJELNKJDKANCBPJGHLAIALAADMDKPDGOENEBECCIK:vstarcam2018",
                    0
                )
                else -> NativeCaller.StartPPPP(uid, "admin", "888888", 1, "", 0)
            }
        }
        thread.start()
    }

    /**
     * Only requests parameters; paramType defaults to 2 when the caller gives none, and the values
     * arrive through the registered callbacks.
     */
    fun getCameraParams(uid: String, paramType: Int = 2) {
        NativeCaller.PPPPGetSystemParams(uid, paramType)
    }

    /**
     * Quality and audio values are fixed here, so every live stream is started with 10 and 1
     * regardless of the caller.
     */
    fun startLivestream(uid: String) {
        val videoQualityType = 10
        val audioNum = 1
        NativeCaller.StartPPPPLivestream(uid, videoQualityType, audioNum)
    }

    fun stopLivestream(uid: String) {
        NativeCaller.StopPPPPLivestream(uid)
    }

    /**
     * Stops the native session for this uid only; the services and the native library stay up
     * until clear and free are called.
     */
    fun discon(uid: String) {
        NativeCaller.StopPPPP(uid)
    }

    fun free() {
        NativeCaller.Free()
    }

    /**
     * hz50 and hz60 share control code 3 and differ only in the value, 0 or 1.
     */
    fun hz50(uid: String) {
        NativeCaller.PPPPCameraControl(uid, 3, 0)
    }

    fun hz60(uid: String) {
        NativeCaller.PPPPCameraControl(uid, 3, 1)
    }

    /**
     * Zoom (code 18) and digital (code 17) use value 1 to start and 0 to stop, so each start must
     * be followed by its stop call.
     */
    fun zoomStart(uid: String) {
        NativeCaller.PPPPCameraControl(uid, 18, 1)
    }

    fun zoomStop(uid: String) {
        NativeCaller.PPPPCameraControl(uid, 18, 0)
    }

    fun digitalStart(uid: String) {
        NativeCaller.PPPPCameraControl(uid, 17, 1)
    }

    fun digitalStop(uid: String) {
        NativeCaller.PPPPCameraControl(uid, 17, 0)
    }

    /**
     * Sends PTZ command 6 at once, then a pooled task waits 1500 ms and sends 7, so each tap runs
     * for about 1.5 s with no further caller action. Repeated taps each schedule their own
     * follow-up command.
     */
    fun moveLeft(uid: String) {
        NativeCaller.PPPPPTZControl(uid, 6)
        val cachedThreadPool = Tool_ThreadPool.getCachedThreadPool()
        cachedThreadPool.execute {
            Thread.sleep(1500)
            NativeCaller.PPPPPTZControl(uid, 7)
        }
    }

    /**
     * Same timed pattern as moveLeft with the pair 4 then 5.
     */
    fun moveRight(uid: String) {
        NativeCaller.PPPPPTZControl(uid, 4)
        val cachedThreadPool = Tool_ThreadPool.getCachedThreadPool()
        cachedThreadPool.execute {
            Thread.sleep(1500)
            NativeCaller.PPPPPTZControl(uid, 5)
        }
    }

    /**
     * Same timed pattern as moveLeft with the pair 0 then 1.
     */
    fun moveUp(uid: String) {
        NativeCaller.PPPPPTZControl(uid, 0)
        val cachedThreadPool = Tool_ThreadPool.getCachedThreadPool()
        cachedThreadPool.execute {
            Thread.sleep(1500)
            NativeCaller.PPPPPTZControl(uid, 1)
        }
    }

    /**
     * Same timed pattern as moveLeft with the pair 2 then 3.
     */
    fun moveDown(uid: String) {
        NativeCaller.PPPPPTZControl(uid, 2)
        val cachedThreadPool = Tool_ThreadPool.getCachedThreadPool()
        cachedThreadPool.execute {
            Thread.sleep(1500)
            NativeCaller.PPPPPTZControl(uid, 3)
        }
    }

    /**
     * The value is passed through unchanged under control code 16; no range check is made here,
     * and the same holds for brightness (1), contrast (2) and flip (5).
     */
    fun resolution(uid: String, resolution: Int) {
        NativeCaller.PPPPCameraControl(uid, 16, resolution)
    }

    /**
     * Maps the flag to control code 14 with value 1 for true and 0 for false.
     */
    fun ir(uid: String, isOn: Boolean) {
        if (isOn) {
            NativeCaller.PPPPCameraControl(uid, 14, 1)
        } else {
            NativeCaller.PPPPCameraControl(uid, 14, 0)
        }
    }

    fun brightness(uid: String, brightness: Int) {
        NativeCaller.PPPPCameraControl(uid, 1, brightness)
    }

    fun contrast(uid: String, contrast: Int) {
        NativeCaller.PPPPCameraControl(uid, 2, contrast)
    }

    fun flip(uid: String, flip: Int) {
        NativeCaller.PPPPCameraControl(uid, 5, flip)
    }

    /**
     * Issues system-parameter request type 5 rather than returning an image; nothing comes back
     * from this call itself.
     */
    fun takePic(uid: String) {
        NativeCaller.PPPPGetSystemParams(uid, 5)
    }

    fun startRecordLocal(uid: String, path: String, name: String, format: String) {
        // Joins the parts with no separator between path and name, so path must end with one.
        // Example: "/rec/" + "clip" + "." + "mp4" gives "/rec/clip.mp4".
        NativeCaller.RecordLocal(uid, path + name + "." + format, 1)
    }

    fun stopRecordLocal(uid: String) {
        // Stopping uses the same native call with an empty path and flag 0 instead of 1.
        NativeCaller.RecordLocal(uid, "", 0)
    }

    fun startMonitor(uid: String) {
        NativeCaller.PPPPStartAudio(uid)
    }

    fun stopMonitor(uid: String) {
        NativeCaller.PPPPStopAudio(uid)
    }

    fun startIntercom(uid: String) {
        NativeCaller.PPPPStartTalk(uid)
    }

    fun stopIntercom(uid: String) {
        NativeCaller.PPPPStopTalk(uid)
    }

    /**
     * len is passed through unchanged and is not checked against data.size.
     */
    fun intercomData(uid: String, data: ByteArray, len: Int) {
        NativeCaller.PPPPTalkAudioData(uid, data, len)
    }

    //开始水平巡航
    fun startCruiseHorizontal(uid: String) {
        NativeCaller.PPPPPTZControl(uid, 28)
    }

    //停止水平巡航
    fun stopCruiseHorizontal(uid: String) {
        NativeCaller.PPPPPTZControl(uid, 29)
    }

    //开始垂直巡航
    fun startCruiseVertical(uid: String) {
        NativeCaller.PPPPPTZControl(uid, 26)
    }

    //停止垂直巡航
    fun stopCruiseVertical(uid: String) {
        NativeCaller.PPPPPTZControl(uid, 27)
    }

    /**
     * Number n in 0..4 sends PTZ code 30 + 2n, for example 3 sends 36; any other number sends
     * nothing.
     */
    fun cassetteLocation(uid: String, number: Int) {
        when (number) {
            0 -> NativeCaller.PPPPPTZControl(uid, 30)
            1 -> NativeCaller.PPPPPTZControl(uid, 32)
            2 -> NativeCaller.PPPPPTZControl(uid, 34)
            3 -> NativeCaller.PPPPPTZControl(uid, 36)
            4 -> NativeCaller.PPPPPTZControl(uid, 38)
        }
    }

    /**
     * Counterpart of cassetteLocation using the odd codes: n in 0..4 sends 31 + 2n, for example 0
     * sends 31; other numbers are ignored.
     */
    fun transferLocation(uid: String, number: Int) {
        when (number) {
            0 -> NativeCaller.PPPPPTZControl(uid, 31)
            1 -> NativeCaller.PPPPPTZControl(uid, 33)
            2 -> NativeCaller.PPPPPTZControl(uid, 35)
            3 -> NativeCaller.PPPPPTZControl(uid, 37)
            4 -> NativeCaller.PPPPPTZControl(uid, 39)
        }
    }

    /**
     * Request type 22; the reply is expected through callBackRecordSchParams, which is posted as
     * cameraTypeSDCardState.
     */
    fun getSDCardState(uid: String) {
        NativeCaller.PPPPGetSystemParams(uid, 22)
    }

    fun format(uid: String) {
        NativeCaller.FormatSD(uid)
    }

    /**
     * Request type 4; like the other get methods it only asks, and results come back through the
     * callbacks.
     */
    fun getSystemParams(uid: String) {
        NativeCaller.PPPPGetSystemParams(uid, 4)
    }

    /**
     * Request type 20; each callBackWifiScanResult carries one network plus the bEnd value, which
     * is copied into its own event.
     */
    fun scanWifi(uid: String) {
        NativeCaller.PPPPGetSystemParams(uid, 20)
    }

    /**
     * Sends the fields in the same order and with the same bean type that callBackWifiParams
     * fills, so a bean received from a cameraTypeWifiParams event can be edited and sent back.
     */
    fun setWifi(uid: String, bean: WSDKCameraWifiParamsBean) {
        NativeCaller.PPPPWifiSetting(
            uid,
            bean.enable,
            bean.ssid,
            bean.channel,
            bean.mode,
            bean.authtype,
            bean.encryp,
            bean.keyformat,
            bean.defkey,
            bean.key1,
            bean.key2,
            bean.key3,
            bean.key4,
            bean.key1_bits,
            bean.key2_bits,
            bean.key3_bits,
            bean.key4_bits,
            bean.wpa_psk
        )
    }

    /**
     * Request type 13; the answer is posted by CallBack_UpdateFirmware as
     * cameraTypeFirmwareVersion.
     */
    fun getFirmwareVersion(uid: String) {
        NativeCaller.PPPPGetSystemParams(uid, 13)
    }

    fun upgradeFirmware(uid: String, server: String, sys: String) {
        NativeCaller.UpgradeFirmware(uid, server, sys, 0)
    }

    /**
     * Always asks with 0 and 500; results come back one file per callBackRecordFileSearchResult
     * call.
     */
    fun getSDCardRecordFileList(uid: String) {
        NativeCaller.PPPPGetSDCardRecordFileList(uid, 0, 500)
    }

    /**
     * Combines the record's path and filesize with a local cache directory and two device hints;
     * the cache directory is created before the native call.
     */
    fun startPlayBack(uid: String, playBackBean: WSDKCameraPlayBackBean, context: Context) {
        val cachePath = getDiskCacheDir(context)
        NativeCaller.StartPlayBack(
            uid,
            playBackBean.path,
            0,
            playBackBean.filesize,
            cachePath,
            getPhoneSDKIntForPlayBack(),
            getPhoneMemoryForPlayBack()
        )
    }

    fun stopPlayBack(uid: String) {
        NativeCaller.StopPlayBack(uid)
    }

    /**
     * 获取存储卡的缓存路径
     *
     * @param mContext 上下文
     * @return 缓存路径
     */
    private fun getDiskCacheDir(mContext: Context): String {
        // External cache when storage is mounted, falling back to an empty path if
        // externalCacheDir is null; otherwise the internal cache directory.
        val cachePath =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                if (Build.VERSION.SDK_INT >= 8) {
                    mContext.externalCacheDir?.path ?: ""
                } else {
                    ""
                }
            } else {
                mContext.cacheDir.path
            }
        // The directory is created if missing; the returned File is not used here.
        createFile(cachePath)
        return cachePath
    }

    /**
     * 创建文件夹
     *
     * @param fPath 文件夹路径
     * @return 文件夹对象
     */
    private fun createFile(fPath: String): File? {
        // Returns the File even when mkdirs fails; null only if an exception is thrown.
        try {
            val file = File(fPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        } catch (e: Exception) {
            return null
        }

    }

    /**
     * 获取手机SDK版本
     *
     * @return SDK版本
     */
    private fun getPhoneSDKIntForPlayBack(): Int {
        // One brand, matched as a lowercase substring, is reported as 24; every other device
        // reports its own API level, parsed from the string Build.VERSION.SDK.
        return if (Build.BRAND.lowercase(Locale.getDefault()).contains("xiaomi")) {
            24
        } else Build.VERSION.SDK.toInt()
    }

    /**
     * 判断手机内存大小
     *
     * @return 1 或 0
     */
    private fun getPhoneMemoryForPlayBack(): Int {
        // Gives 1 only when memory is at least 2.8 and the API level is 23 or higher. Example: 3.8
        // on API 28 gives 1; 3.8 on API 22 or 2.0 on any level gives 0.
        return if (getPhoneTotalMemory() >= 2.8) {
            if (Build.VERSION.SDK_INT >= 23) {
                1
            } else {
                0
            }
        } else 0
    }

    /**
     * 获取手机内存大小
     *
     * @return 手机内存大小 xxx.xGB
     */
    private fun getPhoneTotalMemory(): Float {
        var size = 0.0f
        try {
            // Only the first line of /proc/meminfo is read, and it is assumed to hold the total as
            // its second whitespace-separated token.
            val fr = FileReader("/proc/meminfo")
            val br = BufferedReader(fr, 8192)
            val memoryLines = br.readLine()
            br.close()
            val sizeData =
                memoryLines.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
            // Dividing by 1000 twice turns the kB figure into approximate GB: "MemTotal: 3800000
            // kB" gives token "3800000" and 3.8. An IOException leaves the result at 0.0.
            size = (sizeData.toInt() / 1000.0 / 1000.0).toFloat()
        } catch (ex: IOException) {
        }

        return size
    }

    /**
     * 自己摄像头回调方法
     */
    override fun BSMsgNotifyData(did: String, type: Int, param: Int) {
        // Connection state is posted with did, type and param copied raw; the post runs on a
        // Tool_ThreadPool task, not on the native callback thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 连接状态回调")
            val event = ResultEvent()
            val bean = WSDKCameraConnectBean()
            bean.did = did
            bean.type = type
            bean.param = param
            event.type = ParamCameraType.cameraTypeConnect
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun BSSnapshotNotify(did: String, bImage: ByteArray, len: Int) {
        // The image bytes are posted directly as event.obj without a bean; len is not forwarded,
        // so subscribers use the array's own size.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showError("威视达康摄像头 - 拍照回调")
            val event = ResultEvent()
            event.type = ParamCameraType.cameraTypeTakePhoto
            event.obj = bImage
            EventBus.getDefault().post(event)
        }
    }

    override fun callBackCameraParamNotify(
        did: String,
        resolution: Int,
        brightness: Int,
        contrast: Int,
        hue: Int,
        saturation: Int,
        flip: Int,
        mode: Int
    ) {
        // Copies all seven picture values into one bean; did is not included in it.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 参数回调")
            val event = ResultEvent()
            val bean = WSDKCameraParamBean()
            bean.int_resolution = resolution
            bean.int_brightness = brightness
            bean.int_contrast = contrast
            bean.int_hue = hue
            bean.int_saturation = saturation
            bean.int_flip = flip
            bean.int_mode = mode
            event.type = ParamCameraType.cameraTypeParam
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun callBackH264Data(h264: ByteArray, type: Int, size: Int) {
    }

    override fun callBackVideoData(
        videobuf: ByteArray,
        h264Data: Int,
        len: Int,
        width: Int,
        height: Int
    ) {
        // Video frames bypass EventBus and the pool and reach the listener on the calling thread;
        // with no listener set, frames are dropped.
        listener?.onCallBack(WSDKCameraVideoBean(videobuf, h264Data, len, width, height))
    }

    override fun callBackAudioData(pcm: ByteArray, len: Int) {
        // Each PCM buffer becomes its own pooled event together with its length.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 音频数据回调")
            val event = ResultEvent()
            val bean = WSDKCameraAudioBean()
            bean.pcm = pcm
            bean.len = len
            event.type = ParamCameraType.cameraTypeAudioData
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun callBackMessageNotify(did: String, msgType: Int, param: Int) {
    }

    override fun callBackPPPPMsgNotifyData(did: String, type: Int, param: Int) {
    }

    override fun callBackUserParams(
        did: String,
        user1: String,
        pwd1: String,
        user2: String,
        pwd2: String,
        user3: String,
        pwd3: String
    ) {
    }

    override fun callBackRecordSchParams(
        did: String,
        record_cover_enable: Int,
        record_timer: Int,
        record_size: Int,
        record_time_enable: Int,
        record_schedule_sun_0: Int,
        record_schedule_sun_1: Int,
        record_schedule_sun_2: Int,
        record_schedule_mon_0: Int,
        record_schedule_mon_1: Int,
        record_schedule_mon_2: Int,
        record_schedule_tue_0: Int,
        record_schedule_tue_1: Int,
        record_schedule_tue_2: Int,
        record_schedule_wed_0: Int,
        record_schedule_wed_1: Int,
        record_schedule_wed_2: Int,
        record_schedule_thu_0: Int,
        record_schedule_thu_1: Int,
        record_schedule_thu_2: Int,
        record_schedule_fri_0: Int,
        record_schedule_fri_1: Int,
        record_schedule_fri_2: Int,
        record_schedule_sat_0: Int,
        record_schedule_sat_1: Int,
        record_schedule_sat_2: Int,
        record_sd_status: Int,
        sdtotal: Int,
        sdfree: Int,
        enable_audio: Int
    ) {
        // Copies the schedule, recording settings and card sizes into one bean; each day has three
        // fields, suffixed _0 to _2, copied one-to-one.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("威视达康摄像头 - SD卡参数回调")
            val event = ResultEvent()
            val bean = WSDKCameraSDCardBean()
            bean.did = did
            bean.record_conver_enable = record_cover_enable
            bean.record_timer = record_timer
            bean.record_size = record_size
            bean.record_time_enable = record_time_enable
            bean.record_sd_status = record_sd_status
            bean.sdtotal = sdtotal
            bean.sdfree = sdfree
            bean.sun_0 = record_schedule_sun_0
            bean.sun_1 = record_schedule_sun_1
            bean.sun_2 = record_schedule_sun_2
            bean.mon_0 = record_schedule_mon_0
            bean.mon_1 = record_schedule_mon_1
            bean.mon_2 = record_schedule_mon_2
            bean.tue_0 = record_schedule_tue_0
            bean.tue_1 = record_schedule_tue_1
            bean.tue_2 = record_schedule_tue_2
            bean.wed_0 = record_schedule_wed_0
            bean.wed_1 = record_schedule_wed_1
            bean.wed_2 = record_schedule_wed_2
            bean.thu_0 = record_schedule_thu_0
            bean.thu_1 = record_schedule_thu_1
            bean.thu_2 = record_schedule_thu_2
            bean.fri_0 = record_schedule_fri_0
            bean.fri_1 = record_schedule_fri_1
            bean.fri_2 = record_schedule_fri_2
            bean.sat_0 = record_schedule_sat_0
            bean.sat_1 = record_schedule_sat_1
            bean.sat_2 = record_schedule_sat_2
            bean.enable_audio = enable_audio
            event.type = ParamCameraType.cameraTypeSDCardState
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun callBackWifiScanResult(
        did: String,
        ssid: String?,
        mac: String?,
        security: Int,
        dbm0: Int,
        dbm1: Int,
        mode: Int,
        channel: Int,
        bEnd: Int
    ) {
        // run executes inline on the callback thread, so scan results are posted in the order the
        // callbacks arrive, unlike the pooled callbacks.
        run {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 搜索WIFI回调")
            val event = ResultEvent()
            val bean = WSDKCameraWifiBean()
            bean.did = did
            bean.ssid = ssid
            bean.mac = mac
            bean.security = security
            bean.dbm0 = dbm0
            bean.dbm1 = dbm1
            bean.mode = mode
            bean.channel = channel
            bean.bEnd = bEnd
            event.type = ParamCameraType.cameraTypeWifiScanResult
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun callBackWifiParams(
        did: String,
        enable: Int,
        ssid: String?,
        channel: Int,
        mode: Int,
        authtype: Int,
        encryp: Int,
        keyformat: Int,
        defkey: Int,
        key1: String?,
        key2: String?,
        key3: String?,
        key4: String?,
        key1_bits: Int,
        key2_bits: Int,
        key3_bits: Int,
        key4_bits: Int,
        wpa_psk: String?
    ) {
        // Fills the same bean type that setWifi sends back to the camera.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 当前WIFI参数回调")
            val event = ResultEvent()
            val bean = WSDKCameraWifiParamsBean()
            bean.did = did
            bean.enable = enable
            bean.ssid = ssid
            bean.channel = channel
            bean.mode = mode
            bean.authtype = authtype
            bean.encryp = encryp
            bean.keyformat = keyformat
            bean.defkey = defkey
            bean.key1 = key1
            bean.key2 = key2
            bean.key3 = key3
            bean.key4 = key4
            bean.key1_bits = key1_bits
            bean.key2_bits = key2_bits
            bean.key3_bits = key3_bits
            bean.key4_bits = key4_bits
            bean.wpa_psk = wpa_psk
            event.type = ParamCameraType.cameraTypeWifiParams
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun callBackSetSystemParamsResult(did: String, paramType: Int, result: Int) {
        // Carries only paramType and result, so subscribers must match the reply to their request
        // by paramType.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 参数设置结果回调")
            val event = ResultEvent()
            val bean = WSDKCameraSetParamResultBean()
            bean.paramType = paramType
            bean.result = result
            event.type = ParamCameraType.cameraTypeSetSystemParamsResult
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun CallBack_UpdateFirmware(
        did: String?,
        sysver: String?,
        appver: String?,
        oemid: String?
    ) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 当前固件版本回调")
            val event = ResultEvent()
            val bean = WSDKCameraFirmwareVersionBean()
            bean.did = did
            bean.sysver = sysver
            bean.appver = appver
            bean.oemid = oemid
            // A null or empty oemid is replaced with "OEM", so subscribers always receive a
            // non-null oemid.
            if (oemid == null || oemid == "") {
                bean.oemid = "OEM"
            }
            event.type = ParamCameraType.cameraTypeFirmwareVersion
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun callBackRecordFileSearchResult(
        did: String?,
        filename: String?,
        size: Int,
        recordcount: Int,
        pagecount: Int,
        pageindex: Int,
        pagesize: Int,
        bEnd: Int
    ) {
        // Posts inline on the callback thread, one event per file; bEnd is copied so subscribers
        // can tell when the list is finished.
        Tool_Log4Trace.showInformation("威视达康摄像头 - 远程录像记录列表回调")
        val event = ResultEvent()
        val bean = WSDKCameraPlayBackBean()
        bean.did = did
        bean.path = filename
        bean.filesize = size
        bean.bEnd = bEnd
        event.type = ParamCameraType.cameraTypePlayBackList
        event.obj = bean
        EventBus.getDefault().post(event)
    }

    override fun callBackPlaybackVideoData(
        videobuf: ByteArray?,
        h264Data: Int,
        len: Int,
        width: Int,
        height: Int,
        time: Int,
        frameType: Int,
        originGrameLen: Int
    ) {
        // Playback frames are posted inline through EventBus, unlike live frames, which go to
        // listener.
        run {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 远程录像记录数据回调")
            val event = ResultEvent()
            val bean = WSDKCameraPlayBackDataBean()
            bean.videobuf = videobuf
            bean.h264Data = h264Data
            bean.len = len
            bean.width = width
            bean.height = height
            bean.time = time
            bean.frameType = frameType
            bean.originGrameLen = originGrameLen
            event.type = ParamCameraType.cameraTypePlayBackData
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun callBackDatetimeParams(
        did: String?,
        now: Int,
        tz: Int,
        ntp_enable: Int,
        ntp_svr: String?
    ) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("威视达康摄像头 - 远程录像时间回调")
            val event = ResultEvent()
            val bean = WSDKCameraPlayBackDataTimeBean()
            bean.did = did
            bean.now = now
            bean.ntp_enable = ntp_enable
            bean.ntp_svr = ntp_svr
            // tz is an offset in seconds mapped with the sign reversed: -8 * 3600 = -28800 gives
            // "GMT+08:00" and 3600 gives "GMT-01:00". Half-hour entries exist only for the listed
            // values, and any value not listed, such as 12 * 3600, falls back to "GMT+08:00".
            when (tz) {
                -12 * 3600 -> bean.tz = "GMT+12:00"
                -11 * 3600 -> bean.tz = "GMT+11:00"
                -10 * 3600 -> bean.tz = "GMT+10:00"
                -9 * 3600 - 30 * 60 -> bean.tz = "GMT+09:30"
                -9 * 3600 -> bean.tz = "GMT+09:00"
                -8 * 3600 -> bean.tz = "GMT+08:00"
                -7 * 3600 -> bean.tz = "GMT+07:00"
                -6 * 3600 -> bean.tz = "GMT+06:00"
                -5 * 3600 - 30 * 60 -> bean.tz = "GMT+05:30"
                -5 * 3600 -> bean.tz = "GMT+05:00"
                -4 * 3600 - 30 * 60 -> bean.tz = "GMT+04:30"
                -4 * 3600 -> bean.tz = "GMT+04:00"
                -3 * 3600 - 30 * 60 -> bean.tz = "GMT+03:30"
                -3 * 3600 -> bean.tz = "GMT+03:00"
                -2 * 3600 -> bean.tz = "GMT+02:00"
                -3600 -> bean.tz = "GMT+01:00"
                0 -> bean.tz = "GMT"
                3600 -> bean.tz = "GMT-01:00"
                2 * 3600 -> bean.tz = "GMT-02:00"
                3 * 3600 -> bean.tz = "GMT-03:00"
                3 * 3600 + 30 * 60 -> bean.tz = "GMT-03:30"
                4 * 3600 -> bean.tz = "GMT-04:00"
                5 * 3600 -> bean.tz = "GMT-05:00"
                6 * 3600 -> bean.tz = "GMT-06:00"
                7 * 3600 -> bean.tz = "GMT-07:00"
                8 * 3600 -> bean.tz = "GMT-08:00"
                9 * 3600 -> bean.tz = "GMT-09:00"
                10 * 3600 -> bean.tz = "GMT-10:00"
                11 * 3600 -> bean.tz = "GMT-11:00"
                else -> bean.tz = "GMT+08:00"
            }
            event.type = ParamCameraType.cameraTypePlayBackDataTime
            event.obj = bean
            EventBus.getDefault().post(event)
        }
    }

    override fun CameraStatus(did: String, status: Int) {
    }

    /**
     * Implemented by the caller of init to receive live frames; it is called synchronously from
     * callBackVideoData.
     */
    interface onVideoDataListenr {
        fun onCallBack(data: WSDKCameraVideoBean)
    }
}
