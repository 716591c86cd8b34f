/*
 * Holds the callbacks that the camera model hands to YSconfig and to okhttp requests. Each one
 * reads the platform's JSON answer with optInt("code", -1), so an answer without a numeric code
 * counts as a failure. Only the indicator-light reader reacts to an expired token: it drops the
 * SDK token, fetches a new one, passes it to the screen and repeats the query. The other callbacks
 * only toast or log, and ObtainAlbumComparator orders album entries by their time string.
 */
package com.prirolia.ui.activity.device.camerays.model

import android.util.Log
import com.prirolia.bean.AlbumBean
import com.prirolia.config.camerays.YSconfig
import com.prirolia.utils.Tool_Utlis
import com.videogo.openapi.EZOpenSDK
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

/**
 * 萤石开放平台回执: the open.ys7.com answers are {"code": "200", "msg": ..., "data": ...}; 10002 is an expired token,
 * 60020 a command that the device does not support.
 */
class InitAccessTokenCallback(private val listener: CameraYSModel.AccessTokenListener) : YSconfig.AccessTokenStateListener {
    /**
     * Passes the token through unchanged.
     */
    override fun success(accessToken: String) {
        listener.success(accessToken)
    }

    /**
     * The code and message are only logged; the listener's fail takes no details.
     */
    override fun fail(code: Int, msg: String) {
        Log.e("zl", "token:$code,$msg")
        listener.fail()
    }
}

/**
 * 镜像翻转结果
 */
class FlipCallback : StringCallback() {
    override fun onResponse(response: String, id: Int) {
        // optInt also reads a numeric string, so "200" counts as 200; a missing or non-numeric
        // code gives -1 and is treated as an error.
        val code = JSONObject(response).optInt("code", -1)
        if (code != 200) {
            // Only failures are reported; a successful flip gives no feedback.
            Tool_Utlis.showToast(JSONObject(response).optString("msg"))
        }
    }

    /**
     * Network errors are logged only, with no toast.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        Log.e("zl", "flip:" + e?.message)
    }
}

/**
 * 指示灯状态: on an expired token a new one is fetched, handed to the screen, and the state asked again.
 */
class ObtainIndicatorLightCallback(private val listener: CameraYSModel.IndicatorLightListener,
                                   private val model: CameraYSModel,
                                   private val deviceSerial: String) : StringCallback() {
    override fun onResponse(response: String, id: Int) {
        val obj = JSONObject(response)
        when (val code = obj.optInt("code", -1)) {
            // An enable of 1 means on; a missing data object or enable field compares null with 1
            // and reports off.
            200 -> listener.switch_(obj.optJSONObject("data")?.optInt("enable") == 1)
            10002 -> {
                // The SDK's token is cleared before currentAccessToken is asked for a new one.
                EZOpenSDK.getInstance().setAccessToken(null)
                // On success the screen stores the new token first, then the same query runs again
                // with the same listener and serial; any further 10002 answer goes through this
                // refresh again.
                model.ySconfig.currentAccessToken(object : YSconfig.AccessTokenStateListener {
                    override fun success(accessToken: String) {
                        listener.updateAccessToken(accessToken)
                        model.obtainIndicatorLight(accessToken, deviceSerial, listener)
                    }

                    override fun fail(code: Int, msg: String) {
                        listener.fail(code, msg)
                    }
                })
            }
            // An unsupported command is reported through unenable, not through fail.
            60020 -> listener.unenable()
            else -> listener.fail(code, obj.optString("msg"))
        }
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        // The request id stands in for the code, and a null message becomes an empty string.
        listener.fail(id, e?.message ?: "")
    }
}

/**
 * 设置指示灯结果
 */
class SetIndicatorLightCallback : StringCallback() {
    override fun onResponse(response: String, id: Int) {
        val obj = JSONObject(response)
        if (obj.optInt("code", -1) != 200) {
            Tool_Utlis.showToast(obj.optString("msg"))
        }
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        Log.e("zl", "light:" + e?.message)
    }
}

/**
 * 相册排序: newest first, by the "yyyy-MM-dd HH-mm-ss" time of the file name.
 */
class ObtainAlbumComparator : Comparator<AlbumBean> {
    /**
     * Comparing o2 with o1 gives descending order; in this fixed-width format string order matches
     * time order, so "… 12-00-00" sorts before "… 09-30-00".
     */
    override fun compare(o1: AlbumBean, o2: AlbumBean): Int = o2.time.compareTo(o1.time)
}

/**
 * 关闭视频加密结果
 */
class DecryptCallback : YSconfig.DecryptListener {
    /**
     * Both outcomes are only logged; nothing reaches the screen.
     */
    override fun success() {
        Log.e("zl", "decrypt success")
    }

    override fun fail() {
        Log.e("zl", "decrypt fail")
    }
}
