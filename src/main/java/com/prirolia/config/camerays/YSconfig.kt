/*
 * Wraps an open-platform camera SDK, its HTTP API and a LAN search SDK so that cameras can be
 * probed, put on Wi-Fi, registered, removed, decrypted and found on the local network. A caller
 * usually starts with queryDevice, which reports the Wi-Fi setup modes a device supports and
 * whether it is online or already added. The caller then runs aPConfig or one of the wifiConfig
 * variants; wifiConfig also registers the device through addDevice once the platform reports it.
 * The add and delete requests first get a token from currentAccessToken. The shared handler
 * carries posted results and timeout runnables, so starting a configuration or calling stopWIFI
 * drops everything it had pending.
 */
package com.prirolia.config.camerays

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG
import com.hikvision.sadp.SADP_DEVICE_INFO
import com.hikvision.sadp.Sadp
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_Utlis
import com.videogo.exception.BaseException
import com.videogo.openapi.EZConstants
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZOpenSDKListener
import com.videogo.util.ConnectionDetector
import com.videogo.util.LocalValidate
import com.videogo.wificonfig.APWifiConfig
import com.videogo.wificonfig.ConfigWifiErrorEnum
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.json.JSONObject

/**
 * Apart from handler, an instance keeps no state; each method reports through one of the nested
 * listener interfaces.
 */
class YSconfig {
    companion object {
        /**
         * Mode ids that queryDevice puts in the list it passes to onConfig.
         */
        val WAVE_CONFIG = 1
        val AP_CONFIG = 2
        val SMART_CONFIG = 3
    }

    /**
     * Sent together with Secret as appKey and appSecret when currentAccessToken finds no cached
     * token.
     */
    val AppKey = "YOUR_APP_KEY"
    val Secret = "YOUR_APP_SECRET"

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it, so an instance
     * must be created on a thread that has a Looper, and every post below runs there.
     */
    val handler = Handler()

    /**
     * Checks the serial locally and checks network access, then probes the device on a new thread;
     * each outcome is posted back through handler.
     */
    fun queryDevice(context: Context, deviceSerial: String, verifyCode: String, listener: DevcieQureyListener) {

        try {
            // A malformed serial throws BaseException; the caller then gets only fail and no probe
            // is made.
            LocalValidate().localValidatSerialNo(deviceSerial)
        } catch (e: BaseException) {
            e.printStackTrace()
            listener.fail("序列号错误")
            return
        }

        if (!ConnectionDetector.isNetworkAvailable(context)) {
            listener.fail("查询失败，网络不给力")
            return
        }

        // probeDeviceInfo blocks on a network call, so it runs on a raw thread rather than on the
        // handler thread.
        Thread {

            val result = EZOpenSDK.getInstance().probeDeviceInfo(deviceSerial, "")

            // onConfig is posted before the verdict, and handler runs posts in order, so it always
            // arrives first. Example: supportAP 2, supportWifi 0 and supportSoundWave 1 give
            // [AP_CONFIG, WAVE_CONFIG], which is [2, 1].
            handler.post {

                val ezProbeDeviceInfo = result.ezProbeDeviceInfo
                val list = ArrayList<Int>()

                if (result.ezProbeDeviceInfo != null) {
                    if (ezProbeDeviceInfo.supportAP == 2) list.add(AP_CONFIG)
                    if (ezProbeDeviceInfo.supportWifi == 3) list.add(SMART_CONFIG)
                    if (ezProbeDeviceInfo.supportSoundWave == 1) list.add(WAVE_CONFIG)
                }

                listener.onConfig(list)
            }

            // When there is no exception the device is added at once, and callback always reports
            // true as its first flag; the second flag reports whether addDevice succeeded.
            if (result.baseException == null) {

                addDevice(context, deviceSerial, verifyCode, object : YSAddDeviceListener {
                    override fun success() {
                        handler.post {
                            listener.callback(true, true)
                        }
                    }

                    override fun fail(code: Int, msg: String) {
                        handler.post {
                            Tool_Utlis.showToast(msg)
                            listener.callback(true, false)
                        }
                    }
                })

            } else {

                handler.post {

                    Log.e("zl",  "emmm:" + result?.baseException?.message)

                    // Only these codes are told apart. 120002 and 120023 give (false, false),
                    // 120020 gives (true, true), 120022 and 120024 give fail, and every other code
                    // gives (false, true).
                    when (result.baseException.errorCode) {
                        120002, 120023 -> listener.callback(false, false)
                        120020 -> listener.callback(true, true)
                        120022 -> listener.fail("设备已被其他应用添加")
                        120024 -> listener.fail("请求异常")
                        120029 -> listener.callback(false, true)
                        else -> listener.callback(false, true)
                    }
                }
            }

        }.start()
    }


    /**
     * Gets a token, then posts serial and verify code to the add endpoint. The listener runs on
     * whatever thread the HTTP callback uses, so callers that touch the UI repost it, as
     * queryDevice does.
     */
    fun addDevice(context: Context, deviceSerial: String, verifyCode: String, listener: YSAddDeviceListener) {

        currentAccessToken(object : AccessTokenStateListener {
            override fun success(accessToken: String) {

                OkHttpUtils.post().url("https://open.ys7.com/api/lapp/device/add")
                        .addParams("accessToken", accessToken)
                        .addParams("deviceSerial", deviceSerial)
                        .addParams("validateCode", verifyCode)
                        .build()
                        .execute(object : StringCallback() {
                            override fun onResponse(response: String, id: Int) {

                                Log.e("zl", "ccc" + response)

                                if (TextUtils.isEmpty(response)) {
                                    listener.fail(-2, "平台数据为空")
                                    return
                                }

                                // org.json throws JSONException when the body is not JSON or when
                                // "code" or "msg" is missing.
                                val obj = JSONObject(response)

                                // Both 200 and 20017 count as success.
                                when (val code = obj.getInt("code")) {
                                    200 -> listener.success()
                                    20017 -> listener.success()
                                    else -> listener.fail(code, obj.getString("msg"))
                                }
                            }

                            // The request id, not an HTTP status, is passed on as the failure
                            // code.
                            override fun onError(call: Call, e: Exception?, id: Int) {
                                listener.fail(id, e?.message ?: "")
                            }
                        })
            }

            override fun fail(code: Int, msg: String) {
                listener.fail(code, msg)
            }
        })
    }

    /**
     * Uses the same token-then-post pattern as addDevice, but only code 200 counts as success.
     */
    fun deleteDevice(deviceSerial: String, listener: YSDeleteDeviceListener) {
        currentAccessToken(object : AccessTokenStateListener {
            override fun success(accessToken: String) {
                OkHttpUtils.post().url("https://open.ys7.com/api/lapp/device/delete")
                        .addParams("accessToken", accessToken)
                        .addParams("deviceSerial", deviceSerial)
                        .build()
                        .execute(object : StringCallback() {
                            override fun onResponse(response: String, id: Int) {
                                if (TextUtils.isEmpty(response)) {
                                    listener.fail(-2, "平台数据为空")
                                    return
                                }

                                val obj = JSONObject(response)

                                when (val code = obj.getInt("code")) {
                                    200 -> listener.success()
                                    else -> listener.fail(code, obj.getString("msg"))
                                }
                            }

                            override fun onError(call: Call, e: Exception?, id: Int) {
                                listener.fail(id, e?.message ?: "")
                            }
                        })
            }

            override fun fail(code: Int, msg: String) {
                listener.fail(code, msg)
            }
        })
    }


    /**
     * Runs soft-AP configuration on the handler thread and races it against a timeout runnable.
     * Whichever finishes first cancels the other.
     */
    fun aPConfig(context: Context, ssid: String, password: String, deviceSerial: String, verifyCode: String, timeOut: Long, listener: ConfigListener) {

        // Drops every pending post on handler, including a timeout left by an earlier
        // configuration, so it cannot fire during this one.
        handler.removeCallbacksAndMessages(null)

        // Assigned below; the config callbacks cancel it once a result arrives
        var timeOutRun: Runnable? = null

        val runnable = Runnable {

            try {
                // Hotspot name and password are built from serial and verify code; for example,
                // serial ABC gives SoftAP_ABC.
                EZOpenSDK.getInstance().startAPConfigWifiWithSsid(
                        ssid,
                        password,
                        deviceSerial,
                        verifyCode,
                        "SoftAP_${deviceSerial}",
                        "SoftAP_${verifyCode}",
                        true,
                        object : APWifiConfig.APConfigCallback() {
                            // Cancels the timeout and posts the failure, using -1 and an empty
                            // message when the enum is null.
                            override fun onErrorNew(cwee: ConfigWifiErrorEnum?) {
                                handler.removeCallbacks(timeOutRun)
                                handler.post {
                                    listener.fail(cwee?.code ?: -1, cwee?.description ?: "")
                                }
                            }

                            override fun onSuccess() {
                                EZOpenSDK.getInstance().stopAPConfigWifiWithSsid()
                                handler.removeCallbacks(timeOutRun)

                                handler.post { listener.success() }
                            }

                            // Unlike onErrorNew and onSuccess, this path calls listener.fail
                            // directly on the SDK's callback thread. Codes 1 to 4 and 15 get their
                            // own messages, and every other code gets the generic one.
                            override fun OnError(code: Int) {

                                handler.removeCallbacks(timeOutRun)

                                EZOpenSDK.getInstance().stopAPConfigWifiWithSsid()

                                when (code) {
                                    1 -> listener.fail(code, "参数错误")
                                    2 -> listener.fail(code, "设备ap热点密码错误")
                                    3 -> listener.fail(code, "连接ap热点异常")
                                    4 -> listener.fail(code, "搜索WiFi热点错误")
                                    15 -> listener.fail(code, "超时")
                                    else -> listener.fail(code, "未知错误")

                                }
                            }
                        }
                )
            } catch (e: Exception) {

                Log.e("zl", "aaa:" + e.message)
                // timeOutRun is already assigned by the time runnable runs, because runnable is
                // posted only after that assignment.
                handler.removeCallbacks(timeOutRun)
                listener.fail(-1, e.message ?: "")
            }
        }

        // Runs on the handler thread once timeOut milliseconds pass. Removing runnable only
        // matters if it has not started yet.
        timeOutRun = Runnable {
            EZOpenSDK.getInstance().stopAPConfigWifiWithSsid()
            listener.configTiemOut()
            handler.removeCallbacks(runnable)
        }

        // Both are posted together, so timeOut counts from the start request; for example, 60000
        // means configTiemOut 60 seconds later unless a callback cancels it.
        handler.post(runnable)
        handler.postDelayed(timeOutRun, timeOut)
    }

    fun smartConfig(context: Context, deviceSerial: String, verifyCode: String, ssid: String, password: String, timeOut: Long, listener: ConfigListener) {
        wifiConfig(context, deviceSerial, verifyCode, ssid, password, EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart, timeOut, listener)
    }

    fun waveConfig(context: Context, deviceSerial: String, verifyCode: String, ssid: String, password: String, timeOut: Long, listener: ConfigListener) {
        wifiConfig(context, deviceSerial, verifyCode, ssid, password, EZConstants.EZWiFiConfigMode.EZWiFiConfigWave, timeOut, listener)
    }

    fun smartAndwaveConfig(context: Context, deviceSerial: String, verifyCode: String, ssid: String, password: String, timeOut: Long, listener: ConfigListener) {
        // The two mode flags are combined bitwise so that one configuration run uses both smart
        // and sound-wave setup.
        wifiConfig(context, deviceSerial, verifyCode, ssid, password, EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart or EZConstants.EZWiFiConfigMode.EZWiFiConfigWave, timeOut, listener)
    }

    /**
     * Stops any earlier Wi-Fi configuration and clears the handler, then starts config on the
     * handler thread with a timeout. Success or failure is decided by the add request that follows
     * platform registration.
     */
    fun wifiConfig(context: Context, deviceSerial: String, verifyCode: String, ssid: String, password: String, mode: Int, timeOut: Long, listener: ConfigListener) {

        handler.removeCallbacksAndMessages(null)

        EZOpenSDK.getInstance().stopConfigWiFi()

        // Assigned below; the config callbacks cancel it once a result arrives
        var timeOutRun: Runnable? = null

        val runnable = Runnable {
            EZOpenSDK.getInstance().startConfigWifi(context, deviceSerial, ssid, password, mode, object : EZOpenSDKListener.EZStartConfigWifiCallback() {
                override fun onStartConfigWifiCallback(deviceSerial: String, status: EZConstants.EZWifiConfigStatus?) {
                    // Only DEVICE_PLATFORM_REGISTED acts; DEVICE_WIFI_CONNECTED is just logged,
                    // and every other status is ignored.
                    when (status) {
                        EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED -> Log.e("zl", "设备wifi连接成功")
                        EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED -> {

                            Log.e("zl", "设备注册到平台成功")
                            EZOpenSDK.getInstance().stopConfigWiFi()
                            // The timeout is cancelled before the add request, so configTiemOut
                            // can no longer fire while that request is in flight.
                            handler.removeCallbacks(timeOutRun)

                            // Success or fail is reported only once the add request returns.
                            addDevice(context, deviceSerial, verifyCode, object : YSAddDeviceListener {
                                override fun success() {
                                    handler.removeCallbacks(timeOutRun)

                                    handler.post { listener.success() }
                                }

                                override fun fail(code: Int, msg: String) {
                                    handler.removeCallbacks(timeOutRun)
                                    handler.post { listener.fail(code, msg) }
                                }
                            })
                        }
                        else -> {
                        }
                    }
                }
            })
        }
        // Same timeout race as in aPConfig, but it stops the Wi-Fi configuration instead of the
        // soft-AP one.
        timeOutRun = Runnable {
            EZOpenSDK.getInstance().stopConfigWiFi()
            listener.configTiemOut()
            handler.removeCallbacks(runnable)
        }

        handler.post(runnable)
        handler.postDelayed(timeOutRun, timeOut)
    }

    /**
     * Stops both configuration kinds and clears handler so that no timeout or queued result
     * reaches a listener afterwards.
     */
    fun stopWIFI() {
        EZOpenSDK.getInstance().stopAPConfigWifiWithSsid()
        EZOpenSDK.getInstance().stopConfigWiFi()
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Initialises the network SDK on a pool thread and starts the LAN device search. onInfo is
     * called once for each device the search callback reports.
     */
    fun lanSearch(listener: LanListener) {

        Tool_ThreadPool.executors.execute {
            HCNetSDK.getInstance().NET_DVR_Init()

            val cfg = NET_DVR_SDKLOCAL_CFG()
            HCNetSDK.getInstance().NET_DVR_GetSDKLocalConfig(cfg)
            // Reads the current local config, turns ability parsing on and writes the config back,
            // so the other settings keep their values.
            cfg.byEnableAbilityParse = 1
            HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(cfg)

            HCNetSDK.getInstance().NET_DVR_SetConnectTime(100000)
            HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack { i, i1, i2 -> Log.e("zl", "i:$i,i1:$i1,i2:$i2") }

            Sadp.getInstance().SADP_Start_V30 { info: SADP_DEVICE_INFO ->
                // Fixed-size byte buffers: strip padding and control characters
                val deviceSerial = String(info.szSerialNO, Charsets.UTF_8).trim { it <= ' ' }
                // Same trim as the serial: bytes spelling AB followed by zero padding give AB.
                val mac = String(info.szMAC, Charsets.UTF_8).trim { it <= ' ' }

                Log.e("zl", "deviceSerial:$deviceSerial, mac:$mac")
                listener.onInfo(deviceSerial, mac)
            }
        }
    }

    /**
     * Undoes lanSearch by cleaning up the network SDK and stopping the search.
     */
    fun lanClose() {
        HCNetSDK.getInstance().NET_DVR_Cleanup()
        Sadp.getInstance().SADP_Stop()
    }

    /**
     * A BaseException is reported as fail, as is a false return from the SDK. Both
     * callbacks run on a pool thread.
     */
    fun decrypt(deviceSerial: String, verifyCode: String, listener: DecryptListener) {

        Tool_ThreadPool.executors.execute {
            try {
                // false is passed as the new encryption state; only a true return leads to
                // success.
                if (EZOpenSDK.getInstance().setDeviceEncryptStatus(deviceSerial, verifyCode, false)) {
                    listener.success()
                }else{
                    listener.fail()
                }
            } catch (e: BaseException) {
                e.printStackTrace()
                listener.fail()
            }
        }
    }


    /**
     * Returns the SDK's cached token when it is non-empty. Otherwise it requests a new one with
     * appKey and appSecret and stores it in the SDK, so later calls hit the cache.
     */
    fun currentAccessToken(listener: AccessTokenStateListener) {
        val cacheToken = EZOpenSDK.getInstance().ezAccessToken?.accessToken

        if (cacheToken != null && "" != cacheToken) {
            listener.success(cacheToken)
        } else {
            OkHttpUtils.post().url("https://open.ys7.com/api/lapp/token/get")
                    .addParams("appKey", AppKey)
                    .addParams("appSecret", Secret)
                    .build()
                    .execute(object : StringCallback() {
                        override fun onResponse(response: String, id: Int) {

                            if (TextUtils.isEmpty(response)) {
                                listener.fail(-2, "平台数据为空")
                                return
                            }

                            val obj = JSONObject(response)

                            when (val code = obj.getInt("code")) {
                                200 -> {

                                    val token = obj.getJSONObject("data").getString("accessToken")
                                    // Storing the token here is what lets the cache check above
                                    // succeed on the next call.
                                    EZOpenSDK.getInstance().setAccessToken(token)
                                    listener.success(token)
                                }
                                else -> listener.fail(code, obj.getString("msg"))
                            }
                        }

                        override fun onError(call: Call, e: Exception?, id: Int) {
                            listener.fail(id, e?.message ?: "")
                        }
                    })
        }
    }

    /**
     * Result of aPConfig and wifiConfig; configTiemOut runs from the timeout runnable on the
     * handler thread.
     */
    interface ConfigListener {
        fun success()
        fun fail(code: Int, msg: String)
        fun configTiemOut()
    }

    interface YSAddDeviceListener {
        fun success()
        fun fail(code: Int, msg: String)
    }

    interface YSDeleteDeviceListener {
        fun success()
        fun fail(code: Int, msg: String)
    }

    interface AccessTokenStateListener {
        fun success(accessToken: String)
        fun fail(code: Int, msg: String)
    }

    /**
     * info carries the trimmed serial and mac the trimmed MAC, both taken from a search result.
     */
    interface LanListener {
        fun onInfo(info: String, mac: String)
    }

    /**
     * callback's flags are set by queryDevice's code mapping; onConfig receives the mode ids
     * declared in the companion object.
     */
    interface DevcieQureyListener {
        fun onConfig(list: MutableList<Int>)
        fun fail(msg: String)
        fun callback(isOnline: Boolean, isAdd: Boolean)
    }

    /**
     * Both methods are called on a pool thread by decrypt.
     */
    interface DecryptListener {
        fun success()
        fun fail()
    }
}
