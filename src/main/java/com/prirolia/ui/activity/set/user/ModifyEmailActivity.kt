/*
 * Lets the user edit and save their email address, with UserModel validating and saving it and
 * reporting back through the ModifyInfoListener callbacks. The model is registered and attached as
 * listener in onCreate and unregistered in onDestroy. A click on R.id.txt calls modifyEmail, which
 * passes the trimmed field text to the model. setEmail fills the field, and both a successful save
 * and a user-info error leave the screen through onBackPressed.
 */
package com.prirolia.ui.activity.set.user

import android.os.Bundle
import android.text.Selection
import android.text.TextUtils
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.set.user.model.UserModel
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_modify_email.*

/**
 * 修改邮箱
 */
class ModifyEmailActivity : BaseActivity(), UserModel.ModifyInfoListener {

    private var userModel: UserModel? = null
    // Created lazily and then reused, so register, listener and unregister all reach the same
    // UserModel.
    private fun getUserModel(): UserModel {
        if (userModel == null)
            userModel = UserModel()
        return userModel!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_email)
        initView()
        initData()
    }

    private fun initView() {
        val title = resources.getString(R.string.o_modify_email)
        initTitle(title)

        val txt = resources.getString(R.string.o_save)
        initTxt(txt, R.color.blue)

        Tool_Utlis.hideInputWindow(this)
    }

    private fun initData() {
        getUserModel()?.register()
        getUserModel()?.setModifyInfoListener(this, 2, this)
    }


    override fun onBackPressed() {
        Tool_Utlis.hideInputWindow(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        getUserModel()?.unregister()
        super.onDestroy()
    }


    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> modifyEmail()
        }
    }


    /***修改邮箱*/

    private fun modifyEmail() {
        Tool_Utlis.hideInputWindow(this)
        getUserModel()?.modiyfEmail(edit_email.text.toString().trim())
    }


    /***邮箱提示显示*/

    override fun setEmail(email: String) {
        // The value "no_value" is treated like an empty email and leaves the field blank.
        if (TextUtils.isEmpty(email) || email == "no_value") {
            edit_email.setText("")
        } else {
            edit_email.setText(email)
            val text = edit_email.text
            // Puts the cursor after the last character, for example at 17 for a 17-character
            // address, so editing starts from the end.
            Selection.setSelection(text, text.length)
        }
    }

    // Username updates are ignored on this screen.
    override fun setUserName(username: String) {}

    override fun tipEmailIsNull() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_email))
    }

    override fun tipEmailFormatError() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_email_format_error))
    }

    override fun modifySuccess() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_modify_success))
        // Leaving through onBackPressed hides the soft keyboard before the screen closes.
        onBackPressed()
    }

    override fun userInfoError() {
        onBackPressed()
    }
}
