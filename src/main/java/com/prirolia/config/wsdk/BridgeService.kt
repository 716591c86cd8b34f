package com.prirolia.config.wsdk

import android.app.Service
import android.content.Intent
import android.os.IBinder
import vstc2.nativecaller.NativeCaller

/**
 * 说明:威视达康摄像头回调服务. While it runs, the native P2P library reports to it, and it hands each report on to
 * the interface that the screen or config in front registered for that kind (null: the report is dropped).
 */
class BridgeService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        NativeCaller.PPPPSetCallbackContext(this)
    }

    override fun onDestroy() {
        NativeCaller.PPPPSetCallbackContext(null)
        super.onDestroy()
    }

    /**
     * 连接状态: type 0 carries the connection state in param (0 connecting, 2 online, 5 bad UID, 6 offline, 8 bad
     * password ...).
     */
    fun PPPPMsgNotify(did: String, type: Int, param: Int) {
        ipcamClientInterface?.BSMsgNotifyData(did, type, param)
    }

    /**
     * 摄像机参数
     */
    fun CallBack_CameraParams(did: String, resolution: Int, brightness: Int, contrast: Int, hue: Int, saturation: Int, flip: Int, mode: Int) {
        playInterface?.callBackCameraParamNotify(did, resolution, brightness, contrast, hue, saturation, flip, mode)
    }

    /**
     * 局域网搜索结果
     */
    fun CallBack_SearchResult(cameraType: Int, strMac: String, strName: String, strDeviceID: String, strIpAddr: String, port: Int) {
        addCameraInterface?.callBackSearchResultData(cameraType, strMac, strName, strDeviceID, strIpAddr, port)
    }

    interface AddCameraInterface {
        fun callBackSearchResultData(cameraType: Int, strMac: String, strName: String, strDeviceID: String, strIpAddr: String, port: Int)
    }

    interface IpcamClientInterface {
        fun BSMsgNotifyData(did: String, type: Int, param: Int)
        fun BSSnapshotNotify(did: String, bImage: ByteArray, len: Int)
        fun callBackUserParams(did: String, user1: String, pwd1: String, user2: String, pwd2: String, user3: String, pwd3: String)
        fun CameraStatus(did: String, status: Int)
    }

    interface PlayInterface {
        fun callBackCameraParamNotify(did: String, resolution: Int, brightness: Int, contrast: Int, hue: Int, saturation: Int, flip: Int, mode: Int)
        fun callBackVideoData(videobuf: ByteArray, h264Data: Int, len: Int, width: Int, height: Int)
        fun callBackMessageNotify(did: String, msgType: Int, param: Int)
        fun callBackAudioData(pcm: ByteArray, len: Int)
        fun callBackH264Data(h264: ByteArray, type: Int, size: Int)
    }

    interface SDCardInterface {
        fun callBackRecordSchParams(did: String, record_cover_enable: Int, record_timer: Int, record_size: Int, record_time_enable: Int,
                                    record_schedule_sun_0: Int, record_schedule_sun_1: Int, record_schedule_sun_2: Int,
                                    record_schedule_mon_0: Int, record_schedule_mon_1: Int, record_schedule_mon_2: Int,
                                    record_schedule_tue_0: Int, record_schedule_tue_1: Int, record_schedule_tue_2: Int,
                                    record_schedule_wed_0: Int, record_schedule_wed_1: Int, record_schedule_wed_2: Int,
                                    record_schedule_thu_0: Int, record_schedule_thu_1: Int, record_schedule_thu_2: Int,
                                    record_schedule_fri_0: Int, record_schedule_fri_1: Int, record_schedule_fri_2: Int,
                                    record_schedule_sat_0: Int, record_schedule_sat_1: Int, record_schedule_sat_2: Int,
                                    record_sd_status: Int, sdtotal: Int, sdfree: Int, enable_audio: Int)
    }

    interface WifiInterface {
        fun callBackWifiScanResult(did: String, ssid: String?, mac: String?, security: Int, dbm0: Int, dbm1: Int, mode: Int, channel: Int, bEnd: Int)
        fun callBackWifiParams(did: String, enable: Int, ssid: String?, channel: Int, mode: Int, authtype: Int, encryp: Int, keyformat: Int,
                               defkey: Int, key1: String?, key2: String?, key3: String?, key4: String?, key1_bits: Int, key2_bits: Int,
                               key3_bits: Int, key4_bits: Int, wpa_psk: String?)
        fun callBackSetSystemParamsResult(did: String, paramType: Int, result: Int)
        fun callBackPPPPMsgNotifyData(did: String, type: Int, param: Int)
    }

    interface Firmware {
        fun CallBack_UpdateFirmware(did: String?, sysver: String?, appver: String?, oemid: String?)
    }

    interface PlayBackTFInterface {
        fun callBackRecordFileSearchResult(did: String?, filename: String?, size: Int, recordcount: Int, pagecount: Int, pageindex: Int, pagesize: Int, bEnd: Int)
    }

    interface PlayBackInterface {
        fun callBackPlaybackVideoData(videobuf: ByteArray?, h264Data: Int, len: Int, width: Int, height: Int, time: Int, frameType: Int, originGrameLen: Int)
    }

    interface DateTimeInterface {
        fun callBackDatetimeParams(did: String?, now: Int, tz: Int, ntp_enable: Int, ntp_svr: String?)
    }

    companion object {
        private var addCameraInterface: AddCameraInterface? = null
        private var ipcamClientInterface: IpcamClientInterface? = null
        private var playInterface: PlayInterface? = null
        private var sdCardInterface: SDCardInterface? = null
        private var wifiInterface: WifiInterface? = null
        private var firmware: Firmware? = null
        private var playBackTFInterface: PlayBackTFInterface? = null
        private var playBackInterface: PlayBackInterface? = null
        private var dateTimeInterface: DateTimeInterface? = null

        fun setAddCameraInterface(li: AddCameraInterface?) {
            addCameraInterface = li
        }

        fun setIpcamClientInterface(li: IpcamClientInterface?) {
            ipcamClientInterface = li
        }

        fun setPlayInterface(li: PlayInterface?) {
            playInterface = li
        }

        fun setSDCardInterface(li: SDCardInterface?) {
            sdCardInterface = li
        }

        fun setWifiInterface(li: WifiInterface?) {
            wifiInterface = li
        }

        fun setFirmware(li: Firmware?) {
            firmware = li
        }

        fun setPlayBackTFInterface(li: PlayBackTFInterface?) {
            playBackTFInterface = li
        }

        fun setPlayBackInterface(li: PlayBackInterface?) {
            playBackInterface = li
        }

        fun setDateTimeInterface(li: DateTimeInterface?) {
            dateTimeInterface = li
        }
    }
}
