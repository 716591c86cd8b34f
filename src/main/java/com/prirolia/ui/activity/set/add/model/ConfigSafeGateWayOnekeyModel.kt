/*
 * Runs one-key network setup for a safe gateway, then registers it. startConfig passes the Wi‑Fi
 * credentials to JadeSafeGateWayOneKeyConfig, whose success callback supplies the gateway's MAC
 * and address to createTCP. createTCP opens a LanSocket, sends the host settings when the gateway
 * replies with byte 1, and registers the device through PublicCmd when it replies with byte -2.
 * Results come back through initListener and go to the ConfigListener, so
 * setConfigGateWayOnekeyListener should be called before startConfig.
 */
package com.prirolia.ui.activity.set.add.model

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.config.JadeSafeGateWayOneKeyConfig
import com.prirolia.interfaces.ConfigListener
import com.prirolia.other.R
import com.prirolia.protocol.cmd.ServerCommand
import com.prirolia.protocol.cmd.client.CMDConfig
import com.prirolia.protocol.lan.LanSocket
import com.prirolia.protocol.listener.LANCommandListener
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.GateWayBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import java.net.ConnectException
import java.net.InetAddress
import java.net.NoRouteToHostException

class ConfigSafeGateWayOnekeyModel : BaseDeviceModel() {
    private var oneKeyConfig: JadeSafeGateWayOneKeyConfig? = null
    private var lanSocket: LanSocket? = null
    private var cmdConfig: CMDConfig? = null
    private var listener: ConfigListener? = null
    private var context: Context? = null
    private var roomId:String=""
    private var roomName:String=""

    /**
     * Holds the uppercased MAC from the last successful configuration; event 257 is acted on only
     * for a gateway whose mac equals this string.
     */
    private var device_mac = "000000000000"

    private val port_connect = 220
    private val port_send = 221

    /**
     * 是否在监听在线接口
     */
    private var isOnlineListener = false

    fun setConfigGateWayOnekeyListener(context: Context, ls: ConfigListener) {
        this.context = context
        listener = ls
    }

    /**
     * Type 255 maps error codes to listener callbacks and 13 reports success. Type 257 is handled
     * only while isOnlineListener is set, which happens after a NoRouteToHostException in
     * createTCP.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            // 错误回调
            255 -> errerResult(event.obj as ErrorBean)
            // 添加单品设备结果
            13 -> addWIFIResult()
            257 -> {
                if (isOnlineListener) {
                    Tool_Log4Trace.showInformation("开始监听网关状态：" + device_mac)
                    var device = event.obj as GateWayBean
                    // On a match the flag is cleared first, so repeated 257 events for the same
                    // gateway do not open more sockets; the event's ip replaces the address from
                    // the configuration callback.
                    if (device_mac == device.mac) {
                        Tool_Log4Trace.showInformation("正确：    a：" + device_mac + "     b:" + device.mac)
                        isOnlineListener = false
                        var wifiHost = device.ip
                        createTCP(wifiHost, device_mac)
                    } else {
                        Tool_Log4Trace.showInformation("错误：    a：" + device_mac + "     b:" + device.mac)
                    }
                }
            }

        }
    }

    fun startConfig(activity: Activity, ssid: String, bssid: String, pwd: String, networkId: Int, roomId: String, roomName: String) {
        // If the phone is not on Wi‑Fi, or ssid, pwd, roomId or roomName is empty, nothing starts
        // and the listener gets no callback; bssid is not checked.
        if (Tool_Utlis.isWifi(context ?: Tool_Utlis.context)) {
            if (!TextUtils.isEmpty(ssid)
                    && !TextUtils.isEmpty(pwd)
                    && !TextUtils.isEmpty(roomId)
                    && !TextUtils.isEmpty(roomName)) {
                this.roomId=roomId
                this.roomName=roomName
                if (oneKeyConfig == null) {
                    oneKeyConfig = JadeSafeGateWayOneKeyConfig()
                }
                // 不开始监听在线接口
                isOnlineListener = false
                oneKeyConfig?.setConfigListener(object : JadeSafeGateWayOneKeyConfig.ConfigStateListener {
                    override fun configSuccess(mac: String, address: InetAddress) {
                        // The MAC is stored uppercased for the comparison in event 257, while
                        // createTCP gets mac as received.
                        device_mac = mac.toUpperCase()
                        createTCP(address.hostAddress,mac)
                    }
                    override fun configTimeOut() {
                        Tool_Log4Trace.showInformation("配置超时")
                        listener?.configTimeOut()
                    }
                })
                oneKeyConfig?.start(activity, ssid, bssid, pwd, 10)
            }
        }
    }

    /**
     * Stops only the one-key configuration; unlike clear, it leaves a socket already opened by
     * createTCP open.
     */
    fun stopConfig() {
        oneKeyConfig?.stop()
    }

    private fun createTCP(ip: String, mac: String) {
        if (lanSocket != null) {
            lanSocket?.close()
        }
        // Any previous socket is closed first, so only one connection is tracked. The socket id is
        // the MAC with "00" prepended; for example, "A0B1C2D3E4F5" gives "00A0B1C2D3E4F5".
        lanSocket = LanSocket("00"+mac, ip, port_connect)
        lanSocket?.setCommandListener(object : LANCommandListener {
            override fun onLANSocketClosed(info: String) {
                Tool_Log4Trace.showInformation("onLANSocketClosed")
            }

            // Byte 1 answers the connect and triggers sendHostAndIp. Byte -2 acknowledges the
            // data, so the socket is closed and the device is registered. Other bytes are ignored.
            override fun onLANReceiveCommand(command: ServerCommand?) {
                if (command?.CMDByte != null) {
                    when (command?.CMDByte) {
                        1.toByte() -> {
                            Tool_Log4Trace.showInformation("TCP建立成功")
                            sendHostAndIp()
                        }
                        (-2).toByte() -> {
                            Tool_Log4Trace.showInformation("数据接收成功")
                            if (lanSocket!=null) {
                                lanSocket?.close()
                            }
                            addWIFIDevice(mac)
                        }
                    }
                }
            }

            override fun onLANSocketConnected(info: String) {
                Tool_Log4Trace.showInformation("onLANSocketConnected")
            }
        })
        // Connecting runs on a pool thread after a 5-second wait. A refused connection is retried
        // three times (i = 0, 1, 2), with a 2-second wait before each try, then the socket is
        // closed. Any other exception also closes it.
        Tool_ThreadPool.getCachedThreadPool().execute {
            try {
                Thread.sleep(5000)
                Tool_Log4Trace.showInformation("开始TCP连接")
                lanSocket?.connect()
            } catch (e: ConnectException) {
                e.printStackTrace()
                Tool_Log4Trace.showInformation("被拒绝连接")
                // 间隔2秒后重连
                for (i in 0..2) {
                    Thread.sleep(2000)
                    Tool_Log4Trace.showInformation("第" + (i + 1) + "次重连")
                    try {
                        lanSocket?.connect()
                        return@execute
                    } catch (ce: ConnectException) {
                        ce.printStackTrace()
                    }
                }
                Tool_Log4Trace.showInformation("重连失败，退出")
                lanSocket?.close()
            } catch (e: NoRouteToHostException) {
                Tool_Log4Trace.showInformation("IP地址不存在")
                e.printStackTrace();
                // 再次开始监听在线接口
                isOnlineListener = true
                lanSocket?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                lanSocket?.close()
            }
        }
    }

    private fun sendHostAndIp() {
        // CMDConfig is created once with the host read at that moment, and the same instance is
        // sent on every later connection.
        if (cmdConfig == null) {
            cmdConfig = CMDConfig(Tool_SharePreference.getHost(), port_send)
        }
        lanSocket?.send(cmdConfig)
    }

    private fun addWIFIDevice(mac: String) {
        // The name is the type string, a dash, and the last three characters of the uppercased
        // MAC; for example, "a0b1c2d3e4f5" gives the suffix "4F5". mac must have at least three
        // characters.
        val devieName = StringBuilder().append(context?.resources?.getString(R.string.o_type_1D)).append("-").append(mac.toUpperCase().substring(mac.length-3)).toString()
        PublicCmd.getInstance().receiveDeviceAddCenter(mac, devieName, roomName, roomId)
    }

    private fun addWIFIResult() {
        listener?.resultAddSuccess()
    }

    /**
     * Closes the socket and stops configuration but clears neither reference, and isOnlineListener
     * keeps its value.
     */
    fun clear() {
        lanSocket?.close()
        oneKeyConfig?.stop()
    }

    private fun errerResult(errorBean: ErrorBean) {
        when (errorBean.code) {
            110 -> // 设备已存在
                listener?.resultAdded()
            108 ->
                listener?.resultNoRecord()
        }
    }
}
