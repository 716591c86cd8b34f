/*
 * Shows a door lock's settings screen: it reads the device record and a password from the
 * launching intent, shows or hides rows by the record's factory fields, and asks Door_Uart_model
 * for the lock's current state. The model reports back through onCurrentDoorLockState, which
 * stores the password and sets the three switches without firing their listeners. Flipping a
 * switch opens a confirm dialog; confirming passes both setter variants to control, while
 * cancelling puts the switch back. The model is registered in initData and unregistered in
 * onDestroy, so these two calls must stay paired.
 */
package com.prirolia.ui.activity.fdevice.door

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.fdevice.door.model.Door_Uart_model
import com.prirolia.ui.dialog.DialogWithTip
import kotlinx.android.synthetic.main.activity_door_uart_set.*

import java.io.Serializable

class Door_Uart_SetActivity : BaseActivity(), Door_Uart_model.OnDoorLockStateListener {

    /**
     * Starts as the intent's "pwd" extra, or "" if that extra is absent, and is replaced by each
     * state callback; the modify-password screen receives whatever value it holds at click time.
     */
    private var pwd = ""

    /**
     * Assigned in onCreate before any other method reads it; initView, initData and every click
     * handler depend on it.
     */
    private lateinit var baseBean:BaseBean

    val model = Door_Uart_model()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_uart_set)

        // The launching intent must carry a BaseBean under "BaseBean", since a missing extra makes
        // this non-null cast throw.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        pwd = intent.getStringExtra("pwd") ?:""

        // Views are adjusted first, then the model starts loading, and only then are listeners
        // attached.
        initView()
        initData()
        initListener()
    }


    private fun initView() {
        initTitle(getString(R.string.o_set))

        // This lock model has no switchable unlock methods
        if (baseBean.factorycode == 274) {
            // A row group changes only when all three factory fields match; a record matching just
            // the code changes nothing.
            if (baseBean.factorytype == 6) {
                if (baseBean.factorysubtype == 1) {
                    tv_hint.visibility = View.GONE
                    rl_fun_ic.visibility = View.GONE
                    rl_fun_fingerprint.visibility = View.GONE
                    rl_fun_pwd.visibility = View.GONE
                }
            }
        }
        // This lock model supports password list and user management
        if (baseBean.factorycode == 278) {
            if (baseBean.factorytype == 6) {
                if (baseBean.factorysubtype == 1) {
                    llt_open_lock.visibility = View.VISIBLE
                    llt_user.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with model.register() in initData.
        model.unregister()
    }


    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.llt_modify_pwd -> {
                startActivity(Intent(this, Door_Uart_SetPWActivity::class.java).putExtra("BaseBean", baseBean as Serializable).putExtra("flag", "modify").putExtra("pwd", pwd))
            }
            R.id.llt_open_lock -> {
                startActivity(Intent(this, Door_Uart_Psw_ListActivity::class.java).putExtra("BaseBean", baseBean as Serializable))
            }
            R.id.llt_user -> {
                startActivity(Intent(this, Door_Uart_Userinfo_Activity::class.java).putExtra("BaseBean", baseBean as Serializable))
            }
        }
    }

    private fun initData() {
        // The listener must be set before loadData so the state reply has a receiver.
        model.register()
        model.setPageStateListener(baseBean, this)
        model.loadData()
    }

    private fun initListener() {
        llt_modify_pwd.setOnClickListener(this)
        llt_open_lock.setOnClickListener(this)
        llt_user.setOnClickListener(this)

        // Each switch change asks for confirmation first; isChecked is captured and used later
        // inside the dialog callback.
        sb_ic.setOnCheckedChangeListener {
            buttonView, isChecked ->
            val dialogWithTip = DialogWithTip(this)
            dialogWithTip.show()

            dialogWithTip.setMessage( getResString(R.string.o_tip_door_lock_wake_up) )

            dialogWithTip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                override fun callBack(type: Int) {
                    if (type == 1) {
                        // Both the _ble and the plain setter are given to control, each sending
                        // the new isChecked value.
                        control( { model.setIC_ble(isChecked) }, { model.setIC(isChecked) } )
                    } else {
                        // NoEvent reverts the switch without re-entering this listener, so no
                        // second dialog opens.
                        sb_ic.setCheckedNoEvent(!isChecked)
                    }
                }
            })
        }
        // Same confirm-or-revert flow as the IC switch, for fingerprint.
        sb_fingerprint.setOnCheckedChangeListener {
            buttonView, isChecked ->
            val dialogWithTip = DialogWithTip(this)
            dialogWithTip.show()

            dialogWithTip.setMessage( getResString(R.string.o_tip_door_lock_wake_up) )

            dialogWithTip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                override fun callBack(type: Int) {
                    if (type == 1) {
                        control( { model.setFingerprint_ble(isChecked) }, { model.setFingerprint(isChecked) } )
                    } else {
                        sb_fingerprint.setCheckedNoEvent(!isChecked)
                    }
                }
            })
        }
        // Same confirm-or-revert flow, for password unlocking.
        sb_pwd.setOnCheckedChangeListener {
            buttonView, isChecked ->
            val dialogWithTip = DialogWithTip(this)
            dialogWithTip.show()

            dialogWithTip.setMessage( getResString(R.string.o_tip_door_lock_wake_up) )

            dialogWithTip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                override fun callBack(type: Int) {
                    if (type == 1) {
                        control( { model.setPassword_ble(isChecked) }, { model.setPassword(isChecked) } )
                    } else {
                        sb_pwd.setCheckedNoEvent(!isChecked)
                    }
                }
            })
        }
    }

    /**
     * data.first is the password; the triple holds IC, fingerprint and password flags as strings.
     */
    override fun onCurrentDoorLockState(data : Pair<String,Triple<String,String,String>> ) {
        pwd = data.first
        val mDoorLockStateData = data.second
        // String.toBoolean is true only for "true" in any letter case, so "1" or "" yields false.
        val isSupportIC = mDoorLockStateData.first.toBoolean()
        val isSupportFingerprint = mDoorLockStateData.second.toBoolean()
        val isSupportPassword = mDoorLockStateData.third.toBoolean()
        // Setting without events keeps model updates from opening confirmation dialogs.
        sb_ic.setCheckedNoEvent( isSupportIC )
        sb_fingerprint.setCheckedNoEvent( isSupportFingerprint )
        sb_pwd.setCheckedNoEvent( isSupportPassword )
    }
}
