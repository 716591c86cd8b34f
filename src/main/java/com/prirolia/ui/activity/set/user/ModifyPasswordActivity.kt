/*
 * Lets the user change their password by entering the old one and the new one twice. UserModel
 * checks the inputs and reports problems or success through the ModifyPasswordListener callbacks,
 * each of which shows a toast. Each of the three fields has an eye icon whose selected state
 * tracks whether that field's text is shown plainly or masked. The model is registered and
 * attached as listener in onCreate and unregistered in onDestroy, and a successful change leaves
 * through onBackPressed, which hides the keyboard first.
 */
package com.prirolia.ui.activity.set.user

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.set.user.model.UserModel
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.PasswordInputFilter
import kotlinx.android.synthetic.main.activity_modify_password.*

/**
 * 修改密码
 */
@Suppress("ViewConstructor")
class ModifyPasswordActivity : BaseActivity(), UserModel.ModifyPasswordListener {

    // Created lazily and reused, so every model call in this screen reaches one instance.
    private var userModel: UserModel? = null
    private fun getUserModel(): UserModel {
        if (userModel == null)
            userModel = UserModel()
        return userModel!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_password)
        initView()
        initData()
    }

    private fun initView() {
        val title = resources.getString(R.string.o_modify_password)
        initTitle(title)

        val txt = resources.getString(R.string.o_save)
        initTxt(txt, R.color.blue)

        // The new and confirm fields pass input through PasswordInputFilter and stop at 20
        // characters; the old-password field gets neither limit.
        edit_password_new?.filters = arrayOf(PasswordInputFilter(), InputFilter.LengthFilter(20))
        edit_password_confirm_new?.filters = arrayOf(PasswordInputFilter(), InputFilter.LengthFilter(20))
        Tool_Utlis.hideInputWindow(this)
    }

    private fun initData() {
        getUserModel()?.register()
        getUserModel()?.setModifyPasswordListener(this, 1, this)
    }

    override fun onDestroy() {
        getUserModel()?.unregister()
        super.onDestroy()
    }

    override fun onBackPressed() {
        Tool_Utlis.hideInputWindow(this)
        super.onBackPressed()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> modifyPwd()
            // Each icon passes the inverse of its own selected state, so a tap on a masked field
            // (not selected) shows the text and the next tap masks it again.
            R.id.img_password_old_show_hide_pwd -> setShowPwd(edit_password_old, img_password_old_show_hide_pwd, !img_password_old_show_hide_pwd.isSelected)
            R.id.img_password_new_show_hide_pwd -> setShowPwd(edit_password_new, img_password_new_show_hide_pwd, !img_password_new_show_hide_pwd.isSelected)
            R.id.img_password_confirm_new_show_hide_pwd -> setShowPwd(edit_password_confirm_new, img_password_confirm_new_show_hide_pwd, !img_password_confirm_new_show_hide_pwd.isSelected)
        }
    }


    private fun setShowPwd(edit: EditText, img: ImageView, isShow: Boolean) {
        if (isShow) {
            // The icon's selected state is set together with the input type, so the next tap in
            // onClick reads the current mode.
            edit.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            img.isSelected = true
        } else {
            // The password variation needs TYPE_CLASS_TEXT to mask the input. The visible
            // variation is combined with it as well.
            edit.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            img.isSelected = false
        }
        val text = edit.text
        // Changing the input type can move the cursor, so it is put back after the last character.
        Selection.setSelection(text, text.length)
    }


    private fun modifyPwd() {
        Tool_Utlis.hideInputWindow(this)
        // All three values are trimmed before the model checks them, so leading or trailing spaces
        // never reach the model.
        getUserModel()?.modifyPwd(edit_password_old.text.toString().trim(), edit_password_new.text.toString().trim(), edit_password_confirm_new.text.toString().trim())
    }

    override fun tipPwdOldIsNull() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_password_old_not_null))
    }

    override fun tipPwdNewIsNull() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_password_new_not_null))
    }

    override fun tipPwdConfirmNewIsNull() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_password_confirm_new))
    }

    override fun tipNconsistencyOfCiphers() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_nconsistency_of_ciphers))
    }

    override fun tipPwdOldError() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_password_old_error))
    }

    override fun modifySuccess() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_modify_success))
        // Leaving through onBackPressed hides the keyboard before the screen closes.
        onBackPressed()
    }

}
