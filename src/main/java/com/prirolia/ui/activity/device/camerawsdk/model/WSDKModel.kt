/*
 * Drives a single network camera for a device screen: it resolves the camera's UID, connects
 * through CameraWSDKManager, and relays connection states, stream parameters, video frames,
 * snapshots and speed reports to one OnCurrentStateListener. setCurrentStateListener must run
 * first, because it stores the BaseBean and context that every later step reads and starts UID
 * resolution. The UID comes from the device bean, then from the local database, and otherwise from
 * an additional-info request whose answer arrives later through initListener. Once connected, user
 * commands such as flip, infrared, recording, intercom, cruise and preset positions are forwarded
 * with that UID, and fling gestures turn into pan and tilt moves.
 */
package com.prirolia.ui.activity.device.camerawsdk.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent

import com.prirolia.BaseDeviceModel
import com.prirolia.camera_config.CustomBufferData
import com.prirolia.camera_config.CustomBufferHead
import com.prirolia.bean.WSDKCameraAudioBean
import com.prirolia.bean.WSDKCameraConnectBean
import com.prirolia.bean.WSDKCameraLocationBean
import com.prirolia.bean.WSDKCameraParamBean
import com.prirolia.bean.WSDKCameraVideoBean
import com.prirolia.config.wsdk.AudioPlayer
import com.prirolia.config.wsdk.CameraWSDKManager
import com.prirolia.config.wsdk.CustomAudioRecorder
import com.prirolia.config.wsdk.CustomBuffer
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFF
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.camerawsdk.event.NetWordSpeedEvent
import com.prirolia.ui.activity.device.camerawsdk.param.ParamCameraType
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WSDKModel : BaseDeviceModel(), GestureDetector.OnGestureListener, CustomAudioRecorder.AudioRecordResult {

    /**
     * Created on the first type-103 event and then kept for later ones.
     */
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    /**
     * The getter creates the manager on first read, so every access, including the safe calls
     * below, reaches an instance.
     */
    private var cameraWSDKManager: CameraWSDKManager? = null
        get() {
            field = field ?: CameraWSDKManager()
            return field
        }
    /**
     * Single receiver of every state change; it stays null until setCurrentStateListener runs, and
     * until then each notification is skipped by the safe calls.
     */
    private var currentStateListener: OnCurrentStateListener? = null

    /**
     * isCassette and isTakePhoto mark which request the next snapshot event answers;
     * currentCassetteMun holds the preset number and returns to -1 once that photo is delivered.
     */
    private var isCassette = false
    private var isTakePhoto = false
    private var currentCassetteMun = -1
    private var gestureDetector: GestureDetector? = null
        get() {
            field = field ?: GestureDetector(this)
            return field
        }
    private var audioPlayer: AudioPlayer? = null
        get() {
            field = field ?: AudioPlayer(customBuffer)
            return field
        }
    /**
     * The same CustomBuffer is given to the AudioPlayer, so frames queued here are what the player
     * reads.
     */
    private var customBuffer: CustomBuffer? = null
        get() {
            field = field ?: CustomBuffer()
            return field
        }
    /**
     * Empty until resolution succeeds; commands sent before that carry an empty UID.
     */
    var UID = ""
    /**
     * Frame size taken from the first video frame with a nonzero height and not changed
     * afterwards.
     */
    private var ppp_width: Int = 0
    private var ppp_height: Int = 0
    private var context: Context? = null


    /**
     * Stores the context before resolution starts, because init, clear and the location query read
     * it.
     */
    fun setCurrentStateListener(base: BaseBean, context: Context, listener: OnCurrentStateListener) {
        this.baseBean = base
        this.context = context
        this.currentStateListener = listener
        resolutionBeanState()
        resolutionLocation()
    }

    /**
     * type 103 answers the additional-info request sent from resolutionBeanState when neither the
     * bean nor the database has a UID.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)

        val msg = event.obj
        val type = event.type
        if (type == ParamCameraType.cameraTypeConnect) {//连接设备回执
            resolutionConnectState(msg as WSDKCameraConnectBean)
        } else if (type == ParamCameraType.cameraTypeParam) {//摄像机信息回执
            resolutionParamState(msg as WSDKCameraParamBean)
        } else if (type == ParamCameraType.cameraTypeVideoData) {//视频数据
            resolutionVideoDataState(msg as WSDKCameraVideoBean)
        } else if (type == ParamCameraType.cameraTypeAudioData) {//音频数据
            resolutionAudioDataState(msg as WSDKCameraAudioBean)
        } else if (type == ParamCameraType.cameraTypeTakePhoto) {//拍照
            resolutionTakePhoto(msg as ByteArray)
        } else if (type == 103) {//摄像机码
            if (null == deviceAdditionalUtil) {
                deviceAdditionalUtil = DeviceAdditionalUtil()
            }
            // Without a bean the camera code can't be decoded, so the event is dropped.
            val base = baseBean ?: return
            val sn = deviceAdditionalUtil?.analysisCamera(base.sn, msg as AdditionalInfoBean)
            if (TextUtils.isEmpty(sn)) {
                currentStateListener?.onUIDError()
            } else {
                UID = sn ?: ""
                init()
            }
            Tool_Log4Trace.showError("当前使用UID: " + UID)
        }
    }

    /**
     * Delivered on the main thread by EventBus; this needs the object to be registered with the
     * bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initNetWorkSpeedListener(event: NetWordSpeedEvent) {
        val msg = event.msg
        val type = event.type
        if (type == ParamCameraType.netWorkSpeed) {
            resolutionNetWorkSpeed(msg as String)
        }
    }

    /**
     * The manager's init and connect run on a new thread, while onStartConnect fires right away on
     * the caller's thread, usually before any connection state arrives.
     */
    private fun init() {
        Thread(Runnable {
            if (cameraWSDKManager != null) {
                // Video frames from this callback take the same path as cameraTypeVideoData
                // events.
                cameraWSDKManager!!.init(context ?: Tool_Utlis.context, object : CameraWSDKManager.onVideoDataListenr {
                    override fun onCallBack(data: WSDKCameraVideoBean) {
                        resolutionVideoDataState(data)
                    }
                })
            }
            if (cameraWSDKManager != null) {
                cameraWSDKManager!!.connect(UID)
            }
        }).start()

        currentStateListener?.onStartConnect()
    }

    /**
     * The database lookup runs on the cached pool, so onLocationData is called on a pool thread.
     */
    private fun resolutionLocation() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val cameraLocation = PriroliaDBOperation.getInstance().queryWSDKCameraLocation(baseBean?.sn)
            currentStateListener?.onLocationData(cameraLocation)
        }
    }

    /**
     * Tries the bean's uid first, then the local camera table, and asks the device for additional
     * info only if both are empty.
     */
    private fun resolutionBeanState() {
        // The cast throws if the bean is not a DeviceFF.
        val uid = (baseBean as DeviceFF).uid
        if (!TextUtils.isEmpty(uid)) {
            UID = uid
            init()
            Tool_Log4Trace.showError("当前使用UID: " + UID)
            return
        }

        // The database lookup and the request run off the caller's thread; if a UID is found here,
        // init starts from a pool thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            var sn: String = PriroliaDBOperation.getInstance().queryCamera(baseBean?.sn)
            if (!TextUtils.isEmpty(sn)) {
                UID = sn
                init()
                Tool_Log4Trace.showError("当前使用UID: " + UID)
                return@execute
            }

            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }

    /**
     * Only events with type 0 are handled. Param 2 (online) is the step that moves the connection
     * forward by asking for camera parameters, while params 0, 5, 6 and 8 only notify the listener
     * and the rest are just logged.
     */
    private fun resolutionConnectState(msg: WSDKCameraConnectBean) {
        if (msg.type == 0) {
            when (msg.param) {
                0 -> {
                    Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 连接中")
                    currentStateListener?.onConnectIng()
                }

                1 -> Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 已连接，正在初始化")
                2 -> {
                    Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 在线")
                    cameraWSDKManager?.getCameraParams(UID)
                }
                3 -> Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 连接失败")
                4 -> Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 连接已关闭")
                5 -> {
                    Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 无效ID")
                    currentStateListener?.onUIDError()
                }

                6 -> {
                    Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 不在线")
                    currentStateListener?.onNotOnLine()
                }

                7 -> Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 连接超时")
                8 -> {
                    Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 密码错误")
                    currentStateListener?.onPwdError()
                }

                else -> Tool_Log4Trace.showError("威视达康摄像头 - 连接状态回调 - 其他错误-$msg")
            }
        }
    }

    /**
     * Answer to getCameraParams: the listener gets the parameters, the live stream is started, and
     * onEndConnect closes the connecting phase.
     */
    private fun resolutionParamState(msg: WSDKCameraParamBean) {
        currentStateListener?.onParamState(msg)
        cameraWSDKManager?.startLivestream(UID)
        currentStateListener?.onEndConnect()
    }

    private fun resolutionVideoDataState(msg: WSDKCameraVideoBean) {
        currentStateListener?.onVideoData(msg)

        // Only the first frame sets the size; a frame reporting height 0 leaves it open for the
        // next frame.
        if (ppp_height == 0) {
            this.ppp_height = msg.height
            this.ppp_width = msg.width
        }
    }

    /**
     * Audio is dropped unless monitoring has started the player, so nothing piles up in the buffer
     * while no one is listening.
     */
    private fun resolutionAudioDataState(audioData: WSDKCameraAudioBean) {
        if (null == audioPlayer || !audioPlayer!!.isAudioPlaying()) {
            return
        }
        // Each PCM packet is wrapped in a head and data pair, with the head's length copied from
        // the packet.
        val buffer = CustomBufferHead()
        val audioBuffer = CustomBufferData()

        buffer.length = audioData.len
        buffer.startcode = 16711935
        audioBuffer.head = buffer
        audioBuffer.data = audioData.pcm
        customBuffer?.addData(audioBuffer)

    }

    /**
     * 拍照
     */
    private fun resolutionTakePhoto(bImage: ByteArray) {
        // A manual photo is checked first, so if both flags are set the manual request takes the
        // image and isCassette stays set for the next snapshot.
        if (isTakePhoto) {
            val image = BitmapFactory.decodeByteArray(bImage, 0, bImage.size)
            currentStateListener?.onTakePhoto(image)
            isTakePhoto = false

            // Saving runs on the pool after the listener already has the bitmap; the file is named
            // from the current time in the SimpleDateFormat pattern, then an underscore and the
            // UID, with extension jpg and 100 passed to saveBitmap, in the takepic folder.
            Tool_ThreadPool.getCachedThreadPool().execute {
                val name: String = Tool_SharePreference.getCataLogName()// 文件夹名

                val photoName = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Calendar.getInstance().time)// 格式化日期作为文件名

                Tool_Utlis.saveBitmap(image, name + "/takepic", photoName + "_" + UID, "jpg", 100)
            }

        } else if (isCassette) {
            // The preset number is read before it is reset, so the listener gets the slot that
            // cassetteLocation asked for.
            val image = BitmapFactory.decodeByteArray(bImage, 0, bImage.size)
            val cruise = currentCassetteMun
            currentStateListener?.onCassettePhoto(cruise, image)
            isCassette = false
            currentCassetteMun = -1
        }
    }
    /**
     * 网络测速
     */
    private fun resolutionNetWorkSpeed(msg: String) {
        currentStateListener?.onNetWorkSpeed(msg)
    }
    /**
     * 红外
     */
    fun ir(isOn: Boolean) {
        // The listener is told 1 for on and 0 for off without waiting for the camera to confirm.
        cameraWSDKManager?.ir(UID, isOn)
        if (isOn) {
            currentStateListener?.onIr(1)
        } else {
            currentStateListener?.onIr(0)
        }
    }
    /**
     * 翻转
     */
    fun flip(isOnH: Boolean, isOnV: Boolean) {
        // Both axes map to 3, vertical only to 1, horizontal only to 2 and neither to 0; for
        // example flip(false, true) sends 1.
        if (isOnH && isOnV) {
            cameraWSDKManager?.flip(UID, 3)
            currentStateListener?.onFlip(3)
        } else if (!isOnH && isOnV) {
            cameraWSDKManager?.flip(UID, 1)
            currentStateListener?.onFlip(1)
        } else if (isOnH && !isOnV) {
            cameraWSDKManager?.flip(UID, 2)
            currentStateListener?.onFlip(2)
        } else {
            cameraWSDKManager?.flip(UID, 0)
            currentStateListener?.onFlip(0)
        }
    }
    /**
     * 拍照
     */
    fun takePic() {
        // The flag has to be set before the request, so that resolutionTakePhoto treats the answer
        // as a manual photo.
        isTakePhoto = true
        cameraWSDKManager?.takePic(UID)
    }
    /**
     * 开始录制
     */
    fun startRecord() {
        // Creates the video folder under external storage if it is missing, before the manager is
        // given a path in it.
        val file = File(Environment.getExternalStorageDirectory(), Tool_SharePreference.getCataLogName() + "/video")
        if (!file.exists()) {
            file.mkdirs()
        }
        // The path ends in a slash; the file name is the timestamp, an underscore and the UID, and
        // the extension is mp4.
        val path = Environment.getExternalStorageDirectory().toString() + "/" + Tool_SharePreference.getCataLogName() + "/video/"


        val videoName = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Calendar.getInstance().time)// 格式化日期作为文件名
        cameraWSDKManager?.startRecordLocal(UID, path, videoName + "_" + UID, "mp4")
    }
    /**
     * 停止录制
     */
    fun stopRecord() {
        cameraWSDKManager?.stopRecordLocal(UID)
    }
    /**
     * 开始对讲
     */
    fun startIntercom() {
        cameraWSDKManager?.startIntercom(UID)
    }
    /**
     * 停止对讲
     */
    fun stopIntercom() {
        cameraWSDKManager?.stopIntercom(UID)
    }
    /**
     * 对讲数据上行
     */
    fun intercomData(data: ByteArray?, len: Int) {
        // A null buffer is ignored rather than sent.
        if (data != null) {
            cameraWSDKManager?.intercomData(UID, data, len)
        }
    }
    /**
     * 开始监听
     */
    fun startMonitor() {
        // The buffer is cleared before the player starts, so stale frames are not played, and only
        // then is the camera asked for audio.
        customBuffer?.ClearAll()
        audioPlayer?.AudioPlayStart()
        cameraWSDKManager?.startMonitor(UID)
    }
    /**
     * 停止监听
     */
    fun stopMonitor() {
        customBuffer?.ClearAll()
        audioPlayer?.AudioPlayStop()
        cameraWSDKManager?.stopMonitor(UID)
    }
    /**
     * 亮度
     */
    fun brightness(value: Int) {
        cameraWSDKManager?.brightness(UID, value)
    }
    /**
     * 对比度
     */
    fun contrast(value: Int) {
        cameraWSDKManager?.contrast(UID, value)
    }
    /**
     * 画质
     */
    fun resolution(type: Int) {
        cameraWSDKManager?.resolution(UID, type)
    }
    /**
     * 巡航
     */
    fun cruise(type: Int) {
        // 0 and 1 start and stop horizontal cruise, 2 and 3 start and stop vertical cruise, and
        // any other value does nothing.
        when (type) {
            0 -> cameraWSDKManager?.startCruiseHorizontal(UID)

            1 -> cameraWSDKManager?.stopCruiseHorizontal(UID)

            2 -> cameraWSDKManager?.startCruiseVertical(UID)

            3 -> cameraWSDKManager?.stopCruiseVertical(UID)
        }
    }
    /**
     * 保存位置并拍照
     */
    fun cassetteLocation(num: Int) {
        // Flags are set before the snapshot is requested, so the returned image is reported
        // through onCassettePhoto with this number.
        isCassette = true
        currentCassetteMun = num
        cameraWSDKManager?.cassetteLocation(UID, num)
        cameraWSDKManager?.takePic(UID)
    }
    /**
     * 转到已保存位置
     */
    fun transferLocation(num: Int) {
        cameraWSDKManager?.transferLocation(UID, num)
    }

    fun clear() {
        // Shutdown order: stop the stream, disconnect, free, then clear with the stored context or
        // the app-wide one.
        cameraWSDKManager?.stopLivestream(UID)
        cameraWSDKManager?.discon(UID)
        cameraWSDKManager?.free()
        cameraWSDKManager?.clear(context ?: Tool_Utlis.context)
    }

    /**
     * 对讲数据回调
     */
    override fun AudioRecordData(data: ByteArray?, len: Int) {
        // Recorder output takes the same path as intercomData, and null data is skipped.
        Tool_Log4Trace.showError("对讲数据：" + Arrays.toString(data))
        if (data != null) {
            cameraWSDKManager?.intercomData(UID, data, len)
        }
    }


    fun onTouch(event: MotionEvent): Boolean {
        // Passes the event to the lazily created detector, which calls back into onFling below.
        return gestureDetector?.onTouchEvent(event) ?: false
    }

    /**
     * 手势
     *
     * @see GestureDetector.OnGestureListener
     */
    override fun onDown(e: MotionEvent?): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (e1 != null && e2 != null) {
            val x1 = e1.x
            val x2 = e2.x
            val y1 = e1.y
            val y2 = e2.y
            // Absolute distances on each axis; the larger one picks the direction and ties count
            // as vertical.
            val Min_Move_X = if (x1 > x2) x1 - x2 else x2 - x1
            val Min_Move_Y = if (y1 > y2) y1 - y2 else y2 - y1

            // A move is sent only when that distance is over 80; for example a fling from x 100 to
            // 300 with a y change of 50 gives 200 over 50, so it is horizontal and moveRight is
            // sent.
            if (Min_Move_X > Min_Move_Y) {// 水平方向
                if (x1 > x2) {
                    if ((Min_Move_X > 80f)) {
                        cameraWSDKManager?.moveLeft(UID)
                    }
                } else if (x1 < x2) {
                    if ((Min_Move_X > 80f)) {
                        cameraWSDKManager?.moveRight(UID)
                    }
                }
            } else {// 垂直方向
                if (y1 > y2) {
                    if ((Min_Move_Y > 80f)) {
                        cameraWSDKManager?.moveUp(UID)
                    }
                } else if (y1 < y2) {
                    if ((Min_Move_Y > 80f)) {
                        cameraWSDKManager?.moveDown(UID)
                    }
                }
            }
        }

        return false
    }

    override fun onLongPress(e: MotionEvent?) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }


    /**
     * 监听器
     */
    interface OnCurrentStateListener {

        /**
         * Callbacks raised by the model, some from pool or connect threads, so implementations
         * that touch views have to switch to the main thread.
         */
        fun onConnectIng()

        fun onEndConnect()

        fun onStartConnect()

        fun showLoading()

        fun hideLoading()

        fun onUIDError()

        fun onNotOnLine()

        fun onPwdError()

        fun onParamState(msg: WSDKCameraParamBean)

        fun onVideoData(msg: WSDKCameraVideoBean)

        fun onAudioData()

        fun onTakePhoto(image: Bitmap)

        fun onIr(type: Int)

        fun onNetWorkSpeed(msg: String)

        fun onFlip(type: Int)

        fun onCassettePhoto(cruise: Int, image: Bitmap)

        fun onLocationData(cameraLocation: WSDKCameraLocationBean)
    }


}
