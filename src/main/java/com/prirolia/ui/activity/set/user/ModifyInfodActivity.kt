/*
 * Screen where the user views their username and edits their email through a UserModel. The model
 * is created lazily and registered in initData, then unregistered in onDestroy. This activity is
 * the model's ModifyInfoListener, so the model fills in the fields, shows validation tips and
 * reports success or error through the callbacks below. A save from the title text trims the entry
 * and passes it to the model. Both success and the user-info error close the screen through
 * onBackPressed, which hides the keyboard first.
 */
package com.prirolia.ui.activity.set.user

import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.set.user.model.UserModel
import com.prirolia.utils.Tool_Utlis

class ModifyInfodActivity : BaseActivity(), UserModel.ModifyInfoListener {

    /**
     * This getter builds a UserModel on the first read, so the !! uses below get an instance even
     * before any assignment.
     */
    private var userModel: UserModel? = null
        get() {
            if (field == null)
                field = UserModel()
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_info)

        initView()
        initData()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_modify_info))
        initTxt(resources.getString(R.string.o_save), R.color.blue)
        Tool_Utlis.hideInputWindow(this)
    }

    private fun initData() {
        // This registration is paired with unregister in onDestroy.
        userModel!!.register()
        userModel!!.setModifyInfoListener(this, 2, this)
    }

    override fun onBackPressed() {
        Tool_Utlis.hideInputWindow(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        userModel!!.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, pos: Int) {
        when (pos) {
            // Here pos is compared with view ids: only R.id.txt starts a save, and any other id is
            // ignored.
            R.id.txt -> modifyEmail()
            else -> {
            }
        }
    }

    private fun modifyEmail() {
        Tool_Utlis.hideInputWindow(this)

        // The keyboard is hidden first, and leading and trailing spaces are stripped before the
        // model sees the email.
        userModel!!.modiyfEmail((findViewById<EditText>(R.id.edit_email).text.toString()).trim())
    }

    override fun setUserName(username: String) {
        findViewById<TextView>(R.id.txt_username).text = username
    }

    override fun setEmail(email: String) {
        // An empty value or the literal "no_value" leaves the field blank instead of showing it.
        if (TextUtils.isEmpty(email) || "no_value" == email)
            findViewById<EditText>(R.id.edit_email).setText("")
        else {
            findViewById<EditText>(R.id.edit_email).setText(email)
            // Puts the cursor after the last character, so editing continues from the end of the
            // existing email.
            Selection.setSelection(findViewById<EditText>(R.id.edit_email).text as Spannable, findViewById<EditText>(R.id.edit_email).text.length)
        }
    }

    override fun tipEmailIsNull() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_email))
    }

    override fun tipEmailFormatError() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_email_format_error))
    }

    override fun modifySuccess() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_modify_success))
        // Closing goes through onBackPressed so the keyboard is hidden before the screen finishes.
        onBackPressed()
    }

    override fun userInfoError() {
        onBackPressed()
    }
}
