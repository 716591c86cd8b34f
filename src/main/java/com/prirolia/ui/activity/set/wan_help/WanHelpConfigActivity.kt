/*
 * Runs the gateway replacement flow. The damaged bean, the new MAC and optional Wi-Fi credentials
 * come from the intent, and WanHelpMacReplaceModel is asked to swap the old MAC for the new one.
 * After that, it either reconfigures Wi-Fi over Bluetooth through ConfigGateWayBleModel when an
 * SSID was given, or waits ten seconds and asks whether the device is online. Progress goes
 * through configState: 0 idle, 1 replacing, 2 success, 3 failed. Each update is posted on one
 * main-looper handler, and queryRun lets a stop or restart discard an online query that is still
 * pending. The label on txt_agin decides what the button does and whether onStop marks the run as
 * failed.
 */
package com.prirolia.ui.activity.set.wan_help

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.ConfigListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.set.add.model.ConfigGateWayBleModel
import com.prirolia.ui.activity.set.helper.HelperActivity
import com.prirolia.ui.activity.set.wan_help.model.WanHelpMacReplaceModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.PermissionType
import com.prirolia.view.RippleBackground

class WanHelpConfigActivity : BaseActivity() {
    /**
     * Its sn, minus the first two characters, becomes oldMac, and the online query adds "00" back.
     */
    private lateinit var damageWan: BaseBean
    private var model = WanHelpMacReplaceModel()
    private var handler: Handler? = null
    /**
     * Generation counter. Each delayed online query keeps the value it started with and gives up
     * once the counter has moved on.
     */
    private var queryRun = 0

    /**
     * Creates a single handler lazily, so removeCallbacksAndMessages(null) clears every update
     * that configState or onStop has queued.
     */
    private fun getHandler(): Handler {
        handler = if (handler == null) Handler(Looper.getMainLooper()) else handler
        return handler!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wan_help_config)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        initParams()
        initView()
        initListener()
        init()
        checkPermission()
    }

    private var ssid = ""
    private var ssidPsw = ""
    private var oldMac = ""
    private var newMac = ""

    private fun initParams() {
        // A missing "wan" extra, or one of the wrong type, makes this cast throw.
        damageWan = intent.getSerializableExtra("wan") as BaseBean
        newMac = intent.getStringExtra("mac")
        ssid = intent.getStringExtra("ssid") ?: ""
        ssidPsw = intent.getStringExtra("ssidPsw") ?: ""
        // For example, sn "00AABBCCDDEEFF" gives oldMac "AABBCCDDEEFF".
        oldMac = damageWan.sn.substring(2)
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own prompt. The method
     * returns true only if location permission, location service, Wi-Fi on and a Wi-Fi connection
     * all pass.
     */
    private fun checkPermission(): Boolean {
        if (checkfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            applyPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PermissionType.PERMISSION_TYPE_FINE_LOCATION
            )
            return false
        }
        if (!isLocatonServiceEnable(this@WanHelpConfigActivity)) {
            showPermissionTip(PermissionType.PERMISSION_TYPE_LOCATION_SERVICE)
            return false
        }
        if (!isWifiEnabled(this@WanHelpConfigActivity)) {
            showPermissionTip(PermissionType.PERMISSION_TYPE_WIFI)
            return false
        }
        if (!isWiFi(this@WanHelpConfigActivity)) {
            showPermissionTip(PermissionType.PERMISSION_TYPE_WIFI_CONTENT)
            return false
        }
        return true
    }

    private fun initView() {
        initTitle("")
        configState(0)
    }

    private var configGateWayBleModel: ConfigGateWayBleModel? = null
    private fun init() {
        // Both models are registered before startConfig can send anything, and onDestroy
        // unregisters them.
        model.register()
        configGateWayBleModel = ConfigGateWayBleModel()
        configGateWayBleModel?.register()
        configGateWayBleModel?.setConfigGateWayBleListener(
            this,
            object : ConfigListener {
                // Every listener outcome except resultAddSuccess shows the failure state.
                override fun resultNoRecord() {
                    configState(3)
                }

                override fun notSupportedConfig() {
                    configState(3)
                }

                override fun configFail() {
                    configState(3)
                }

                override fun configTimeOut() {
                    configState(3)
                }

                override fun resultAdded() {
                    configState(3)
                }

                override fun resultAddSuccess() {
                    configState(2)
                }
            })
        startConfig()
    }

    private fun initListener() {
        findViewById<View>(R.id.img_return_1).setOnClickListener(this)
        findViewById<View>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<View>(R.id.txt_agin).setOnClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Clears queued state updates before the ripple is stopped. Unless the run already
        // succeeded, stopConfig then queues the failure state.
        getHandler().removeCallbacksAndMessages(null)
        getHandler().post {
            val rb = findViewById(R.id.rippleBackground) as? RippleBackground
            rb?.stopRippleAnimation()
        }
        // The label reads "carry out" only after state 2 has been applied, so a finished success
        // is not overwritten by the failure state.
        if (getString(R.string.o_carry_out) != findViewById<TextView>(R.id.txt_agin).text.toString()) {
            stopConfig()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        configGateWayBleModel?.unregister()
        model.unregister()
    }

    private fun startConfig() {
        // If a check fails, the screen keeps its current state, because configState(1) is reached
        // only after all checks pass.
        if (!checkPermission()) {
            return
        }
        if (!isBleEnable(this)) {
            showPermissionTip(PermissionType.PERMISSION_TYPE_BLE)
            return
        }
        // The replace request is sent and state 1 is shown at once. The Wi-Fi or online step runs
        // only when the model calls back.
        model.replaceMac(oldMac, newMac, object : WanHelpMacReplaceModel.MacReplaceListener {
            override fun callback() {
                if (!TextUtils.isEmpty(ssid)) {
                    configGateWayBleModel?.startConfig(
                        ssid,
                        ssidPsw, oldMac, damageWan.groupid, damageWan.place, true
                    )
                } else {
                    val activity = this@WanHelpConfigActivity
                    // Taking a new generation here also cancels any query left over from an
                    // earlier attempt.
                    val run = ++queryRun
                    findViewById<ImageView>(R.id.iv_state_icon).postDelayed({
                        if (run != activity.queryRun) return@postDelayed
                        // Adding "00" back to oldMac rebuilds the damaged device's full serial for
                        // the online check.
                        model.ontainDeviceState(
                            "00" + oldMac,
                            object : WanHelpMacReplaceModel.DeviceOnlineListener {
                                override fun state(isOnLine: Boolean) {
                                    if (run != activity.queryRun) return
                                    if (isOnLine) {
                                        activity.configState(2)
                                    } else {
                                        activity.configState(3)
                                    }
                                }
                            })
                    }, (10 * 1000).toLong())
                }
            }
        })
        configState(1)
    }

    private fun stopConfig() {
        configGateWayBleModel?.stopConfig()
        // Bumping the counter makes any delayed online query, and its answer, exit without
        // changing the state.
        queryRun++
        configState(3)
    }

    fun configState(state: Int) {
        // Each call drops any update still queued, so only the latest state is drawn. Posting also
        // makes sure the callbacks touch views on the main thread.
        getHandler().removeCallbacksAndMessages(null)
        getHandler().post {
            if (state == 0) {
                findViewById<TextView>(R.id.txt_config_tip).text = " "
                findViewById<TextView>(R.id.txt_config_tip).setTextColor(
                    getResColor(R.color.text_default_1)
                )
                findViewById<ImageView>(R.id.iv_state_icon)
                    .setImageResource(R.drawable.ic_wan_help_replace)
                val rb = findViewById(R.id.rippleBackground) as? RippleBackground
                rb?.stopRippleAnimation()
                findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                findViewById<TextView>(R.id.txt_agin).visibility = View.GONE
            } else if (state == 1) {
                findViewById<TextView>(R.id.txt_config_tip).text = getResString(R.string.o_replacing)
                findViewById<TextView>(R.id.txt_config_tip).setTextColor(
                    getResColor(R.color.text_default_1)
                )
                findViewById<ImageView>(R.id.iv_state_icon)
                    .setImageResource(R.drawable.ic_wan_help_replace)
                val rb = findViewById(R.id.rippleBackground) as? RippleBackground
                rb?.startRippleAnimation()
                findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                findViewById<TextView>(R.id.txt_agin).visibility = View.GONE
            } else if (state == 2) {
                findViewById<TextView>(R.id.txt_config_tip).text =
                    getResString(R.string.o_tip_math_success)
                findViewById<TextView>(R.id.txt_config_tip).setTextColor(
                    getResColor(R.color.text_default_1)
                )
                findViewById<ImageView>(R.id.iv_state_icon)
                    .setImageResource(R.drawable.ic_wan_help_success)
                val rb = findViewById(R.id.rippleBackground) as? RippleBackground
                rb?.stopRippleAnimation()
                findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                findViewById<TextView>(R.id.txt_agin).visibility = View.VISIBLE
                // onStop and onClick both compare against this label.
                findViewById<TextView>(R.id.txt_agin).text = getString(R.string.o_carry_out)

                // The dialog appears every time state 2 is applied.
                val dialogWithTip = DialogWithTip(this@WanHelpConfigActivity)
                dialogWithTip.show()
                dialogWithTip.setMessage(getResString(R.string.o_tip_wan_hlpe_hint6))
                dialogWithTip.setTypeOne(getResString(R.string.o_oh_i_see))
            } else if (state == 3) {
                findViewById<TextView>(R.id.txt_config_tip).text =
                    getResString(R.string.o_tip_rescue_failed)
                findViewById<TextView>(R.id.txt_config_tip).setTextColor(
                    Color.parseColor("#EA4E3D")
                )
                findViewById<ImageView>(R.id.iv_state_icon)
                    .setImageResource(R.drawable.ic_wan_help_fail)
                val rb = findViewById(R.id.rippleBackground) as? RippleBackground
                rb?.stopRippleAnimation()
                findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
                findViewById<TextView>(R.id.txt_agin).visibility = View.VISIBLE
                // With the retry label, a tap on txt_agin restarts the whole flow through
                // startConfig.
                findViewById<TextView>(R.id.txt_agin).text = getString(R.string.o_retry)
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.img_return_1) {
            onBackPressed()
        } else if (id == R.id.txt_agin) {
            // Only the button label is checked: retry restarts the replacement, and any other
            // label opens HelperActivity.
            val txt = findViewById<TextView>(R.id.txt_agin).text.toString()
            if (getString(R.string.o_retry) == txt) {
                startConfig()
            } else {
                startActivity(Intent(this, HelperActivity::class.java))
            }
        }
    }
}
