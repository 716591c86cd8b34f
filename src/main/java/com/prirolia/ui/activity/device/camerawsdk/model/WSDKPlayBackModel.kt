/*
 * Drives playback of recordings stored on a camera through CameraWSDKManager. One path fetches the
 * recording list, the other starts playback and receives its data. A caller first registers a
 * listener with a uid, which stores UID, calls the manager's matching init method and sends the
 * first request. Replies come back as ResultEvents to initListener, which sends each one by type
 * to the stored listener. The list request starts a 15-second failure timer on a shared Handler,
 * cancelled when a list arrives or when clear runs.
 */
package com.prirolia.ui.activity.device.camerawsdk.model

import android.content.Context
import android.os.Handler

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.WSDKCameraPlayBackBean
import com.prirolia.bean.WSDKCameraPlayBackDataBean
import com.prirolia.bean.WSDKCameraPlayBackDataTimeBean
import com.prirolia.config.wsdk.CameraWSDKManager
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.ui.activity.device.camerawsdk.param.ParamCameraType

class WSDKPlayBackModel : BaseDeviceModel() {

    /**
     * Both listener setters write this field, so the last one called decides the camera used by
     * startPlayBack and stopPlayBack; it stays empty until a setter runs.
     */
    private var UID: String = ""
    private var cameraWSDKManagerField: CameraWSDKManager? = null

    /**
     * The getter creates the manager on first use, so every later call in this model shares that
     * one instance.
     */
    private val cameraWSDKManager: CameraWSDKManager?
        get() {
            if (cameraWSDKManagerField == null) {
                cameraWSDKManagerField = CameraWSDKManager()
            }
            return cameraWSDKManagerField
        }
    private var currentPlayBackListListener: OnCurrentPlayBackListListener? = null

    private var currentPlayBackListener: OnCurrentPlayBackListener? = null

    fun setCurrentPlayBackListListener(uid: String, listener: OnCurrentPlayBackListListener) {
        this.currentPlayBackListListener = listener
        this.UID = uid
        cameraWSDKManager?.initPlayBackTFInterface()
        getPlayBackFileList()
    }

    fun setCurrentPlayBackListener(uid: String, listener: OnCurrentPlayBackListener) {
        this.currentPlayBackListener = listener
        this.UID = uid
        cameraWSDKManager?.initPlayBackInterface()
        cameraWSDKManager?.getCameraParams(uid, 4)
    }

    private var handlerField: Handler? = null
    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread first reads this
     * property, so the timeout runnable runs on that thread.
     */
    private val handler: Handler?
        get() {
            if (handlerField == null) {
                handlerField = Handler()
            }
            return handlerField
        }

    /**
     * Event types not matched here are ignored; a matched type whose obj is not the expected bean
     * class makes the cast throw ClassCastException.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val bean = event.obj
        val type = event.type

        if (type == ParamCameraType.cameraTypePlayBackList) {
            resolutionPlayBackList(bean as WSDKCameraPlayBackBean)
        } else if (type == ParamCameraType.cameraTypePlayBackData) {
            resolutionPlayBackData(bean as WSDKCameraPlayBackDataBean)
        } else if (type == ParamCameraType.cameraTypePlayBackDataTime) {
            resolutionPlayBackDataTime(bean as WSDKCameraPlayBackDataTimeBean)
        }
    }


    private fun resolutionPlayBackList(playBackBean: WSDKCameraPlayBackBean) {
        // Removing every callback cancels the pending timer, so onGetFail is not reported after a
        // list has already arrived.
        handler?.removeCallbacksAndMessages(null)
        Tool_Log4Trace.showError("解析远程录像记录列表")
        this.currentPlayBackListListener?.let {
            it.onPlayBack(playBackBean)
        }
    }


    private fun resolutionPlayBackData(playBackBean: WSDKCameraPlayBackDataBean) {
        Tool_Log4Trace.showError("解析远程录像记录数据")
        this.currentPlayBackListener?.let {
            it.onVideoData(playBackBean)
        }
    }


    private fun resolutionPlayBackDataTime(playBackBean: WSDKCameraPlayBackDataTimeBean) {
        Tool_Log4Trace.showError("解析远程录像时间")
        this.currentPlayBackListener?.let {
            it.onDataTime(playBackBean)
        }
    }


    /**
     * Each call restarts the timer rather than adding a second one: with calls at 0 s and 10 s and
     * no reply, onGetFail fires once, at 25 s.
     */
    fun getPlayBackFileList() {
        Tool_Log4Trace.showError("获取录像记录列表")
        cameraWSDKManager?.getSDCardRecordFileList(this.UID)
        handler?.removeCallbacksAndMessages(null)
        // report failure if no list arrives within 15 seconds
        handler?.postDelayed({
            this.currentPlayBackListListener?.let {
                it.onGetFail()
            }
        }, 1000 * 15)

    }


    /**
     * Uses the UID stored by the last listener setter, so one of them must run first or the
     * request carries an empty uid.
     */
    fun startPlayBack(context: Context, playBackBean: WSDKCameraPlayBackBean) {
        Tool_Log4Trace.showError("播放远程录像")
        cameraWSDKManager?.startPlayBack(this.UID, playBackBean, context)
    }


    fun stopPlayBack() {
        Tool_Log4Trace.showError("停止远程录像")
        cameraWSDKManager?.stopPlayBack(this.UID)
    }


    /**
     * Listener fields and UID are left as they are; only the manager interfaces and the pending
     * timer are cleared.
     */
    fun clear() {
        cameraWSDKManager?.clearPlayBackTFInterface()
        cameraWSDKManager?.clearPlayBackInterface()
        handler?.removeCallbacksAndMessages(null)
    }

    interface OnCurrentPlayBackListener {

        fun onVideoData(playBackBean: WSDKCameraPlayBackDataBean)

        fun onDataTime(playBackBean: WSDKCameraPlayBackDataTimeBean)
    }

    interface OnCurrentPlayBackListListener {

        fun onGetFail()

        fun onPlayBack(playBackBean: WSDKCameraPlayBackBean)
    }
}
