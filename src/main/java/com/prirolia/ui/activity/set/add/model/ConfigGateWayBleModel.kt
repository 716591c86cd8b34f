/*
 * Provisions a gateway onto Wi-Fi over BLE broadcast and, unless only Wi-Fi setup is requested,
 * then registers it under a room. startConfig stores the target and schedules everything on one
 * main-thread handler: the config packet is sent at once and every 20 s, listening is armed after
 * 5 s, the device type is polled every 10 s, and configFail fires after 60 s. initListener turns
 * incoming result events into listener callbacks, and a confirming event cancels all timers
 * through stopConfig before reporting success or calling add.
 */
package com.prirolia.ui.activity.set.add.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.ble.BleBroadcastCMD
import com.prirolia.interfaces.ConfigListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.DeviceTypeBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.GateWayBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ConfigGateWayBleModel : BaseDeviceModel() {

    private var context: Context? = null
    /**
     * Gates events 128 and 257; it becomes true 5 s after startConfig and false in stopConfig, so
     * confirmations arriving earlier are ignored.
     */
    private var isOnlineListener = false
    private var isOnlyConfigWifi = false
    private var listener: ConfigListener? = null
    private var mac = ""
    private var roomId = ""
    private var roomName = ""
    /**
     * Every timer of a run is posted here, which lets stopConfig cancel them all with one call.
     */
    val handler = Handler(Looper.getMainLooper())//消息处理器类

    fun setConfigGateWayBleListener(context: Context, listener: ConfigListener) {
        this.context = context
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            13 -> {
                listener?.resultAddSuccess()
            }
            128 -> {
                if (isOnlineListener) {
                    val deviceType = event.obj as DeviceTypeBean
                    // Both confirming branches end the same way: timers cancelled, listening off,
                    // then success or a server add depending on isOnlyConfigWifi.
                    if (deviceType.isOnline) {
                        stopConfig()
                        isOnlineListener = false

                        if (isOnlyConfigWifi) {
                            listener?.resultAddSuccess()
                        } else {
                            add(mac, roomId, roomName)
                        }
                    }
                }
            }
            257 -> {
                if (isOnlineListener) {
                    Tool_Log4Trace.showInformation("开始监听网关状态：" + mac)
                    val bean = event.obj as GateWayBean

                    // Plain string equality, so the stored mac and the reported one must match
                    // exactly, including letter case.
                    if (mac == bean.mac) {
                        Tool_Log4Trace.showInformation("正确：    a：" + mac + "     b:" + bean.mac)
                        stopConfig()
                        isOnlineListener = false

                        if (isOnlyConfigWifi) {
                            listener?.resultAddSuccess()
                        } else {
                            add(mac, roomId, roomName)
                        }

                    } else {
                        Tool_Log4Trace.showInformation("错误：    a：" + mac + "     b:" + bean.mac)
                    }
                }
            }
            255 -> {
                errerResult(event.obj as ErrorBean)
            }
        }
    }

    /**
     * 发起配网
     */
    fun startConfig(ssid: String, pwd: String, mac: String, roomId: String, roomName: String, isOnlyConfigWifi: Boolean = false) {
        // On these early returns nothing is scheduled and no listener callback is made;
        // Tool_Utlis.context is used when no context was set.
        if (!Tool_Utlis.isWifi(context ?: Tool_Utlis.context)) {
            return
        }

        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomName)) {
            return
        }

        this.mac = mac
        this.roomId = roomId
        this.roomName = roomName

        //本地维护的配网倒计时
        stopConfig()
        // The preceding stopConfig clears any earlier run; this timeout then fails the attempt
        // after 60 s unless a confirmation cancelled it first.
        handler.postDelayed({
            listener?.configFail()
            stopConfig()
        }, 60000L)

        //开始配网
        handler.post(object : Runnable {
            override fun run() {
                // 创建Send对象
                BleBroadcastCMD.Builder()
                        .devId("", "00")
                        .devdata_gateway_config(mac, ssid, pwd, Tool_SharePreference.getHost(), 221)
                        .send()

                // Reposting itself makes broadcasts go out at 0, 20 and 40 s until stopConfig
                // removes it.
                handler.postDelayed(this, 20000L)
            }
        })

        //开始监听新增网关的状态
        handler.postDelayed({
            // 标记监听网关的状态
            isOnlineListener = true
            // The flag from this call only takes effect when listening is armed, so a stop within
            // the first 5 s leaves the previous value.
            this.isOnlyConfigWifi = isOnlyConfigWifi
        }, 5000L)

        //开始查询新增网关的状态
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Queries the mac with a "00" prefix at 10, 20, 30 s and so on; answers arrive as
                // event 128.
                PublicCmd.getInstance().receiveDeviceQueryType("00" + mac, "123")
                handler.postDelayed(this, 10000L)
            }
        }, 10000L)
    }

    /**
     * 添加到服务器
     */
    private fun add(mac: String, roomId: String, roomName: String) {
        // Uses the last three mac characters uppercased, so "a1b2c3" gives the suffix "-2C3"; mac
        // needs at least three characters.
        val name: String = context?.resources?.getString(R.string.o_type_09) + "-" + mac.toUpperCase().substring(mac.length - 3)
        PublicCmd.getInstance().receiveDeviceAddCenter(mac, name, roomName, roomId)
    }

    /**
     * 终止配网
     */
    fun stopConfig() {
        isOnlineListener = false
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 错误返回
     */
    private fun errerResult(error: ErrorBean): Unit? {
        // Code 108 maps to resultNoRecord, 110 to resultAdded, and any other code is ignored.
        return when (error.code) {
            108 ->
                listener?.resultNoRecord()
            110 ->
                listener?.resultAdded()
            else -> Unit
        }
    }

}
