/*
 * Scans a QR code and turns its text into the next step of the help flow. Camera and storage
 * permissions are requested before the scanner starts, and scanning restarts once they are
 * granted. Each decoded string goes from result to scanResult. A recognised code opens
 * WanHelpWifiActivity or WanHelpConfigActivity with a MAC taken from the text and the "wan" bean
 * this screen was started with, and then this screen closes. Any other text reaches error, which
 * shows it and resumes scanning. Permission and activity results are passed on to the same
 * EasyPermissions object that made the request.
 */
package com.prirolia.ui.activity.set.wan_help

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.zxing.client.android.CaptureActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import com.zl.mywg.util.zl_permissions.EasyPermissions

class WanHelpScanCodeActivity : CaptureActivity() {
    /**
     * Read from the "wan" extra in initView and passed unchanged to the next screen, so the
     * launching intent must carry a BaseBean under that key.
     */
    private lateinit var damageWan: BaseBean
    private var easyPermissions: EasyPermissions? = null

    override fun onCreate(icicle: Bundle?) {
        // The request is made before super.onCreate. A grant restarts the scan, while a refusal
        // leaves this screen as it is.
        requestPer(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : EasyPermissions.CallBackListener {
            override fun notApply() {}
            override fun success() {
                reStartScan()
            }
        })
        super.onCreate(icicle)
        initView()
    }

    private fun initView() {
        setTitle(getString(R.string.o_qr_code_scan))
        damageWan = intent.getSerializableExtra("wan") as BaseBean
    }

    /**
     * A null result resumes scanning at once; any other string is sorted by scanResult.
     */
    override fun result(result: String?) {
        if (result == null) {
            reStartScan()
        } else {
            scanResult(result)
        }
    }

    /**
     * The EasyPermissions object is created lazily and then reused, so results forwarded from
     * onActivityResult and onRequestPermissionsResult reach the instance that asked.
     */
    protected fun requestPer(arr: Array<String>, listener: EasyPermissions.CallBackListener) {
        if (null == easyPermissions) {
            easyPermissions = EasyPermissions()
        }
        easyPermissions?.requestPermissions(this, arr, listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        easyPermissions?.handlerActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        easyPermissions?.handlerRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun scanResult(result: String?) {
        if (result == null) return
        when {
            // 13 chars starting with "V": the rest is the MAC
            result?.startsWith("V", true) == true && result.length == 13 -> {
                // Example: a 13-character code minus the leading "V" leaves a 12-character MAC.
                // finish() takes the scanner off the back stack.
                startActivity(Intent(this, WanHelpWifiActivity::class.java).putExtra("mac", result.substring(1)).putExtra("wan", damageWan))
                finish()
            }
            // 18 chars starting with "0E": chars 2..13 are the MAC
            result?.startsWith("0E", true) == true && result.length == 18 -> {
                // substring(2, 14) keeps the 12 characters after the prefix and drops the last 4
                // of the 18.
                startActivity(Intent(this, WanHelpConfigActivity::class.java).putExtra("mac", result.substring(2, 14)).putExtra("wan", damageWan))
                finish()
            }
            else -> error(result)
        }
    }

    /**
     * Empty text gives a toast and an immediate rescan. Other text is shown in a dialog, and
     * scanning resumes only when its confirm button is pressed.
     */
    private fun error(result: String?) {
        if (TextUtils.isEmpty(result)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_again_scan))
            reStartScan()
        } else {
            val dialog = DialogWithTip(this)
            dialog.show()
            dialog.setTitle("Result")
            dialog.setMessage(result.toString())
            dialog.setTypeOne(getString(R.string.o_confirm), R.color.blue, object : SimpleOnCallBackListener() {
                override fun callBack() {
                    super.callBack()
                    reStartScan()
                }
            })
        }
    }
}
