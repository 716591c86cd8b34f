/*
 * Collects the Wi-Fi name and password to hand to WanHelpConfigActivity, together with the MAC and
 * "wan" bean this screen received. ConfigInfoModel looks up the current Wi-Fi and reports back
 * through a listener that fills in the SSID label and the password field. If there is no Wi-Fi,
 * the listener opens NoWifiActivity and leaves this screen. NetWorkManager reports changes of
 * network type to onNetType: Wi-Fi triggers a fresh lookup, and the mobile or no-network types
 * clear both fields. The replace button sends the stored SSID and the trimmed password on.
 */
package com.prirolia.ui.activity.set.wan_help

import android.content.Intent
import android.net.wifi.WifiInfo
import android.os.Bundle
import android.text.InputType
import android.text.Selection
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.set.add.guide.NoWifiActivity
import com.prirolia.ui.activity.set.add.model.ConfigInfoModel
import com.prirolia.utils.Tool_Utlis
import com.prirolia.utils.network.NetType
import com.prirolia.utils.network.NetWorkManager
import com.prirolia.utils.network.OnNetWorkListener

class WanHelpWifiActivity : BaseActivity(), OnNetWorkListener {
    private var netWorkManager: NetWorkManager? = null
    private var model: ConfigInfoModel? = null
    /**
     * Creates the model on first use so the listener registration and later searches share one
     * instance.
     */
    private fun getModel(): ConfigInfoModel {
        if (model == null) model = ConfigInfoModel()
        return model!!
    }

    private lateinit var damageWan: BaseBean
    /**
     * Holds the SSID reported by the model, and this value, not the label text, is what gets sent.
     * It is emptied when the network stops being Wi-Fi.
     */
    private var original_ssid: String = ""
    private var mac = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wan_help_wifi)
        damageWan = intent.getSerializableExtra("wan") as BaseBean
        // A missing "mac" extra becomes an empty string rather than null.
        mac = intent.getStringExtra("mac") ?: ""
        initView()
        initData()
        initListener()
        // This activity is passed as the listener, so network-type changes arrive in onNetType.
        netWorkManager = NetWorkManager(this, this)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_replace).setOnClickListener(this)
    }

    private fun initView() {
        initTitle("")
    }

    private fun initData() {
        // The listener is registered before searchWIFI is called, so the result of that search
        // reaches it.
        getModel().setConfigInfoListener(this, object : SimpleOnConfigInfoListener() {
            override fun wifiInfo(wifiInfo: WifiInfo, ssid: String, pwd: String, bssid: String, ip: String, cipherType: Int, networkId: Int) {
                super.wifiInfo(wifiInfo, ssid, pwd, bssid, ip, cipherType, networkId)
                // The SSID is stored right away, while the view updates are posted to the UI
                // thread.
                original_ssid = ssid
                Tool_Utlis.runOnUIThread {
                    findViewById<TextView>(R.id.tv_wifi_ssid).text = ssid
                    findViewById<EditText>(R.id.edit_pwd).setText(pwd)
                }
            }

            // Opens NoWifiActivity with an empty "configType" and then backs out of this screen.
            override fun resultNoWifi() {
                super.resultNoWifi()
                val intent = Intent(this@WanHelpWifiActivity, NoWifiActivity::class.java)
                intent.putExtra("configType", "")
                startActivity(intent)
                onBackPressed()
            }
        })
        getModel().searchWIFI()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.iv_show_hide_pwd -> setPassWordHideOrShow()
            R.id.tv_replace -> {
                // The password is trimmed, and the SSID comes from original_ssid rather than from
                // the label.
                val ssidPsw = findViewById<EditText>(R.id.edit_pwd).text.toString().trim()
                startActivity(Intent(this, WanHelpConfigActivity::class.java).putExtra("ssid", original_ssid).putExtra("ssidPsw", ssidPsw).putExtra("wan", damageWan).putExtra("mac", mac))
            }
        }
    }

    /**
     * The icon's selected state records whether the password is visible. After each switch of
     * input type, the cursor is put back at the end of the text.
     */
    private fun setPassWordHideOrShow() {
        if (!findViewById<ImageView>(R.id.iv_show_hide_pwd).isSelected) {
            findViewById<EditText>(R.id.edit_pwd).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            Selection.setSelection(findViewById<EditText>(R.id.edit_pwd).text, findViewById<EditText>(R.id.edit_pwd).getText().length)
            findViewById<ImageView>(R.id.iv_show_hide_pwd).isSelected = true
        } else {
            findViewById<EditText>(R.id.edit_pwd).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            Selection.setSelection(findViewById<EditText>(R.id.edit_pwd).text, findViewById<EditText>(R.id.edit_pwd).getText().length)
            findViewById<ImageView>(R.id.iv_show_hide_pwd).isSelected = false
        }
    }

    /**
     * Wi-Fi triggers a new lookup. NONE, CMWAP and CMNET clear the stored SSID and both fields so
     * old credentials are not sent on. Any other type leaves everything as it is.
     */
    override fun onNetType(netType: NetType?) {
        when (netType) {
            NetType.WIFI -> getModel().searchWIFI()
            NetType.NONE, NetType.CMWAP, NetType.CMNET -> {
                original_ssid = ""
                findViewById<TextView>(R.id.tv_wifi_ssid).text = ""
                findViewById<EditText>(R.id.edit_pwd).setText("")
            }
            else -> {
            }
        }
    }


}
