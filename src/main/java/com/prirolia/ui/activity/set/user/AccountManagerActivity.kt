/*
 * Account management screen: it shows the user name and email that UserModel supplies through the
 * ModifyInfoListener callbacks. Its two rows open the email-change screen and the unregister
 * screen. The model is registered in onCreate and unregistered in onDestroy, so its callbacks
 * reach the screen only while the activity exists.
 */
package com.prirolia.ui.activity.set.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.set.user.model.UserModel

/**
 * 账号管理
 */
class AccountManagerActivity : BaseActivity() , UserModel.ModifyInfoListener{

    /**
     * The model is created on first read and the getter never returns null, so the ?. calls always
     * reach an instance.
     */
    private var userModel: UserModel? = null
        get() {
            if(field == null){
                field = UserModel()
            }
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_manager)

        initView()

        initData()

    }

    private fun initView() {

        initTitle(getResString(R.string.o_account_management));

        findViewById<ConstraintLayout>(R.id.layout_email).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.layout_unregister).setOnClickListener(this)

    }

    private fun initData() {

        userModel?.register()
        userModel?.setModifyInfoListener(this,2,this)

    }

    override fun onDestroy() {
        userModel?.unregister()
        super.onDestroy()
    }

    /**
     * Routes by the clicked view's id. Only the two rows wired in initView start anything, and
     * other ids are ignored.
     */
    override fun onClick(view: View,id : Int) {

        when(id){

            R.id.layout_email -> startActivity(Intent(this, ModifyEmailActivity::class.java))
            R.id.layout_unregister -> startActivity(Intent(this, AccountUnregisterActivity::class.java))

        }
    }

    override fun userInfoError() {

    }

    override fun tipEmailIsNull() {

    }

    override fun tipEmailFormatError() {

    }

    /**
     * setUserName and setEmail write straight into their TextViews, so they must be called on the
     * UI thread.
     */
    override fun setUserName(username: String) {
        findViewById<TextView>(R.id.txt_username).setText(username)
    }

    override fun setEmail(email: String) {
        findViewById<TextView>(R.id.txt_email).setText(email)
    }

    override fun modifySuccess() {

    }
}
