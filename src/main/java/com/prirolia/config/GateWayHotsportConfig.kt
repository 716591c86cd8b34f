/*
 * Runs a Wi-Fi provisioning sequence against a device access point: find an AP by SSID, join it,
 * send one UDP datagram to a given address, then remove that AP's configuration and rejoin the
 * original network. Each public step starts its own background thread that polls the shared
 * Tool_WIFIManager in a sleep loop until it succeeds or times out. Results go to that step's
 * listener on the worker thread, so any chaining of steps runs there. The volatile flags are the
 * loop conditions shared with the caller, and clear() lowers them to end loops early without
 * calling a listener.
 */
package com.prirolia.config

import android.content.Context
import android.net.wifi.ScanResult
import android.text.TextUtils
import com.prirolia.bean.WifiBean
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.utils.Tool_WIFIManager
import io.netty.util.ReferenceCountUtil
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException

class GateWayHotsportConfig {

    /**
     * Created lazily by whichever step runs first, then reused by all later steps and their
     * threads.
     */
    private var tool_WIFIManager: Tool_WIFIManager? = null
    /**
     * Set true when a search starts and false on a result, on timeout or by clear(); two
     * overlapping searches share this flag, so the first to finish also ends the other.
     */
    @Volatile private var isSearchAp:Boolean = false
    @Volatile private var isConnectAp:Boolean = false
    @Volatile private var isReceiveData:Boolean = false
    @Volatile private var isRecoveryWifi:Boolean = false
    @Volatile private var isCenterState:Boolean = false

    /**
     * Delegates with absolute=false; how that flag changes matching is decided inside
     * getAppointWifi.
     */
    fun startSearchApVague(context: Context,ssid:String,searchApTimeout:Int,listener:OnSearchListener){
        startSearchAp(context,ssid,searchApTimeout,false,listener)
    }

    fun startSearchApAbsolutely(context: Context,ssid:String,searchApTimeout:Int,listener:OnSearchListener){
        startSearchAp(context,ssid,searchApTimeout,true,listener)
    }

    /**
     * Each round starts a scan, waits 1.5 s, then asks for a matching result, so a round lasts
     * about 2.3 s. For example, with a 5000 ms timeout the round-4 check sees temp≈6.9 s and calls
     * onFail at about 8.4 s. A round already past its flag check still calls the listener after
     * clear().
     */
    private fun startSearchAp(context: Context,ssid:String,searchApTimeout:Int,absolute:Boolean,listener:OnSearchListener){
        if(tool_WIFIManager == null)
            tool_WIFIManager = Tool_WIFIManager()
        isSearchAp = true
        Thread{
            var lastTime:Long = 0
            var temp:Long = 0
            val startTime = System.currentTimeMillis()
            while (isSearchAp){
                tool_WIFIManager?.startSearchWifi(context)
                try {
                    Thread.sleep(1500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val scanResult:ScanResult? = tool_WIFIManager?.getAppointWifi(context,ssid,absolute)
                if(scanResult != null){
                    isSearchAp = false
                    Tool_Log4Trace.showInformation("发现目标AP："+scanResult.SSID+"    mac:"+scanResult.BSSID)
                    listener.onSuccess(scanResult)
                    return@Thread
                }
                // timeout is measured against the time taken at the end of the previous round
                if(temp-startTime>=searchApTimeout){
                    isSearchAp = false
                    Tool_Log4Trace.showInformation("未发现目标到AP")
                    listener.onFail()
                    return@Thread
                }
                try {
                    Thread.sleep(800L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                temp = System.currentTimeMillis()
                // lastTime starts at 0, so the progress log fires after the first round, then at
                // most once every 3 s.
                if(temp-lastTime>=3000){
                    Tool_Log4Trace.showInformation("继续搜索")
                    lastTime = temp
                }
            }
        }.start()
    }

    fun connectAp(context: Context,scanResult:ScanResult,password:String,timeout:Int,listener:OnConnectListener){
        if(tool_WIFIManager == null)
            tool_WIFIManager = Tool_WIFIManager()
        isConnectAp = true
        Thread{
            var lastTime:Long = 0
            var temp:Long = 0
            val startTime = System.currentTimeMillis()
            // Cipher type 1 is used only when the helper is null or the call yields null.
            val type = tool_WIFIManager?.getCipherTypeFromScanResult(scanResult)?:1
            // Quotes are stripped here and in the check below, so quoted and unquoted SSID forms
            // compare equal.
            tool_WIFIManager?.connectWifi(context,scanResult.SSID.replace("\"",""),password,type)
            while (isConnectAp){
                try {
                    Thread.sleep(3000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // The first check comes 3 s after the connect request.
                val wifiBean:WifiBean? = tool_WIFIManager?.getWifiInfo(context)
                if(wifiBean != null && !TextUtils.isEmpty(wifiBean.ssid) && !TextUtils.isEmpty(scanResult.SSID)
                        && wifiBean.ssid.replace("\"","") == scanResult.SSID.replace("\"","")){
                    isConnectAp = false
                    Tool_Log4Trace.showInformation("连接成功："+wifiBean.ssid)
                    listener.onSuccess()
                    return@Thread
                }
                // temp is still 0 on the first round, so the timeout can't fire yet. With a 10000
                // ms timeout and 3.8 s rounds, failure is reported at about 14.4 s.
                if(temp-startTime >= timeout){
                    isConnectAp = false
                    Tool_Log4Trace.showInformation("连接失败")
                    listener.onFail()
                    return@Thread
                }
                try {
                    Thread.sleep(800L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                temp = System.currentTimeMillis()
                if(temp-lastTime>=3000){
                    Tool_Log4Trace.showInformation("继续连接")
                    lastTime = temp
                }
            }
        }.start()
    }

    fun sendWifiInfoToCenter(context: Context,ip:String,port:Int,data:ByteArray,timeout:Int,listener:OnSendDataListener){
        if(tool_WIFIManager == null)
            tool_WIFIManager = Tool_WIFIManager()
        // Local flag captured by the thread; clear() does not affect this step.
        var isOk = true
        Thread{
            var temp:Long = 0
            val socket = DatagramSocket()
            val startTime = System.currentTimeMillis()
            try {
                val packet = DatagramPacket(data, data.size, InetSocketAddress(ip, port))
                while (isOk) {
                    // Sends only once the helper reports Wi-Fi, then pauses 2 s and sends a single
                    // datagram. No reply is awaited; onSuccess follows the send.
                    if (tool_WIFIManager!=null && tool_WIFIManager!!.isWifi(context)) {
                        Thread.sleep(2000)
                        socket.send(packet)
                        Tool_Log4Trace.showInformation("第一次发送信息")
                        listener.onSuccess()
                        isOk = false
                        ReferenceCountUtil.release(data)
                        socket.close()
                        socket.disconnect()
                        return@Thread
                    }else {
                        Thread.sleep(1000)
                        Tool_Log4Trace.showInformation("发送信息等待中")
                        // Each waiting round is 1 s, and temp is 0 on the first one. With a 5000
                        // ms timeout, onFail comes after about 6 s.
                        if(temp-startTime>=timeout){
                            isOk = false
                            Tool_Log4Trace.showInformation("发送信息超时")
                            listener.onFail()
                            ReferenceCountUtil.release(data)
                            socket.close()
                            socket.disconnect()
                            return@Thread
                        }
                        temp = System.currentTimeMillis()
                    }
                }
            }catch (e:SocketException){
                // an unusable address is not treated as a failure, the flow goes on
                Tool_Log4Trace.showInformation("发送地址无效，直接下一步")
                listener.onSuccess()
                e.printStackTrace()
                ReferenceCountUtil.release(data)
                socket.close()
                socket.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
                ReferenceCountUtil.release(data)
                socket.close()
                socket.disconnect()
                listener.onFail()
            } finally {
                isOk = false
            }
        }.start()
    }


    /**
     * Removes goal_ssid's saved configuration, waits 1 s, reconnects to the original network by
     * SSID, password and netWorkId, then polls every 3 s.
     */
    fun connectNormalWifi(context: Context,goal_ssid:String,original_ssid:String,original_pwd:String,netWorkId:Int,timeout:Int,listener:OnConnectNormalListener){
        isRecoveryWifi = true
        if(tool_WIFIManager == null)
            tool_WIFIManager = Tool_WIFIManager()
        Thread{
            var lastTime:Long = 0
            var temp:Long = 0
            val startTime = System.currentTimeMillis()
            tool_WIFIManager?.removeWifiConfiguration(context,goal_ssid)
            Tool_Log4Trace.showInformation("移除热点："+goal_ssid)
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            tool_WIFIManager?.connectToConfigredWifi(context,original_ssid,original_pwd,netWorkId)
            Tool_Log4Trace.showInformation("恢复热点："+original_ssid)
            while (isRecoveryWifi){
                try {
                    Thread.sleep(3000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val wifiBean:WifiBean? = tool_WIFIManager?.getWifiInfo(context)
                // no usable network yet: check the timeout, then poll again
                if(wifiBean == null || TextUtils.isEmpty(wifiBean.ssid) ||
                        wifiBean.ssid.contains("unknown ssid",true)){
                    // Uses the current time rather than temp, so this branch can time out on the
                    // first round. Its continue also skips the 800 ms pause.
                    if(System.currentTimeMillis()-startTime >= timeout){
                        isRecoveryWifi = false
                        Tool_Log4Trace.showInformation("恢复网络超时")
                        listener.onFail()
                        return@Thread
                    }
                    continue
                }
                // Matching the original SSID gives onAppointSuccess.
                if(wifiBean.ssid.replace("\"","")==original_ssid.replace("\"","")){
                    isRecoveryWifi = false
                    Tool_Log4Trace.showInformation("恢复指定热点成功："+wifiBean.ssid)
                    listener.onAppointSuccess()
                    return@Thread
                }else if(tool_WIFIManager?.isWifi(context) == true){
                    Tool_Log4Trace.showInformation("恢复其他热点成功："+wifiBean.ssid)
                    listener.onOtherSuccess()
                    return@Thread
                }
                // Reached only with a non-empty SSID that is not the original while the helper
                // does not report Wi-Fi.
                if(temp-startTime >= timeout){
                    isRecoveryWifi = false
                    Tool_Log4Trace.showInformation("恢复网络超时")
                    listener.onFail()
                    return@Thread
                }
                try {
                    Thread.sleep(800L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                temp = System.currentTimeMillis()
                if(temp-lastTime>=3000){
                    Tool_Log4Trace.showInformation("继续恢复")
                    lastTime = temp
                }
            }
        }.start()
    }

    /**
     * Loops exit at their next loop check. sendWifiInfoToCenter has no flag here, so clear() does
     * not stop it.
     */
    fun clear(){
        isSearchAp = false
        isConnectAp = false
        isReceiveData = false
        isRecoveryWifi = false
        isCenterState = false
    }

    /**
     * Called on the search thread; onSuccess receives the matched scan result.
     */
    interface OnSearchListener{
        fun onSuccess(scanResult:ScanResult)
        fun onFail()
    }

    /**
     * Called on the connect thread once the current SSID matches the scanned one, or onFail on
     * timeout.
     */
    interface OnConnectListener{
        fun onSuccess()
        fun onFail()
    }

    /**
     * onSuccess also follows a SocketException, so it does not prove the datagram was sent.
     */
    interface OnSendDataListener{
        fun onSuccess()
        fun onFail()
    }

    /**
     * onAppointSuccess means the original SSID was rejoined; onOtherSuccess means a different
     * Wi-Fi network is in use.
     */
    interface OnConnectNormalListener{
        fun onAppointSuccess()
        fun onOtherSuccess()
        fun onFail()
    }
}
