/*
 * Keeps app-wide state for a Wi-Fi infrared remote device: SDK start-up and cloud account login,
 * Wi-Fi onboarding, choosing the device to control, IR learning and sending, and remote-code
 * lookups. init must run first, because the methods that check the stored Application throw
 * RuntimeException while it is null. initControl drives the chain initSDK, then login, then
 * register and login again when the user does not exist; outcomes come back through the device
 * callback installed by initSDK, which fills UID, TOKEN and isLoginSuccess. Onboarding needs
 * initConfig before startConfig. IR learning needs setContolDevice before initStudy and
 * startLearn. Lookups run on a cached thread pool and pass typed results to an OnDataListener.
 */
package com.prirolia.ui.activity.device.littleapple.manager

import android.app.Application
import android.text.TextUtils
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode
import com.google.gson.JsonSyntaxException
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.calvirio.sdk.api.YkanSDKManager
import com.calvirio.sdk.ir.InitYkanListener
import com.calvirio.sdk.ir.YKanHttpListener
import com.calvirio.sdk.ir.YkanIRInterfaceImpl
import com.calvirio.sdk.model.BaseResult
import com.calvirio.sdk.model.BrandResult
import com.calvirio.sdk.model.DeviceDataStatus
import com.calvirio.sdk.model.DeviceTypeResult
import com.calvirio.sdk.model.MatchRemoteControlResult
import com.calvirio.sdk.model.RemoteControl
import com.calvirio.sdk.model.SendType
import com.calvirio.sdk.model.YKError
import com.calvirio.sdk.model.YKUserAccountType
import com.calvirio.sdk.wifi.DeviceConfig
import com.calvirio.sdk.wifi.DeviceController
import com.calvirio.sdk.wifi.DeviceManager
import com.calvirio.sdk.wifi.GizWifiCallBack
import com.calvirio.sdk.wifi.listener.IDeviceConfigListener
import com.calvirio.sdk.wifi.listener.IDeviceControllerListener

object LittleAppleManager {
    /**
     * Null until init is called; the device manager, the device config, the controller and the IR
     * lookup client are all built from it.
     */
    private var application = null as Application?

    var isInitSuccess = false
    /**
     * Set to true only by a successful login callback; nothing in this object sets it back to
     * false.
     */
    var isLoginSuccess = false

    /**
     * Holds the name last passed to login, stored when the request is queued rather than when it
     * succeeds. It is compared with the stored user name plus "%" plus suffix, for example "abc%x"
     * for name "abc" and suffix "x", to tell whether the current login still belongs to the
     * current app user.
     */
    var username = ""

    /**
     * Passed to the IR SDK logger after every SDK start.
     */
    private var isLog = true

    /**
     * Built once by initConfig; later calls keep the first instance and its callback.
     */
    private var deviceConfig = null as DeviceConfig?
    internal var configListener = null as OnConfigListener?

    var driverControl = null as DeviceController?

    private var ykanInterface = null as YkanIRInterfaceImpl?

    private var studyListener = null as OnStudyListener?

    internal var UID = ""
    /**
     * Copied from the login or registration callback, with null turned into an empty string.
     */
    internal var TOKEN = ""

    //保存Application
    fun init(application: Application) {
        LittleAppleManager.application = application
    }

    //初始化SDK
    fun initSDK(listener: OnInitListener?, userListener: OnUserListener?) {
        if (application == null) {
            throw RuntimeException("Application is null")
        }
        // Skips all SDK work only when both SDKs are ready and the last login was for the current
        // user; otherwise it falls through and starts the IR SDK again.
        if (isInitSuccess && isLoginSuccess && username == Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix()) {
            userListener?.onLoginSuccess()
            return
        }

        // Installs a new callback on each call that gets past the shortcut, so later login and
        // registration results go to this call's userListener.
        DeviceManager.instanceDeviceManager(application).setGizWifiCallBack(object : GizWifiCallBack() {
            override fun didBindDeviceCd(result: GizWifiErrorCode?, did: String?) {
                super.didBindDeviceCd(result, did)
            }

            override fun didTransAnonymousUser(result: GizWifiErrorCode?) {
                super.didTransAnonymousUser(result)
            }

            // Only success updates the shared state. A wrong password and any other error are only
            // logged, so the userListener, and therefore initControl's listener, hears nothing.
            override fun userLoginCb(result: GizWifiErrorCode?, uid: String?, token: String?) {
                when (result) {
                    GizWifiErrorCode.GIZ_SDK_SUCCESS -> {
                        Tool_Log4Trace.showError("登陆成功" + "  uid:" + uid)
                        LittleAppleManager.UID = uid ?: ""
                        LittleAppleManager.TOKEN = token ?: ""
                        LittleAppleManager.isLoginSuccess = true
                        userListener?.onLoginSuccess()
                    }
                    GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST -> {
                        Tool_Log4Trace.showError("用户不存在")
                        userListener?.onLoginUserNotExist()
                    }
                    GizWifiErrorCode.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR -> {
                        Tool_Log4Trace.showError("用户名或者密码错误")
                    }
                    else -> {
                        Tool_Log4Trace.showError("登录 错误 $result")
                    }
                }
            }

            // Both a new registration and a name that is already taken report onRegisterSuccess,
            // so initControl goes on to log in either way. Registration does not set
            // isLoginSuccess.
            override fun registerUserCb(result: GizWifiErrorCode?, uid: String?, token: String?) {
                when (result) {
                    GizWifiErrorCode.GIZ_SDK_SUCCESS -> {
                        Tool_Log4Trace.showError("注册成功" + "  uid:" + uid)
                        LittleAppleManager.UID = uid ?: ""
                        LittleAppleManager.TOKEN = token ?: ""
                        userListener?.onRegisterSuccess()
                    }
                    GizWifiErrorCode.GIZ_OPENAPI_USERNAME_UNAVALIABLE -> {
                        Tool_Log4Trace.showError("已注册")
                        userListener?.onRegisterSuccess()
                    }
                    GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID -> {
                        Tool_Log4Trace.showError("验证码不正确")
                    }
                    GizWifiErrorCode.GIZ_OPENAPI_EMAIL_UNAVALIABLE -> {
                        Tool_Log4Trace.showError("该邮箱已️注册或该邮箱无效")
                    }
                    GizWifiErrorCode.GIZ_OPENAPI_PHONE_UNAVALIABLE -> {
                        Tool_Log4Trace.showError("该手机已️注册或该手机号码无效")
                    }
                    else -> {
                        Tool_Log4Trace.showError("注册失败，请重新注册")
                    }
                }
            }

            // The SMS-code and password-change results are received but ignored on every branch.
            override fun didRequestSendPhoneSMSCodeCb(result: GizWifiErrorCode?) {
                when (result) {
                    GizWifiErrorCode.GIZ_SDK_SUCCESS -> {

                    }
                    else -> {}
                }
            }

            override fun didChangeUserPasswordCd(result: GizWifiErrorCode?) {
                when (result) {
                    GizWifiErrorCode.GIZ_SDK_SUCCESS -> {

                    }
                    else -> {}
                }
            }
        })

        YkanSDKManager.init(application, object : InitYkanListener {
            override fun onInitStart() {
                Tool_Log4Trace.showError("SDK初始化中")
            }

            // A status of 1 counts as success; any other value marks the SDK as not ready and
            // calls onInitFail.
            override fun onInitFinish(status: Int, errorMsg: String?) {
                if (status == 1) {
                    Tool_Log4Trace.showError("SDK初始化成功")
                    isInitSuccess = true
                    listener?.onInitSuccess()
                } else {
                    Tool_Log4Trace.showError("SDK初始化失败")
                    isInitSuccess = false
                    listener?.onInitFail()
                }
            }
        })
        YkanSDKManager.getInstance().setLogger(isLog)
    }

    //设备配网初始化
    fun initConfig() {
        if (application == null) {
            throw RuntimeException("Application is null")
        }
        // A second call does nothing. The callback reads configListener each time it fires, so
        // setConfigListener can still replace the receiver later.
        if (deviceConfig != null) {
            return
        }
        deviceConfig = DeviceConfig(application, object : IDeviceConfigListener {
            override fun didSetDeviceOnboardingX(result: GizWifiErrorCode?, gizWifiDevice: GizWifiDevice?) {
                Tool_Log4Trace.showError("result-----------2:" + result)
                // A "config is running" result is ignored. Success with an empty MAC reports
                // nothing. Every other result calls onFail.
                if (GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING == result) {
                    return
                } else if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    Tool_Log4Trace.showError("mac:" + gizWifiDevice?.macAddress + "   did:" + gizWifiDevice?.did)
                    val mac = gizWifiDevice?.macAddress ?: ""
                    val did = gizWifiDevice?.did ?: ""
                    if (!TextUtils.isEmpty(mac)) {
                        Tool_Log4Trace.showError("mac: is not null")
                        configListener?.onData(mac, did)
                    }
                } else {
                    configListener?.onFail()
                }
            }

            // This variant of the onboarding result is only logged; callers hear only from
            // didSetDeviceOnboardingX.
            override fun didSetDeviceOnboarding(result: GizWifiErrorCode?, mac: String?, did: String?, productKey: String?) {
                Tool_Log4Trace.showError("result-----------1:" + result)
            }
        })
    }

    //配网监听
    fun setConfigListener(listener: OnConfigListener?) {
        configListener = listener
    }

    //开始连接
    fun startConfig(ssid: String, pwd: String) {
        // Both calls are skipped while initConfig has not run.
        deviceConfig?.setPwdSSID(ssid, pwd)
        deviceConfig?.startAirlink(ssid, pwd)
    }

    //结束连接
    fun stopConfig() {
        // The listener is cleared before onboarding stops, so results that arrive afterwards reach
        // no one.
        configListener = null
        deviceConfig?.stopDeviceOnboarding()
    }

    //初始化控制
    fun initControl(listener: OnInitControlListener) {
        // Once the SDK is ready and the current user is logged in, it reports success at once. If
        // the SDK is ready but the login is stale, it reinstalls the callbacks and logs in. If the
        // SDK is not ready, it starts it and logs in only after initialization succeeds.
        if (isInitSuccess) {
            if (isLoginSuccess && username == Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix()) {
                listener.onInitSuccess()
            } else {
                // The init listener is null here, so this branch does not wait for the IR SDK to
                // finish again before the login below.
                initSDK(null, object : OnUserListener {
                    override fun onLoginSuccess() {
                        listener.onInitSuccess()
                    }

                    // A missing user is registered under the same composed name, and
                    // onRegisterSuccess then logs in again.
                    override fun onLoginUserNotExist() {
                        val username = Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix()
                        register(username)
                    }

                    override fun onRegisterSuccess() {
                        login(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
                    }
                })
                // login queues the request on the thread pool after initSDK has installed the
                // callback that routes its result.
                login(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
            }
        } else {
            initSDK(object : OnInitListener {
                override fun onInitSuccess() {
                    login(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
                }

                // A failed start is not passed on, so the OnInitControlListener is never called in
                // that case.
                override fun onInitFail() {

                }
            }, object : OnUserListener {
                override fun onLoginSuccess() {
                    listener.onInitSuccess()
                }

                override fun onLoginUserNotExist() {
                    val username = Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix()
                    register(username)
                }

                override fun onRegisterSuccess() {
                    login(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
                }
            })
        }
    }

    //设置设备
    fun setContolDevice(device: GizWifiDevice?, listener: IDeviceControllerListener?) {
        // A null device or null listener clears the controller, after which initStudy, sendCmd,
        // startLearn and stopLearn do nothing.
        if (device == null || listener == null) {
            driverControl = null
        } else {
            if (application == null) {
                throw RuntimeException("Application is null")
            }
            driverControl = DeviceController(application, device, listener)
        }
    }

    //设备列表
    fun getDeviecList(): List<GizWifiDevice> {
        // Unlike the other methods, this one passes the Application to the device manager without
        // checking it for null.
        return DeviceManager.instanceDeviceManager(application).canUseGizWifiDevice
    }

    //初始化红外学习
    fun initStudy() {
        // Learning success passes the learned data to onData, failure calls onFail, and other
        // statuses are dropped. studyListener is read when each result arrives, so it can be set
        // after this call.
        driverControl?.initLearn { status, data ->
            Tool_Log4Trace.showError("红外学习：" + status)
            Tool_Log4Trace.showError("红外学习：" + data)
            when (status) {
                DeviceDataStatus.DATA_LEARNING_SUCCESS -> {
                    studyListener?.onData(data)
                }
                DeviceDataStatus.DATA_LEARNING_FAILED -> {
                    studyListener?.onFail()
                }
                else -> {}
            }
        }
    }

    //学习结果
    fun setLearnListener(listener: OnStudyListener?) {
        studyListener = listener
    }

    //发送数据
    fun sendCmd(data: String) {
        // Always sends as an infrared command through the current controller; with no controller
        // nothing is sent.
        driverControl?.sendCMD(data, SendType.Infrared)
    }

    //开始学习
    fun startLearn() {
        driverControl?.startLearn()
    }

    //停止学习
    fun stopLearn() {
        driverControl?.learnStop()
    }

    //登录遥控云
    fun login(username: String) {
        // The login request runs on the cached thread pool with the same constant password used by
        // register, so this method returns before the result arrives in userLoginCb.
        if (application == null) {
            throw RuntimeException("Application is null")
        }
        Tool_Log4Trace.showError("登录遥控云  username:" + username)
        Tool_ThreadPool.getCachedThreadPool().execute {
            DeviceManager.instanceDeviceManager(application).userLogin(username, "888888", YKUserAccountType.YKUserNormal)
        }
        // Stored whatever the outcome, which is why the shortcut checks also require
        // isLoginSuccess.
        this.username = username
    }

    //注册
    fun register(username: String) {
        if (application == null) {
            throw RuntimeException("Application is null")
        }
        Tool_Log4Trace.showError("注册遥控云  username:" + username)
        // The result arrives in registerUserCb; no email or phone is supplied.
        Tool_ThreadPool.getCachedThreadPool().execute {
            DeviceManager.instanceDeviceManager(application).register(username, "888888", null, YKUserAccountType.YKUserNormal)
        }
    }

    //获取设备类型
    fun getDeviceType(mac: String, listener: OnDataListener?) {
        if (application == null) {
            throw RuntimeException("Application is null")
        }
        // The IR lookup client is created lazily on first use and then shared by all four lookup
        // methods.
        if (ykanInterface == null) {
            ykanInterface = YkanIRInterfaceImpl(application)
        }
        Tool_ThreadPool.getCachedThreadPool().execute {
            ykanInterface?.getDeviceType(mac, object : YKanHttpListener {
                override fun onSuccess(baseResult: BaseResult) {
                    //需要获取deviceType小苹果设备类型结果进行对应操作记录或者显示
                    Tool_Log4Trace.showError("小苹果设备类型:" + baseResult)
                    // Only a DeviceTypeResult is forwarded; any other success type reaches no
                    // listener.
                    if (baseResult is DeviceTypeResult) {
                        listener?.onData(baseResult)
                    }
                }

                override fun onFail(ykError: YKError?) {
                    Tool_Log4Trace.showError("小苹果设备类型:" + ykError?.toString())
                    // A missing error or a missing code is reported as -1.
                    listener?.onFail(ykError?.code?.toInt() ?: -1)
                }
            })
        }
    }

    //根据设备类型获取品牌
    fun getBrandsByType(mac: String, type: Int, listener: OnDataListener?) {
        Tool_Log4Trace.showError("mac:" + mac)
        Tool_Log4Trace.showError("type:" + type)
        if (application == null) {
            throw RuntimeException("Application is null")
        }
        if (ykanInterface == null) {
            ykanInterface = YkanIRInterfaceImpl(application)
        }
        Tool_ThreadPool.getCachedThreadPool().execute {
            // Catches a JSON syntax error thrown while the request call itself runs and reports it
            // as code -1; errors passed to onFail keep their own code.
            try {
                ykanInterface?.getBrandsByType(mac, type, object : YKanHttpListener {
                    override fun onSuccess(baseResult: BaseResult?) {
                        Tool_Log4Trace.showError("小苹果设备品牌:" + baseResult?.toString())
                        if (baseResult is BrandResult) {
                            listener?.onData(baseResult)
                        }
                    }

                    override fun onFail(ykError: YKError?) {
                        Tool_Log4Trace.showError("小苹果设备品牌:" + ykError?.toString())
                        listener?.onFail(ykError?.code?.toInt() ?: -1)
                    }
                })
            } catch (e: JsonSyntaxException) {
                listener?.onFail(-1)
            }
        }
    }

    /**
     * Looks up matching remote codes for the given mac, bid and type on the thread pool. Only a
     * MatchRemoteControlResult is forwarded, and a failure without a code becomes -1.
     */
    fun getRemoteMatched(mac: String, bid: Int, type: Int, listener: OnDataListener?) {
        if (application == null) {
            throw RuntimeException("Application is null")
        }
        if (ykanInterface == null) {
            ykanInterface = YkanIRInterfaceImpl(application)
        }
        Tool_ThreadPool.getCachedThreadPool().execute {
            ykanInterface?.getRemoteMatched(mac, bid, type, object : YKanHttpListener {
                override fun onSuccess(baseResult: BaseResult?) {
                    Tool_Log4Trace.showError("小苹果匹配码库:" + baseResult?.toString())
                    if (baseResult is MatchRemoteControlResult) {
                        listener?.onData(baseResult)
                    }
                }

                override fun onFail(ykError: YKError?) {
                    Tool_Log4Trace.showError("小苹果匹配码库:" + ykError?.toString())
                    listener?.onFail(ykError?.code?.toInt() ?: -1)
                }
            })
        }
    }

    /**
     * Fetches one remote's details by rcID on the thread pool. Only a RemoteControl result is
     * forwarded, and failures map to a code as in the other lookups.
     */
    fun getRemoteDetails(mac: String, rcID: String, listener: OnDataListener?) {
        if (application == null) {
            throw RuntimeException("Application is null")
        }
        if (ykanInterface == null) {
            ykanInterface = YkanIRInterfaceImpl(application)
        }
        Tool_ThreadPool.getCachedThreadPool().execute {
            ykanInterface?.getRemoteDetails(mac, rcID, object : YKanHttpListener {
                override fun onSuccess(baseResult: BaseResult?) {
                    Tool_Log4Trace.showError("小苹果匹配码库:" + baseResult?.toString())
                    if (baseResult is RemoteControl) {
                        listener?.onData(baseResult)
                    }
                }

                override fun onFail(ykError: YKError?) {
                    Tool_Log4Trace.showError("小苹果匹配码库:" + ykError?.toString())
                    listener?.onFail(ykError?.code?.toInt() ?: -1)
                }
            })
        }
    }


    /**
     * Reports whether the IR SDK start inside initSDK succeeded.
     */
    interface OnInitListener {
        fun onInitSuccess()
        fun onInitFail()
    }

    /**
     * Receives only three account outcomes; other login or registration errors are logged and not
     * reported.
     */
    interface OnUserListener {
        fun onLoginSuccess()
        fun onLoginUserNotExist()
        fun onRegisterSuccess()
    }

    /**
     * Has no failure method, so a failed start or a failed login leaves the caller without any
     * callback.
     */
    interface OnInitControlListener {
        fun onInitSuccess()
    }

    /**
     * onData gets a non-empty MAC and the device id, which may be empty.
     */
    interface OnConfigListener {
        fun onData(mac: String, did: String)
        fun onFail()
    }

    /**
     * Receives learned IR data, which can be sent again with sendCmd.
     */
    interface OnStudyListener {
        fun onData(data: String)
        fun onFail()
    }

    /**
     * Shared by all four lookups; onData receives the lookup's own result subtype, and onFail
     * receives the error code or -1.
     */
    interface OnDataListener {
        fun onData(baseResult: BaseResult)
        fun onFail(code: Int)
    }
}
