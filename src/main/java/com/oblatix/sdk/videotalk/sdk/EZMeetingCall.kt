/*
 * Runs a multi-party video meeting on top of EZBaseCall: create, create-with-device and join all
 * go through createOrJoinMeeting. That method, on a worker thread, fetches room info from
 * ServerInfoManager, records mRoomId and builds an EvcParam for the base startVideoTalk. Engine
 * events reach the caller's CallBack through InnerCallback. mRoomId is the shared state: it is set
 * after a successful room lookup, read by isTalking and cleared at the end of quitMeeting. Each
 * remote participant's video is bound to a TextureView surface by clientId through setDisplay.
 */
package com.oblatix.sdk.videotalk.sdk

import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.view.Surface
import android.view.TextureView
import com.oblatix.sdk.videotalk.EvcErrorMessage
import com.oblatix.sdk.videotalk.EvcLocalWindowView
import com.oblatix.sdk.videotalk.EvcMsgCallback
import com.oblatix.sdk.videotalk.EvcParam
import com.oblatix.sdk.videotalk.EvcParamValueEnum
import com.oblatix.sdk.videotalk.common.ServerInfoManager
import com.oblatix.sdk.videotalk.util.resp.RoomInfoResp
import com.videogo.exception.BaseException
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.bean.EZDeviceInfo
import com.videogo.util.LogUtil
import kotlin.concurrent.thread

/**
 * 多呼创建呼叫
 */
class EZMeetingCall(
    localWindowView: EvcLocalWindowView? = null,
    username: String = "",
    enableCamera: Boolean = true,
    enableMic: Boolean = true,
    callback: CallBack? = null,
    params: VideoCallParams = VideoCallParams()
) : EZBaseCall(localWindowView, params, InnerCallback(callback)) {
    var localWindowView = localWindowView
    var username = username
    var enableCamera = enableCamera
    var enableMic = enableMic
    /**
     * InnerCallback keeps the CallBack passed to the constructor, so reassigning this property
     * changes only the error reports sent from createOrJoinMeeting, not the engine events.
     */
    var callback: CallBack? = callback
    private val TAG = "EZMeetingCall"
    /**
     * Null means not in a meeting; it is written from worker threads, by createOrJoinMeeting and
     * by quitMeeting.
     */
    private var mRoomId: Int? = null

    /**
     * Adapts engine messages to CallBack: onMessage becomes onError and onCallEstablished becomes
     * onFirstFrameDisplayed. The refused, hung-up and no-answer events have empty bodies, so the
     * caller never hears of them.
     */
    private class InnerCallback(val callback: CallBack?) : EvcMsgCallback() {
        private val TAG = "InnerCallback"

        override fun onMessage(code: Int, desc: String) {
            LogUtil.e(TAG, "onMessage: $code\n$desc")
            callback?.onError(code, desc)
        }

        override fun onRcvLucidMsg(msg: String) {
            LogUtil.e(TAG, "onRcvLucidMsg: $msg")
        }

        override fun onBadNet(delayTimeMs: Int) {
            LogUtil.d(TAG, "onBadNet: $delayTimeMs")
            callback?.onBadNet(delayTimeMs)
        }

        override fun onRoomCreated(roomId: Int) {
            LogUtil.d(TAG, "onRoomCreated: $roomId")
            callback?.onRoomCreated(roomId)
        }

        override fun onOtherRefused() {
        }

        override fun onOtherHangedUp() {
        }

        override fun onCallEstablished(width: Int, height: Int, clientId: Int) {
            LogUtil.d(TAG, "onCallEstablished: width=$width, height=$height clientId=$clientId")
            callback?.onFirstFrameDisplayed(width, height, clientId)
        }

        override fun onOtherNoneAnswered() {
        }

        override fun onJoinRoom(roomId: Int, clientId: Int, username: String) {
            LogUtil.d(TAG, "onJoinRoom: $roomId, $clientId, $username")
            callback?.onJoinRoom(roomId, clientId, username)
        }

        override fun onQuitRoom(roomId: Int, clientId: Int) {
            LogUtil.d(TAG, "onQuitRoom: $roomId, $clientId")
            callback?.onQuitRoom(roomId, clientId)
        }

    }

    /**
     * 创建多呼
     *
     * @param deviceSerial 设备序列号，不为空时表示创建双方多呼
     * @param channel      设备通道，默认为1
     * @param password     获取房间列表时密码，可空
     */
    fun createMeetingWithDevice(deviceSerial: String, channel: Int = 1, password: String? = null) {
        // A non-empty deviceSerial turns on the device encryption check and the device-specific
        // EvcParam fields.
        createOrJoinMeeting(
            EvcParamValueEnum.EvcOperationEnum.CALL,
            deviceSerial = deviceSerial,
            channel = channel, password = password
        )
    }

    /**
     * 创建多呼
     *
     * @param password 获取房间列表时密码，可空
     */
    fun createMeeting(password: String? = null) {
        // An empty deviceSerial makes an app-only room authenticated by ROOM_PASSWORD.
        createOrJoinMeeting(EvcParamValueEnum.EvcOperationEnum.CALL, password = password)
    }

    /**
     * 加入多呼
     *
     * @param roomId   房间号，加入指定房间
     * @param password 获取房间列表时密码，可空
     */
    fun joinMeeting(roomId: Int, password: String? = null) {
        // ANSWER looks up an existing room by this id instead of generating a new one.
        createOrJoinMeeting(
            EvcParamValueEnum.EvcOperationEnum.ANSWER,
            roomId,password =  password
        )
    }

    /**
     * 退出多呼
     */
    fun quitMeeting() {
        // Teardown runs on a new thread, so this returns at once and isTalking can still be true
        // right afterwards. The room id is cleared only after the stop and release steps finish.
        thread {
            stopVideoTalk()
            release()
            mRoomId = null
        }
    }

    /**
     * 打开或关闭摄像头
     */
    fun enableCamera(enable: Boolean) {
        // The field is stored first, so a later startVideoTalk builds enableVideo from the current
        // choice.
        enableCamera = enable
        if (enableCamera) {
            startVideo()
        } else {
            stopVideo()
        }
    }

    /**
     * 打开或关闭麦克风
     */
    fun enableMic(enable: Boolean) {
        // Like enableCamera, the stored flag also feeds enableAudio in the next EvcParam that is
        // built.
        enableMic = enable
        if (enableMic) {
            startAudio()
        } else {
            stopAudio()
        }
    }

    /**
     * 是否处于麦哟会话中
     */
    fun isTalking() = mRoomId != null

    private fun createOrJoinMeeting(
        operation: EvcParamValueEnum.EvcOperationEnum, roomId: Int? = null,
        deviceSerial: String = "",
        channel: Int = 1,
        password: String? = null
    ) {
        setLogPrintEnable(true)
        // Network lookups run off the calling thread, so every CallBack call made from this block
        // arrives on this worker thread.
        thread {
            try {
                if (!TextUtils.isEmpty(deviceSerial)) {
                    // 呼叫设备前先判断设备是否开启加密
                    val deviceInfo: EZDeviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);
                    // An encrypted device (isEncrypt == 1) is reported and the thread ends before
                    // any room is fetched, so mRoomId stays unchanged.
                    if (deviceInfo.isEncrypt == 1) {
                        callback?.onError(
                            EvcErrorMessage.MULTI_CALL_FAILED_DEVICE_ENCRYPT.code,
                            EvcErrorMessage.MULTI_CALL_FAILED_DEVICE_ENCRYPT.desc
                        )
                        return@thread
                    }
                }
                // CALL generates a new room from the password. Any other operation fetches the
                // room for roomId, which is passed through even when null.
                val roomInfo: RoomInfoResp.RoomConferenceInfos = if (operation == EvcParamValueEnum.EvcOperationEnum.CALL) {
                    // 呼叫，生成房间号
                    ServerInfoManager.getInstance().genRoomInfoByPassword(password)
                } else {
                    // 加入房间号
                    ServerInfoManager.getInstance().getRoomInfoByRoomId(roomId)
                }
                // It is set before the talk starts, so if startVideoTalk throws, the catch's
                // quitMeeting is what clears it again.
                mRoomId = roomInfo.roomId
                startVideoTalk(
                    operation,
                    roomInfo.roomId,
                    password,
                    roomInfo.vtmIp,
                    roomInfo.vtmPort,
                    deviceSerial,
                    channel
                )
            } catch (e: BaseException) {
                LogUtil.e(TAG, e.message, e)
                // quitMeeting starts yet another thread, so onError can fire while teardown is
                // still running. A null message is reported as an empty string.
                quitMeeting()
                callback?.onError(e.errorCode, e.message ?: "")
            } catch (e: Exception) {
                LogUtil.e(TAG, e.message, e)
                quitMeeting()
                // Any non-BaseException failure is reported with the UNKNOWN code rather than an
                // exception-specific one.
                callback?.onError(EvcErrorMessage.UNKNOWN.code, e.message ?: "")
            }
        }
    }

    /**
     * Maps the operation and target onto EvcParam. For example, CALL with deviceSerial "D1" and
     * channel 2 gives otherId D1, otherChannelId 2, MAIN_STREAM, DEVICE_TOKEN and MEETING_DEVICE.
     * CALL with an empty serial, or ANSWER, gives MEETING_APP with ROOM_PASSWORD, and deviceSerial
     * and channel are ignored.
     */
    private fun startVideoTalk(
        operation: EvcParamValueEnum.EvcOperationEnum, roomId: Int,
        password: String? = null, vtmIp: String, vtmPort: Int, deviceSerial: String = "",
        channel: Int = 1
    ) {
        val params = EvcParam().apply {
            this.needToken = true
            // Operations are compared by their code values rather than by enum identity.
            if (operation.code == EvcParamValueEnum.EvcOperationEnum.CALL.code) {
                if (!TextUtils.isEmpty(deviceSerial)) {
                    this.otherId = deviceSerial
                    this.otherChannelId = channel
                    this.devStreamType = EvcParamValueEnum.EvcDevStreamType.MAIN_STREAM
                    this.authType = EvcParamValueEnum.EvcAuthType.DEVICE_TOKEN
                    // 多呼创建双方
                    this.otherClientType = EvcParamValueEnum.EvcClientType.MEETING_DEVICE
                } else {
                    // 多呼创建
                    this.otherClientType = EvcParamValueEnum.EvcClientType.MEETING_APP
                    this.authType = EvcParamValueEnum.EvcAuthType.ROOM_PASSWORD
                }
                this.roomId = roomId
            } else {
                // 多呼加入
                this.otherClientType = EvcParamValueEnum.EvcClientType.MEETING_APP
                this.authType = EvcParamValueEnum.EvcAuthType.ROOM_PASSWORD
                this.roomId = roomId
            }
            this.operation = operation
            this.serverIp = vtmIp
            this.serverPort = vtmPort
            this.selfClientType = EvcParamValueEnum.EvcClientType.ANDROID_PHONE
            this.streamType = EvcParamValueEnum.EvcStreamType.MEETING_TALK
            // username and the camera and mic flags are read at this moment, so changes made after
            // the call has started do not alter this EvcParam.
            this.selfId = username
            this.enableAudio = enableMic
            this.enableVideo = enableCamera
            this.password = password
        }
        startVideoTalk(params)
    }

    /**
     * 离开房间
     *
     * @param clientId
     */
    fun leaveRoom(clientId: Int) {
        // Only detaches rendering for this clientId by passing a null surface; the meeting itself
        // continues.
        setDisplay(null, clientId)
    }

    /**
     * 显示
     * @param textureView 渲染view
     * *
     * @param clientId clientId
     */
    fun showJoinUser(textureView: TextureView, clientId: Int) {
        // A listener attached after the texture is already available is not told about it, so an
        // existing surface is bound right away.
        if (textureView.isAvailable) {
            setDisplay(Surface(textureView.surfaceTexture), clientId)
        }
        // Replaces any listener already set on this view. mLastSurface is per view and is set only
        // by the size-change path.
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            var mLastSurface: SurfaceTexture? = null
            private val TAG = "MeetSurfaceTextureListener"
            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture?,
                width: Int,
                height: Int
            ) {
                LogUtil.d(TAG, "onSurfaceTextureAvailable  $clientId")
                // 此方法可能执行多次，需要过滤
                if (mLastSurface == null) {
                    setDisplay(Surface(surface), clientId)
                    mLastSurface = surface
                } else {
                    refreshWindow(clientId)
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                LogUtil.d(TAG, "onSurfaceTextureDestroyed  $clientId")
                setDisplay(null, clientId)
                // Returning true lets the TextureView release its SurfaceTexture itself after
                // rendering has been detached.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
            }

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture?,
                width: Int,
                height: Int
            ) {
                LogUtil.d(TAG, "onSurfaceTextureAvailable  $clientId")
                setDisplay(Surface(surface), clientId)
            }
        }
    }

    /**
     * onError receives both engine messages and failures from createOrJoinMeeting, including the
     * device-encryption case.
     */
    interface CallBack {
        fun onError(code: Int, message: String)

        /**
         * 创建房间成功
         *
         * @param roomId
         */
        fun onRoomCreated(roomId: Int)

        /**
         * 显示远端第一帧画面成功,隐藏等待页面
         */
        fun onFirstFrameDisplayed(width: Int, height: Int, clientId: Int)

        /**
         * 有用户进房间回调
         *
         * @param roomId
         * @param clientId
         * @param username
         */
        fun onJoinRoom(roomId: Int, clientId: Int, username: String)

        /**
         * 有用户出房间回调
         *
         * @param roomId
         * @param clientId
         */
        fun onQuitRoom(roomId: Int, clientId: Int)

        /**
         * 网络不好
         */
        fun onBadNet(delayTimeMs: Int)

    }
}
