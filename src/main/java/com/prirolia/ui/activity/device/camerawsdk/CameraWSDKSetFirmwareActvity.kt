/*
 * Shows a camera's current firmware version, asks a remote firmware server for a newer one, and
 * lets the user start an upgrade. On creation it registers a WSDKSetModel and subscribes to the
 * current firmware of the device named by the "uid" extra. The model answers through
 * onLocalVersion, which shows the version and starts a worker thread running getFirmwareData. That
 * thread calls sendHttpFirmwareMessge and, only for a complete reply, stores the server version
 * and download location in fields that onClick reads later on the UI thread. The model is cleared
 * and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.ConfigPlatfrom
import com.prirolia.bean.WSDKCameraFirmwareVersionBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerawsdk.model.WSDKSetModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import java.net.URI
import java.net.URL
import java.util.Locale
import org.apache.http.HttpResponse
import org.apache.http.HttpStatus
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.util.EntityUtils
import org.json.JSONException
import org.json.JSONObject

class CameraWSDKSetFirmwareActvity : BaseActivity(), WSDKSetModel.OnCurrentFirmwareListener {

    private lateinit var uid: String

    private var cameraSetModel: WSDKSetModel? = null

    /**
     * Creates the model on first call and reuses it afterwards, so initData and onDestroy work on
     * one shared instance.
     */
    private fun getCameraSetModel(): WSDKSetModel {
        if (cameraSetModel == null) {
            cameraSetModel = WSDKSetModel()
        }
        return cameraSetModel!!
    }

    /**
     * Keeps "noinfo" until onLocalVersion replaces it with the device's version; it is both
     * compared with serverVer in onClick and sent as a path segment of the server request.
     */
    private var localSysver = "noinfo" // 设备内固件版本号

    /**
     * This field and the two below are written by getFirmwareData on a worker thread and read by
     * onClick; while they are empty, no complete server reply has arrived.
     */
    private var serverVer = "" // 服务器固件版本号

    private var download_server = ""  // 固件下载地址

    private var filePath_sys = "" // 固件地址

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk_set_firmware)
        // The launching intent must carry a "uid" extra; it selects the device whose firmware the
        // model reports.
        uid = intent.getStringExtra("uid")
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_camera_firmware_upgrade))
    }

    private fun initData() {
        // Registration comes before the listener is set, and onDestroy undoes both in the opposite
        // order.
        getCameraSetModel()?.register()
        getCameraSetModel()?.setCurrentFirmwareListener(uid, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getCameraSetModel()?.clear()
        getCameraSetModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
        // 升级固件
            R.id.layout_update -> {
                // Both download fields are set together only after a reply with a non-blank name,
                // file and server, so this guards against upgrading with partial data.
                if (download_server.isNotEmpty() && filePath_sys.isNotEmpty()) {
                    // Plain string equality decides: "1.2.3" against "1.2.3" shows the
                    // same-version toast, while any difference, even an older server version,
                    // offers the upgrade.
                    if (localSysver == serverVer) {
                        Tool_Utlis.showToast(getResString(R.string.o_camera_the_same_version_of_informatio))
                    } else {
                        val dialog = DialogWithTip(this)
                        dialog.show()
                        dialog.setMessage(getResString(R.string.o_camera_detection_of_new_system_firmware))
                        dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_update), object : SimpleOnCallBackListener() {
                            override fun callBack(which: Int) {
                                when (which) {
                                // 确定
                                    1 -> {
                                        // 升级固件
                                        getCameraSetModel()?.upgradeFirmware(download_server, filePath_sys)
                                        // The upgrade is handed to the model and the screen closes
                                        // at once, without waiting for any result.
                                        Tool_Utlis.showToast(getResString(R.string.o_tip_update_firmware_and_restart_later))
                                        onBackPressed()
                                    }
                                }
                            }
                        })

                    }
                } else {
                    Tool_Utlis.showToast(getResString(R.string.o_camera_incomplete_information))
                }
            }
        }
    }

    override fun onLocalVersion(versionBean: WSDKCameraFirmwareVersionBean) {
        val did = versionBean.did
        // localSysver is assigned before the thread starts, because the thread sends it as the
        // version segment of the request.
        localSysver = versionBean.sysver
        if (did.equals(did, true)) {
            Tool_Utlis.runOnUIThread(Runnable {
                findViewById<TextView>(R.id.txt_current).setText(localSysver)
            })
            Thread(getFirmwareData()).start()
        }

    }

    // 从服务器获取固件数据
    inner class getFirmwareData : Runnable {
        /**
         * Fields and the update row change only when all three JSON values are non-blank;
         * otherwise nothing changes and the loading indicator is not hidden here.
         */
        override fun run() {
            val method = "firmware"
            // The method name is also passed as the first parameter, so with version "1.0" and
            // country "US" the request path becomes "/firmware/1.0/US" after the server base.
            val `val` = sendHttpFirmwareMessge(method,
                    method, localSysver,
                    Locale.getDefault().country)
            if (`val` != null && `val` != "") {
                try {
                    val loc = JSONObject(`val`)
                    var new_version = loc.optString("name")
                    if (null == new_version) {
                        new_version = ""
                    }
                    var download_file = loc.optString("download_file")
                    if (null == download_file) {
                        download_file = ""
                    }
                    var download_server = loc.optString("download_server")
                    if (null == download_server) {
                        download_server = ""
                    }
                    // The predicate trims every character up to and including a space, so control
                    // characters count as blank too.
                    if (!new_version.trim({ it <= ' ' }).isEmpty()) {
                        if (!download_file.trim({ it <= ' ' }).isEmpty()) {
                            if (!download_server.trim({ it <= ' ' }).isEmpty()) {
                                serverVer = new_version
                                this@CameraWSDKSetFirmwareActvity.download_server = download_server
                                filePath_sys = download_file
                                Tool_Utlis.runOnUIThread(Runnable {
                                    findViewById<TextView>(R.id.txt_new).setText(serverVer)
                                    findViewById<RelativeLayout>(R.id.layout_update).setVisibility(View.VISIBLE)
                                    Tool_Utlis.hideLoading(this@CameraWSDKSetFirmwareActvity)
                                })
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // Malformed JSON is only logged; earlier field values and the view stay as
                    // they were.
                    e.printStackTrace()
                }

            }
        }

    }


    // 向服务器发送请求
    fun sendHttpFirmwareMessge(MethodName: String, vararg Parameters: String): String? {
        // Returns null when no parameters are given or the method name is empty; only the
        // parameters, not MethodName, become URL segments.
        val length = Parameters.size
        if (length == 0) {
            return null
        }

        if (MethodName.isEmpty()) {
            return null
        }

        val urlMessge = StringBuffer()
        for (str in Parameters) {
            urlMessge.append("/$str")
        }
        var url = ConfigPlatfrom.getCameraFirmwareServer() + urlMessge

        Log.e("url", url)

        println("URL:$url")
        var ans: String? = null
        var response: HttpResponse? = null
        val client = DefaultHttpClient()
        try {
            val u = URL(url)
            // 防止url中带有中文或者空格
            val uri = URI(u.protocol, u.authority, u.path, u.query, null)
            val httpRequest = HttpGet(uri)
            response = client.execute(httpRequest)

            // Any status other than 200 falls through to the final null return.
            if (response.statusLine.statusCode == HttpStatus.SC_OK) {
                ans = EntityUtils.toString(response.entity)
                if (null == ans) {
                    return null
                }
                val obj = JSONObject(ans)
                // optInt yields 0 when "errcode" is absent, so such replies pass; a value of 333
                // is treated like no reply.
                val errno = obj.optInt("errcode")
                if (errno == 333) {
                    return null
                }
                return ans
            }
        } catch (e: Exception) {
            // Network, URI and JSON errors are logged and end in the null return below.
            e.printStackTrace()
        } finally {
            // Shutting down in finally releases the client's connections on every path, including
            // the early returns.
            client.connectionManager.shutdown()
        }
        return null
    }
}
