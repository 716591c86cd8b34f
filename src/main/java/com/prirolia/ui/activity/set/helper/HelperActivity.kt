/*
 * Hosts the helper menu, where each row either opens another screen or, for Bluetooth network
 * setup, runs a chain of checks. The Bluetooth path sets op, then bluetooth() needs location
 * permission, BLE support and an enabled adapter before it opens the pairing screen. When a
 * permission request or an enable request returns, the matching callback re-enters bluetooth()
 * only while op is "bluetooth", so the checks repeat until one stops the flow or pairing opens.
 * Migrate and receive share one target screen and differ only in the "flag" extra.
 */
package com.prirolia.ui.activity.set.helper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.set.helper.backup_sn.BackupSNActivity
import com.prirolia.ui.activity.set.helper.bluetooth.Bluetooth
import com.prirolia.ui.activity.set.helper.bluetooth.BluetoothPairActivity
import com.prirolia.ui.activity.set.helper.device_migrate.MigrateActivity
import com.prirolia.ui.activity.set.helper.management.ManagementAuthActivity
import com.prirolia.ui.activity.set.wan_help.WanHelpSelectActivity
import com.prirolia.ui.dialog.DialogWithMigrateReceiveDevices
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_helper.*

class HelperActivity : BaseActivity() {

    // Records which action started an asynchronous request so the result callbacks know whether to
    // resume it; only "none" and "bluetooth" are ever assigned.
    private var op = "none"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_helper)
        initView()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_helper))
    }

    private fun initListener() {
        layout_backup_sn.setOnClickListener(this)
        layout_bluetooth.setOnClickListener(this)
        layout_set_management.setOnClickListener(this)
        layout_migrate_receive_devices.setOnClickListener(this)
        layout_wan_help.setOnClickListener(this)
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
           //备份SN
           R.id.layout_backup_sn -> startActivity(Intent(this, BackupSNActivity::class.java))
           //蓝牙配网
           R.id.layout_bluetooth  -> {
                // Set before calling bluetooth() so a later permission or enable callback resumes
                // this flow.
                op = "bluetooth"
                bluetooth()
            }
           //设置管理
            R.id.layout_set_management -> startActivity(Intent(this, ManagementAuthActivity::class.java))
            //迁移\接收设备
            R.id.layout_migrate_receive_devices -> showMigrateReceiveDevices()
            //上网帮助
            R.id.layout_wan_help -> startActivity(Intent(this, WanHelpSelectActivity::class.java))
        }
    }

    /**
     * 迁移/接收设备
     */
    private fun showMigrateReceiveDevices() {
        // Both dialog choices open MigrateActivity, passing "migrate" or "receive" as the "flag"
        // extra.
        DialogWithMigrateReceiveDevices(this ,object : DialogWithMigrateReceiveDevices.OnClickListener {
            override fun migrate() {
                startActivity(Intent(this@HelperActivity, MigrateActivity::class.java)
                        .putExtra("flag", "migrate"))
            }
            override fun receive() {
                startActivity(Intent(this@HelperActivity, MigrateActivity::class.java)
                        .putExtra("flag", "receive"))
            }
        }).show()
    }

    /**
     * 是否开启了权限
     * true:有权限
     * false:没权限
     */
    private fun isCheck(): Boolean {
        // Below API 23 (M) this returns true without checking, since runtime permissions
        // start at 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // Both coarse and fine location must be granted. If either is missing, both are requested
        // together with code 2 and false is returned, so the caller stops and waits for
        // onRequestPermissionsResult.
        val isReadPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val isWritePermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (isReadPermission && isWritePermission) {
            return true
        }
        if (!isReadPermission || !isWritePermission) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 2)
        }

        return false
    }

    /**
     * 蓝牙进入
     */
    private fun bluetooth() {
        if (!isCheck()) {
            return
        }

        // Reached only after permissions pass; a device without BLE shows the toast and the flow
        // ends.
        if (!Bluetooth.getInstance().isSupportBle(this)) {
            Tool_Utlis.showToast(getString(R.string.o_bluetooth_hint))
            return
        }

        if (!Bluetooth.getInstance().isBleEnable(this)){//如果手机蓝牙没有开启
            val dialog = DialogWithTip(this)
            dialog.show()
            dialog.setTitle("手机未开启蓝牙")
            dialog.setMessage("是否开启手机蓝牙")
            // which == 1 is the confirm button and asks to enable Bluetooth with code 2, the code
            // onActivityResult acts on; any other choice only closes the dialog.
            dialog.setTypeTwo(getString(R.string.o_cancel), getString(R.string.o_start_open), object : SimpleOnCallBackListener() {
                override fun callBack(which: Int) {
                    if (which == 1) {
                        Bluetooth.getInstance().enableBle(this@HelperActivity as Activity,2)
                        dialog.dismiss()
                    }else{
                        dialog.dismiss()
                    }
                }
            }, false)
        }else{
            // Reached only when every check passes; onBackPressed is called right after the
            // pairing screen starts.
            startActivity(Intent(this, BluetoothPairActivity::class.java))
            onBackPressed()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than OK ends the flow. Only code 2 with op "bluetooth" repeats the
        // checks, so the settings screen's code 99 has no effect here.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 2) {
            if (op == "bluetooth") {
                bluetooth()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("zl", "进入权限回调:$requestCode")
        if (requestCode == 2) {
            // An empty permissions array is ignored; a full grant re-runs bluetooth() only when op
            // is "bluetooth".
            if (permissions.isNotEmpty()) {
                // Any denied result (coarse or fine location) opens the settings prompt.
                if (grantResults.none { it == PackageManager.PERMISSION_DENIED }) {
                    if (op == "bluetooth") {
                        bluetooth()
                    }
                } else {
                    showInfoSet()
                }
            }
        }
    }

    /***
     * 弹出定位信息的设置对话框
     */
    private fun showInfoSet() {
        val tip = DialogWithTip(this)
        tip.show()
        tip.setTitle("权限申请")
        tip.setMessage("需要使用位置信息权限，您是否允许)")
        tip.setTypeTwo(getString(R.string.o_cancel), getString(R.string.o_start_open), object : SimpleOnCallBackListener(){
            override fun callBack(which: Int) {
                if (which == 1) {
                    // Opens this app's system details page through its package Uri so the user can
                    // grant location there. Cancel (which != 1) does nothing.
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivityForResult(intent, 99)
                    return
                }
            }
        })
    }
}
