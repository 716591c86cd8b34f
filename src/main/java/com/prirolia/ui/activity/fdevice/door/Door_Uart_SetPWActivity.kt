/*
 * Collects a six-digit door lock password and hands it to Door_Uart_model.setPassword, either as a
 * new password or as a change that first checks the old one. The mode and the old password come
 * from the launching Intent, and initView lays out the screen for that mode. initData registers
 * the model with this activity as its lock-state listener, and onDestroy unregisters it. onClick
 * validates the input and sets isSet before calling setPassword. The next onCurrentDoorLockState
 * callback sees isSet, closes the loading dialog and finishes the screen, opening
 * Door_Uart_MainActivity only in add mode.
 */
package com.prirolia.ui.activity.fdevice.door

import android.content.Intent
import android.os.Bundle
import android.text.Selection
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.fdevice.door.model.Door_Uart_model
import com.prirolia.utils.Tool_Utlis

import kotlin.Pair
import kotlin.Triple

class Door_Uart_SetPWActivity: BaseActivity(), Door_Uart_model.OnDoorLockStateListener{
    private var flag = "add"//默认add是添加密码 ；modify是修改密码
    /**
     * Set only just before setPassword, so lock-state callbacks that arrive with no save pending
     * are ignored; it is cleared on the first callback after the save.
     */
    private var isSet = false
    /**
     * Old password passed in by the caller, or empty when the extra is missing; in modify mode the
     * first trimmed entry must equal it.
     */
    private var pwd = ""
    private lateinit var baseBean: BaseBean
    val model = Door_Uart_model()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_uart_set_pw)
        // The cast throws if the Intent carries no BaseBean extra; the bean goes to the model and
        // is forwarded to the main screen after an add.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        flag = intent.getStringExtra("flag") ?: "add"
        pwd = intent.getStringExtra("pwd") ?: ""
        initView()
        initData()
        initListener()
    }

    private fun initView(){
        // A flag other than add or modify leaves the layout exactly as inflated.
        when(flag){
            "add"-> {
                initTitle(getString(R.string.o_set_password))
                findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<TextView>(R.id.tv_hint).text = getString(R.string.o_tip_doorlock_set_password_hint1)
                findViewById<TextView>(R.id.tv_next).text = getString(R.string.o_carry_out)
            }
            "modify"->{
                initTitle(getString(R.string.o_modify_pwd))
                findViewById<TextView>(R.id.tv_tip).text = getString(R.string.o_password_old)
                // Modify starts with a single field for the old password; the second field and
                // hint appear only after that password is verified.
                findViewById<RelativeLayout>(R.id.rl_again).visibility = View.GONE
                findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                findViewById<TextView>(R.id.tv_next).text = getString(R.string.o_next)
            }
        }
    }

    private fun initData(){
        // Registration comes before the listener is attached, and onDestroy undoes it with
        // unregister.
        model.register()
        model.setPageStateListener(baseBean,this)
    }

    private fun initListener(){
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, i: Int) {
        when(i){
            R.id.iv_show ->{
                // The icon's isSelected flag doubles as the visibility state: unselected means the
                // text is hidden, so a tap reveals it and marks the icon selected.
                if (!findViewById<ImageView>(R.id.iv_show).isSelected) {//如果未选中，显示密码
                    findViewById<EditText>(R.id.edit_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Swapping the transformation method can move the cursor, so the selection is
                    // put back at the end of the text.
                    Selection.setSelection(findViewById<EditText>(R.id.edit_password).text, findViewById<EditText>(R.id.edit_password).text.length)
                    findViewById<ImageView>(R.id.iv_show).isSelected =true
                } else { //否则隐藏密码
                    findViewById<EditText>(R.id.edit_password).transformationMethod = PasswordTransformationMethod.getInstance()
                    Selection.setSelection(findViewById<EditText>(R.id.edit_password).text, findViewById<EditText>(R.id.edit_password).text.length)
                    findViewById<ImageView>(R.id.iv_show).isSelected = false
                }
            }
            R.id.iv_again_show ->{
                if (!findViewById<ImageView>(R.id.iv_again_show).isSelected) {//如果未选中，显示密码
                    findViewById<EditText>(R.id.edit_again).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    Selection.setSelection(findViewById<EditText>(R.id.edit_again).text, findViewById<EditText>(R.id.edit_again).text.length)
                    findViewById<ImageView>(R.id.iv_again_show).isSelected =true
                } else { //否则隐藏密码
                    findViewById<EditText>(R.id.edit_again).transformationMethod = PasswordTransformationMethod.getInstance()
                    Selection.setSelection(findViewById<EditText>(R.id.edit_again).text, findViewById<EditText>(R.id.edit_again).text.length)
                    findViewById<ImageView>(R.id.iv_again_show).isSelected =false
                }
            }
            R.id.tv_next -> when(flag){
                "add"->{
                    val password = findViewById<EditText>(R.id.edit_password).text.toString().trim()
                    val again = findViewById<EditText>(R.id.edit_again).text.toString().trim()
                    // Equality is checked before length, so two different entries get the mismatch
                    // toast even if neither has six characters, while two equal five-character
                    // entries get the length toast.
                    if(password != again){
                        Tool_Utlis.showToast(getString(R.string.o_tip_nconsistency_of_ciphers))
                        return
                    }
                    if(password.length != 6){
                        Tool_Utlis.showToast(getString(R.string.o_tip_input_6_password))
                    }else{
                        // Must be set before setPassword so the callback that the save triggers is
                        // recognised as its completion.
                        isSet = true
                        Tool_Utlis.showLoading(this, getString(R.string.o_saveing))
                        model.setPassword(password)
                    }
                }
                "modify"->{
                    // The button text marks the stage: while it reads the next label, the old
                    // password is being checked; after the switch it holds the confirm label, and
                    // the else branch saves the new password.
                    if(getString(R.string.o_next) == findViewById<TextView>(R.id.tv_next).text.toString()){
                        // Example: with pwd 123456, typing " 123456" passes after trimming and
                        // reveals the new-password fields; anything else shows the wrong-password
                        // toast and stays on this stage.
                        if(pwd == findViewById<EditText>(R.id.edit_password).text.toString().trim()){
                            //验证密码成功，输入新密码，设置新密码
                            findViewById<TextView>(R.id.tv_tip).text = getString(R.string.o_password_new)
                            findViewById<RelativeLayout>(R.id.rl_again).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_hint).text = getString(R.string.o_tip_doorlock_set_password_hint2)
                            findViewById<TextView>(R.id.tv_next).text = getString(R.string.o_confirm_modifiy)
                        }else{
                            Tool_Utlis.showToast(getString(R.string.o_tip_username_wrong_password))
                        }
                    }else{
                        // The second stage repeats the add checks on the same field, which now
                        // holds the new password.
                        val password = findViewById<EditText>(R.id.edit_password).text.toString().trim()
                        val again = findViewById<EditText>(R.id.edit_again).text.toString().trim()
                        if(password != again){
                            Tool_Utlis.showToast(getString(R.string.o_tip_nconsistency_of_ciphers))
                            return
                        }
                        if(password.length != 6){
                            Tool_Utlis.showToast(getString(R.string.o_tip_input_6_password))
                        }else{
                            isSet = true
                            Tool_Utlis.showLoading(this, getString(R.string.o_saveing))
                            model.setPassword(password)
                        }
                    }
                }
            }
        }
    }

    override fun onCurrentDoorLockState(data: Pair<String, Triple<String, String, String>>) {
        // Any lock-state update while a save is pending is taken as its completion; the payload is
        // not inspected.
        if(isSet){
            isSet = false
            Tool_Utlis.hideLoading(this)
            // finish comes before startActivity, so in add mode this screen leaves the back stack
            // and the main door lock screen replaces it.
            finish()
            if(flag == "add"){
                startActivity(Intent(this,Door_Uart_MainActivity::class.java).putExtra("BaseBean",baseBean)
                )
            }
        }
    }
}
