/*
 * Shows the add-device choices and sends each tapped entry to a pairing or configuration screen,
 * usually with configMode and configType extras, then leaves this screen through onBackPressed.
 * Entries that need location permission call isCheck first. The op field remembers which entry was
 * tapped, so when the permission result for request code 2 arrives, onRequestPermissionsResult can
 * run the same entry method again. A denial opens a dialog that leads to this app's system
 * settings page. Scan looks up rooms on a pool thread, then goes back to the UI thread to open the
 * scanner.
 */
package com.prirolia.ui.activity.set.add

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.gateway.GateWayRemoteAddActivity
import com.prirolia.ui.activity.set.helper.bluetooth.Bluetooth
import com.prirolia.ui.activity.set.helper.bluetooth.BluetoothPairActivity
import com.prirolia.ui.activity.set.wan1616.Wan1616PairActivity
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ConfigTypeActivity : BaseActivity() {

    /**
     * Label of the last permission-gated entry tapped. It starts as "none" and is set in onClick
     * before the entry method runs. onRequestPermissionsResult and onActivityResult read it to
     * decide which action to resume.
     */
    private var op = "none"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_type)
        initView()
        initListener()

    }

    /**
     * InitView
     */
    private fun initView() {
        initTitle(getResString(R.string.o_add_device))

    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // This activity is registered as the click listener for every entry view, and the taps are
        // handled by view id in the onClick override below.
        this.findViewById<ImageView>(R.id.img_scan).setOnClickListener(this)
        this.findViewById<ImageView>(R.id.img_search).setOnClickListener(this)
        this.findViewById<ConstraintLayout>(R.id.layout_wifi).setOnClickListener(this)
        this.findViewById<ConstraintLayout>(R.id.layout_wifi_safe).setOnClickListener(this)
        this.findViewById<ConstraintLayout>(R.id.layout_remote_control).setOnClickListener(this)
        this.findViewById<ConstraintLayout>(R.id.layout_little_apple).setOnClickListener(this)
        this.findViewById<ConstraintLayout>(R.id.layout_remote).setOnClickListener(this)
    }

    /**
     * op is assigned before the entry method is called, because that method may stop early to
     * request permissions and must be resumable. For example, tapping layout_wifi_safe sets op to
     * "wifiSafe". If isCheck then requests permissions and both are granted,
     * onRequestPermissionsResult calls wifiSafe() again.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.img_scan -> {
                scan()
            }
            R.id.layout_wifi -> {
                op = "wifi"
                wifi()
            }
            R.id.layout_wifi_safe -> {
                op = "wifiSafe"
                wifiSafe()
            }
            // Opens Wan1616 pairing directly, with no permission check and no change to op.
            R.id.img_search -> wan1616()

            // Takes the same path as layout_wifi and sets op to "wifi", so a resumed permission
            // result reopens the gateway mode chooser.
            R.id.layout_remote_control -> {
                op = "wifi"
                wifi()
            }
            R.id.layout_little_apple -> {
                op = "ykan"
                ykan()
            }

            // Runs no permission check, and this chooser is not left afterwards.
            R.id.layout_remote -> {
                startActivity(Intent(this, GateWayRemoteAddActivity::class.java))
            }
            else -> {}
        }
    }

    /**
     * 校验权限
     */
    private fun isCheck(): Boolean {
        // Below API 23 this returns true without checking or requesting location
        // permissions.
        if (Build.VERSION.SDK_INT < 23) {
            return true
        }
        // Both coarse and fine location must be granted. If either is missing, both are requested
        // together with code 2, which onRequestPermissionsResult matches. The false return stops
        // the caller, and the action resumes asynchronously once the user answers.
        val isCheckCourser = (checkSelfPermission(ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        val isCheckFine = (checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        if (isCheckCourser && isCheckFine) {
            return true
        }
        if (!(isCheckCourser && isCheckFine)) {
            requestPermissions(arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), 2)
        }
        return false
    }

    private fun scan() {
        // The room query runs off the main thread. Starting the next activity must happen on the
        // UI thread, which is why the launch is wrapped in runOnUiThread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val roombeans = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
            // A null or empty room list shows a toast, and this screen stays open.
            if (roombeans == null || roombeans.size == 0) {

                Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_room_not_exist))

            } else {
                runOnUiThread {
                    // Only the first room in the list is passed as "Roombean", with OPType "none".
                    // The transition is overridden and then this activity is finished.
                    startActivity(
                        Intent(
                            this,
                            ScanCodeNewActivity::class.java
                        ).putExtra("OPType", "none").putExtra("Roombean", roombeans[0])
                    )
                    overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_original)
                    finish()
                }
            }
        }
    }

    /**
     * Checks run in order: location permission, then BLE support, then whether Bluetooth is
     * enabled. If it is disabled, choosing type 1 in the dialog calls enableBle with request code
     * 2. That result reaches onActivityResult, which calls bluetooth() again on RESULT_OK when op
     * is "bluetooth", so the second pass opens the pair screen.
     */
    private fun bluetooth() {
        if (!isCheck()) return
        if (!Bluetooth.getInstance().isSupportBle(this)) {
            Tool_Utlis.showToast(getString(R.string.o_bluetooth_hint))
            return
        }
        if (Bluetooth.getInstance().isBleEnable(this)) {
            startActivity(Intent(this, BluetoothPairActivity::class.java))
            // onBackPressed is called right after the launch, so this chooser is left instead of
            // staying under the pairing screen.
            onBackPressed()
        } else {
            val dialog = DialogWithTip(this)
            dialog.show()
            dialog.setTitle("手机未开启蓝牙")
            dialog.setMessage("是否开启手机蓝牙")
            dialog.setTypeTwo(getString(R.string.o_cancel), getString(R.string.o_start_open), object : SimpleOnCallBackListener() {
                override fun callBack(type: Int) {
                    if (type == 1) {
                        Bluetooth.getInstance().enableBle(this@ConfigTypeActivity, 2)
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            }, false)
        }
    }


    /**
     * Once permission is held, a two-option dialog picks the gateway mode. Index 0 sends
     * HOTSPOT_MODE and index 1 sends ONEKEY_MODE, both with configType "GateWay". Any other index
     * does nothing.
     */
    private fun wifi() {

        if (!isCheck()) return

        DialogWithSelectOperation(
            this, "", mutableListOf(Tool_Utlis.getResString(R.string.o_config_ap), Tool_Utlis.getResString(R.string.o_config_onekey)),
            object : SimpleOnCallBackListener() {
                override fun callBack(value: String, index: Int) {
                    when (index) {
                        0 -> {
                            startActivity(
                                Intent(
                                    this@ConfigTypeActivity,
                                    ConfigInfoActivity::class.java
                                ).putExtra("configMode", "HOTSPOT_MODE")
                                    .putExtra("configType", "GateWay")
                            )
                            onBackPressed()
                        }
                        1 -> {
                            startActivity(
                                Intent(
                                    this@ConfigTypeActivity,
                                    ConfigInfoActivity::class.java
                                ).putExtra("configMode", "ONEKEY_MODE")
                                    .putExtra("configType", "GateWay")
                            )
                            onBackPressed()
                        }
                    }
                }
            }).apply {
            // The title is passed as an empty string and hidden after show. setCancelable(true)
            // lets the back key close the dialog without picking a mode.
            show()
            hiddenTitle()
            setCancelable(true)
        }
    }

    /**
     * Works the same as wifi, except that both modes carry configType "SafeGateWay".
     */
    private fun wifiSafe() {

        if (!isCheck()) return
        DialogWithSelectOperation(
            this, "", mutableListOf(Tool_Utlis.getResString(R.string.o_config_ap), Tool_Utlis.getResString(R.string.o_config_onekey)),
            object : SimpleOnCallBackListener() {
                override fun callBack(value: String, index: Int) {

                    when (index) {
                        0 -> {
                            startActivity(
                                Intent(
                                    this@ConfigTypeActivity,
                                    ConfigInfoActivity::class.java
                                ).putExtra("configMode", "HOTSPOT_MODE")
                                    .putExtra("configType", "SafeGateWay")
                            )
                            onBackPressed()
                        }
                        1 -> {
                            startActivity(
                                Intent(
                                    this@ConfigTypeActivity,
                                    ConfigInfoActivity::class.java
                                ).putExtra("configMode", "ONEKEY_MODE")
                                    .putExtra("configType", "SafeGateWay")
                            )
                            onBackPressed()
                        }

                    }
                }
            }).apply {
            show()
            hiddenTitle()
            setCancelable(true)
        }
    }

    /**
     * Has no mode chooser: it always sends ONEKEY_MODE with configType "YkanGateWay" once location
     * permission is held.
     */
    private fun ykan() {
        if (!isCheck()) return
        startActivity(Intent(this, ConfigInfoActivity::class.java).putExtra("configMode", "ONEKEY_MODE").putExtra("configType", "YkanGateWay"))
        onBackPressed()
    }

    private fun wan1616() {
        startActivity(Intent(this, Wan1616PairActivity::class.java))
        onBackPressed()
    }

    /**
     * Only RESULT_OK results are handled. Request code 2 here is the Bluetooth enable request from
     * bluetooth(). It shares its number with the permission request, but results come back through
     * a different callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            2 -> {
                if (op == "bluetooth") {
                    bluetooth()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 2 comes from isCheck; any denied permission opens the settings prompt.
        if (requestCode == 2 && permissions.isNotEmpty()) {
            // A single denied entry among the results opens the settings prompt. Otherwise op
            // picks the action to rerun, and "none" or any unlisted value does nothing.
            if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
                showInfoSet()
            } else {
                when (op) {
                    "wifi" -> {
                        wifi()
                    }
                    "ykan" -> {
                        ykan()
                    }
                    "bluetooth" -> {
                        bluetooth()
                    }
                    "wifiSafe" -> {
                        wifiSafe()
                    }
                }
            }
        }
    }

    /**
     * 权限设置弹窗
     */
    private fun showInfoSet() {
        val dialog = DialogWithTip(this)
        dialog.show()
        dialog.setTitle("权限申请")
        dialog.setMessage("需要使用位置信息权限，您是否允许)")
        // Only type 1 acts: it opens this app's details page in system settings so the user can
        // grant location there.
        dialog.setTypeTwo(getString(R.string.o_cancel), getString(R.string.o_start_open), object : SimpleOnCallBackListener() {
            override fun callBack(type: Int) {
                if (type == 1) {
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

                    // The package URI is built from this app's own packageName, so the settings
                    // screen opens on this app's page.
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivityForResult(intent, 99)
                }
            }
        })
    }
}
