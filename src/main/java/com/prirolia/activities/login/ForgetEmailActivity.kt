/*
 * Provides the password-reset-by-email screen on top of BaseForgetEmailActivity, which receives
 * the server suffix, host and port from ConfigPlatfrom. The activity watches both input fields
 * itself and enables the reset button only while the trimmed username and email are both
 * non-empty. Tapping reset passes the trimmed values to reset, and on success the screen closes
 * through onBackPressed.
 */
package com.prirolia.activities.login

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.prirolia.ConfigPlatfrom
import com.prirolia.main.R
import com.prirolia.ui.activity.login.BaseForgetEmailActivity

class ForgetEmailActivity : BaseForgetEmailActivity(), TextWatcher {
    override fun getLayoutID(): Int {
        return R.layout.activity_email_forget
    }

    override fun onCreate() {
        // The activity is the watcher for both fields, so a change in either one re-checks the
        // button. Until the first edit, the button keeps whatever enabled state the layout gives
        // it.
        findViewById<EditText>(R.id.edit_username).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_emali).addTextChangedListener(this)
    }

    override fun getSuffix(): String {
        return ConfigPlatfrom.getSuffix()
    }

    override fun getHost(): String {
        return ConfigPlatfrom.getHost()
    }

    override fun getPort(): Int {
        return ConfigPlatfrom.getPort()
    }

    override fun getLanguage(): Int {
        return 0
    }

    override fun onResetSuccess() {
        onBackPressed()
    }

    override fun onClick(id: Int) {
        when (id) {
            R.id.txt_reset -> {
                val username = findViewById<EditText>(R.id.edit_username).text.toString().trim()
                val emali = findViewById<EditText>(R.id.edit_emali).text.toString().trim()
                reset(username, emali)
            }
            R.id.img_return -> onBackPressed()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Example: a username of "  " trims to empty, so the button stays disabled whatever the email
     * holds.
     */
    override fun afterTextChanged(s: Editable?) {
        findViewById<TextView>(R.id.txt_reset).isEnabled = !TextUtils.isEmpty(
                findViewById<EditText>(R.id.edit_username).text.toString()
                        .trim()) && !TextUtils.isEmpty(
                findViewById<EditText>(R.id.edit_emali).text.toString().trim())
    }
}
