/*
 * Registers itself as the native library's callback context in onCreate and clears it in
 * onDestroy, so reports reach it only while the service exists. Each callback method here forwards
 * its arguments unchanged to one listener kept in a companion-object slot: PPPPMsgNotify to the
 * IpcamClientInterface, CallBack_CameraParams to the PlayInterface, CallBack_SearchResult to the
 * AddCameraInterface. The thirteen slots are process-wide static state holding one listener per
 * kind; each setter replaces the previous listener, and null clears it. A screen that leaves
 * without passing null stays in its slot and keeps receiving reports.
 */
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

    /**
     * No binder is offered; listeners reach the service only through the companion setters.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Hands this instance to the native side so its reports can reach the methods below.
        NativeCaller.PPPPSetCallbackContext(this)
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so no report arrives at a service being torn down; the
        // listener slots are left as they are.
        NativeCaller.PPPPSetCallbackContext(null)
        super.onDestroy()
    }

    /**
     * 连接状态: type 0 carries the connection state in param (0 connecting, 2 online, 5 bad UID, 6 offline, 8 bad
     * password ...).
     */
    fun PPPPMsgNotify(did: String, type: Int, param: Int) {
        // With no client registered the report is dropped, not kept, so a listener set later
        // learns nothing of earlier states.
        ipcamClientInterface?.BSMsgNotifyData(did, type, param)
    }

    /**
     * 摄像机参数
     */
    fun CallBack_CameraParams(did: String, resolution: Int, brightness: Int, contrast: Int, hue: Int, saturation: Int, flip: Int, mode: Int) {
        // Arguments pass through in order with no check or conversion.
        playInterface?.callBackCameraParamNotify(did, resolution, brightness, contrast, hue, saturation, flip, mode)
    }

    /**
     * 局域网搜索结果
     */
    fun CallBack_SearchResult(cameraType: Int, strMac: String, strName: String, strDeviceID: String, strIpAddr: String, port: Int) {
        // Each found device is its own call; a listener sees results one at a time, collects them
        // itself, and gets no duplicate filtering here.
        addCameraInterface?.callBackSearchResultData(cameraType, strMac, strName, strDeviceID, strIpAddr, port)
    }

    interface AddCameraInterface {
        fun callBackSearchResultData(cameraType: Int, strMac: String, strName: String, strDeviceID: String, strIpAddr: String, port: Int)
    }

    /**
     * BSMsgNotifyData is the target of PPPPMsgNotify.
     */
    interface IpcamClientInterface {
        fun BSMsgNotifyData(did: String, type: Int, param: Int)
        fun BSSnapshotNotify(did: String, bImage: ByteArray, len: Int)
        fun callBackUserParams(did: String, user1: String, pwd1: String, user2: String, pwd2: String, user3: String, pwd3: String)
        fun CameraStatus(did: String, status: Int)
    }

    /**
     * callBackCameraParamNotify is fed by CallBack_CameraParams; the video, audio and H.264
     * methods pass a byte array with a separate length or size.
     */
    interface PlayInterface {
        fun callBackCameraParamNotify(did: String, resolution: Int, brightness: Int, contrast: Int, hue: Int, saturation: Int, flip: Int, mode: Int)
        fun callBackVideoData(videobuf: ByteArray, h264Data: Int, len: Int, width: Int, height: Int)
        fun callBackMessageNotify(did: String, msgType: Int, param: Int)
        /**
         * Carries the same two values that WSDKCameraAudioBean holds.
         */
        fun callBackAudioData(pcm: ByteArray, len: Int)
        fun callBackH264Data(h264: ByteArray, type: Int, size: Int)
    }

    /**
     * callBackRecordSchParams delivers the values WSDKCameraSDCardBean stores, with the schedule
     * as three ints per day, Sunday to Saturday.
     */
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
        /**
         * Same signature as in WifiInterface and AlarmInterface, so a class implementing several
         * of them provides one method body for all.
         */
        fun callBackSetSystemParamsResult(did: String, paramType: Int, result: Int)
    }

    interface WifiInterface {
        /**
         * One network per call, with parameters in the same order as the fields of
         * WSDKCameraWifiBean; ssid and mac may be null.
         */
        fun callBackWifiScanResult(did: String, ssid: String?, mac: String?, security: Int, dbm0: Int, dbm1: Int, mode: Int, channel: Int, bEnd: Int)
        /**
         * Parameters line up with WSDKCameraWifiParamsBean, which has dbm0 in addition; every
         * string may be null.
         */
        fun callBackWifiParams(did: String, enable: Int, ssid: String?, channel: Int, mode: Int, authtype: Int, encryp: Int, keyformat: Int,
                               defkey: Int, key1: String?, key2: String?, key3: String?, key4: String?, key1_bits: Int, key2_bits: Int,
                               key3_bits: Int, key4_bits: Int, wpa_psk: String?)
        fun callBackSetSystemParamsResult(did: String, paramType: Int, result: Int)
        fun callBackPPPPMsgNotifyData(did: String, type: Int, param: Int)
    }

    interface Firmware {
        /**
         * All four strings may be null.
         */
        fun CallBack_UpdateFirmware(did: String?, sysver: String?, appver: String?, oemid: String?)
    }

    interface PlayBackTFInterface {
        /**
         * Each file arrives with the paging values and bEnd beside it, so a listener gets the
         * counts again on every call.
         */
        fun callBackRecordFileSearchResult(did: String?, filename: String?, size: Int, recordcount: Int, pagecount: Int, pageindex: Int, pagesize: Int, bEnd: Int)
    }

    interface PlayBackInterface {
        /**
         * Same eight parameters, in order, as the fields of WSDKCameraPlayBackDataBean; videobuf
         * may be null.
         */
        fun callBackPlaybackVideoData(videobuf: ByteArray?, h264Data: Int, len: Int, width: Int, height: Int, time: Int, frameType: Int, originGrameLen: Int)
    }

    interface DateTimeInterface {
        /**
         * now, tz and ntp_enable arrive as ints and ntp_svr as a nullable string.
         */
        fun callBackDatetimeParams(did: String?, now: Int, tz: Int, ntp_enable: Int, ntp_svr: String?)
    }

    /**
     * Schedule arguments are grouped by suffix, all days' _0, then _1, then _2, Sunday first each
     * time; CallBack_AlarmParamsInterface groups the same names by day, so positions differ
     * between the two.
     */
    interface AlarmInterface {
        fun callBackAlarmParams(did: String, alarm_audio: Int, motion_armed: Int, motion_sensitivity: Int, input_armed: Int, ioin_level: Int,
                                iolinkage: Int, ioout_level: Int, alermpresetsit: Int, mail: Int, snapshot: Int, record: Int,
                                upload_interval: Int, schedule_enable: Int,
                                schedule_sun_0: Int, schedule_mon_0: Int, schedule_tue_0: Int, schedule_wed_0: Int, schedule_thu_0: Int, schedule_fri_0: Int, schedule_sat_0: Int,
                                schedule_sun_1: Int, schedule_mon_1: Int, schedule_tue_1: Int, schedule_wed_1: Int, schedule_thu_1: Int, schedule_fri_1: Int, schedule_sat_1: Int,
                                schedule_sun_2: Int, schedule_mon_2: Int, schedule_tue_2: Int, schedule_wed_2: Int, schedule_thu_2: Int, schedule_fri_2: Int, schedule_sat_2: Int)
        fun callBackSetSystemParamsResult(did: String, paramType: Int, result: Int)
    }

    /**
     * Adds 21 ints, defensePlan1 to defensePlan21, after the schedule.
     */
    interface CallBack_AlarmParamsInterface {
        fun CallBack_AlarmParams(did: String, alarm_audio: Int, motion_armed: Int, motion_sensitivity: Int, input_armed: Int, ioin_level: Int,
                                 iolinkage: Int, ioout_level: Int, alermpresetsit: Int, mail: Int, snapshot: Int, record: Int,
                                 upload_interval: Int, schedule_enable: Int,
                                 schedule_sun_0: Int, schedule_sun_1: Int, schedule_sun_2: Int, schedule_mon_0: Int, schedule_mon_1: Int, schedule_mon_2: Int,
                                 schedule_tue_0: Int, schedule_tue_1: Int, schedule_tue_2: Int, schedule_wed_0: Int, schedule_wed_1: Int, schedule_wed_2: Int,
                                 schedule_thu_0: Int, schedule_thu_1: Int, schedule_thu_2: Int, schedule_fri_0: Int, schedule_fri_1: Int, schedule_fri_2: Int,
                                 schedule_sat_0: Int, schedule_sat_1: Int, schedule_sat_2: Int,
                                 defensePlan1: Int, defensePlan2: Int, defensePlan3: Int, defensePlan4: Int, defensePlan5: Int, defensePlan6: Int,
                                 defensePlan7: Int, defensePlan8: Int, defensePlan9: Int, defensePlan10: Int, defensePlan11: Int, defensePlan12: Int,
                                 defensePlan13: Int, defensePlan14: Int, defensePlan15: Int, defensePlan16: Int, defensePlan17: Int, defensePlan18: Int,
                                 defensePlan19: Int, defensePlan20: Int, defensePlan21: Int)
    }

    /**
     * Every argument, flags included, arrives as a String; plan0 to plan20 are 21 values, and type
     * ends the list.
     */
    interface TimingInterface {
        fun TimingCallback(did: String, pushMode: String, timingEnable: String, plan0: String, plan1: String, plan2: String, plan3: String,
                           plan4: String, plan5: String, plan6: String, plan7: String, plan8: String, plan9: String, plan10: String,
                           plan11: String, plan12: String, plan13: String, plan14: String, plan15: String, plan16: String, plan17: String,
                           plan18: String, plan19: String, plan20: String, type: String)
    }

    /**
     * Same shape as TimingInterface, with pushSoundEnable in place of timingEnable and
     * motionPushPlanEnable in place of type.
     */
    interface PushTimingInterface {
        fun PushTimingCallback(did: String, pushMode: String, pushSoundEnable: String, plan0: String, plan1: String, plan2: String,
                               plan3: String, plan4: String, plan5: String, plan6: String, plan7: String, plan8: String, plan9: String,
                               plan10: String, plan11: String, plan12: String, plan13: String, plan14: String, plan15: String, plan16: String,
                               plan17: String, plan18: String, plan19: String, plan20: String, motionPushPlanEnable: String)
    }

    /**
     * Slots live on the class, not on an instance, so a listener set before onCreate is kept, and
     * one still set remains after onDestroy.
     */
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
        private var alarmInterface: AlarmInterface? = null
        private var callBack_AlarmParamsInterface: CallBack_AlarmParamsInterface? = null
        private var timingInterface: TimingInterface? = null
        private var pushTimingInterface: PushTimingInterface? = null

        @JvmStatic
        fun setAddCameraInterface(li: AddCameraInterface?) {
            addCameraInterface = li
        }

        @JvmStatic
        fun setIpcamClientInterface(li: IpcamClientInterface?) {
            ipcamClientInterface = li
        }

        @JvmStatic
        fun setPlayInterface(li: PlayInterface?) {
            playInterface = li
        }

        @JvmStatic
        fun setSDCardInterface(li: SDCardInterface?) {
            sdCardInterface = li
        }

        @JvmStatic
        fun setWifiInterface(li: WifiInterface?) {
            wifiInterface = li
        }

        @JvmStatic
        fun setFirmware(li: Firmware?) {
            firmware = li
        }

        @JvmStatic
        fun setPlayBackTFInterface(li: PlayBackTFInterface?) {
            playBackTFInterface = li
        }

        @JvmStatic
        fun setPlayBackInterface(li: PlayBackInterface?) {
            playBackInterface = li
        }

        @JvmStatic
        fun setDateTimeInterface(li: DateTimeInterface?) {
            dateTimeInterface = li
        }

        @JvmStatic
        fun setAlarmInterface(li: AlarmInterface?) {
            alarmInterface = li
        }

        @JvmStatic
        fun setCallBack_AlarmParamsInterface(li: CallBack_AlarmParamsInterface?) {
            callBack_AlarmParamsInterface = li
        }

        @JvmStatic
        fun setTimingInterface(li: TimingInterface?) {
            timingInterface = li
        }

        @JvmStatic
        fun setPushTimingInterface(li: PushTimingInterface?) {
            pushTimingInterface = li
        }
    }
}
