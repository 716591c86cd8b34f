/*
 * Email registration screen that keeps the register button disabled until the username, email,
 * password and confirmation fields each hold non-blank text, then passes the four trimmed values
 * to the base class's register. The activity is the TextWatcher for all four fields, so every edit
 * reruns the check in afterTextChanged. Both password fields are restricted by PasswordInputFilter
 * and a 20-character cap, and the eye icons switch visibility through setShowPwd. A successful
 * registration returns to the previous screen.
 */
package com.prirolia.activities.login

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.ConfigPlatfrom
import com.prirolia.main.R
import com.prirolia.ui.activity.login.BaseRegisterEmailActivity
import com.prirolia.view.PasswordInputFilter

class RegisterEmailActivity : BaseRegisterEmailActivity(), TextWatcher {
    override fun getLayoutID(): Int = R.layout.activity_email_register

    /**
     * setFilters replaces any filter array already on those fields; LengthFilter(20) drops
     * characters beyond 20, so neither password can exceed that length.
     */
    override fun onCreate() {
        findViewById<EditText>(R.id.edit_username).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_emali).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_password).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_confirm_password).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_password)?.filters = arrayOf(PasswordInputFilter(), InputFilter.LengthFilter(20))
        findViewById<EditText>(R.id.edit_confirm_password)?.filters = arrayOf(PasswordInputFilter(), InputFilter.LengthFilter(20))
    }

    override fun getSuffix(): String {
        return ConfigPlatfrom.suffix
    }

    override fun getHost(): String {
        return ConfigPlatfrom.host
    }

    override fun getPort(): Int {
        return ConfigPlatfrom.port
    }


    /**
     * Registration success only leaves the screen through onBackPressed.
     */
    override fun onRegisterSuccess() {
        onBackPressed()
    }

    override fun onClick(viewID: Int) {
        when (viewID) {
            R.id.img_return -> onBackPressed()
            // The new visibility state is the inverse of the icon's current selected flag, so each
            // tap flips it.
            R.id.img_password_new_show_hide_pwd -> setShowPwd(findViewById(R.id.edit_password), findViewById(R.id.img_password_new_show_hide_pwd), !findViewById<ImageView>(R.id.img_password_new_show_hide_pwd).isSelected)
            R.id.img_password_confirm_show_hide_pwd -> setShowPwd(findViewById(R.id.edit_confirm_password), findViewById(R.id.img_password_confirm_show_hide_pwd), !findViewById<ImageView>(R.id.img_password_confirm_show_hide_pwd).isSelected)
            // Arguments go to register in the order username, new password, confirmation, email.
            R.id.txt_register -> {
                val userName = findViewById<EditText>(R.id.edit_username).text.toString().trim()
                val passwordNew = findViewById<EditText>(R.id.edit_password).text.toString().trim()
                val passwordConfirm = findViewById<EditText>(R.id.edit_confirm_password).text.toString().trim()
                val emali = findViewById<EditText>(R.id.edit_emali).text.toString().trim()
                register(userName, passwordNew, passwordConfirm, emali)
            }
        }
    }

    /**
     * Only afterTextChanged does work; these two methods are required by TextWatcher and stay
     * empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Each field is trimmed before the emptiness check, so a field of only spaces keeps the button
     * disabled: username "  " trims to "" and isEnabled becomes false. Whether the two passwords
     * match is not checked here.
     */
    override fun afterTextChanged(s: Editable?) {
        val view = findViewById<TextView>(R.id.txt_register)
        val txtUserNme = findViewById<EditText>(R.id.edit_username).text.toString()
        view.isEnabled = !TextUtils.isEmpty(txtUserNme.trim()) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.edit_emali).text.toString().trim()) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.edit_password).text.toString().trim()) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.edit_confirm_password).text.toString().trim())
    }
}
