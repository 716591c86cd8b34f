/*
 * Adds a gateway over its Wi-Fi hotspot. It joins the gateway's access point and sends it a packet
 * with the home Wi-Fi credentials and the server address. It then rejoins the original Wi-Fi,
 * waits for that gateway to report online, reconnects to the server and asks the server to add the
 * gateway. Progress goes out through configState as stages 0 to 3, while server replies arrive as
 * ResultEvent objects in initListener. The listener and context must be set before startConfig,
 * and all timeouts are delayed posts on one main-thread Handler, so clear() cancels every pending
 * timeout along with the hotspot helper.
 */
package com.prirolia.ui.activity.set.add.model

import android.content.Context
import android.net.wifi.ScanResult
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.ConfigPlatfrom
import com.prirolia.config.GateWayHotsportConfig
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.GateWayBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ConfigGateWayHotspotModel : BaseDeviceModel() {
    private var handler: Handler? = null
    private lateinit var context: Context
    private var configType:String="";
    private var gateWayHotsportConfig:GateWayHotsportConfig?=null
    private var scanResult:ScanResult?=null
    private var original_ssid:String = ""
    private var original_password:String = ""
    private var original_networkId:Int = 0
    private var server_host:String = ""
    private var server_port:Int = 221
    /**
     * Gateway BSSID in upper case with colons removed, e.g. aa:bb:cc:dd:ee:ff becomes
     * AABBCCDDEEFF; it is matched against online reports, and its last three characters go into
     * the device name.
     */
    private var mac:String = ""
    private var roomId:String?=null
    private var roomName:String?=null
    /**
     * Set just before reconnecting to the server, so that only the next connect event (type 3)
     * triggers addWIFIDevice, and only once.
     */
    private var isAddDevice:Boolean = false
    /**
     * True only while waiting for the gateway to report online after the phone is back on the
     * original Wi-Fi; event 257 is ignored otherwise.
     */
    private var isOnlineListener:Boolean = false
    private var configGateWayHotspotListener:ConfigGateWayHotspotListener?=null;
    interface ConfigGateWayHotspotListener {
        //0 is connect gateway hotspot,1 is connect orginal wifi,2 is connect server,3 is add wifi
        fun configState(type:Int,isDoing:Boolean,isSuccess:Boolean);
        fun resultAdd()
        fun resultNoRecord()
        fun resultAdded()
    }

    /**
     * Must run before startConfig because context is lateinit and every later stage uses it.
     */
    fun setConfigGateWayHotspotListener(context:Context,listener:ConfigGateWayHotspotListener){
        this.context = context
        this.configGateWayHotspotListener = listener;
    }

    fun setRoomInfo(configType:String,roomId: String,roomName: String){
        this.configType = configType
        this.roomId = roomId;
        this.roomName = roomName;

    }
    fun setOriginalWifiInfo(ssid:String,passwrod:String,networkId:Int,server_host:String,server_port:Int){
        original_ssid = ssid
        original_password = passwrod
        original_networkId = networkId
        this.server_host = server_host
        this.server_port = server_port;
    }


    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            // Online report; it matches only when the reported mac is in the same upper-case,
            // colon-free form, since equals compares case-sensitively.
            257->{
                if(isOnlineListener){
                    Tool_Log4Trace.showInformation("开始监听网关状态："+mac)
                    var gatewayBean :GateWayBean = event.obj as GateWayBean
                    if(mac.equals(gatewayBean.mac)){
                        Tool_Log4Trace.showInformation("正确：    a："+mac+"     b:"+gatewayBean.mac)
                        isOnlineListener = false
                        // clear() resets isAddDevice and removes the 30 second timeout posted in
                        // recoveryWifi, so it has to come before isAddDevice is set to true.
                        clear();
                        configGateWayHotspotListener?.configState(1,false,true)
                        isAddDevice = true
                        Tool_Utlis.isAgainConnect=true
                        PublicServer.getInstance().connect(Tool_SharePreference.getHost(),Tool_SharePreference.getPort().toInt(),"")
                    }else{
                        Tool_Log4Trace.showInformation("错误：    a："+mac+"     b:"+gatewayBean.mac)
                    }

                }
            }
            // Connect event; it acts only when this class started the reconnect, and the flag is
            // reset first so a later connect does not add the device again.
            3 -> {
                if (isAddDevice) {
                    isAddDevice = false;
                    addWIFIDevice()
                }

            }
            13 -> {
                addWIFIResult(event.obj as BaseBean)
            }

            255 -> {
                errerResult(event.obj as ErrorBean)
            }

        }

    }
    /**
     * A null scan result returns without reporting any state, after isAgainConnect has already
     * been reset.
     */
    fun startConfig(scanResult: ScanResult?){
        Tool_Utlis.isAgainConnect=false
        this.scanResult = scanResult
        if(scanResult==null) {
            return
        }
        mac =scanResult.BSSID.toUpperCase().replace(":","")
        configGateWayHotspotListener?.configState(0,true,false)
        gateWayHotsportConfig = GateWayHotsportConfig();
        gateWayHotsportConfig?.clear()
        // Joins the gateway access point with a fixed password and a 30 second timeout; success
        // sends the credentials, while failure releases the helper and fails stage 0.
        gateWayHotsportConfig?.connectAp(context,scanResult,"12345678",30 * 1000,object : GateWayHotsportConfig.OnConnectListener{
            override fun onSuccess() {
                sendInfo()
                configGateWayHotspotListener?.configState(0,false,true)
            }

            override fun onFail() {
                configGateWayHotspotListener?.configState(0,false,false)
                gateWayHotsportConfig?.clear()
                gateWayHotsportConfig = null;
            }
        })

    }
    /**
     * Sends the packet to the hotspot gateway address from ConfigPlatfrom; success moves on to
     * recoveryWifi, while failure reports stage 1 failed without rejoining the original Wi-Fi
     * here.
     */
    fun sendInfo() {
        var sendBuff = dataWifiandServer(original_ssid,original_password,server_host,server_port)
        gateWayHotsportConfig?.sendWifiInfoToCenter(context,ConfigPlatfrom.getHotspotGateway(),50000,sendBuff,50000,object : GateWayHotsportConfig.OnSendDataListener{
            override fun onSuccess() {
                //recovery origin wifi
                recoveryWifi()
            }

            override fun onFail() {
                configGateWayHotspotListener?.configState(1,false,false)
                gateWayHotsportConfig = null;
            }
        })
    }
    /**
     * Packet layout: bytes 0-1 header, byte 2 zero, byte 3 total length, bytes 4-5 command, bytes
     * 6-9 zero key, byte 10 zero, then SSID, password and host, each as a one-byte length followed
     * by its UTF-8 bytes, with the port last.
     */
    private fun dataWifiandServer(wifi_ssid:String,wifi_password:String,server_host:String,server_port:Int):ByteArray {

        var head: ByteArray = byteArrayOf(0xEE.toByte(), 0xEE.toByte())
        var cmdByte: ByteArray = byteArrayOf(0x00, 0x01)
        var keyByte: ByteArray = byteArrayOf(0x00, 0x00, 0x00, 0x00)

        var ssidByte: ByteArray = wifi_ssid.toByteArray()
        var ssidSize: Int = ssidByte.size

        var passwordByte: ByteArray = wifi_password.toByteArray()
        var passwordSize: Int = passwordByte.size

        var hostByte: ByteArray = server_host.toByteArray()
        var hostSize: Int = hostByte.size

        var portByte: ByteArray = Tool_Utlis.int2byte(server_port.toShort())

        var loading: Int = 12 + ssidSize + 1 + passwordSize + 1 + hostSize + 2

        var result: ByteArray = ByteArray(loading)

        result[0] = head[0]
        result[1] = head[1]

        result[2] = 0

        // Only the low byte of the total is kept, so this field holds the true size only for
        // packets up to 255 bytes; the same applies to each length byte below.
        result[3] = (loading and 0xff).toByte()


        result[4] = cmdByte[0]
        result[5] = cmdByte[1]


        result[6] = keyByte[0]
        result[7] = keyByte[1]
        result[8] = keyByte[2]
        result[9] = keyByte[3]

        result[10] = 0
        result[11] = (ssidSize and 0xff).toByte()

        if(ssidSize>0){
            var x:Int = 0;
            while (x < ssidSize) {
                result[12 + x] = ssidByte[x]
                x++
            }

        }

        // In the 4/8/8 example the password length lands at index 16, the password at 17-24, the
        // host length at 25 and the host at 26-33; an empty field writes a zero length and no
        // bytes.
        result[12+ssidSize] = (passwordSize and 0xff).toByte()
        if(passwordSize>0){
            var x:Int = 0;
            while (x < passwordSize) {
                result[13+ssidSize + x] = passwordByte[x]
                x++
            }
        }

        result[13+ssidSize+passwordSize] = (hostSize and 0xff).toByte()
        if(hostSize>0){
            var x:Int = 0;
            while (x < hostSize) {
                result[14+ssidSize +passwordSize+ x] = hostByte[x]
                x++
            }
        }

        // Port bytes fill the final positions, 34-35 in the example; the buffer has room for
        // exactly two, matching the 2 added to loading.
        var y:Int = 0;
        while (y <= portByte.size-1) {
            result[14+ssidSize +passwordSize+ hostSize+y] = portByte[y]
            y++
        }

        return result

    }
    /**
     * Rejoins the original network with a 15 second timeout, passing the hotspot SSID, or an empty
     * string when no scan result is stored.
     */
    fun recoveryWifi(){
        gateWayHotsportConfig?.connectNormalWifi(context,scanResult?.SSID?:"",original_ssid,original_password,original_networkId,15 * 1000,object: GateWayHotsportConfig.OnConnectNormalListener{
            // On the requested network: this enables event 257 matching and posts a 30 second
            // timeout that stops listening and fails stage 1, unless a matching report calls
            // clear() first.
            override fun onAppointSuccess() {
                gateWayHotsportConfig = null;
                Tool_Log4Trace.showInformation("开始15秒计时,网关在线状态监听")
                getHandler().postDelayed({
                    isOnlineListener = false
                    configGateWayHotspotListener?.configState(1,false,false)
                }, 30*1000)
                isOnlineListener = true
            }

            // On some other network there is no online check, and stage 1 is reported failed after
            // 3 seconds.
            override fun onOtherSuccess() {
                isOnlineListener = false
                gateWayHotsportConfig = null;
                Tool_Log4Trace.showInformation("跳过网关在线状态监听,3秒后直接询问是否常亮")
                getHandler().postDelayed({
                    configGateWayHotspotListener?.configState(1,false,false)
                }, 3 * 1000)
            }

            override fun onFail() {
                isOnlineListener = false
                gateWayHotsportConfig = null;
                configGateWayHotspotListener?.configState(1,false,false)
            }
        })
    }
    /**
     * Performs the same steps as a matching online report but without the mac check, so the caller
     * can move straight to the server stage.
     */
    fun continueConfig(){
        clear();
        configGateWayHotspotListener?.configState(1,false,true)
        isAddDevice = true
        Tool_Utlis.isAgainConnect=true
        PublicServer.getInstance().connect(Tool_SharePreference.getHost(),Tool_SharePreference.getPort().toInt(),"")

    }



    /**
     * Runs on the connect event after a reconnect; an empty mac fails stage 2 at once.
     */
    fun addWIFIDevice() {
        if (TextUtils.isEmpty(mac)) {
            configGateWayHotspotListener?.configState(2,false,false)
            return
        }
        configGateWayHotspotListener?.configState(2,false,true)
        var gatewayName:String? = context.resources?.getString(R.string.o_type_09);
        // The name is a type label plus the last three mac characters, e.g. AABBCCDDEEFF gives the
        // suffix EFF; any other configType keeps the plain o_type_09 label with no suffix.
        if(configType.equals("GateWay")){
            gatewayName = "${context.resources?.getString(R.string.o_type_09)}-${mac.toUpperCase().substring(mac.length - 3)}";
        }else if(configType.equals("SafeGateWay")){
            gatewayName = "${context.resources?.getString(R.string.o_type_1D)}-${mac.toUpperCase().substring(mac.length - 3)}";
        }
        PublicCmd.getInstance().receiveDeviceAddCenter(mac, gatewayName, roomName, roomId);

        // Stage 3 fails after 15 seconds unless event 13 or 255 arrives first, because both
        // handlers call clear(), which removes this post.
        getHandler().postDelayed({
            configGateWayHotspotListener?.configState(3,false,false)
        }, 15 * 1000)

    }
    /**
     * Types 1 and 32 are renamed to a label plus the last three sn characters and sent back as a
     * modification; every type then reports stage 3 success and calls resultAdd.
     */
    private fun addWIFIResult( baseBean: BaseBean) {
        clear();
        if (baseBean.type == 1) {
            baseBean.name =
                "${context.resources?.getString(R.string.o_type_01_1)}-${baseBean.sn.toUpperCase().substring(
                    baseBean.sn.length - 3
                )}"
            PublicCmd.getInstance().receiveDeviceModify(baseBean)

        }else if(baseBean.type==32){
            baseBean.name =
                "${context.resources?.getString(R.string.o_type_20)}-${baseBean.sn.toUpperCase().substring(
                    baseBean.sn.length - 3
                )}"
            PublicCmd.getInstance().receiveDeviceModify(baseBean)

        }

        configGateWayHotspotListener?.configState(3,false,true)
        configGateWayHotspotListener?.resultAdd()
    }
    fun clear(){
        isAddDevice = false
        // Removes every callback and message on the shared handler, which covers all the timeouts
        // posted in this class.
        getHandler().removeCallbacksAndMessages(null)
        gateWayHotsportConfig?.clear()
        gateWayHotsportConfig = null;
    }
    private fun errerResult( errorBean: ErrorBean) {
        clear();
        configGateWayHotspotListener?.configState(3,false,false)
        // Code 108 maps to resultNoRecord and codes 110, 806 and 808 map to resultAdded; any other
        // code only reports stage 3 failed.
        when (errorBean.code) {
            108 -> {
                configGateWayHotspotListener?.resultNoRecord()
            }
            110,
            806,
            808-> {
                configGateWayHotspotListener?.resultAdded()
            }
        }

    }
    /**
     * The handler is created lazily on the main looper, so every delayed callback here runs on the
     * main thread.
     */
    private fun getHandler(): Handler {
        this.handler = this.handler ?: Handler(Looper.getMainLooper())
        return this.handler!!
    }
}
