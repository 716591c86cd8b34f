/*
 * Adds a Wi-Fi gateway in two stages. startConfig hands the SSID and password to
 * GateWayOneKeyConfig, whose success callback returns the gateway's LAN IP and MAC. createTCP then
 * opens a LanSocket to that IP on port 220. A reply with command byte 0x01 sends a CMDConfig
 * holding the stored host and port 221, and a reply of 0xFE closes the socket and registers the
 * device through PublicCmd. Server results then arrive through initListener and go to the
 * ConfigListener, which must be set first through setConfigGateWayOnekeyListener, or every
 * callback is skipped.
 */
package com.prirolia.ui.activity.set.add.model

import android.content.Context
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.config.GateWayOneKeyConfig
import com.prirolia.interfaces.ConfigListener
import com.prirolia.other.R
import com.prirolia.protocol.cmd.ServerCommand
import com.prirolia.protocol.cmd.client.CMDConfig
import com.prirolia.protocol.lan.LanSocket
import com.prirolia.protocol.listener.LANCommandListener
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import java.util.Locale

class ConfigGateWayOnekeyModel : BaseDeviceModel() {
    private var listener: ConfigListener? = null
    private var context: Context? = null
    private var lanSocket //网关一键配置后的连接
            : LanSocket? = null
    private var cMDConfig: CMDConfig? = null
    private var oneKeyConfig: GateWayOneKeyConfig? = null

    private val port_connect = 220
    private val port_send = 221

    fun setConfigGateWayOnekeyListener(context: Context, listener: ConfigListener) {
        this.listener = listener
        this.context = context
    }

    /**
     * Event type 13 carries the added device, 19 an edited name, and 255 an error. Other types are
     * handled only by the base class.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            13 -> addWIFIResult(event.getObj() as BaseBean)
            19 -> resultEditName()
            255 -> errerResult(event.getObj() as ErrorBean)
            else -> {}
        }
    }

    /**
     * 开启配置
     * @param ssid
     * @param pwd
     * @param networkId
     */
    fun startConfig(ssid: String, pwd: String, networkId: Int, roomId: String, roomName: String) {
        // A missing Wi-Fi connection, an empty roomId or an empty roomName ends the call silently,
        // with no listener callback.
        if (!Tool_Utlis.isWifi(context ?: Tool_Utlis.context)) {
            return
        }
        if (TextUtils.isEmpty(roomId))
            return
        if (TextUtils.isEmpty(roomName))
            return
        // One GateWayOneKeyConfig is kept across calls. Its listener is replaced on each call, so
        // roomId and roomName come from the latest call.
        if (oneKeyConfig == null) oneKeyConfig = GateWayOneKeyConfig()
        if (oneKeyConfig != null) oneKeyConfig!!.setContent(context ?: Tool_Utlis.context)
        if (oneKeyConfig != null) oneKeyConfig!!.setOnConfigListener(object : GateWayOneKeyConfig.ConfigListener{
            override fun configSuccess(ip: String, device_mac: String, router_mac: String) {
                Tool_Log4Trace.showInformation("获取MAC成功:$device_mac")
                createTCP(ip, device_mac,roomId,roomName)
            }

            // A failure is only logged. Only a timeout reaches the ConfigListener.
            override fun configFail() {
                Tool_Log4Trace.showInformation("获取MAC失败")
            }

            override fun configTimeOut() {
                Tool_Log4Trace.showInformation("配置超时")
                if (listener != null) {
                    listener!!.configTimeOut()
                }
            }
        })
        if (oneKeyConfig != null) oneKeyConfig!!.startConfig(ssid, pwd)
    }

    fun stopConfig() {
        if (oneKeyConfig != null) oneKeyConfig!!.stopConfig()
    }

    /**
     * 建立TCP连接
     * @param ip 获取的局域网IP地址
     * @param mac 获取的MAC地址
     * @param roomId 获取的房间id
     * @param roomName 获取的房间名称
     */
    private fun createTCP(ip: String, mac: String, roomId: String, roomName: String) {
        // Any earlier socket is closed first, so one LAN connection is open at a time. Its id is
        // the MAC with "00" in front.
        if (lanSocket != null) lanSocket!!.close()
        lanSocket = LanSocket("00$mac", ip, port_connect)
        (lanSocket as LanSocket).setCommandListener(object : LANCommandListener {
            override fun onLANReceiveCommand(serverCommand: ServerCommand?) {
                when (serverCommand?.CMDByte) {
                    // The gateway must answer 0x01 before the host settings are sent. A null
                    // command or any other byte is ignored.
                    0x01.toByte() -> {
                        Tool_Log4Trace.showInformation("TCP建立成功")
                        sendHostAndIp()
                    }
                    0xFE.toByte() -> {
                        Tool_Log4Trace.showInformation("数据接收成功")
                        // The socket is closed before registering, since the gateway has already
                        // confirmed receipt of the settings.
                        lanSocket?.close()
                        addWIFIDevice(mac, roomId, roomName)
                    }
                }
            }

            override fun onLANSocketConnected(ip: String) {
                Tool_Log4Trace.showInformation("onLANSocketConnected")
            }

            override fun onLANSocketClosed(ip: String) {
                Tool_Log4Trace.showInformation("onLANSocketClosed")
            }
        })
        Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
            try {
                // The 1.5 s pause runs on a pool thread before the first connect; a failed connect
                // is retried once after a further 3 s, and a failure of that retry is only
                // logged.
                Thread.sleep(1500)
                Tool_Log4Trace.showInformation("开始TCP连接")
                lanSocket?.connect()
            } catch (e: Exception) {
                e.printStackTrace()
                // 失败后等待再重连一次
                try {
                    Thread.sleep(3000)

                    lanSocket?.connect()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        })
    }

    /**
     * 发送主机地址和端口
     */
    private fun sendHostAndIp() {
        // CMDConfig is built once, so the host is read from preferences at the first send, and
        // later changes are not seen by this instance.
        if (cMDConfig == null) {
            cMDConfig = CMDConfig(Tool_SharePreference.getHost(), port_send)
        }
        if (lanSocket != null) {
            lanSocket!!.send(cMDConfig)
        }
    }

    /**
     * 添加设备到数据中心
     * @param mac
     * @param roomId
     * @param RoomName
     */
    private fun addWIFIDevice(mac: String, roomId: String, RoomName: String) {
        // The name is a string resource, a dash and the last three characters of the uppercased
        // MAC. For example, "a1b2c3d4e5f6" gives "<resource>-5F6". The MAC needs at least three
        // characters.
        var name: String? =
            StringBuilder().append(context?.resources?.getString(R.string.o_type_09)).append('-')
                .append(mac.uppercase(Locale.getDefault()).substring(mac.length - 3)).toString()

        PublicCmd.getInstance().receiveDeviceAddCenter(mac, name, RoomName, roomId)
    }

    private fun resultEditName() {
        if (listener != null) listener!!.resultAddSuccess()
    }

    /**
     * Type 1 and type 0x20 devices are renamed from a resource string plus the last three
     * characters of the serial, then sent back as a modification. Every type, renamed or not, is
     * reported as added.
     */
    private fun addWIFIResult(baseBean: BaseBean) {
        if (baseBean.type == 1) {
            baseBean.name = StringBuilder().append(
                context?.resources?.getString(R.string.o_type_01_1)
            ).append('-').append(baseBean.sn.uppercase(Locale.getDefault()).substring(baseBean.sn.length - 3)).toString()
            PublicCmd.getInstance().receiveDeviceModify(baseBean)
        } else if (baseBean.type == 0x20) {
            baseBean.name = StringBuilder().append(
                context?.resources?.getString(R.string.o_type_20)
            ).append('-').append(baseBean.sn.uppercase(Locale.getDefault()).substring(baseBean.sn.length - 3))
                .toString()
            PublicCmd.getInstance().receiveDeviceModify(baseBean)
        }
        if (listener != null) {
            listener!!.resultAddSuccess()
        }
    }

    /**
     * Fields are not cleared, so startConfig can run again and reuse the same one-key config
     * object.
     */
    fun clear() {
        if (lanSocket != null) {
            lanSocket!!.close()
        }
        if (oneKeyConfig != null) {
            oneKeyConfig!!.stopConfig()
        }
    }

    private fun errerResult(errorBean: ErrorBean) {
        // Code 108 maps to resultNoRecord and code 110 to resultAdded. Other error codes are
        // ignored.
        when (errorBean.code) {
            108 -> {
                if (listener == null) return
                listener!!.resultNoRecord()
            }
            110 -> {
                if (listener == null) return
                listener!!.resultAdded()
            }
            else -> {}
        }
    }
}
