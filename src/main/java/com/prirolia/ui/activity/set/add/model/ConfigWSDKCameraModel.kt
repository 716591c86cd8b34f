/*
 * Runs a camera Wi-Fi provisioning session and then registers the found camera in a room.
 * setConfigCameraListener stores the context and listener and registers the search callback on a
 * lazily created CameraWSDKConfig. startConfig checks Wi-Fi and the room fields, stores uid and
 * room, starts a 60-second countdown and begins sending credentials and searching. When the search
 * reports the expected uid, sending and searching stop and the normalized MAC is submitted through
 * PublicCmd. Results return through initListener: type 13 saves and reports success, codes 108 and
 * 110 stop and report, and a timer finish stops everything and reports a timeout.
 */
package com.prirolia.ui.activity.set.add.model

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.config.CameraWSDKConfig
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.ConfigListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.device.DeviceFF
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_Utlis
import java.util.Locale

class ConfigWSDKCameraModel: BaseDeviceModel()  {

    private var context: Context? = null
    private var cameraWSDKConfig: CameraWSDKConfig? = null
    /**
     * Creates the CameraWSDKConfig on first read and returns that same instance afterwards, so
     * init, start, stop and clear all act on one object.
     */
    private val getCameraWSDKConfig: CameraWSDKConfig?
        get() {
            if (cameraWSDKConfig == null) {
                cameraWSDKConfig = CameraWSDKConfig()
            }
            return cameraWSDKConfig
        }
    /**
     * Set by startConfig; the search callback compares replies against it, and addCameraResult
     * copies it onto the added device.
     */
    private var uid: String? = null
    private var roomId = ""
    private var roomName = ""




    private var configCameraListener: ConfigListener? = null
    fun setConfigCameraListener(context: Context, listener: ConfigListener) {
        this.context = context
        this.configCameraListener = listener
        initWSDK()
    }
    /**
     * Only event types 13 and 255 get handling here; every other type gets only the base class
     * handling.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            13 -> addCameraResult(event.obj as BaseBean)
            255 -> errerResult(event.obj as ErrorBean)
        }
    }

    private fun initWSDK(){
        // Falls back to the application-wide context when no context was stored.
        getCameraWSDKConfig!!.init(context ?: Tool_Utlis.context)
        getCameraWSDKConfig!!.setOnConfigListener(object :CameraWSDKConfig.ConfigListener{
            override fun resultData(
                cameraType: Int,
                strMac: String?,
                strName: String?,
                strDeviceID: String?,
                strIpAddr: String?,
                port: Int
            ) {
                // Replies from other devices are ignored, so searching continues until the
                // expected uid answers or the timer finishes.
                if (strDeviceID != uid) {
                    return
                }
                // Sending and searching stop before the add request, so the same device is not
                // added twice by later replies.
                getCameraWSDKConfig!!.stopSend()
                getCameraWSDKConfig!!.stopSearch()

                Tool_Log4Trace.showInformation("找到了:" + strMac + "    uid:" + strDeviceID)
                addCamera(strMac ?: "")
            }
        })
    }

    fun startConfig(
        uid: String,
        ssid: String,
        bssid: String,
        pwd: String,
        networkId: Int,
        roomId: String,
        roomName: String
    ) {
        // Returns silently, without notifying the listener, when not on Wi-Fi or when either room
        // field is empty.
        if (context == null) {
            if (!Tool_Utlis.isWifi(Tool_Utlis.context)) {
                return
            }
        } else {
            if (!Tool_Utlis.isWifi(context!!)) {
                return
            }
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomName)) {
            return
        }
        this.uid = uid
        this.roomId = roomId
        this.roomName = roomName
        // One timer is reused across calls: 60000 ms in total with 1000 ms ticks, and start()
        // restarts the countdown.
        if (timecount == null) {
            timecount = TimeCount(60000, 1000)
        }
        timecount!!.start()

        getCameraWSDKConfig!!.startConfig(bssid,pwd)
        getCameraWSDKConfig!!.startSearch()
    }

    /**
     * Does everything clear() does, then also calls clear on the config object with a context.
     */
    fun clearConfig(){
        timecount?.cancel()
        clear()
        getCameraWSDKConfig!!.clear(context ?: Tool_Utlis.context)
    }

    private fun clear(){
        timecount?.cancel()
        getCameraWSDKConfig!!.stopSend()
        getCameraWSDKConfig!!.stopSearch()
    }

    private fun addCamera(strMac: String){
        // Join the MAC octets without separators, padding single-digit ones with a leading zero
        val date = strMac.split(":").toTypedArray()
        var mac = ""
        for (i in date.indices) {
            if (date[i].length == 1) {
                date[i] = "0" + date[i]
            }
            mac += date[i]
        }
        // Example: "a:1b:c:2d:e:f" becomes "0a1b0c2d0e0f" and then "0A1B0C2D0E0F".
        mac = mac.uppercase(Locale.getDefault())

        // The device name is the type string plus "-" plus the MAC's last three characters, "E0F"
        // in the example above.
        PublicCmd.getInstance()
            .receiveDeviceAddCenter(
                mac, context?.resources?.getString(R.string.o_type_22).toString() + "-" + mac.substring(
                    mac.length - 3
                ), roomName, roomId
            )
    }

    private var timecount: TimeCount? = null
    /**
     * Cancelling first keeps a timeout from being reported after success.
     */
    private fun addCameraResult(baseBean: BaseBean){
        timecount?.cancel()
        val device = baseBean as DeviceFF

        device.uid = uid
        PublicCmd.getInstance().receiveDeviceModify(device)

        // The camera uid is saved as CameraSn extra info, and the sn-to-uid pairing is written to
        // the database on a background thread.
        if (uid != null) {
            val deviceinfo: MutableMap<String, String> = HashMap()
            deviceinfo["CameraSn"] = uid ?: ""
            PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(device.sn, deviceinfo)
            Tool_ThreadPool.getCachedThreadPool().execute {
                PriroliaDBOperation.getInstance().insertOrupdateCamera(device.sn, uid)
            }
        }
        if (configCameraListener != null) {
            configCameraListener!!.resultAddSuccess()
        }
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Ticks are ignored; only reaching the end of the countdown matters.
         */
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            clear()
            if (configCameraListener != null) {
                configCameraListener!!.configTimeOut()
            }
        }

    }

    private fun errerResult(errorBean: ErrorBean){
        // Only codes 108 and 110 are handled; any other code leaves the timer and the search
        // running.
        when (errorBean.code) {
            108 -> {
                clear()
                if (configCameraListener != null) {
                    configCameraListener!!.resultNoRecord()
                }
            }
            110 -> {
                clear()
                if (configCameraListener != null) {
                    configCameraListener!!.resultAdded()
                }
            }
        }
    }
}
