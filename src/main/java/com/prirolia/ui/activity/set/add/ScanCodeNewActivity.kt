/*
 * A QR scanner screen built on the capture activity: it asks for camera and storage permission,
 * reads the OPType extra to decide which bean the launching screen passed in, then sends each
 * decoded text to the handler for that OPType. Each handler checks the text. A match starts the
 * matching pairing or add-device screen, or returns an address to the caller. Anything else goes
 * to error, which restarts scanning either right away or after a dialog. Permission and activity
 * results are forwarded to the one EasyPermissions instance that requestPer creates.
 */
package com.prirolia.ui.activity.set.add

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.zxing.client.android.CaptureActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.DeviceTypeBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.device.lock.LockDoorMDeputyAddViceActivity
import com.prirolia.ui.activity.device.smartcontroller.SmartControllerPairMethodActivity
import com.prirolia.ui.activity.device.socket.SocketPairActivity
import com.prirolia.ui.activity.publics.SelectTypeActivity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceDistinguish
import com.prirolia.utils.TelecontrollerPairUtil
import com.prirolia.utils.Tool_Utlis
import com.zl.mywg.util.zl_permissions.EasyPermissions
import java.util.regex.Pattern

class ScanCodeNewActivity : CaptureActivity() {
    private var roomBean: RoomBean? = null
    /**
     * Holds the OPType extra once onCreate has run; it picks both the bean read in onCreate and
     * the handler used in result, and a value other than the five handled strings makes result
     * ignore the scan.
     */
    private var OPType = "none"
    private var easyPermissions: EasyPermissions? = null
    private var deviceType: DeviceTypeBean? = null
    /**
     * Forwarded unchanged as the isBluetooth extra to the TimerPlug and SmartController pairing
     * screens.
     */
    private var isBluetooth: Boolean = false
    private var baseBean: BaseBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The success callback restarts scanning so capture resumes once access is granted;
        // notApply does nothing, leaving the scanner idle.
        requestPer(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : EasyPermissions.CallBackListener {
            override fun notApply() {

            }
            override fun success() {
                reStartScan()
            }
        })
        super.onCreate(savedInstanceState)
        initView()
        OPType = intent.getStringExtra("OPType")
        // These casts are non-nullable, so the launching screen must supply Roombean for "none"
        // and BaseBean for the four pairing modes.
        when (OPType) {
            "none" -> {//类型选择
                roomBean = intent.getSerializableExtra("Roombean") as RoomBean
            }
            "SmartController" -> {//SmartController类型配对
                baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
            }
            "TimerPlug" -> {//智能插座类型配对
                baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
            }
            "lockDoorMDeputy" -> {//门锁扩展设备
                baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
            }
              "FlyThings"->{
                 baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
              }
        }
        initListener()
    }
    private fun initListener() {
        // Manual entry gets the same OPType and both beans, one of which may be null, and the
        // scanner finishes so back does not return to it.
        setInfoClickListener{
            val intent=Intent(this, ManualInputActivity::class.java)
            intent.putExtra("OPType",OPType)
            intent.putExtra("Roombean",roomBean)
            intent.putExtra("BaseBean",baseBean)
            startActivity(intent)
            finish()
        }
    }

    private fun initView() {
       setTitle(getString(R.string.o_qr_code_scan))
       setInfo(getString(R.string.o_manual_inputs))
       showInfo()
    }

    override fun result(result: String?) {
        // A null decode is treated as a failed read and scanning simply restarts.
        if (result!=null){
            when (OPType) {
                "none" -> {
                    scanResult(result)
                }
                "SmartController" -> {
                    scanResultSmartController(result)
                }
                "TimerPlug" -> {
                    scanResultTimerPlug(result)
                }
                "lockDoorMDeputy" -> {
                    scanResultLockDoorMDeputy(result)
                }
                "FlyThings"->{
                    scanResultFlyThings(result)
                }
            }
        }else{
            reStartScan()
        }

    }

    /**
     * Creates the helper lazily and keeps it, so the results forwarded in onActivityResult and
     * onRequestPermissionsResult reach the same instance that issued the request.
     */
    protected fun requestPer(arr: Array<String>, listener: EasyPermissions.CallBackListener) {
        if (easyPermissions == null) {
            easyPermissions = EasyPermissions()
        }
        easyPermissions!!.requestPermissions(this, arr, listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        easyPermissions?.handlerActivityResult(requestCode, resultCode, data)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        easyPermissions?.handlerRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * DeviceDistinguish classifies the text into a type from 1 to 10. Each type starts its own
     * screen with the fields it needs, and a null or unknown type goes to error with the raw text.
     */
    private fun scanResult(result: String) {
        deviceType = DeviceDistinguish().getDeviceDistinguish(result)
        when (deviceType?.type) {
            5, 1 -> {
                // setIntent replaces this activity's own intent, so the later getIntent() calls
                // and the intent passed to startActivity all refer to this new Intent carrying the
                // extras.
                setIntent(Intent(this, AddDeviceActivity::class.java))
                getIntent().putExtra("DeviceTypeDistinguish", deviceType?.type)
                getIntent().putExtra("sn", deviceType?.sn)
                getIntent().putExtra("pwd", deviceType?.pwd)
                getIntent().putExtra("Roombean", roomBean)
                startActivity(intent)
                finish()
            }
            2 -> {
                setIntent(Intent(this, AddSingleDeviceActivity::class.java))
                // Type 2 always sends the literal 2, which equals its type.
                getIntent().putExtra("DeviceTypeDistinguish", 2)
                getIntent().putExtra("sn", deviceType?.sn)
                getIntent().putExtra("pwd", deviceType?.pwd)
                getIntent().putExtra("Roombean", roomBean)
                startActivity(intent)
                finish()
            }
            3 -> {
                // Camera setup carries only uid, with no Roombean, and closes through
                // onBackPressed instead of finish.
                setIntent(Intent(this, ConfigInfoActivity::class.java))
                getIntent().putExtra("DeviceTypeDistinguish", deviceType?.type)
                getIntent().putExtra("uid", deviceType?.uid)
                getIntent().putExtra("configType", "WSDKCamera")
                getIntent().putExtra("configMode", "")
                startActivity(intent)
                onBackPressed()
            }
            6 -> {
                setIntent(Intent(this, SelectTypeActivity::class.java))
                getIntent().putExtra("DeviceTypeDistinguish", deviceType?.type)
                getIntent().putExtra("uid", deviceType?.uid)
                // The rc extra carries the parsed pwd field.
                getIntent().putExtra("rc", deviceType?.pwd)
                getIntent().putExtra("type", 1000)
                startActivity(intent)
                finish()

            }
            7 -> {
                setIntent(Intent(this, SelectTypeActivity::class.java))
                getIntent().putExtra("DeviceTypeDistinguish", deviceType?.type)
                getIntent().putExtra("uid", deviceType?.uid)
                getIntent().putExtra("rc", deviceType?.pwd)
                // Falls back to 1001 when bsubtype is null; type 6 above always sends 1000.
                getIntent().putExtra("type", deviceType?.bsubtype ?: 1001)
                startActivity(intent)
                finish()

            }
            4 -> {
                setIntent(Intent(this, AddSafeDeviceActivity::class.java))
                getIntent().putExtra("DeviceTypeDistinguish", deviceType?.type)
                getIntent().putExtra("sn", deviceType?.sn)
                getIntent().putExtra("pwd", deviceType?.pwd)
                getIntent().putExtra("subtype", deviceType?.subtype)
                getIntent().putExtra("Roombean", roomBean)
                startActivity(intent)
                finish()
            }
            // Gateway setup runs in BLE mode using the parsed mac address.
            8 -> {//网关配网
                setIntent(Intent(this, ConfigInfoActivity::class.java))
                getIntent().putExtra("DeviceTypeDistinguish", deviceType?.type)
                getIntent().putExtra("mac", deviceType?.mac)
                getIntent().putExtra("configMode", "BLE_MODE")
                getIntent().putExtra("configType", "GateWay")
                getIntent().putExtra("Roombean", roomBean)
                startActivity(intent)
                finish()
            }
            9 -> {//分享配置
                // The parsed uid is sent under the key uuid.
                setIntent(Intent(this, ShareReceiceCheckActivity::class.java))
                getIntent().putExtra("DeviceTypeDistinguish", deviceType?.type)
                getIntent().putExtra("uuid", deviceType?.uid)
                startActivity(intent)
                finish()
            }
            10 ->{
                setIntent(Intent(this, AddSingleDeviceActivity::class.java))
                getIntent().putExtra("DeviceTypeDistinguish", deviceType?.type)
                getIntent().putExtra("sn", deviceType?.sn)
                // This type sends a fixed pwd of "123" and passes the parsed url as value.
                getIntent().putExtra("pwd", "123")
                getIntent().putExtra("value", deviceType?.url)
                getIntent().putExtra("Roombean", roomBean)
                startActivity(intent)
                finish()
            }
            else -> error(result)
        }
    }

    /**
     * 扫描多功能锁门锁扩展配对
     */
    private fun scanResultLockDoorMDeputy(result: String?){
        if (result!=null){
            val sb = StringBuffer(result)
            // Accepts only 14-character text beginning with "C15255", for example that prefix
            // followed by eight more characters. The whole string, prefix included, is sent as sn.
            if (sb.length == 14 && sb.substring(0, 6) == "C15255") {
                startActivity(Intent(this, LockDoorMDeputyAddViceActivity::class.java)
                        .putExtra("BaseBean", baseBean)
                        .putExtra("sn", sb.toString()))
                onBackPressed()
            } else {
                error(result)
            }
        }
    }
    /**
     * 扫描智能插座配对
     */
    private fun scanResultTimerPlug(result: String) {
        // TelecontrollerPairUtil alone decides whether the text is a valid plug code; the text is
        // passed on unchanged as sn.
        if (TelecontrollerPairUtil().distinguish(result.toString())) {
            startActivity(Intent(this, SocketPairActivity::class.java)
                    .putExtra("BaseBean", baseBean)
                    .putExtra("sn", result)
                    .putExtra("isBluetooth", isBluetooth))
            onBackPressed()
        } else {
            error(result)
        }
    }

    /**
     * 扫描SmartController配对
     */
    private fun scanResultSmartController(result: String) {
        // Same check as the plug flow, but a match opens the SmartController pairing method
        // screen.
        if (TelecontrollerPairUtil().distinguish(result.toString())) {
            startActivity(Intent(this, SmartControllerPairMethodActivity::class.java)
                    .putExtra("BaseBean", baseBean)
                    .putExtra("sn", result)
                    .putExtra("isBluetooth", isBluetooth))
            onBackPressed()
        } else {
            error(result)
        }
    }
    /**
     * 扫描 IP:端口 形式的地址并返回
     */
    private fun scanResultFlyThings(result: String){
        if (Pattern.matches("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}:\\d{1,5}$", result)
                && result.split(':').let { p -> p[0].split('.').all { it.toInt() <= 255 } && p[1].toInt() <= 65535 }){
            // The result is set before onBackPressed closes the screen, so the caller receives the
            // address under the key url.
            setResult(RESULT_OK, Intent().putExtra("url",result))
            onBackPressed()
        }else{
            error(result)
        }
    }

    private fun error(result: String) {
        // Empty text only shows a toast and restarts scanning. Any other rejected text is shown in
        // a dialog titled with the scan result, and scanning restarts only after its confirm
        // button is pressed.
        if (TextUtils.isEmpty(result)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_again_scan))
            reStartScan()
        } else {
            val dialog = DialogWithTip(this)
            dialog.show()
            dialog.setTitle("扫描结果")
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
