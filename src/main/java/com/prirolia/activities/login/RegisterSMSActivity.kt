/*
 * SMS registration screen that requests a verification code, runs a one-second countdown on the
 * code button, and passes username, password, code, confirmation and the agreement flag to the
 * base class's register. Every edit in the four text fields and every tap on the agreement icon
 * reruns registerState, which enables the register button only when all fields are filled, the
 * code is exactly six characters and the agreement is selected. The countdown runnable and the
 * time counter share the lazily created main-thread handler, whose queue is cleared on back press
 * and on destroy.
 */
package com.prirolia.activities.login

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.ConfigPlatfrom
import com.prirolia.main.R
import com.prirolia.ui.activity.agreement.AgreementActivity
import com.prirolia.ui.activity.login.BaseRegisterSMSActivity
import com.prirolia.view.PasswordInputFilter

class RegisterSMSActivity : BaseRegisterSMSActivity(), TextWatcher {
    override fun getLayoutID(): Int = R.layout.activity_sms_register

    /**
     * Created on first access against the main looper, so countdown ticks run on the UI thread;
     * after that first read the getter never returns null.
     */
    private var handler: Handler? = null
        get() {
            if (field == null) field = Handler(Looper.getMainLooper())
            return field
        }

    /**
     * The agreement icon starts selected, so the register button can become enabled without the
     * user tapping it.
     */
    override fun onCreate() {

        findViewById<EditText>(R.id.edit_username).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_password).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_confirm_password).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_password)?.filters = arrayOf(PasswordInputFilter(), InputFilter.LengthFilter(20))
        findViewById<EditText>(R.id.edit_confirm_password)?.filters = arrayOf(PasswordInputFilter(), InputFilter.LengthFilter(20))
        findViewById<ImageView>(R.id.iv_agree).isSelected = true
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
     * Seconds left in the countdown, shared by every tick of the runnable in onCodeResult and
     * reset to 60 when it reaches 0.
     */
    private var time = 60

    /**
     * Disables the code button, then posts a runnable that first fires after 1000 ms. Each tick
     * shows the current value and then decrements it, so the label reads 60s after one second,
     * down to 1s after sixty seconds. The tick that finds 0, at about sixty-one seconds, makes the
     * button clickable again, restores the get-code label, resets time to 60 and removes all
     * pending handler work.
     */
    override fun onCodeResult() {
        findViewById<TextView>(R.id.txt_get_code).isClickable = false
        handler?.postDelayed(object : Runnable {
            override fun run() {
                if (time == 0) {
                    findViewById<TextView>(R.id.txt_get_code).isClickable = true
                    findViewById<TextView>(R.id.txt_get_code).text = getResString(R.string.o_get_verification_code)
                    time = 60
                    handler?.removeCallbacksAndMessages(null)
                } else {
                    findViewById<TextView>(R.id.txt_get_code).text = "${time}s"
                    time--
                    handler?.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    override fun onRegisterSuccess() {
        onBackPressed()
    }

    override fun onClick(viewID: Int) {
        when (viewID) {
            R.id.img_return -> onBackPressed()
            // Only the trimmed username is sent to getCode; the countdown starts in onCodeResult,
            // not here.
            R.id.txt_get_code -> {
                val userName = findViewById<EditText>(R.id.edit_username).text.toString()
                getCode(userName.trim())
            }
            R.id.img_password_new_show_hide_pwd -> setShowPwd(findViewById(R.id.edit_password), findViewById(R.id.img_password_new_show_hide_pwd), !findViewById<ImageView>(R.id.img_password_new_show_hide_pwd).isSelected)
            R.id.img_password_confirm_show_hide_pwd -> setShowPwd(findViewById(R.id.edit_confirm_password), findViewById(R.id.img_password_confirm_show_hide_pwd), !findViewById<ImageView>(R.id.img_password_confirm_show_hide_pwd).isSelected)
            // Argument order is username, password, code, confirmation, agreement flag, which
            // differs from the email screen's register call.
            R.id.txt_register -> {
                val userName = findViewById<EditText>(R.id.edit_username).text.toString().trim()
                val passwordNew = findViewById<EditText>(R.id.edit_password).text.toString().trim()
                val passwordCode = findViewById<EditText>(R.id.edit_code).text.toString().trim()
                val passwordConfirm = findViewById<EditText>(R.id.edit_confirm_password).text.toString().trim()
                register(userName, passwordNew, passwordCode, passwordConfirm, findViewById<ImageView>(R.id.iv_agree).isSelected)
            }
            // Toggling the agreement calls registerState directly, because no text change fires
            // the watcher here.
            R.id.iv_agree -> {
                findViewById<ImageView>(R.id.iv_agree).isSelected = !findViewById<ImageView>(R.id.iv_agree).isSelected
                registerState()
            }
            // Both links open AgreementActivity and differ only in the "flag" extra value.
            R.id.txt_permit -> startActivity(Intent(this, AgreementActivity::class.java).putExtra("flag", "permit"))
            R.id.txt_privacy -> startActivity(Intent(this, AgreementActivity::class.java).putExtra("flag", "privacy"))
        }
    }

    /**
     * Clears pending countdown ticks once leaving, so the runnable stops re-posting itself.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown runnable so it does not outlive this activity.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Empty because only afterTextChanged is needed from TextWatcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        registerState()
    }

    /**
     * The code must trim to exactly 6 characters: "12345" or "1234567" keep the button disabled,
     * while " 123456 " trims to six and enables it if every other condition holds. The agreement
     * flag is read from the icon's selected state.
     */
    private fun registerState() {
        val view = findViewById<TextView>(R.id.txt_register)
        val txtUserNme = findViewById<EditText>(R.id.edit_username).text.toString()
        view.isEnabled = !TextUtils.isEmpty(txtUserNme.trim()) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.edit_code).text.toString().trim()) &&
                findViewById<EditText>(R.id.edit_code).text.toString().trim().length == 6 &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.edit_password).text.toString().trim()) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.edit_confirm_password).text.toString().trim()) &&
                findViewById<ImageView>(R.id.iv_agree).isSelected
    }
}
