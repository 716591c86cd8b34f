/*
 * Lets the user move a camera, chosen by the "uid" extra, onto another Wi-Fi network. initData
 * registers a WSDKSetModel listener for that uid and shows a loading dialog. The model then
 * reports the current network through onSsid, and scan results one at a time through onWifiScan
 * until an end marker fills the list. Tapping a network asks EditActivity for a password, and that
 * result is sent through setWifi.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.bean.WSDKCameraWifiBean
import com.prirolia.bean.WSDKCameraWifiParamsBean
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerawsdk.adapter.WSDKWifiAdapter
import com.prirolia.ui.activity.device.camerawsdk.model.WSDKSetModel
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.utils.Tool_Utlis

class CameraWSDKSetWifiActvity : BaseActivity(), WSDKSetModel.OnCurrentWifiListener {

    private val datas = mutableListOf<WSDKCameraWifiBean>()
    private var cameraSetModel: WSDKSetModel? = null
    private var adapter: WSDKWifiAdapter? = null
    private lateinit var uid: String
    private lateinit var wifiParamsBean: WSDKCameraWifiParamsBean
    private lateinit var wifiBean: WSDKCameraWifiBean

    /**
     * Built on first access and then reused, so every call below reaches one model instance.
     */
    private val cmr: WSDKSetModel
        get() {
            if (cameraSetModel == null) {
                cameraSetModel = WSDKSetModel()
            }
            return cameraSetModel!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk_set_wifi)
        val intent = intent
        // The uid extra is required; the !! throws if it is missing.
        uid = intent.getStringExtra("uid")!!
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_camera_wifi_set))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = WSDKWifiAdapter()
        adapter?.setOnItemListener(object : WSDKWifiAdapter.OnItemListener {
            override fun onClikItem(view: View, position: Int, value: WSDKCameraWifiBean) {
                // Saved before the password screen opens, so onActivityResult knows which network
                // was tapped.
                wifiBean = value
                startActivityForResult(Intent(this@CameraWSDKSetWifiActvity, EditActivity::class.java)
                        .putExtra("type", 108).putExtra("wifiPassWord", ""), 108)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun initData() {
        if (cmr != null)
            cmr.register()
        if (cmr != null)
            cmr.setCurrentWifiListener(uid, this)
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }


    override fun onDestroy() {
        super.onDestroy()
        if (cmr != null)
            cmr.clear()
        if (cmr != null)
            cmr.unregister()
    }

    override fun onClick(v: View, position: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results without a wifiPassWord extra, change nothing.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 108) {
            val wifiPassWord = data?.getStringExtra("wifiPassWord") ?: return
            Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
            if (cmr != null)
                // Relies on onSsid having run first, since reading the unset lateinit
                // wifiParamsBean throws.
                cmr.setWifi(wifiParamsBean,wifiBean,wifiPassWord)
            // After a fixed 5000 ms the dialog closes, the success toast shows and the screen
            // exits, without waiting on any reply from setWifi.
            Tool_Utlis.runOnUIThread(Runnable {
                Tool_Utlis.hideLoading(this)
                Tool_Utlis.showToast(getResString(R.string.o_tip_modify_success))
                onBackPressed()
            }, 5000L)
        }
    }

    override fun onSsid(wifiBean: WSDKCameraWifiParamsBean) {
        this.wifiParamsBean = wifiBean
        findViewById<TextView>(R.id.txt_current).text = wifiBean.ssid
    }

    override fun onWifiScan(wifi: WSDKCameraWifiBean) {
        // A bean with bEnd == 1 only ends the scan and is not listed; earlier beans accumulate in
        // datas.
        if (wifi.getbEnd() == 1) {
            Tool_Utlis.runOnUIThread(Runnable {
                Tool_Utlis.hideLoading(this)
                // Passes the same list object, not a copy.
                adapter?.datas = this.datas
            })
        } else {
            datas.add(wifi)
        }
    }
}
