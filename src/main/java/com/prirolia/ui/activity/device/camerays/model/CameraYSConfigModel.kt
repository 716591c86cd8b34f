/*
 * Pairs a camera through YSconfig and then adds it to the server through PublicCmd, reporting each
 * outcome to a ConfigListener. Each start method stores the uid, rc and room, clears the EZOpenSDK
 * token, waits for a fresh token and queries the device. A bound device is deleted first; an
 * online one goes straight to lan, and an offline one goes to smart or AP Wi-Fi provisioning, or
 * is reported as unsupported by the short startConfig. lan adds and decrypts the device on the YS
 * side after a 10 s delay, then addDevice asks the server to add it under a 20 s watchdog. The
 * server answers through initListener, while the flags isFail and isAddServer and one Handler are
 * shared by every step.
 */
package com.prirolia.ui.activity.device.camerays.model

import android.content.Context
import android.os.Handler
import android.util.Log

import com.prirolia.BaseDeviceModel
import com.prirolia.config.camerays.YSconfig
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.ConfigListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.device.DeviceFF
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.videogo.openapi.EZOpenSDK

import java.util.Arrays

class CameraYSConfigModel : BaseDeviceModel() {
    private var context: Context? = null
    var configCameraListener: ConfigListener? = null

    /**
     * Set true by every failure or timeout path and cleared by each start method; lan's decrypt
     * step reads it so that a run already reported as failed does not go on to the server add.
     */
    var isFail = false
    /**
     * Only read and reset by stopConfig, which calls lanClose just when this is true.
     */
    var isLAN = false
    /**
     * Cleared by addDevice and set when initListener gets event 13 or 255; the 20 s watchdog in
     * addDevice reports configFail only while it is still false.
     */
    var isAddServer = false
    /**
     * Retry state for the YS-side add in lan: 0 means the next failure retries, and 1 means one
     * retry already ran and the next failure is final.
     */
    var ys_add_flag = 0

    val ySconfig = YSconfig()
    var roomId = ""
    private var uid = ""
    private var rc = ""
    var roomName = ""
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this model, so that
     * thread must have one. Every delay here is posted to it, and stopConfig or an initListener
     * event clears them all at once.
     */
    private val handler = Handler()

    /**
     * Call before a start method: every result goes through configCameraListener with a safe call,
     * so without a listener the results are dropped without notice.
     */
    fun setConfigCameraListener(context: Context, listener: ConfigListener) {
        this.context = context
        this.configCameraListener = listener
    }

    /**
     * Variant without Wi-Fi credentials: an offline device cannot be provisioned here, so it ends
     * in notSupportedConfig instead of smart or AP config.
     */
    fun startConfig(context: Context, uid: String, rc: String, roomId: String, roomName: String) {
        this.isFail = false
        this.uid = uid
        this.rc = rc
        this.roomId = roomId
        this.roomName = roomName
        // The SDK token is set to null first, and the device query starts only from the success
        // callback of currentAccessToken.
        EZOpenSDK.getInstance().setAccessToken(null)
        ySconfig.currentAccessToken(object : YSconfig.AccessTokenStateListener {
            override fun success(accessToken: String) {
                ySconfig.queryDevice(context, uid, rc, object : YSconfig.DevcieQureyListener {
                    override fun onConfig(list: MutableList<Int>) {

                    }

                    // A bound device (isAdd) is deleted before lan adds it again; isOnline=true
                    // with isAdd=true goes deleteDevice then lan, while isOnline=true with
                    // isAdd=false goes to lan directly.
                    override fun callback(isOnline: Boolean, isAdd: Boolean) {
                        Log.e("zl", "$isOnline,$isAdd")
                        if (isOnline) {
                            if (isAdd) {
                                ySconfig.deleteDevice(uid, object : YSconfig.YSDeleteDeviceListener {
                                    override fun success() {
                                        lan(context, uid, rc)
                                    }

                                    override fun fail(code: Int, error: String) {
                                        isFail = true
                                        configCameraListener?.configFail()
                                    }
                                })
                            } else {
                                lan(context, uid, rc)
                            }
                        } else {
                            configCameraListener?.notSupportedConfig()
                        }
                    }

                    override fun fail(error: String) {
                        isFail = true
                        configCameraListener?.configFail()
                    }
                })
            }

            override fun fail(code: Int, error: String) {
                isFail = true
                configCameraListener?.configFail()
            }

        })
    }

    /**
     * Smart-config variant: same token and query steps, but an offline device is provisioned with
     * original_ssid and original_password by smartConfig.
     */
    fun startConfig(context: Context, uid: String, rc: String, original_ssid: String, original_password: String, roomId: String, roomName: String) {
        this.isFail = false
        this.uid = uid
        this.rc = rc
        this.roomId = roomId
        this.roomName = roomName
        EZOpenSDK.getInstance().setAccessToken(null)
        ySconfig.currentAccessToken(object : YSconfig.AccessTokenStateListener {
            override fun success(accessToken: String) {
                ySconfig.queryDevice(context, uid, rc, object : YSconfig.DevcieQureyListener {
                    override fun onConfig(list: MutableList<Int>) {
                        Log.e("zl", Arrays.toString(list.toIntArray()))
                    }

                    override fun callback(isOnline: Boolean, isAdd: Boolean) {
                        Log.e("zl", "isOnline:$isOnline,isAdd:$isAdd")
                        if (isOnline) {
                            if (isAdd) {
                                ySconfig.deleteDevice(uid, object : YSconfig.YSDeleteDeviceListener {
                                    override fun success() {
                                        lan(context, uid, rc)
                                    }

                                    override fun fail(code: Int, error: String) {
                                        isFail = true
                                        configCameraListener?.configFail()
                                    }
                                })
                            } else {
                                lan(context, uid, rc)
                            }
                        } else {
                            // The offline branch mirrors the online one, deleting an existing
                            // binding before provisioning; a failed delete ends the run with
                            // configFail.
                            if (isAdd) {
                                ySconfig.deleteDevice(uid, object : YSconfig.YSDeleteDeviceListener {
                                    override fun success() {
                                        smartConfig(context, uid, rc, original_ssid, original_password, roomId, roomName)
                                    }

                                    override fun fail(code: Int, error: String) {
                                        isFail = true
                                        configCameraListener?.configFail()
                                    }
                                })
                            } else {
                                smartConfig(context, uid, rc, original_ssid, original_password, roomId, roomName)
                            }
                        }
                    }

                    override fun fail(error: String) {
                        isFail = true
                        configCameraListener?.configFail()
                    }
                })
            }

            override fun fail(code: Int, error: String) {
                isFail = true
                configCameraListener?.configFail()
            }
        })
    }

    /**
     * AP-mode variant: the same as the smart-config startConfig, except that an offline device is
     * provisioned by apConfig. The err:ap1 to err:ap4 logs tell the failure points apart.
     */
    fun startAPConfig(context: Context, uid: String, rc: String, original_ssid: String, original_password: String, roomId: String, roomName: String) {
        this.isFail = false
        this.uid = uid
        this.rc = rc
        this.roomId = roomId
        this.roomName = roomName
        EZOpenSDK.getInstance().setAccessToken(null)
        ySconfig.currentAccessToken(object : YSconfig.AccessTokenStateListener {
            override fun success(accessToken: String) {
                ySconfig.queryDevice(context, uid, rc, object : YSconfig.DevcieQureyListener {
                    override fun onConfig(list: MutableList<Int>) {
                        Log.e("zl", Arrays.toString(list.toIntArray()))
                    }

                    override fun callback(isOnline: Boolean, isAdd: Boolean) {
                        Log.e("zl", "isOnline:$isOnline,isAdd:$isAdd")
                        if (isOnline) {
                            if (isAdd) {
                                ySconfig.deleteDevice(uid, object : YSconfig.YSDeleteDeviceListener {
                                    override fun success() {
                                        lan(context, uid, rc)
                                    }

                                    override fun fail(code: Int, error: String) {
                                        Log.e("zl", "err:ap2")
                                        isFail = true
                                        configCameraListener?.configFail()
                                    }
                                })
                            } else {
                                lan(context, uid, rc)
                            }
                        } else {
                            if (isAdd) {
                                ySconfig.deleteDevice(uid, object : YSconfig.YSDeleteDeviceListener {
                                    override fun success() {
                                        apConfig(context, uid, rc, original_ssid, original_password, roomId, roomName)
                                    }

                                    override fun fail(code: Int, error: String) {
                                        Log.e("zl", "err:ap1")
                                        isFail = true
                                        configCameraListener?.configFail()
                                    }
                                })
                            } else {
                                apConfig(context, uid, rc, original_ssid, original_password, roomId, roomName)
                            }
                        }
                    }

                    override fun fail(error: String) {
                        Log.e("zl", "err:ap3")
                        isFail = true
                        configCameraListener?.configFail()
                    }
                })
            }

            override fun fail(code: Int, error: String) {
                Log.e("zl", "err:ap4")
                isFail = true
                configCameraListener?.configFail()
            }
        })
    }

    /**
     * Runs YS smart config with a 3 * 60 * 1000 = 180000 ms limit. Success hands over to lan, and
     * a timeout reports configTimeOut rather than configFail. roomId and roomName are not read
     * here, because addDevice is called with the fields set by the start method.
     */
    internal fun smartConfig(context: Context, uid: String, rc: String, original_ssid: String, original_password: String, roomId: String, roomName: String) {
        Log.e("zl", "smartConfig")
        Log.e("zl", original_ssid)
        ySconfig.smartConfig(context, uid, rc, original_ssid, original_password, 3 * 60 * 1000L, object : YSconfig.ConfigListener {
            override fun success() {
                lan(context, uid, rc)
            }

            override fun fail(code: Int, error: String) {
                isFail = true
                configCameraListener?.configFail()
            }

            override fun configTiemOut() {
                isFail = true
                configCameraListener?.configTimeOut()
            }
        })
    }

    /**
     * AP provisioning with the same 180000 ms limit. On success the PublicServer connection is
     * checked; when it is down, it is reopened with the stored host and the port parsed by toInt,
     * and lan runs in the connect callback.
     */
    internal fun apConfig(context: Context, uid: String, rc: String, original_ssid: String, original_password: String, roomId: String, roomName: String) {
        Log.e("zl", "smartConfig")
        Log.e("zl", original_ssid)
        Log.e("zl", uid)
        ySconfig.aPConfig(context, original_ssid, original_password, uid, rc, 3 * 60 * 1000L, object : YSconfig.ConfigListener {
            override fun success() {
                if (PublicServer.getInstance().isConnected) {
                    lan(context, uid, rc)
                } else {
                    PublicConnectServer.getInstance().srarConnect(Tool_SharePreference.getHost(), Tool_SharePreference.getPort().toInt(), "") {
                        lan(context, uid, rc)
                    }
                }
            }

            override fun fail(code: Int, error: String) {
                // Failure and timeout clear all pending handler tasks before reporting, so no
                // queued lan or watchdog runs afterwards.
                handler.removeCallbacksAndMessages(null)
                isFail = true
                configCameraListener?.configFail()
                Log.e("zl", "err:ap6")
            }

            override fun configTiemOut() {
                handler.removeCallbacksAndMessages(null)
                isFail = true
                configCameraListener?.configTimeOut()
                Log.e("zl", "err:ap7")
            }

        })
    }

    /**
     * Sends the add request through PublicCmd on the handler, then starts a 20000 ms watchdog that
     * reports configFail if neither event 13 nor 255 has come back by then.
     */
    internal fun addDevice(context: Context, uid: String, rc: String, roomId: String, roomName: String) {
        var newMac = ""
        // uid must not be empty, since substring(0, 1) throws on an empty string. Example:
        // "ABC123" starts with A, giving "000ABC123", while "xY12" starts with x (code 0x78),
        // giving "0078Y12". The list holds only uppercase letters, so a lowercase hex letter also
        // takes the hex-code path.
        val s = uid.substring(0, 1)
        // a first character outside 0-9/A-F is replaced by its hex code
        newMac = if (listOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F").none { s.startsWith(it) }) {
            val bs = s.toCharArray()
            "00" + String.format("%02X", bs[0].code) + uid.substring(1)
        } else {
            "000$uid"
        }
        Log.e("zl", newMac)
        // Reset before posting, so a flag left true by an earlier run cannot satisfy this run's
        // watchdog.
        isAddServer = false
        val sn = newMac
        handler.post({
            // The device name is the o_type_22 string, a dash and the last three characters of sn;
            // "000ABC123" gives the suffix "123".
            PublicCmd.getInstance().receiveDeviceAddCenter(sn, context.resources.getString(R.string.o_type_22) + "-" + newMac.substring(newMac.length - 3), roomName, roomId)

        })
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Events 13 and 255 clear every handler task, so this runnable normally runs only
                // when no answer came, and then it ends in configFail.
                if (isAddServer) {
                    handler.removeCallbacks(this)
                } else {
                    isFail = true
                    configCameraListener?.configFail()
                    Log.e("zl", "err:ap5")
                }
            }
        }, 20000)
    }

    /**
     * Waits 10 * 1000 = 10000 ms, then adds the device on the YS side and decrypts it with uid and
     * rc. Only a successful decrypt with isFail still false leads to addDevice. The retry goes
     * through the same delay.
     */
    fun lan(context: Context, uid: String, rc: String) {
        handler.postDelayed({
            ySconfig.addDevice(context, uid, rc, object : YSconfig.YSAddDeviceListener {
                override fun success() {
                    ys_add_flag = 0
                    ySconfig.decrypt(uid, rc, object : YSconfig.DecryptListener {
                        override fun success() {
                            Log.e("zl", "解密成功")
                            // Skips the server add when another path has already reported failure
                            // during the wait.
                            if (!isFail) {
                                addDevice(context, uid, rc, roomId, roomName)
                            }
                        }

                        override fun fail() {
                            isFail = true
                            configCameraListener?.configFail()
                        }
                    })
                }

                override fun fail(code: Int, error: String) {
                    // retry once before giving up
                    if (ys_add_flag == 0) {
                        // Trace: the first failure sets the flag to 1 and schedules a new 10 s
                        // attempt; a second failure resets it to 0 and reports configFail, so at
                        // most two add attempts run in one chain.
                        ys_add_flag = 1
                        lan(context, uid, rc)
                    } else {
                        ys_add_flag = 0
                        isFail = true
                        configCameraListener?.configFail()
                    }
                }
            })
        }, 10 * 1000L)
    }

    /**
     * Type 13 carries the add result and type 255 an error. Both set isAddServer and clear all
     * handler tasks, the watchdog and any pending lan included, before passing the payload on;
     * other types go only to the base class.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            13 -> {
                isAddServer = true
                handler.removeCallbacksAndMessages(null)
                // The payload is cast without a check, so a type 13 event must carry a BaseBean
                // that is a DeviceFF.
                addCameraResult(event.obj as BaseBean)
            }
            255 -> {
                isAddServer = true
                isFail = true
                handler.removeCallbacksAndMessages(null)
                errerResult(event.obj as ErrorBean)
            }
        }
    }

    private fun errerResult(errorBean: ErrorBean) {
        // Codes other than 110 and 108 are reported to the caller as a generic configFail.
        when (errorBean.code) {
            //该设备已被其他用户添加
            110 -> {
                configCameraListener?.resultAdded()
            }
            //this device is not enrolled in server
            108 -> {
                configCameraListener?.resultNoRecord()
            }
            else -> {
                configCameraListener?.configFail()
            }
        }
    }

    /**
     * The DeviceFF gets uid and rc as its uid and pwd and is sent back with receiveDeviceModify.
     * The same pair is saved as CameraSn and CameraCode under ff.sn, and the local camera record
     * is written as "uid-rc" on a cached thread pool, off the calling thread.
     */
    private fun addCameraResult(base: BaseBean?) {
        val ff = base as DeviceFF
        ff.uid = uid
        ff.pwd = rc
        PublicCmd.getInstance().receiveDeviceModify(ff)
        val map = HashMap<String, String>()
        map["CameraSn"] = uid
        map["CameraCode"] = rc
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(ff.sn, map)
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().insertOrupdateCamera(ff.sn, uid + "-" + rc)
        }
        // Success is reported without waiting for the database write, which runs asynchronously.
        configCameraListener?.resultAddSuccess()
    }

    /**
     * Cancels every pending delay (lan, the add request and the watchdog), stops YS Wi-Fi config,
     * and closes the LAN session only when isLAN is set, then resets it.
     */
    fun stopConfig() {
        handler.removeCallbacksAndMessages(null)
        ySconfig.stopWIFI()
        if (isLAN) {
            ySconfig.lanClose()
            isLAN = false
        }
    }
}
