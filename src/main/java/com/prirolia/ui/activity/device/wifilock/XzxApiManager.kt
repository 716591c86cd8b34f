package com.prirolia.ui.activity.device.wifilock

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.wifilock.bean.XzXHistoryResponse
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Client of the Wi-Fi lock maker's HTTP API: an access token first, then the picture of whoever is at
 * the door, the remote unlock and the unlock records. Requests run on the thread pool and answer on
 * the main thread; a request that fails calls nothing back. The API's address is the system property
 * "prirolia.xzx.url" (default http://127.0.0.1:22080).
 */
object XzxApiManager {

    private val gson = Gson()
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    @Volatile
    private var token: String? = null

    /**
     * Runs next once a token is held, asking for one first when there is none.
     */
    fun accessToken(next: () -> Unit) {
        if (token != null) {
            next()
            return
        }
        request("GET", "/token", null) { json ->
            token = json.get("token")?.asString
            if (token != null) next()
        }
    }

    /**
     * Binds the lock sn (its number at the maker, the "xzxSn" of the device) to this app's account
     * at the maker when the lock is added; nothing is called back.
     */
    fun bind(sn: String) {
        request("POST", "/lock/bind", mapOf("sn" to sn)) {}
    }

    fun historyList(sn: String?, callBack: RequestHistoryListCallBack) {
        request("GET", "/lock/records?sn=" + URLEncoder.encode(sn ?: "", "UTF-8"), null) { json ->
            callBack.onHistoryList(gson.fromJson(json, XzXHistoryResponse::class.java).data ?: ArrayList())
        }
    }

    /**
     * Opens the lock for the visitor uniqueId; onSuccess only when the API reports code 0.
     */
    fun open(sn: String, uniqueId: String, callBack: OpenCallBack) {
        request("POST", "/lock/open", mapOf("sn" to sn, "uniqueId" to uniqueId)) { json ->
            if (json.get("code")?.asInt == 0) callBack.onSuccess()
        }
    }

    /**
     * Asks for the picture of the visitor uniqueId. The API answers a status (900: the visitor is
     * gone or unknown) and, once the picture is taken, its address.
     */
    fun applyPicUrl(sn: String, uniqueId: String, callBack: RequestApplyPicUrlCallBack) {
        request("POST", "/lock/picture", mapOf("sn" to sn, "uniqueId" to uniqueId)) { json ->
            val url = json.get("url")
            callBack.onUrl(json.get("status")?.asInt ?: 0, if (url == null || url.isJsonNull) null else url.asString)
        }
    }

    private fun request(method: String, path: String, body: Map<String, String>?, result: (JsonObject) -> Unit) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(System.getProperty("prirolia.xzx.url", "http://127.0.0.1:22080") + path).openConnection() as HttpURLConnection
                connection.requestMethod = method
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
                }
                // 401: the token has run out; dropping it makes the next accessToken ask again
                if (connection.responseCode == 401) token = null
                if (connection.responseCode != 200) {
                    connection.errorStream?.close()
                    return@execute
                }
                val json = connection.inputStream.bufferedReader().use { gson.fromJson(it, JsonObject::class.java) }
                handler.post { result(json) }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        }
    }

    interface RequestHistoryListCallBack {
        fun onHistoryList(list: List<XzXHistoryResponse.RecordDetails>)
    }

    interface OpenCallBack {
        fun onSuccess()
    }

    interface RequestApplyPicUrlCallBack {
        fun onUrl(status: Int, url: String?)
    }
}
