/*
 * Shows a serial-port door lock and puts its main screen behind a password check. onCreate reads
 * the device bean from the intent and builds the view, then registers the model, sets this
 * activity as its listener and asks it to load. The model reports the lock state through
 * onCurrentDoorLockState, and only the first report is used. If the lock has no password, a dialog
 * sends the user to set one; otherwise a dialog asks for the password first. The icon taps open
 * the settings, history, linkage and device-info screens, each with the same bean.
 */
package com.prirolia.ui.activity.fdevice.door

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.fdevice.door.model.Door_Uart_model
import com.prirolia.ui.dialog.DialogWithDoorLockPW
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

/**
 *    Desc    : 智能门锁（串口）
 */

class Door_Uart_MainActivity : BaseActivity(), Door_Uart_model.OnDoorLockStateListener {

    /**
     * Read from the intent extra "BaseBean" in onCreate and passed unchanged to every screen this
     * activity opens.
     */
    lateinit var baseBean: BaseBean
    /**
     * Set on the first state report, so the password dialogs appear once and later reports are
     * ignored.
     */
    private var isInto = false
    val model: Door_Uart_model = Door_Uart_model()
    /**
     * Password from the first state report; the settings screen receives it as the "pwd" extra.
     */
    private var pwd = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_uart_main)
        // The caller must put a BaseBean under "BaseBean"; the non-null cast throws if it is
        // missing.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
        // Hidden until the first lock state arrives in onCurrentDoorLockState, so nothing shows
        // before the password check.
        findViewById<ConstraintLayout>(R.id.cl_layout).visibility = View.GONE
    }

    private fun initData() {
        // register here is paired with unregister in onDestroy.
        model.register()
        model.setPageStateListener(baseBean, this)
        model.loadData()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_state).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_set).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_linkage_system).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_historical_records).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }


    /**
     * Receives click ids from BaseActivity, including the title-bar text set by initTxt
     * (R.id.txt).
     */
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.iv_state -> {
                // control is handed two actions, unLock(true) and unLock(false), and decides which
                // one runs.
                control({
                    model.unLock(true)
                }, {
                    model.unLock(false)
                })
            }
            R.id.txt -> {
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", baseBean))
            }
            R.id.iv_set -> {
                startActivity(Intent(this, Door_Uart_SetActivity::class.java)
                        .putExtra("BaseBean", baseBean)
                        .putExtra("pwd", pwd))
            }
            R.id.iv_historical_records -> {
                startActivity(Intent(this, Door_Uart_HistoryActivity::class.java)
                        .putExtra("BaseBean", baseBean))
            }
            R.id.iv_linkage_system -> {
                startActivity(Intent(this, Door_Uart_LinkageActivity::class.java)
                        .putExtra("BaseBean", baseBean))
            }
        }
    }

    /**
     * data.first is the lock's password, and an empty string means none is set.
     */
    override fun onCurrentDoorLockState(data: Pair<String, Triple<String, String, String>>) {
        if (!isInto) {
            isInto = true
            findViewById<ConstraintLayout>(R.id.cl_layout).visibility = View.VISIBLE
            pwd = data.first
            if ("" == data.first) {
                val tip = DialogWithTip(this)
                tip.show()
                tip.setMessage(getResString(R.string.o_tip_doorlock_set_password_hint3))
                // Both buttons finish this screen; "set" first opens the password screen with flag
                // "add".
                tip.setTypeTwo(getResString(R.string.o_cancel),
                        getResString(R.string.o_to_set),
                        object : SimpleOnCallBackListener() {
                            override fun callBack() {
                                tip.dismiss()
                                finish()
                            }
                        },
                        object : SimpleOnCallBackListener() {
                            override fun callBack() {
                                tip.dismiss()
                                startActivity(Intent(this@Door_Uart_MainActivity, Door_Uart_SetPWActivity::class.java)
                                        .putExtra("BaseBean", baseBean)
                                        .putExtra("flag", "add"))
                                finish()
                            }
                        })
            } else {
                val pw = DialogWithDoorLockPW(this)
                // Back cannot close this dialog; leaving needs cancel, which also finishes the
                // activity.
                pw.setCancelable(false)
                pw.setOnCallBackListener(object : DialogWithDoorLockPW.OnCallBackListener {
                    override fun cancel() {
                        pw.dismiss()
                        finish()
                    }

                    override fun verification(code: String) {
                        // Only an exact match dismisses the dialog; a wrong code shows a toast and
                        // keeps the dialog open.
                        if (data.first == code) {
                            pw.dismiss()
                        } else {
                            Tool_Utlis.showToast(getString(R.string.o_tip_username_wrong_password))
                        }
                    }
                })
                pw.show()
            }
        }
    }

}
