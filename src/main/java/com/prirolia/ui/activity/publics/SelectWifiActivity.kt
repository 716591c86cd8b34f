/*
 * Lists nearby access points and passes the chosen one on to ConfigHotspotActivity. onCreate
 * copies the config, room and original-network extras into fields. initView then sets up the
 * title, the refresh text and the adapter, and initData scans and fills the list. Tapping a row
 * opens a DialogWithTip; confirming forwards the ScanResult with the stored extras, reports
 * RESULT_OK and leaves. The refresh text reruns initData after a one-second delay while a loading
 * indicator shows.
 */
package com.prirolia.ui.activity.publics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.wifi.ScanResult
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.publics.adapter.SelectWifiAdapter
import com.prirolia.ui.activity.set.add.ConfigHotspotActivity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import com.prirolia.utils.Tool_WIFIManager
import kotlinx.android.synthetic.main.activity_select_wifi.*

class SelectWifiActivity : BaseActivity() {

    private var mConfigType = ""
    private var mConfigMode = ""
    private var roomId = ""
    private var roomName = ""
    private var wifiInfo: ScanResult? = null
    // Creates the Tool_WIFIManager on first access and caches it in mWifiManager, so later calls
    // reuse the same instance.
    private val wifiManager: Tool_WIFIManager
        get() {
            val wifiManager = mWifiManager ?: Tool_WIFIManager()
            this.mWifiManager = wifiManager
            return wifiManager
        }
    private var mWifiManager: Tool_WIFIManager? = null
    // Cached lazily like wifiManager; the handler is bound to the main looper, so the delayed
    // refresh runs on the UI thread.
    private val handler: Handler
        get() {
            val handler = mHandler ?: Handler(Looper.getMainLooper())
            this.mHandler = handler
            return handler
        }
    private var mHandler: Handler? = null
    private var adapter: SelectWifiAdapter? = null
    // These three values are only carried through to ConfigHotspotActivity; the network id falls
    // back to 0 when the extra is absent.
    private var original_ssid = ""
    private var original_password = ""
    private var original_networkId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_wifi)
        // Each string extra goes into a non-null field, so the caller must supply all six.
        mConfigType = intent.getStringExtra("configType")
        mConfigMode = intent.getStringExtra("configMode")
        roomId =intent.getStringExtra("roomId")
        roomName =intent.getStringExtra("roomName")
        original_ssid = intent.getStringExtra("original_ssid")
        original_password = intent.getStringExtra("original_password")
        original_networkId = intent.getIntExtra("original_networkId",0)
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_tip_selector_ap))
        initTxt(getResString(R.string.o_refresh))
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SelectWifiAdapter().apply {
            setOnItemListener(object : SelectWifiAdapter.OnItemListener {
                @SuppressLint("MissingPermission")
                override fun onClikItem(view: View, position: Int, value: ScanResult) {
                    // Stored so the dialog callback can check its SSID and BSSID after the user
                    // answers.
                    wifiInfo = value
                    val dialog = DialogWithTip(this@SelectWifiActivity)
                    dialog.show()
                    dialog.setMessage(getResString(R.string.o_tip_is_connect_this_hotspot))
                    dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_connection), object : SimpleOnCallBackListener() {
                        @RequiresApi(Build.VERSION_CODES.M)
                        override fun callBack(code: Int) {
                            // Only code 1 continues. Any other code, or a null or empty SSID or
                            // BSSID, leaves the user on this list.
                            if (code == 1) {
                                val ssid = wifiInfo?.SSID
                                val mac = wifiInfo?.BSSID
                                if (mac != null && ssid != null && !TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(mac)) {
                                    jump(value)
                                }
                            }
                        }
                    })
                }
            })
        }
        recyclerView.adapter = adapter
    }

    private fun initData() {
        wifiManager?.startSearchWifi(this)//开始搜索附近的wifi

        // A null result becomes an empty list, which hides the list and shows the empty
        // placeholder.
        val wifiList = wifiManager?.getNearbyVagueWifi(this, "Gateway_AP") ?: ArrayList()
        if (wifiList.isEmpty()) {
            recyclerView.visibility = View.GONE
            layout_no_record.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            layout_no_record.visibility = View.GONE
        }
        // Only these two config types push the scan into the adapter. For any other type the
        // visibility still changes, but the adapter keeps its previous rows.
        when (mConfigType) {
            "GateWay" -> setData(wifiList)
            "SafeGateWay" -> setData(wifiList)
        }
    }

    override fun onClick(view: View, position: Int) {
         when (view.id) {
             R.id.img_return_1 -> onBackPressed()
             R.id.txt -> {
                 Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
                 // The delay is 1 * 1000 = 1000 ms. initData runs before hideLoading, so the
                 // indicator stays up for the whole rescan.
                 handler.postDelayed({
                     initData()
                     Tool_Utlis.hideLoading(this@SelectWifiActivity)
                 }, 1*1000.toLong())
             }
         }
    }

    // ScanResult is Parcelable, so the whole scan entry travels as an extra.
    fun jump(scanResult: ScanResult) {
        startActivity(Intent(this, ConfigHotspotActivity::class.java).putExtra("configType", mConfigType)
                .putExtra("roomId" ,roomId)
                .putExtra("roomName" ,roomName)
                .putExtra("scanResult", scanResult)
                .putExtra("original_ssid" ,original_ssid)
                .putExtra("original_password" ,original_password)
                .putExtra("original_networkId" ,original_networkId))
        // The result is set before leaving, so the opener receives RESULT_OK when this screen
        // closes.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    private fun setData(datas: List<ScanResult>) {
        // The new list is assigned inside runOnUIThread, so the RecyclerView is updated on the UI
        // thread.
        Tool_Utlis.runOnUIThread {
            adapter?.datas = datas as MutableList<ScanResult>
        }
    }
}
