/*
 * Wraps one camera device driven through EZOpenSDK, covering UID/RC resolution, PTZ, mirror flip,
 * snapshots, local recording, two-way talk, indicator light, video quality, storage and capability
 * queries, plus a microphone level meter and a local album list. Blocking SDK calls run on
 * Tool_ThreadPool.executors and report back through the nested listener interfaces, mostly posted
 * with Tool_Utlis.runOnUIThread; talk start and stop use their own threads instead.
 * setCurrentStateListener stores the base bean and listener before resolving the UID, so the
 * listener is in place before onUID can fire. Snapshots and recordings are saved in one folder
 * under a date_time_serial name that obtainAlbum later parses and groups by date.
 */
package com.prirolia.ui.activity.device.camerays.model

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.AlbumBean
import com.prirolia.config.camerays.YSconfig
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFF
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.videogo.exception.BaseException
import com.videogo.openapi.EZConstants
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer
import com.videogo.openapi.bean.EZDeviceRecordFile
import com.videogo.util.SDCardUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.regex.Pattern

class CameraYSModel : BaseDeviceModel() {

    /**
     * Receives onUID or onUIDError; it stays null until setCurrentStateListener runs, and the safe
     * calls below then skip the callback.
     */
    private var currentStateListener: OnCurrentStateListener? = null

    val handler = Handler()
    /**
     * Supplies the access token for initAccessToken and runs decrypt; both report through callback
     * objects.
     */
    val ySconfig = YSconfig()

    /**
     * UID and RC start empty and are filled only when a "UID-RC" string or the bean's uid and pwd
     * are found.
     */
    var UID = ""
    var RC = ""

    /**
     * Counts ptzOption calls for the log line only; nothing else reads it.
     */
    var number: Int = 0

    private var audioRecord: AudioRecord? = null
    private val SAMPLE_RATE_IN_HZ = 8000
    /**
     * Minimum recorder buffer for 8000 Hz, default input channel, 16-bit PCM; audioListener reads
     * blocks of exactly this many bytes.
     */
    private val BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT)
    /**
     * Written by audioRelease on the caller's thread and polled by the read loop on a pool thread,
     * so it is volatile for the loop to see the stop.
     */
    @Volatile
    private var isRecording = false

    /**
     * The bean is set before the listener and resolution run, because resolutionBeanState reads
     * baseBean immediately.
     */
    fun setCurrentStateListener(baseBean: BaseBean, currentStateListener: OnCurrentStateListener) {
        this.setBaseBean(baseBean)
        this.currentStateListener = currentStateListener
        resolutionBeanState()
    }

    /**
     * Handles the reply to the additional-info request made at the end of resolutionBeanState;
     * type 103 carries an AdditionalInfoBean for this device's sn.
     */
    override fun initListener(result: ResultEvent) {
        super.initListener(result)
        val obj = result.obj
        when (result.type) {
            103 -> {
                val deviceAdditionalUtil = DeviceAdditionalUtil()
                val baseBean = baseBean ?: return
                val sn = baseBean.sn
                val cameraUid = deviceAdditionalUtil.analysisYSCamera(sn, obj as AdditionalInfoBean)
                // The string must contain "-"; for "ABC-XYZ" UID becomes "ABC" and RC "XYZ", and
                // any parts after a second dash are ignored.
                if (!TextUtils.isEmpty(cameraUid) && cameraUid!!.contains("-")) {
                    val uidRc = cameraUid.split("-".toRegex())
                    UID = uidRc[0]
                    RC = uidRc[1]
                    currentStateListener?.onUID(UID, RC)
                } else {
                    currentStateListener?.onUIDError()
                }
                Tool_Log4Trace.showError("当前使用UID: $UID")
            }
        }
    }

    /**
     * Resolves UID and RC in three steps: the bean's own uid and pwd, then the local database,
     * then a device additional-info request answered in initListener. Precondition: baseBean must
     * be a DeviceFF, or the cast throws.
     */
    private fun resolutionBeanState() {
        val deviceFF = baseBean as DeviceFF
        val uid = deviceFF.uid
        val pwd = deviceFF.pwd
        // Both uid and pwd must be non-empty; one without the other falls through to the lookups.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd)) {
            UID = uid
            RC = pwd
            currentStateListener?.onUID(UID, RC)
            Tool_Log4Trace.showError("当前使用UID: $UID")
            return
        }
        // The database query runs on the cached pool so it stays off the caller's thread.
        Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
            // 先查本地数据库
            val cameraUid = PriroliaDBOperation.getInstance().queryCamera(baseBean?.sn)
            // Same "UID-RC" split as in initListener; here onUID is posted to the UI thread
            // because this runs on a pool thread.
            if (!TextUtils.isEmpty(cameraUid) && cameraUid!!.contains("-")) {
                val uidRc = cameraUid.split("-".toRegex())
                UID = uidRc[0]
                RC = uidRc[1]
                Tool_Utlis.runOnUIThread(Runnable { currentStateListener?.onUID(UID, RC) })
                Tool_Log4Trace.showError("当前使用UID: $UID")
                return@Runnable
            }

            // 本地没有则请求设备附加信息
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        })
    }

    /**
     * Describe: 初始化AccessToken
     */
    fun initAccessToken(accessTokenListener: AccessTokenListener) {
        // Clears any token held by the SDK before ySconfig supplies the current one through
        // InitAccessTokenCallback, which receives the caller's listener.
        EZOpenSDK.getInstance().setAccessToken(null)
        ySconfig.currentAccessToken(InitAccessTokenCallback(accessTokenListener))
    }

    /**
     * Describe: PTZ操作
     */
    fun ptzOption(deviceSerial: String, cameraNo: Int, command: EZConstants.EZPTZCommand, action: EZConstants.EZPTZAction) {
        // Runs on the executor because controlPTZ is a blocking SDK call that can throw
        // BaseException; errors are only printed and the caller is not told.
        Tool_ThreadPool.executors.execute(Runnable {
            try {
                number++
                Log.e("zl", number.toString())
                // Sends the given command and action for one channel; start and stop are separate
                // calls with their own action values.
                EZOpenSDK.getInstance().controlPTZ(deviceSerial, cameraNo, command, action, 1)
            } catch (e: BaseException) {
                e.printStackTrace()
            }
        })
    }

    fun flip(accessToken: String, deviceSerial: String, cameraNo: Int) {
        // Posts the token, serial and channel to the mirror endpoint with the fixed command value
        // shown; the result goes only to FlipCallback, so the caller gets no listener.
        OkHttpUtils.post()
                .url("https://open.ys7.com/api/lapp/device/ptz/mirror")
                .addParams("accessToken", accessToken)
                .addParams("deviceSerial", deviceSerial)
                .addParams("channelNo", cameraNo.toString())
                .addParams("command", "2")
                .build()
                .execute(FlipCallback())
    }

    /**
     * Describe: 截屏
     */
    fun captureCamera(deviceSerial: String, cameraNo: Int) {
        // Snapshot and recording both check that the SD card is usable and that the reported free
        // space is at least 1024 * 1024 * 10 = 10485760, showing a toast and returning otherwise.
        if (!SDCardUtil.isSDCardUseable()) {
            Tool_Utlis.showToast("SD卡不可用")
            return
        }

        if (SDCardUtil.getSDCardRemainSize() < 1024 * 1024 * 10) {
            Tool_Utlis.showToast("内存不足")
            return
        }

        // captureCamera on the SDK returns a URL for the image rather than bytes; on BaseException
        // the task ends with no toast.
        Tool_ThreadPool.executors.execute(Runnable {
            val captureUrl = try {
                EZOpenSDK.getInstance().captureCamera(deviceSerial, cameraNo)
            } catch (e: BaseException) {
                e.printStackTrace()
                return@Runnable
            }
            // The timestamp and the serial form the file name, which obtainAlbum later splits on
            // "_" to recover the date, time and serial.
            val df = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
            val date = df.format(Calendar.getInstance().time)

            val build = OkHttpUtils.get().url(captureUrl).build()
            // Same folder that startRecord and obtainAlbum use; FileCallBack downloads the image
            // from the URL and writes it there.
            val path = Environment.getExternalStorageDirectory().absolutePath + "/" + Tool_SharePreference.getCataLogName() + "/takepic2"
            val name = "$date" + "_$deviceSerial" + ".jpg"
            build.execute(object : FileCallBack(path, name) {
                override fun inProgress(progress: Float, total: Long, id: Int) {
                    Log.e("zl", "progress:$progress")
                }

                // Success and failure are only shown as toasts; no listener is told.
                override fun onResponse(response: File, id: Int) {
                    Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_save_success))
                }

                override fun onError(call: Call?, e: Exception, id: Int) {
                    Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_save_fail))
                }
            })
            Log.e("zl", captureUrl)
        })
    }

    /**
     * Describe: 画质模式
     */
    fun setQualityMode(deviceSerial: String, cameraNo: Int, videoLevel: Int, qualityModeListener: QualityModeListener) {
        // setVideoLevel blocks and can throw, so it runs on the executor and only the listener
        // result returns to the UI thread.
        Tool_ThreadPool.executors.execute(Runnable {
            try {
                EZOpenSDK.getInstance().setVideoLevel(deviceSerial, cameraNo, videoLevel)
                Tool_Utlis.runOnUIThread(Runnable { qualityModeListener.success() })
            } catch (e: BaseException) {
                e.printStackTrace()
                // Both success and failure are posted to the UI thread.
                Tool_Utlis.runOnUIThread(Runnable { qualityModeListener.fail() })
            }
        })
    }

    /**
     * Describe: 对讲
     */
    fun startVoice(ezPlayer: EZPlayer, isMonitor: Boolean) {
        // A plain thread runs the talk start because of the sleeps: any monitor sound is closed
        // first, then there is a 500 ms wait, then talk starts, and its status is set true only
        // after another 500 ms.
        Thread(Runnable {
            if (isMonitor) {
                ezPlayer.closeSound()
                Thread.sleep(500L)
            }

            ezPlayer.startVoiceTalk()
            Thread.sleep(500L)
            ezPlayer.setVoiceTalkStatus(true)
        }).start()
    }

    /**
     * Describe: 取消对讲
     */
    fun stopVoice(ezPlayer: EZPlayer, isMonitor: Boolean) {
        // Reverses startVoice. The status is cleared before talk stops, then after 500 ms the
        // sound is reopened when monitoring and closed otherwise.
        Thread(Runnable {
            //先设置状态，加个等待
            ezPlayer.setVoiceTalkStatus(false)
            Thread.sleep(500L)
            ezPlayer.stopVoiceTalk()
            if (isMonitor) {
                Thread.sleep(500L)
                ezPlayer.openSound()
            } else {
                Thread.sleep(500L)
                ezPlayer.closeSound()
            }
        }).start()
    }

    /**
     * Runs on the caller's thread and switches the player's sound on or off directly, without the
     * delays used by the talk methods.
     */
    fun setMonitor(ezPlayer: EZPlayer, isMonitor: Boolean) {
        if (isMonitor) {
            ezPlayer.openSound()
        } else {
            ezPlayer.closeSound()
        }
    }

    /**
     * Describe: 开始录像
     */
    fun startRecord(deviceSerial: String, ezPlayer: EZPlayer, recordListener: RecordListener) {
        // Same SD card and free-space checks as captureCamera, done before a file name is built.
        if (!SDCardUtil.isSDCardUseable()) {
            Tool_Utlis.showToast("SD卡不可用")
            return
        }

        if (SDCardUtil.getSDCardRemainSize() < 1024 * 1024 * 10) {
            Tool_Utlis.showToast("内存不足")
            return
        }

        val df = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
        val date = df.format(Calendar.getInstance().time)
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/" + Tool_SharePreference.getCataLogName() + "/takepic2")
        // A plain file sitting at the folder path is deleted so the path can be used as a
        // directory; an existing directory is left alone.
        if (file.exists() && !file.isDirectory) {
            file.delete()
        }

        // startLocalRecordWithFile returns a Boolean that picks startRecord or fail, called on the
        // caller's thread; the .mp4 name follows the date_time_serial scheme that obtainAlbum
        // lists as video.
        if (ezPlayer.startLocalRecordWithFile(Environment.getExternalStorageDirectory().absolutePath + "/" + Tool_SharePreference.getCataLogName() + "/takepic2/" + date + "_" + deviceSerial + ".mp4")) {
            recordListener.startRecord()
        } else {
            recordListener.fail()
        }
    }

    /**
     * Describe: 停止录像
     */
    fun stopRecord(ezPlayer: EZPlayer) {
        // Ends the recording begun by startRecord on the same player.
        ezPlayer.stopLocalRecord()
    }

    /**
     * Describe: 获取指示灯开关状态
     */
    fun obtainIndicatorLight(accessToken: String, deviceSerial: String, indicatorLightListener: IndicatorLightListener) {
        // The callback gets the listener, this model and the serial, so it has what it needs to
        // report any of the four IndicatorLightListener outcomes.
        OkHttpUtils.post()
                .url("https://open.ys7.com/api/lapp/device/light/switch/status")
                .addParams("accessToken", accessToken)
                .addParams("deviceSerial", deviceSerial)
                .build()
                .execute(ObtainIndicatorLightCallback(indicatorLightListener, this@CameraYSModel, deviceSerial))
    }

    /**
     * Describe: 设置指示灯开关
     */
    fun setIndicatorLight(accessToken: String, deviceSerial: String, ison: Boolean) {
        // ison maps to enable "1" or "0"; the result goes only to SetIndicatorLightCallback.
        OkHttpUtils.post()
                .url("https://open.ys7.com/api/lapp/device/light/switch/set")
                .addParams("accessToken", accessToken)
                .addParams("deviceSerial", deviceSerial)
                .addParams("enable", if (ison) "1" else "0")
                .build()
                .execute(SetIndicatorLightCallback())
    }

    /**
     * Describe: 获取设备录像文件列表
     */
    fun recordSDFileFromCloud(
            deviceSerial: String,
            channelNo: Int,
            startTime: Calendar,
            endTime: Calendar,
            recordSDFileFromCloudListener: RecordSDFileFromCloudListener) {

        // Searches recordings stored on the device between startTime and endTime; success gets the
        // SDK list and failure gets the exception's code and description, both on the UI thread.
        Tool_ThreadPool.executors.execute(Runnable {
            try {
                val recordList = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, channelNo, startTime, endTime)

                Tool_Utlis.runOnUIThread(Runnable { recordSDFileFromCloudListener.success(recordList) })
            } catch (e: BaseException) {
                Tool_Utlis.runOnUIThread(Runnable {
                    val code = e.errorCode
                    val msg = e.errorInfo.description
                    recordSDFileFromCloudListener.fail(code, msg)
                })
            }
        })
    }

    /**
     * 监听语音分贝值
     */
    fun audioListener(audioListener: AudioListener) {
        // The flag is set before the recorder is created so the loop on the pool thread starts in
        // the running state; audioRelease clears it and releases the recorder.
        isRecording = true
        audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE)
        // audioRecord is read once into record; if audioRelease has already cleared it, the task
        // ends at once.
        Tool_ThreadPool.executors.execute(
                Runnable {
                    val record = audioRecord ?: return@Runnable
                    record.startRecording()
                    val outBuffer = ByteArray(BUFFER_SIZE)
                    while (isRecording) {
                        // Read and release hold the same lock, and the state check inside it makes
                        // the loop return instead of reading from a recorder that audioRelease has
                        // stopped.
                        val readsize = synchronized(record) {
                            if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) return@Runnable
                            record.read(outBuffer, 0, outBuffer.size)
                        }
                        // A read of zero bytes or an error code skips the block, so the division
                        // below never sees zero.
                        if (readsize <= 0) continue
                        var sum: Long = 0

                        // Each 16-bit little-endian sample read into the buffer is squared and summed.
                        for (i in 0 until readsize - 1 step 2) {
                            // The loop bound readsize - 1 leaves out a trailing odd byte, so only
                            // whole samples count.
                            val sample = ((outBuffer[i].toInt() and 0xff) or (outBuffer[i + 1].toInt() shl 8)).toShort().toInt()
                            sum += (sample * sample).toLong()
                        }
                        // Example: if every sample read has magnitude 10, each square is 100, so the
                        // mean is 100 and 10 * log10(100) gives 20, which falls into level 1.
                        val amplitude = sum / (readsize / 2.0)
                        // 分贝值
                        val db = 10 * Math.log10(amplitude)
                        // db is truncated toward zero: 33.9 gives vol 33, which is level 2, and
                        // 35.2 gives vol 35, which is level 3. All-zero samples give log10(0),
                        // which is negative infinity, so they fall into level 1.
                        val vol = db.toInt()
                        Tool_Utlis.runOnUIThread(Runnable {
                            // Level 1 tests db itself, while levels 2 to 4 test the truncated vol
                            // in steps of 4; anything at 42 or above is level 5.
                            if (db < 30) {
                                audioListener.onVoiceLevel(1)
                            } else if (vol >= 30 && vol < 34) {
                                audioListener.onVoiceLevel(2)
                            } else if (vol >= 34 && vol < 38) {
                                audioListener.onVoiceLevel(3)
                            } else if (vol >= 38 && vol < 42) {
                                audioListener.onVoiceLevel(4)
                            } else {
                                audioListener.onVoiceLevel(5)
                            }
                            Log.d("分贝值", ": $db")
                        })
                    }
                }
        )
    }

    /**
     * 释放
     */
    fun audioRelease() {
        // Clearing the flag first lets the loop exit at its next check, and taking the lock lets
        // any read in progress finish before stop and release.
        try {
            isRecording = false
            if (audioRecord != null) {
                // The reference is set to null only after release, so a later audioListener call
                // builds a fresh recorder.
                synchronized(audioRecord!!) {
                    audioRecord!!.stop()
                    audioRecord!!.release()
                }
                audioRecord = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Describe: 获取历史截图-录像列表
     */
    fun obtainAlbum(deviceSerial: String): List<AlbumBean> {
        // Returns an empty list when the card is unusable or the folder cannot be listed.
        val alumList = ArrayList<AlbumBean>()

        if (!SDCardUtil.isSDCardUseable()) {
            Tool_Utlis.showToast("SD卡不可用")
            return alumList
        }

        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/" + Tool_SharePreference.getCataLogName() + "/takepic2")
        if (file.exists() && !file.isDirectory) {
            file.delete()
        }

        // listFiles returns null when the folder is missing or not a directory, which ends the
        // method with an empty list.
        val listFiles = file.listFiles() ?: return alumList
        for (subFile in listFiles) {
            val fileName = subFile.name
            // Accepts only date_time_serial.ext names where the serial is exactly 9 letters or
            // digits; files named for serials of other lengths, and any other files, are skipped.
            val pattern = "\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}_[a-zA-Z0-9]{9}\\.[a-zA-Z0-9]{3,4}"
            val isMatch = Pattern.matches(pattern, fileName)
            if (!isMatch) continue

            // Matching names that are not one of these video or image extensions are skipped as
            // well.
            if (fileName.endsWith(".mp4", true)
                    || fileName.endsWith(".avi", true)
                    || fileName.endsWith(".flv", true)) {
                // Splitting on "_" gives the date, the time and serial.ext; the serial before the
                // dot must equal deviceSerial, and the date and time joined by a space become
                // bean.time.
                val nameArr = fileName.split("_".toRegex())
                val uid = nameArr[2].split(".")
                if (uid[0] == deviceSerial) {
                    val bean = AlbumBean()
                    bean.time = nameArr[0] + " " + nameArr[1]
                    bean.path = subFile.absolutePath
                    bean.type = "video"
                    bean.uid = uid[0]
                    alumList.add(bean)
                    Log.e("zl", bean.path)
                }
            } else if (fileName.endsWith(".jpg", true)
                    || fileName.endsWith(".gif", true)
                    || fileName.endsWith(".png", true)
                    || fileName.endsWith(".jpeg", true)
                    || fileName.endsWith(".bmp", true)) {
                val nameArr = fileName.split("_".toRegex())
                val uid = nameArr[2].split(".")
                if (uid[0] == deviceSerial) {
                    val bean = AlbumBean()
                    bean.time = nameArr[0] + " " + nameArr[1]
                    bean.path = subFile.absolutePath
                    bean.type = "image"
                    bean.uid = uid[0]
                    alumList.add(bean)
                }
            }
        }
        // Ordering comes entirely from ObtainAlbumComparator; the grouping below depends on it.
        if (alumList.size > 1) {
            Collections.sort(alumList, ObtainAlbumComparator())
        }

        // Builds the list shown to the user: a "title" bean holding the item's time is inserted
        // before the first item and before every item whose date differs from the previous item's
        // date. For dates A, A, B the result is title, A, A, title, B.
        val promTimeAlumList = ArrayList<AlbumBean>()
        for (alum in alumList.withIndex()) {
            if (alum.index == 0) {
                val promBean = AlbumBean()
                promBean.time = alum.value.time
                promBean.type = "title"
                promTimeAlumList.add(promBean)
                promTimeAlumList.add(alum.value)
            } else {
                // Only neighbouring items are compared, so if items of one date are not adjacent
                // after sorting, that date gets more than one title.
                val prevAlbumBean = alumList[alum.index - 1]
                val prevArr = prevAlbumBean.time.split(" ".toRegex())
                val curArr = alum.value.time.split(" ".toRegex())
                // Compares only the date part before the space; times within one day never start a
                // new group.
                if (prevArr[0] == curArr[0]) {
                    promTimeAlumList.add(alum.value)
                } else {
                    val promBean = AlbumBean()
                    promBean.time = alum.value.time
                    promBean.type = "title"
                    promTimeAlumList.add(promBean)
                    promTimeAlumList.add(alum.value)
                }
            }
        }
        return promTimeAlumList
    }

    fun getDeviceVersion(deviceSerial: String, deviceVersionListener: DeviceVersionListener) {
        // getDeviceInfo blocks and can throw; on success deviceVersion and then model are called
        // in one UI-thread post, and on failure only fail is called.
        Tool_ThreadPool.executors.execute(Runnable {
            try {
                val deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial)
                Log.e("zl", deviceInfo.toString())
                Log.e("zl", deviceInfo.deviceName)
                Tool_Utlis.runOnUIThread(Runnable {
                    deviceVersionListener.deviceVersion(deviceInfo.deviceVersion)
                    deviceVersionListener.model(deviceInfo.deviceType)
                })
            } catch (e: BaseException) {
                e.printStackTrace()
                Log.e("zl", e.errorInfo.description)
                Tool_Utlis.runOnUIThread(Runnable { deviceVersionListener.fail() })
            }
        })
    }

    /**
     * Delegates to ySconfig with the serial and verify code; the result goes only to
     * DecryptCallback.
     */
    fun decrypt(deviceSerial: String, verifyCode: String) {
        ySconfig.decrypt(deviceSerial, verifyCode, DecryptCallback())
    }

    fun getYSStorageStatus(deviceSerial: String, storageStatusListener: StorageStatusListener) {
        Tool_ThreadPool.executors.execute(Runnable {
            try {
                val storageStatusList = EZOpenSDK.getInstance().getStorageStatus(deviceSerial)
                Tool_Utlis.runOnUIThread(Runnable {
                    // A null list means emptyTF and a non-empty list reports only its first entry;
                    // an empty list triggers no callback at all.
                    if (storageStatusList == null) {
                        storageStatusListener.emptyTF()
                    } else if (storageStatusList.size > 0) {
                        val storageStatusInfo = storageStatusList[0]
                        val index = storageStatusInfo.index
                        val status = storageStatusInfo.status
                        storageStatusListener.onStatus(index, status)
                    }
                })
            } catch (e: BaseException) {
                e.printStackTrace()
                Tool_Utlis.runOnUIThread(Runnable {
                    val code = e.errorCode
                    val msg = e.errorInfo.description
                    storageStatusListener.fail(code, msg)
                })
            }
        })
    }

    fun formatYSStorage(deviceSerial: String, index: Int, formatStorageListener: FormatStorageListener) {
        Tool_ThreadPool.executors.execute(Runnable {
            try {
                // The Boolean returned by formatStorage picks success or fail; index is the
                // storage index, as getYSStorageStatus reports it.
                val result = EZOpenSDK.getInstance().formatStorage(deviceSerial, index)
                Tool_Utlis.runOnUIThread(Runnable {
                    if (result) {
                        formatStorageListener.success()
                    } else {
                        formatStorageListener.fail()
                    }
                })
            } catch (e: BaseException) {
                e.printStackTrace()
                // This failure callback is posted to the UI thread, like the success and fail calls
                // posted above.
                Tool_Utlis.runOnUIThread(Runnable { formatStorageListener.fail() })
            }
        })
    }

    fun capacity(deviceSerial: String, capacityListener: CapacityListener) {
        Tool_ThreadPool.executors.execute(Runnable {
            try {
                val deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial)
                // All three capability values come from one getDeviceInfo call and are delivered
                // together in one callback.
                val supportPTZ = deviceInfo.isSupportPTZ
                val isEncrpty = deviceInfo.isEncrypt //0: 不加密; 1: 加密
                // Talk counts as supported for any capability other than EZTalkbackNoSupport.
                val supportTalk = deviceInfo.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport //是否支持语音对讲
                Tool_Utlis.runOnUIThread(Runnable {
                    capacityListener.capacity(supportPTZ, isEncrpty, supportTalk)
                })
            } catch (e: BaseException) {
                Log.e("zl", "capacity:" + e.errorInfo.description)
                Tool_Utlis.runOnUIThread(Runnable {
                    capacityListener.fail()
                })
            }
        })
    }

    /**
     * Implementations receive the token from InitAccessTokenCallback through initAccessToken.
     */
    interface AccessTokenListener {
        fun success(accessToken: String)

        fun fail()
    }

    interface QualityModeListener {
        fun success()

        fun fail()
    }

    /**
     * The four outcomes are a switch state, not enabled, an error with a code and message, and a
     * renewed access token.
     */
    interface IndicatorLightListener {
        fun switch_(ison: Boolean)

        fun unenable()

        fun fail(code: Int, msg: String)

        fun updateAccessToken(accessToken: String)
    }

    /**
     * Both methods are called synchronously from startRecord on the caller's thread.
     */
    interface RecordListener {
        fun startRecord()

        fun fail()
    }

    interface AudioListener {
        fun onVoiceLevel(level: Int)
    }

    /**
     * Called from initListener or resolutionBeanState once UID and RC are known, or when the
     * additional info gives no usable "UID-RC" string.
     */
    interface OnCurrentStateListener {
        fun onUID(uid: String, rc: String)

        fun onUIDError()
    }

    interface RecordSDFileFromCloudListener {
        fun success(recordSDFileList: List<EZDeviceRecordFile>)

        fun fail(code: Int, msg: String)
    }

    interface DeviceVersionListener {
        // 设备版本号
        fun deviceVersion(deviceVersion: String)

        // 设备型号
        fun model(model: String)

        fun fail()
    }

    /**
     * emptyTF stands for a null status list; onStatus carries the first entry's index and status.
     */
    interface StorageStatusListener {
        fun onStatus(index: Int, status: Int)

        fun emptyTF()

        fun fail(code: Int, msg: String)
    }

    /**
     * fail covers both a false result and a thrown BaseException.
     */
    interface FormatStorageListener {
        fun success()

        fun fail()
    }

    interface CapacityListener {
        //PTZ,加密,双向语音
        fun capacity(isPTZ: Boolean, isEncrypt: Int, supportTalk: Boolean)

        fun fail()
    }
}
