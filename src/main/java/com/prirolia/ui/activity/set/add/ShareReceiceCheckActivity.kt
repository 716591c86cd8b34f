/*
 * Loads the share on the thread pool while a loading dialog shows. Back on the UI thread it either
 * closes with a not-found toast, moves straight on when the share has no password, or shows the
 * password field. That field's confirm button compares the entry with the stored password. The
 * fetched share stays in share for that check and for receive.
 */
package com.prirolia.ui.activity.set.add

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.prirolia.BaseActivity
import com.prirolia.ConfigPlatfrom
import com.prirolia.bean.ShareDataBean
import com.prirolia.other.R
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_Utlis
import java.io.FileNotFoundException
import java.net.URL

/**
 * Opened by ScanCodeNewActivity for a share code ("uuid" extra): fetches the share that the sharing
 * user left on the maker's web server under that code, asks for its password where it has one, and
 * opens ShareReceiceDeviceActivity with the shared devices.
 */
class ShareReceiceCheckActivity : BaseActivity() {

    private var share: ShareDataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_receice_check)
        initTitle(getResString(R.string.o_receice_share_dev))
        val uuid = intent.getStringExtra("uuid")
        findViewById<TextView>(R.id.tv_uuid).text = uuid
        findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        Tool_ThreadPool.getCachedThreadPool().execute {
            val found = try {
                Gson().fromJson(URL(ConfigPlatfrom.getWeb() + "/rsq/share/" + uuid + ".json").readText(), ShareDataBean::class.java)
            } catch (e: FileNotFoundException) {
                null
            } catch (e: Exception) {
                e.printStackTrace()
                Tool_Utlis.hideLoading(this)
                Tool_Utlis.showToast(getResString(R.string.o_tip_network_is_abnormal))
                return@execute
            }
            runOnUiThread {
                Tool_Utlis.hideLoading(this)
                share = found
                when {
                    found == null -> {
                        Tool_Utlis.showToast(getResString(R.string.o_tip_share_not_exist))
                        finish()
                    }
                    TextUtils.isEmpty(found.dataPassword) -> receive()
                    else -> findViewById<View>(R.id.layout_password).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun receive() {
        // A share without device info passes an empty string.
        startActivity(Intent(this, ShareReceiceDeviceActivity::class.java).putExtra("devs", share?.dataDeviceInfos ?: ""))
        finish()
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.tv_confirm) {
            // The match is exact and case-sensitive; before the share loads, share is null and
            // every entry fails.
            if (findViewById<EditText>(R.id.edit_password).text.toString() == share?.dataPassword) {
                receive()
            } else {
                Tool_Utlis.showToast(getResString(R.string.o_tip_share_password_error))
            }
        }
    }
}
