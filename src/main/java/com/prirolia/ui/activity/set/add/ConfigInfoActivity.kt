/*
 * Collects the Wi-Fi network, password and room to use before a device is configured, for several
 * device types and modes read from the launching intent. onCreate reads the extras first, then
 * sets up the views for that type and mode, registers a listener with ConfigInfoModel and starts
 * the first Wi-Fi and room lookups. The model answers through that listener, which fills the
 * fields and labels. NetWorkManager reports connection changes to onNetType, which clears or
 * refreshes the Wi-Fi data. The next button re-checks permissions, builds the intent for the next
 * screen and saves the Wi-Fi entry to the database; an OK result for request 99 or 111 closes the
 * screen or updates the room.
 */
package com.prirolia.ui.activity.set.add

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.os.Bundle
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.bean.WifiBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.publics.SelectRoomActivity
import com.prirolia.ui.activity.publics.SelectWifiActivity
import com.prirolia.ui.activity.set.add.guide.NoWifiActivity
import com.prirolia.ui.activity.set.add.model.ConfigInfoModel
import com.prirolia.ui.activity.set.helper.bluetooth.Bluetooth
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.PermissionType
import com.prirolia.utils.Tool_Utlis
import com.prirolia.utils.network.NetType
import com.prirolia.utils.network.NetWorkManager
import com.prirolia.utils.network.OnNetWorkListener
import kotlinx.android.synthetic.main.activity_config_info.*

/**
 * 配置设备信息
 */
class ConfigInfoActivity : BaseActivity(), OnNetWorkListener {

    private var model: ConfigInfoModel? = null
    // Creates the model on first access and reuses it after that. The listener set in initData and
    // the later searchWIFI calls from onNetType therefore reach the same instance.
    private val configInfoModel: ConfigInfoModel
        get() {
            if (model == null) {
                model = ConfigInfoModel()
            }
            return model!!
        }


    // Created in onCreate with this activity as its listener, and released in onDestroy.
    private var netWorkManager: NetWorkManager? = null
    // 当前软件连接wifi 的信息

    private var roomId = ""
    private var roomName = ""
    // Filled by the wifiInfo callback and passed to the next screen as the "original_*" extras.
    // Only the SSID is cleared when the connection is no longer Wi-Fi.
    private var original_ssid = ""
    private var original_bssid = ""
    private var original_networkId = 0

    // These defaults are replaced in initParams by the "configType" and "configMode" extras. Every
    // later branch on type and mode reads these fields.
    private var configType = "GateWay" // 配置类型
    private var configMode = "HOTSPOT_MODE" // 配置模式
    // 摄像头
    private var uid = ""
    // YSCamera 参数
    private var ys_uid = ""
    private var ys_rc = ""

    private var mac = ""


    // initParams must run first, because initView, initData's callbacks and onClick all branch on
    // the type, mode and ids it reads. The result of the final checkPermission call is ignored
    // here; it is only used to prompt the user.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_info)
        initParams()
        initView()
        initListener()
        initData()

        netWorkManager = NetWorkManager(this, this)

        checkPermission()
    }

    // Mobile data (CMWAP or CMNET) and no connection both clear the SSID and the password. A Wi-Fi
    // connection asks the model again, and its answer arrives through the wifiInfo callback. Any
    // other type leaves the fields unchanged.
    override fun onNetType(netType: NetType) {
        when (netType) {
            NetType.CMWAP,
            NetType.CMNET -> {
                // 非wifi  清空数据
                original_ssid = ""
                tv_wifi_ssid.text = ""
                edit_pwd.setText("")
            }
            NetType.WIFI -> {
                configInfoModel.searchWIFI()
            }
            NetType.NONE -> {
                // 网络未连接 清空数据
                original_ssid = ""
                tv_wifi_ssid.text = ""
                edit_pwd.setText("")
            }
            else -> {
            }
        }
    }

    // Runs the checks in a fixed order and stops at the first one that fails: fine-location
    // permission, then location service, then Wi-Fi enabled, then connected over Wi-Fi. A missing
    // permission is requested, and the answer goes to onRequestPermissionsResult. Each other
    // failure shows the tip for that step. For example, with the permission granted and location
    // on but Wi-Fi off, the PERMISSION_TYPE_WIFI tip is shown and false is returned.
    private fun checkPermission(): Boolean {
        var permissionInfo = PermissionType.PERMISSION_TYPE_LOCATION_SERVICE
        if (checkfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            applyPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PermissionType.PERMISSION_TYPE_FINE_LOCATION)
            return false
        }
        if (!isLocatonServiceEnable(this)) {
            showPermissionTip(permissionInfo)
            return false
        }

        permissionInfo = PermissionType.PERMISSION_TYPE_WIFI
        if (!isWifiEnabled(this)) {
            showPermissionTip(permissionInfo)
            return false
        }
        permissionInfo = PermissionType.PERMISSION_TYPE_WIFI_CONTENT
        if (!isWiFi(this)) {
            showPermissionTip(permissionInfo)
            return false
        }
        return true
    }

    // Only called in BLE_MODE, after the device has been found to support BLE. It returns false
    // and shows the BLE tip when Bluetooth is off.
    private fun checkBle(): Boolean {
        if (isBleEnable(this)) {
            return true
        } else {
            showPermissionTip(PermissionType.PERMISSION_TYPE_BLE)
            return false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (netWorkManager != null) netWorkManager!!.onDestroy()
    }

    /**
     * 初始化参数
     */
    private fun initParams() {
        // Beyond type and mode, only GateWay in BLE_MODE reads "mac", YSCamera reads "uid" and
        // "rc" into the ys_ fields, and WSDKCamera reads "uid". resultNoWifi and onClick forward
        // the same values.
        configType = intent.getStringExtra("configType")
        configMode = intent.getStringExtra("configMode")
        when (configType) {
            "GateWay" -> {
                when (configMode) {
                    "BLE_MODE" -> mac = intent.getStringExtra("mac")
                }
            }
            "SafeGateWay" -> {
            }
            "YkanGateWay" -> {
            }
            "YSCamera" -> {
                ys_uid = intent.getStringExtra("uid")
                ys_rc = intent.getStringExtra("rc")
            }
            "WSDKCamera" -> {
                uid = intent.getStringExtra("uid")
            }
        }
    }

    private fun initView() {
        // Sets the title, hint text and icon for each type and mode. A GateWay or SafeGateWay mode
        // not listed still shows the hint row and icon, but no title or hint text is set. A wired
        // YSCamera hides the SSID and password rows. WSDKCamera hides the whole hint row.
        when (configType) {
            "GateWay" -> {
                when (configMode) {
                    "BLE_MODE" -> {
                        initTitle(getResString(R.string.o_bluetooth_configuration))

                        tv_hint.text = "确保网关已通电，指示灯为闪烁状态"
                    }
                    "HOTSPOT_MODE" -> {
                        initTitle(getResString(R.string.o_config_ap))

                        tv_hint.text = "确保网关已通电，指示灯为超快速闪烁状态"
                    }
                    "ONEKEY_MODE" -> {
                        initTitle(getResString(R.string.o_config_onekey))

                        tv_hint.text = "确保网关已通电，指示灯为快速闪烁状态"
                    }
                }
                ll_hint.visibility = View.VISIBLE
                iv_icon.setImageResource(R.drawable.ic_config_gateway)

            }
            "SafeGateWay" -> {
                when (configMode) {
                    "HOTSPOT_MODE" -> {
                        initTitle(getResString(R.string.o_config_ap))

                        tv_hint.text = "确保设备WiFi指示灯为闪三次灭一次，循环闪烁状态"
                    }
                    "ONEKEY_MODE" -> {
                        initTitle(getResString(R.string.o_config_onekey))

                        tv_hint.text = "确保设备WiFi指示灯为闪两次灭一次，循环闪烁状态"
                    }
                }
                ll_hint.visibility = View.VISIBLE
                iv_icon.setImageResource(R.drawable.ic_config_jadesafe_gateway)

            }
            "YkanGateWay" -> {
                initTitle("配置小苹果")

                ll_hint.visibility = View.VISIBLE
                iv_icon.setImageResource(R.drawable.ic_config_ykan)
                tv_hint.text = "确保万能遥控器已通电，指示灯为快速闪烁状态"
            }
            "YSCamera" -> {
                initTitle(getResString(R.string.o_config_camera))
                iv_icon.setImageResource(R.drawable.ic_config_ys)

                when (configMode) {
                    "wired" -> {
                        tv_hint.text = "确保摄像头已通电并且已接入网络电缆"
                        lyout_ssid.visibility = View.GONE
                        layout_pwd.visibility = View.GONE
                    }
                    else -> {
                        tv_hint.text = "确保摄像头已通电，并进入配对状态"
                    }
                }
            }
            "WSDKCamera" -> {
                initTitle(getResString(R.string.o_config_camera))

                ll_hint.visibility = View.GONE
            }
        }
    }

    private fun initListener() {
        ll_room.setOnClickListener(this)
        tv_config.setOnClickListener(this)
        iv_show_hide_pwd.setOnClickListener(this)
    }

    private fun initData() {
        // The callbacks store values in this activity's fields and post every view change through
        // runOnUIThread.
        configInfoModel.setConfigInfoListener(this, object : SimpleOnConfigInfoListener() {
            override fun wifiInfo(wifiInfo: WifiInfo, ssid: String, pwd: String, bssid: String, ip: String, cipherType: Int, networkId: Int) {
                super.wifiInfo(wifiInfo, ssid, pwd, bssid, ip, cipherType, networkId)
                original_ssid = ssid
                original_bssid = bssid
                original_networkId = networkId

                Tool_Utlis.runOnUIThread {
                    tv_wifi_ssid.text = ssid
                    edit_pwd.setText(pwd)
                }
            }

            override fun roomInfo(roomId: String, roomName: String) {
                super.roomInfo(roomId, roomName)
                this@ConfigInfoActivity.roomId = roomId
                this@ConfigInfoActivity.roomName = roomName
                Tool_Utlis.runOnUIThread {
                    tv_room_name.text = roomName
                }
            }

            // Passes the same type, mode and device extras that initParams read to NoWifiActivity,
            // then leaves this screen.
            override fun resultNoWifi() {
                super.resultNoWifi()
                val intent = Intent(this@ConfigInfoActivity, NoWifiActivity::class.java)
                intent.putExtra("configType", configType)
                intent.putExtra("configMode", configMode)
                when (configType) {
                    "GateWay" -> {
                        when (configMode) {
                            "BLE_MODE" -> {
                                intent.putExtra("mac", mac)
                            }
                        }
                    }
                    "WSDKCamera" -> {
                        intent.putExtra("uid", uid)
                    }
                    "YSCamera" -> {
                        intent.putExtra("uid", ys_uid)
                        intent.putExtra("rc", ys_rc)
                    }

                }
                startActivity(intent)
                onBackPressed()
            }

            // Shows a dialog asking the user to add a room first. Its only button closes this
            // screen, so configuration cannot go on without a room.
            override fun resultNoRoom() {
                super.resultNoRoom()
                Tool_Utlis.runOnUIThread {
                    val dialogWithTip = DialogWithTip(this@ConfigInfoActivity)
                    dialogWithTip.show()
                    dialogWithTip.setMessage(getResString(R.string.o_tip_is_make_sure_the_room_is_added_online))
                    dialogWithTip.setMessagePadding(RudenessScreenHelper.dp2px(this@ConfigInfoActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigInfoActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@ConfigInfoActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@ConfigInfoActivity, 15f).toInt())
                    dialogWithTip.setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
                        override fun callBack() {
                            super.callBack()
                            onBackPressed()
                        }
                    })
                }

            }
        })

        // Starts the first lookups. The results arrive later through the listener registered
        // above.
        configInfoModel.searchWIFI()

        configInfoModel.searchRoom(true)
    }

    override fun onClick(view: View, id: Int) {
        when (view.id) {
            R.id.iv_show_hide_pwd -> {
                setPassWordHideOrShow()
            }
            R.id.ll_room -> {
                // 房间列表
                Tool_Utlis.hideInputWindow(this)
                // Request code 111 is handled in onActivityResult, where the chosen room replaces
                // roomId and roomName.
                startActivityForResult(Intent(this, SelectRoomActivity::class.java).putExtra("type", 1).putExtra("roomId", roomId), 111)
            }
            // 下一步
            R.id.tv_config -> {

                // Checked again on every tap, because the user may have turned off location or
                // Wi-Fi since the screen opened.
                if (!checkPermission()) return

                if ("BLE_MODE" == configMode) {

                    if (!Bluetooth.getInstance().isSupportBle(this)) {
                        Tool_Utlis.showToast(getString(R.string.o_bluetooth_hint))
                        return
                    }
                    if (!checkBle()) {
                        return
                    }
                }

                // Stays null for a type and mode pair that is not listed, for example SafeGateWay
                // in BLE_MODE. In that case no screen is started. HOTSPOT_MODE goes to
                // SelectWifiActivity first; every other listed pair goes straight to
                // ConfigActivity.
                var intent: Intent? = null
                when (configType) {
                    "GateWay" -> {
                        when (configMode) {
                            "BLE_MODE" -> {
                                intent = Intent(this, ConfigActivity::class.java)
                                intent.putExtra("mac", mac)
                            }
                            "HOTSPOT_MODE" -> {
                                intent = Intent(this, SelectWifiActivity::class.java)
                            }
                            "ONEKEY_MODE" -> {
                                intent = Intent(this, ConfigActivity::class.java)
                            }
                        }
                    }
                    "SafeGateWay" -> {
                        when (configMode) {
                            "HOTSPOT_MODE" -> {
                                intent = Intent(this, SelectWifiActivity::class.java)
                            }
                            "ONEKEY_MODE" -> {
                                intent = Intent(this, ConfigActivity::class.java)
                            }
                        }
                    }
                    "YkanGateWay" -> {
                        intent = Intent(this, ConfigActivity::class.java)
                    }
                    "YSCamera" -> {
                        intent = Intent(this, ConfigActivity::class.java)
                        intent.putExtra("uid", ys_uid)
                        intent.putExtra("rc", ys_rc)
                    }
                    "WSDKCamera" -> {
                        intent = Intent(this, ConfigActivity::class.java)
                        intent.putExtra("uid", uid)
                    }

                }
                // Extras shared by every path. The password is trimmed, so leading and trailing
                // spaces are not sent. Request code 99 lets an OK result close this screen too.
                if (intent != null) {
                    intent.putExtra("configType", configType)
                    intent.putExtra("configMode", configMode)
                    intent.putExtra("roomId", roomId)
                    intent.putExtra("roomName", roomName)
                    intent.putExtra("original_ssid", original_ssid)
                    intent.putExtra("original_bssid", original_bssid)
                    intent.putExtra("original_password", edit_pwd.text.toString().trim())
                    intent.putExtra("original_networkId", original_networkId)
                    startActivityForResult(intent, 99)
                }

                // The save runs on a pool thread after the next screen has been started; the
                // SSID, password and network id are read here on the main thread first. It
                // runs even when no intent was built for the current type and mode.
                val saveSsid = original_ssid
                val savePwd = edit_pwd.text.toString().trim()
                val saveNetworkId = original_networkId
                Tool_ThreadPool.getCachedThreadPool().execute {
                    val wifiBean = WifiBean()
                    wifiBean.setSSID(saveSsid)
                    wifiBean.setPwd(savePwd)
                    wifiBean.setNetworkId(saveNetworkId)
                    PriroliaDBOperation.getInstance().insertOrupdateWifi(wifiBean)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than OK is ignored for every request code. A cancelled room choice keeps
        // the current room, and a cancelled configuration keeps this screen open.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 关闭当前页面
            99 -> {
                onBackPressed()
            }
            // 修改房间
            111 -> {
                // Both the id and the name must be non-empty. Otherwise the previously chosen room
                // stays in place.
                val id = data?.getStringExtra("id") as String
                val roomName = data.getStringExtra("roomName") as String
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(roomName)) {
                    this.roomId = id
                    this.roomName = roomName
                    Tool_Utlis.runOnUIThread {
                        tv_room_name.text = roomName
                    }
                }
            }
            else -> {
                // Any other request code that returns OK runs the permission and network checks
                // again.
                checkPermission()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the fine-location request is handled. When it is granted, checkPermission runs
            // again and moves on to the location service and Wi-Fi checks. When it is denied, the
            // prohibit tip is shown.
            PermissionType.PERMISSION_TYPE_FINE_LOCATION -> {
                // An empty result array, as delivered when the request is interrupted, is
                // treated as not granted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission()
                } else {
                    showPermissionTip(PermissionType.PERMISSION_TYPE_FINE_LOCATION_PROHIBIT)
                    return
                }
            }
        }
    }

    /**
     * 设置显示隐藏密码
     */
    private fun setPassWordHideOrShow() {
        // The toggle's selected state tracks whether the password is shown. After each inputType
        // change the cursor is put back at the end of the text.
        if (!iv_show_hide_pwd.isSelected) {
            // Uses TYPE_CLASS_TEXT with the visible variation, like the hidden branch
            // below.
            edit_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            Selection.setSelection(edit_pwd.text, edit_pwd.text.length)
            iv_show_hide_pwd.isSelected = true
        } else {
            edit_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            Selection.setSelection(edit_pwd.text, edit_pwd.text.length)
            iv_show_hide_pwd.isSelected = false
        }
    }


}
