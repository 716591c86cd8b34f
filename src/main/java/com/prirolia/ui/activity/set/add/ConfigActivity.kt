/*
 * Runs the pairing screen that puts one new device (one of several camera or gateway kinds) onto
 * the phone's current Wi-Fi and into a room. Intent extras choose the device kind and mode, and
 * from them one matching model object. The activity registers itself as that model's listener,
 * then starts pairing once the location and Wi-Fi checks pass. The model reports back through the
 * ConfigListener callbacks, which map to the numbered UI states in configState. A single
 * main-thread Handler carries every UI update and the delayed finish, so clearing its queue drops
 * whatever was still pending.
 */
package com.prirolia.ui.activity.set.add

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.ConfigListener
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerays.model.CameraYSConfigModel
import com.prirolia.ui.activity.set.add.model.ConfigGateWayBleModel
import com.prirolia.ui.activity.set.add.model.ConfigGateWayOnekeyModel
import com.prirolia.ui.activity.set.add.model.ConfigSafeGateWayOnekeyModel
import com.prirolia.ui.activity.set.add.model.ConfigWSDKCameraModel
import com.prirolia.ui.activity.set.add.model.ConfigYkanOneKeyModel
import com.prirolia.utils.PermissionType
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.RippleBackground

/**
 * Each ConfigListener callback below turns a model result into a configState value, and success
 * also closes the screen.
 */
class ConfigActivity : BaseActivity(), ConfigListener{

     /**
      * Only the field that matches configType and configMode is created in init(). The others stay
      * null, so every ?. call made on them elsewhere does nothing.
      */
     private var configYkanOneKeyModel: ConfigYkanOneKeyModel? = null//配置一键配置的小苹果的model
     private var configSafeGateWayOnekeyModel: ConfigSafeGateWayOnekeyModel? = null//配置一键配置的Safe网关
    private var configWSDKCameraModel: ConfigWSDKCameraModel? = null//配置网络摄像头model
    private var configYSCameraModel: CameraYSConfigModel? = null//配置网络摄像头model
     private var configGateWayOnekeyModel: ConfigGateWayOnekeyModel? = null//配置一键配置的网关model
    private var configGateWayBleModel: ConfigGateWayBleModel? = null//配置蓝牙的网关model

    /**
     * An unknown value matches no when branch, so no title is set, no model is created and
     * startConfig starts nothing.
     */
    private var configType: String = ""//配置类型：WSDKCamera 、YSCamera 、GateWay 、YkanGateWay 、SafeGateWay

    /**
     * For YSCamera this holds "hotspot", "wired" or "wireless" instead, and startConfig branches
     * on those.
     */
    private var configMode: String = ""//BLE_MODE：蓝牙配置，ONEKEY_MODE：一键配置（模式）
    private var mac: String = ""//Mac地址：BLE_MODE 模式需要用到
    private var uid: String = ""//UID: WSDKCamera 网络摄像头需要UID

    private var rc: String = ""//Rc: YSCamera 萤石摄像头需要rc

    private var roomId: String = ""//房间Id
    private var roomName: String = ""//房间Name
    private var original_ssid: String = ""//已经连接的SSID
    private var original_bssid: String = ""//已经连接的BSSID  WSDKCamera、SafeGateWay需要用到
    private var original_password: String = ""//已经连接的密码

    /**
     * Stays 0 when the intent carries no such extra, through the getIntExtra default.
     */
    private var original_networkId: Int = 0//已经连接的networkId
    private var handler: Handler? = null
    /**
     * Created lazily on the main looper, so every posted block touches views on the UI thread.
     * configState, onStop and resultAddSuccess share this one instance, so
     * removeCallbacksAndMessages(null) in any of them drops the others' pending work.
     */
    private fun getHandler(): Handler {
        if (null == handler) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler!!
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config)
        // Keeps the screen awake while pairing runs.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // initParams has to run first, because initView and init both branch on the configType and
        // configMode it reads. init ends by calling startConfig, so pairing begins during onCreate
        // if the checks pass.
        initParams()
        initView()
        initListener()
        init()
        checkPermission()
    }

    /**
     * 检查权限是否足够
     */
    private fun checkPermission():Boolean{
        if (checkfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            applyPermissions(*arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PermissionType.PERMISSION_TYPE_FINE_LOCATION)
            return false
        }else if (!isLocatonServiceEnable(this)) {
            showPermissionTip(PermissionType.PERMISSION_TYPE_LOCATION_SERVICE)
            return false
        }else if (!isWifiEnabled(this)) {
            showPermissionTip(PermissionType.PERMISSION_TYPE_WIFI)
            return false
        } else if (!isWiFi(this)) {
            showPermissionTip(PermissionType.PERMISSION_TYPE_WIFI_CONTENT)
            return false
        }
        return true
    }
    private fun initParams() {
        configType = intent.getStringExtra("configType")
        configMode = intent.getStringExtra("configMode")
        roomId = intent.getStringExtra("roomId")
        roomName = intent.getStringExtra("roomName")
        original_ssid = intent.getStringExtra("original_ssid")
        original_bssid = intent.getStringExtra("original_bssid")
        original_password = intent.getStringExtra("original_password")
        original_networkId = intent.getIntExtra("original_networkId", 0)
        // Extras beyond the common ones are read only where the device kind uses them, for example
        // mac only for GateWay in BLE_MODE. For other kinds uid, rc and mac stay empty strings.
        when(configType){
            "WSDKCamera"->{
                uid = intent.getStringExtra("uid")
            }
            "YkanGateWay"->{

            }
            "YSCamera"->{
                uid = intent.getStringExtra("uid")
                rc = intent.getStringExtra("rc")
            }
            "SafeGateWay"->{

            }
            "GateWay"->{
                if (configMode == "BLE_MODE") {
                    mac = intent.getStringExtra("mac")
                }
            }
        }
    }

    private fun initView() {
        when(configType) {
            "WSDKCamera"->{
                initTitle("配置摄像头")
            }
            "YkanGateWay"->{
                initTitle("配置小苹果")
            }
            "YSCamera"->{
                initTitle(getResString(R.string.o_config_camera))
            }
            "SafeGateWay"->{
                initTitle("配置安防网关")
            }
            "GateWay"->{
                initTitle("配置网关")
            }
        }
        // State 0 blanks the tip, stops the ripple and hides both the cancel and retry buttons.
        configState(0)
    }

    /**
     * All three views send clicks to this activity, and onClick tells them apart by id.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.img_return_1).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_agin).setOnClickListener(this)
    }


    /**
     * Each branch builds its model, calls register() and then hands over the listener. The
     * YkanGateWay setter takes only the listener, while the others also take this as a second
     * argument.
     */
    private fun init(){
        when (configType) {
            "SafeGateWay"->{
                configSafeGateWayOnekeyModel = ConfigSafeGateWayOnekeyModel()
                configSafeGateWayOnekeyModel!!.register()
                configSafeGateWayOnekeyModel!!.setConfigGateWayOnekeyListener(this,this)
            }
            "GateWay"->{
                when(configMode){
                    "ONEKEY_MODE"->{
                        configGateWayOnekeyModel = ConfigGateWayOnekeyModel()
                        configGateWayOnekeyModel!!.register()
                        configGateWayOnekeyModel!!.setConfigGateWayOnekeyListener(this,this)
                    }
                    "BLE_MODE"->{
                        configGateWayBleModel = ConfigGateWayBleModel()
                        configGateWayBleModel!!.register()
                        configGateWayBleModel!!.setConfigGateWayBleListener(this,this)
                    }
                }
            }
            "WSDKCamera"->{
                configWSDKCameraModel = ConfigWSDKCameraModel()
                configWSDKCameraModel!!.register()
                configWSDKCameraModel!!.setConfigCameraListener(this,this)
            }
            "YSCamera"->{
                configYSCameraModel = CameraYSConfigModel()
                configYSCameraModel!!.register()
                configYSCameraModel!!.setConfigCameraListener(this,this)
            }
            "YkanGateWay"->{
                configYkanOneKeyModel = ConfigYkanOneKeyModel()
                configYkanOneKeyModel!!.register()
                configYkanOneKeyModel!!.setConfigYkanOnekeyListener(this)
            }
        }
        startConfig()

    }
    /**
     * stopConfig ends in configState(3), which clears the handler queue again and so drops the
     * ripple-stop block posted here. The state-3 block stops the ripple in its place. Clearing the
     * queue also cancels a pending delayed finish from resultAddSuccess. Leaving the screen
     * therefore ends in the failure state with the retry button shown.
     */
    override fun onStop() {
        super.onStop()
        getHandler().removeCallbacksAndMessages(null)
        getHandler().post {
            val rippleBackground = findViewById<RippleBackground>(R.id.rippleBackground)
            rippleBackground?.stopRippleAnimation()
        }
        stopConfig()
    }

    /**
     * Unregisters whichever model init() created. The null fields are skipped by ?.
     */
    override fun onDestroy() {
        super.onDestroy()
        configGateWayOnekeyModel?.unregister()
        configGateWayBleModel?.unregister()
        configSafeGateWayOnekeyModel?.unregister()
        configWSDKCameraModel?.unregister()
        configYSCameraModel?.unregister()
        configYkanOneKeyModel?.unregister()
    }

    /**
     * Cancel stops pairing and shows failure. Retry goes back through startConfig, so the
     * permission, location and Wi-Fi checks run again first.
     */
    override fun onClick(v: View, id: Int) {
        when(id){
            R.id.img_return_1 -> {
                onBackPressed()
            }
            R.id.txt_cancel -> {
                stopConfig()
                configState(3)
            }

            R.id.txt_agin -> {
                startConfig()
            }
        }
    }

    //开始配置
    private fun startConfig() {
        // When a check fails, checkPermission has already asked for permission or shown a tip, and
        // the current UI state is left as it is.
        if(!checkPermission())return
        when (configType) {
            "SafeGateWay"->{
                configSafeGateWayOnekeyModel?.startConfig(this,original_ssid,original_bssid,original_password,original_networkId,roomId,roomName)
                configState(1)
            }
            "GateWay"->{
                when(configMode){
                    "ONEKEY_MODE"->{
                        configGateWayOnekeyModel?.startConfig(original_ssid,original_password,original_networkId,roomId,roomName)
                        configState(1)
                    }
                    "BLE_MODE"->{
                        // Only BLE gateway pairing needs Bluetooth, so that check sits here
                        // instead of in checkPermission. Returning here leaves the UI state
                        // unchanged.
                        if (!isBleEnable(this)) {
                            showPermissionTip(PermissionType.PERMISSION_TYPE_BLE)
                            return
                        }
                        configGateWayBleModel?.startConfig(original_ssid,original_password,mac, roomId,roomName)
                        configState(1)
                    }
                }
            }
            "WSDKCamera"->{
                configWSDKCameraModel?.startConfig(uid,original_ssid,original_bssid,original_password,original_networkId,roomId,roomName)
                configState(1)
            }
            "YSCamera"->{
                // In hotspot mode the Wi-Fi credentials go to startAPConfig. Wired mode passes no
                // SSID or password, and wireless mode passes both to startConfig.
                when(configMode){
                    "hotspot"->configYSCameraModel?.startAPConfig(this,uid,rc,original_ssid,original_password,roomId,roomName)
                    "wired"->configYSCameraModel?.startConfig(this,uid,rc,roomId,roomName)
                    "wireless"->configYSCameraModel?.startConfig(this,uid,rc,original_ssid,original_password,roomId,roomName)
                }
                configState(1)
            }
            "YkanGateWay"->{
                configYkanOneKeyModel?.startConfig(this,original_ssid,original_password,roomId,roomName)
                configState(1)
            }
        }

    }



    //停止配置
    private fun stopConfig() {
        configGateWayOnekeyModel?.stopConfig()
        configGateWayOnekeyModel?.clear()
        configGateWayBleModel?.stopConfig()
        configSafeGateWayOnekeyModel?.stopConfig()
        configSafeGateWayOnekeyModel?.clear()
        configWSDKCameraModel?.clearConfig()
        configYkanOneKeyModel?.stopConfig()
        configYSCameraModel?.stopConfig()
        configState(3)
    }

    // 0：空闲，1：配置中，2：成功，3：失败，4：超时
    private fun configState(state: Int) {
        getHandler().removeCallbacksAndMessages(null)
        getHandler().post {
            when (state) {
                0 -> {
                    findViewById<TextView>(R.id.txt_config_tip).text = " "
                    val rippleBackground = findViewById<RippleBackground>(R.id.rippleBackground)
                    rippleBackground?.stopRippleAnimation()
                    findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_agin).visibility = View.GONE
                }
                1 -> {
                    findViewById<TextView>(R.id.txt_config_tip).text = getResString(R.string.o_tip_pairing)
                    val rippleBackground = findViewById<RippleBackground>(R.id.rippleBackground)
                    rippleBackground?.startRippleAnimation()
                    findViewById<TextView>(R.id.txt_cancel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txt_agin).visibility = View.GONE
                }
                2 -> {
                    findViewById<TextView>(R.id.txt_config_tip).text = getResString(R.string.o_tip_math_success)
                    val rippleBackground = findViewById<RippleBackground>(R.id.rippleBackground)
                    rippleBackground?.stopRippleAnimation()
                    findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_agin).visibility = View.GONE
                }
                3 -> {
                    findViewById<TextView>(R.id.txt_config_tip).text = getResString(R.string.o_tip_math_fail)
                    val rippleBackground = findViewById<RippleBackground>(R.id.rippleBackground)
                    rippleBackground?.stopRippleAnimation()
                    findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_agin).visibility = View.VISIBLE

                    // Failure and timeout also stop the YSCamera model and set its isFail flag. No
                    // other model is touched here.
                    configYSCameraModel?.stopConfig()
                    configYSCameraModel?.isFail = true
                }
                4 -> {
                    findViewById<TextView>(R.id.txt_config_tip).text = getResString(R.string.o_tip_config_timeout)
                    val rippleBackground = findViewById<RippleBackground>(R.id.rippleBackground)
                    rippleBackground?.stopRippleAnimation()
                    findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_agin).visibility = View.VISIBLE

                    configYSCameraModel?.stopConfig()
                    configYSCameraModel?.isFail = true
                }
            }
        }
    }

    override fun resultAddSuccess() {
        configState(2)
        getHandler().removeCallbacksAndMessages(null)
        // 1000 ms later the result is set to RESULT_OK for the caller and the activity finishes. A
        // configState call or onStop before then removes this pending finish.
        getHandler().postDelayed({
            setResult(Activity.RESULT_OK)
            finish()
        }, 1000)
    }

    override fun notSupportedConfig() {
        // Only YSCamera in wired mode reacts: the UI shows failure and a toast about the missing
        // network cable. Every other kind and mode ignores this callback.
        when(configType){
            "YSCamera"->{
                when(configMode){
                    "wired"->{
                        configState(3)
                        Tool_Utlis.showToast("未检测到设备连接网线")
                    }
                }
            }
        }
    }

    override fun resultAdded() {
        // The device is already added, so the screen shows failure with retry, plus a toast
        // explaining why.
        configState(3)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_is_added))
    }

    override fun resultNoRecord() {
        // Shows the same failure state as resultAdded, with a toast saying the device has no
        // record.
        configState(3)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_no_record))

    }

    override fun configTimeOut() {
        // State 4 stops the ripple and shows the retry button, like failure, but with the timeout
        // tip.
        configState(4)
    }

    override fun configFail() {
        configState(3)
    }
}
