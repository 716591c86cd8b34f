/*
 * Provisions a device onto Wi-Fi by sending the SSID and password through two UDP configurers
 * while listening on UDP port 50001 for the device's reply. setContent must run first, because
 * context, wifiManager and smartConfig are only set there. startConfig starts three threads:
 * ReceiveThread, a one-shot configurer thread and UDPReqThread, which repeats smartConfig every
 * 500 ms while isStart holds. ReceiveThread waits for a reply with a fixed four-byte header and
 * parses a MAC, an IP and a six-byte field from it, then reports to ConfigListener. stopConfig
 * clears the volatile flags and closes the shared socket, which ends both loops.
 */
package com.prirolia.config

import android.content.Context
import android.net.wifi.WifiManager
import com.prirolia.config.winnermicro.ConfigType
import com.prirolia.config.winnermicro.IOneShotConfig
import com.prirolia.config.winnermicro.ISmartConfig
import com.prirolia.config.winnermicro.OneShotException
import com.prirolia.config.winnermicro.SmartConfigFactory
import com.prirolia.config.winnermicro2.SmartConfigFactory1
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.net.SocketTimeoutException

class GateWayOneKeyConfig {

    private lateinit var context: Context
    /**
     * Set by UDPReqThread from a caught OneShotException, and reset to 0 each time that thread
     * starts.
     */
    private var errorId = 0
    @Volatile
    private var isThreadDisable = false
    private var smartConfig: ISmartConfig? = null
    private var oneshotConfig: IOneShotConfig? = null
    @Volatile
    private var isStart = false
    private var pwd: String? = null
    private var ssid: String? = null
    private var tReceived: ReceiveThread? = null
    private var wifiManager: WifiManager? = null
    /**
     * Created by ReceiveThread and closed by stopConfig from any thread, so closing it also
     * unblocks a pending receive.
     */
    private var datagramSocket: DatagramSocket? = null
    private var configListener: ConfigListener? = null




    fun setContent(context: Context) {
        this.context = context

        wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        smartConfig = SmartConfigFactory().createSmartConfig(ConfigType.UDP,context)
    }


    fun startConfig(ssid: String, pwd: String) {
        this.pwd = pwd
        this.ssid = ssid

        // A previous listener is stopped, and waited for, before a new one starts.
        if (tReceived != null) {
            stopConfig()
            // The join works because stopConfig closed the old socket, so the old thread's receive
            // throws and that thread returns.
            tReceived!!.join()
        }
        // The flags are reset only after the old thread has exited, so that thread cannot see them
        // and keep running.
        isStart = true
        isThreadDisable = false
        tReceived = ReceiveThread()
        tReceived!!.start()

        Thread {
            if (wifiManager!!.isWifiEnabled) {
                oneshotConfig = SmartConfigFactory1().createOneShotConfig(ConfigType.UDP)
                oneshotConfig?.start(ssid, pwd, 60, context)
            }
        }.start()

        Thread(UDPReqThread()).start()
    }

    fun stopConfig() {
        // Closing the socket makes a blocked receive throw SocketException, which ends
        // ReceiveThread without a callback.
        datagramSocket?.close()
        isThreadDisable = true
        isStart = false
        smartConfig?.stopConfig()
        oneshotConfig?.stop()
    }


    inner class UDPReqThread : Runnable {
        override fun run() {
            errorId = 0

            try {
                if (wifiManager!!.isWifiEnabled) {
                    // The loop runs again every 500 ms until stopConfig clears isStart or
                    // startConfig returns false.
                    while (isStart && smartConfig!!.startConfig(pwd)) {
                        Thread.sleep(500)
                    }
                }
            } catch (e: OneShotException) {
                e.printStackTrace()
                errorId = e.errorID

                // Only error ID 103 stops the attempt and reports failure; any other ID is only
                // logged, and the thread ends.
                if (errorId == 103) {
                    stopConfig()
                    configListener?.configFail()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    inner class ReceiveThread : Thread() {

        override fun run() {
            super.run()
            StartListen()
        }


        private fun StartListen() {
            var p: ByteArray? = null
            val lMsg = ByteArray(100) // 建立一个，用于接收数据报的字节数组
            try {
                // The socket is created unbound, so its options are set on the same object that is
                // then bound to port 50001 on all local addresses.
                datagramSocket = DatagramSocket(null)
                datagramSocket?.bind(InetSocketAddress(50001))
                datagramSocket?.broadcast = true
                // If no packet arrives for 60000 ms, receive throws SocketTimeoutException, which
                // reports configTimeOut.
                datagramSocket?.soTimeout = 60000
            } catch (e: SocketException) {
                e.printStackTrace()
                stopConfig()
                configListener?.configFail()
                return
            }

            // The packet reuses the 100-byte lMsg buffer, so bytes beyond the last received length
            // keep older data.
            val localDatagramPacket: DatagramPacket = DatagramPacket(lMsg, lMsg.size)

            var pTemp: ByteArray? = null
            while (true) {
                try {
                    while (!isThreadDisable) {
                        datagramSocket?.receive(localDatagramPacket)

                        // This checks the received length, so a short packet is skipped.
                        if (localDatagramPacket.length < 25) {
                            continue
                        }
                        pTemp = localDatagramPacket.data
                        // A packet is accepted only if its first four bytes match this fixed
                        // header; other packets are ignored and the loop waits again.
                        if (pTemp[0] == 0xEE.toByte() && pTemp[1] == 0xEE.toByte() && pTemp[2] == 0x00.toByte() && pTemp[3] == 0x21.toByte()) {
                            p = pTemp
                            break
                        }

                    }
                    var plug_wifiVersion =""
                    // p stays null when isThreadDisable ended the loop before any match; the
                    // finally block still runs.
                    if (p == null) {
                        return
                    }

                    var mac = ""
                    // Bytes 11 to 16 become 12 lowercase hex characters; for example, 0x0A gives
                    // "0a".
                    for (j in 11..16) {
                        mac += String.format("%02x", p[j])
                    }

                    plug_wifiVersion = String.format("%02x", p[17])

                    val ip = String.format("%02x", p[18].toInt() and 0xFF).toInt(16).toString() + "." + String.format("%02x", p[19].toInt() and 0xFF).toInt(16) + "." + String.format("%02x", p[20].toInt() and 0xFF).toInt(16) + "." + String.format("%02x", p[21].toInt() and 0xFF).toInt(16)

                    // Bytes 22 to 27 are written as two-digit hex joined by dots, and this value
                    // is passed as router_mac.
                    val ssid = String.format("%02x", p!![22]) + "." + String.format("%02x", p[23]) + "." + String.format("%02x", p[24]) + "." + String.format("%02x", p[25]) + "." + String.format("%02x", p[26]) + "." + String.format("%02x", p[27])


                    stopConfig()

                    configListener?.configSuccess(ip, mac.toUpperCase(), ssid)
                    return
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()

                    configListener?.configTimeOut()
                    return
                } catch (e: SocketException) {
                    e.printStackTrace()
                    return
                } finally {
                    // The finally block runs on every return, so stopConfig and the socket close
                    // happen on success, timeout and error.
                    stopConfig()

                    datagramSocket?.close()
                }
            }
        }
    }

    fun setOnConfigListener(li: ConfigListener) {
        configListener = li
    }

    /**
     * Callbacks are invoked on the worker threads, not on the main thread.
     */
    interface ConfigListener {
        /**
         * 配网成功
         * @param ip  ip地址
         * @param mac 设备mac地址
         */
        fun configSuccess(ip: String, mac: String, router_mac: String)

        /**
         * 配网超时
         */
        fun configTimeOut()

        /**
         * 配网失败
         */
        fun configFail()
    }

}
