/*
 * Sets up cameras on the local network. init starts BridgeService and the native libraries on a
 * pool thread. startConfig mixes bytes taken from the BSSID with the Wi-Fi password and plays them
 * as sound. startSearch and stopSearch scan for cameras, whose results arrive through
 * callBackSearchResultData and go on to the ConfigListener. Because init runs asynchronously,
 * loader stays null until its task finishes, so startConfig's loader calls do nothing before then.
 */
package com.prirolia.config

import android.content.Context
import android.content.Intent
import com.mediatek.demo.smartconnection.JniLoader
import com.prirolia.config.wsdk.BridgeService
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.sdk.tool.Tool_TypeTranslated
import voice.encoder.DataEncoder
import voice.encoder.VoicePlayer
import vstc2.nativecaller.NativeCaller

/**
 * 说明:WSDK摄像头配置工具类
 */
class CameraWSDKConfig : BridgeService.AddCameraInterface {
    //配网回调
    private var configListener: ConfigListener? = null
    //配网实例对象
    private var loader: JniLoader? = null
    /**
     * Created on the first startConfig call and reused after that; stopSend stops it only once the
     * smart connection reports a stop.
     */
    private var player: VoicePlayer? = null
    /**
     * 初始化配置
     */
    fun init(context: Context) {
        val executorService = Tool_ThreadPool.getCachedThreadPool()
        executorService.execute {
            context.startService(Intent(context, BridgeService::class.java))
            //初始化WSDK
            NativeCaller.PPPPInitialOther("ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL")
            NativeCaller.Init()
            // Registers this object so that BridgeService can deliver search results to
            // callBackSearchResultData.
            BridgeService.setAddCameraInterface(this)
            //初始化配网动态库
            JniLoader.LoadLib()
            // This runs on the pool thread, so other methods see a null loader until this line has
            // run.
            loader = JniLoader()
        }
    }

    /**
     * 启动声波配网
     */
    fun startConfig(bssid: String, pwd: String) {
        loader?.InitSmartConnection(
                "", "0xff 0xff 0xff 0xff 0xff 0xff",
                1, 1, 1)
        loader?.SetSendInterval(0.0f, 0.0f)
        val bss = bssid.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toList()
        val bs = bssid.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toList()
        // Chooses by the index of the last part. "aa:bb:cc:dd:ee:ff" splits into six parts, giving
        // index 5, so mac is "ff". An empty bssid leaves no parts, giving null, so mac is "0".
        val mac = when ((bs.size - 1 downTo 0).firstOrNull()) {
            null -> "0"
            5 -> bss[5]
            4 -> bss[4] + bss[5]
            else -> bss[5] + bss[4] + bss[3]
        }
        var macArray: ByteArray? = null
        try {
            macArray = Tool_TypeTranslated.hexString2Bytes(mac)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A result longer than six bytes ends the call before anything is played.
        if (macArray != null && macArray.size > 6) {
            return
        }
        var bssidTemp: ByteArray? = null
        if (macArray != null && macArray.size in 1..6) {
            bssidTemp = macArray.copyOfRange(0, macArray.size)
        }
        // 声波频率表:从6500起每档递增200
        val freqs = IntArray(19)
        // The loop fills indices 1 to 18, so the table runs from 6500 to 6500 + 18 × 200 = 10100.
        freqs[0] = 6500
        for (i in 0..17) {
            freqs[i + 1] = freqs[i] + 200
        }
        if (this.player == null)
            this.player = VoicePlayer()
        try {
            this.player?.setFreqs(freqs)
            if (this.player != null) {
                // The encoded bytes need bssidTemp, which is set only when the MAC gave 1 to 6
                // bytes.
                this.player?.play(DataEncoder.encodeMacWiFi(bssidTemp!!, pwd), 10L, 1000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始扫描WSDK类型摄像头
     */
    fun startSearch() {
        val executorService = Tool_ThreadPool.getCachedThreadPool()
        executorService.execute(Runnable { NativeCaller.StartSearch() })
    }

    /**
     * 停止扫描WSDK类型摄像头
     */
    fun stopSearch() {
        val executorService = Tool_ThreadPool.getCachedThreadPool()
        executorService.execute(Runnable { NativeCaller.StopSearch() })
    }

    /**
     * 停止播放声音进行配网
     */
    fun stopSend() {
        val executorService = Tool_ThreadPool.getCachedThreadPool()
        executorService.execute {
            val stopCode = loader?.StopSmartConnection()
            // The elvis operator binds tighter than ==, so a null loader compares -1 and the
            // player keeps playing. Only a return of 0 stops it.
            if (stopCode ?: -1 == 0) {
                player?.stop()
            }
        }
    }

    /**
     * 清除实例
     */
    fun clear(context: Context) {
        val executorService = Tool_ThreadPool.getCachedThreadPool()
        executorService.execute(Runnable { context.stopService(Intent(context, BridgeService::class.java)) })
    }

    /**
     * Every search result is logged. It is passed on only if setOnConfigListener has already been
     * called.
     */
    override fun callBackSearchResultData(cameraType: Int, strMac: String, strName: String, strDeviceID: String, strIpAddr: String, port: Int) {
        Tool_Log4Trace.showInformation("局域网索搜摄像头结果: MAC:" + strMac + "  UID:"
                + strDeviceID + "   IP:" + strIpAddr)
        configListener?.resultData(cameraType, strMac, strName, strDeviceID, strIpAddr, port)
    }

    /**
     * 配网结果回调
     */
    interface ConfigListener {
        /**
         * WSDK类型摄像头结果数据回调
         */
        fun resultData(cameraType: Int, strMac: String?, strName: String?, strDeviceID: String?, strIpAddr: String?, port: Int)
    }

    /**
     * 配网回调
     */
    fun setOnConfigListener(li: ConfigListener) {
        this.configListener = li
    }

}
