/*
 * Asks the user to connect to Wi-Fi during device setup, then moves on to the configuration screen
 * once Wi-Fi is present. The setup type, mode and device identifiers come from the launching
 * intent in onCreate and are passed on unchanged when onResume finds Wi-Fi. Tapping txt_next opens
 * the system Wi-Fi settings, and coming back from them runs the onResume check again.
 */
package com.prirolia.ui.activity.set.add.guide

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.set.add.ConfigInfoActivity
import com.prirolia.utils.Tool_Utlis

class NoWifiActivity : BaseActivity() {

    private var configType = "GateWay"
    private var configMode = "HOTSPOT_MODE"

    private var mac = ""
    private var uid = ""
    private var ys_uid = ""
    private var ys_rc = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_wifi)
        initParams()
    }

    private fun initParams() {
        configType = intent.getStringExtra("configType")
        configMode = intent.getStringExtra("configMode")
        // Reads only the identifiers that match configType. GateWay reads mac only in BLE_MODE,
        // and any field not read keeps its empty default.
        when (configType) {
            "GateWay" -> {
                if("BLE_MODE" == configMode) mac = intent.getStringExtra("mac")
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

    override fun onResume() {
        super.onResume()
        // Once Wi-Fi is connected, continue with the configuration screen
        if(Tool_Utlis.isWifi(this)) {
            var intent = Intent(this, ConfigInfoActivity::class.java)
            intent.putExtra("configType", configType)
            intent.putExtra("configMode", configMode)
            // Repeats the branching in initParams, so ConfigInfoActivity gets the same extras this
            // screen received.
            when (configType) {
                "GateWay" -> {
                    if("BLE_MODE" == configMode) intent.putExtra("mac", mac)
                }
                "YSCamera" -> {
                    intent.putExtra("uid", ys_uid)
                    intent.putExtra("rc", ys_rc)
                }
                "WSDKCamera" -> {
                    intent.putExtra("uid", uid)
                }
            }
            startActivity(intent)
            // Runs the back action after starting the next screen, so this screen is left once
            // Wi-Fi is found.
            onBackPressed()
        }
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt_next -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }
}
