/*
 * Handles password reset by SMS code. The user asks for a code with the username, and after the
 * base class reports a result the code button shows a one-per-second countdown. Reset sends the
 * trimmed username, new password, code and confirmation. A Handler on the main looper, created on
 * first use, runs the countdown by reposting one Runnable. The countdown stops when it reaches
 * zero, on back and on destroy. The reset button is enabled only while every field is filled and
 * the code is exactly six characters.
 */
package com.prirolia.activities.login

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
import com.prirolia.ui.activity.login.BaseForgetSMSActivity
import com.prirolia.view.PasswordInputFilter

class ForgetSMSActivity : BaseForgetSMSActivity(), TextWatcher {
    // 首次使用时创建主线程Handler
    private var handler: Handler? = null
        get() {
            // Because the getter fills the field before it returns, every handler?. call in this
            // class runs. The null is only the backing field's starting value.
            if (field == null) {
                field = Handler(Looper.getMainLooper())
            }
            return field
        }
    /**
     * Seconds left in the code countdown. It is set back to 60 once the countdown ends so the next
     * request starts fresh.
     */
    private var time = 60

    public override fun getLayoutID(): Int {
        return R.layout.activity_sms_forget
    }

    override fun onCreate() {
        findViewById<EditText>(R.id.edit_username).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_password).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(this)
        findViewById<EditText>(R.id.edit_confirm_password).addTextChangedListener(this)
        // Assigning filters replaces any filters set in the layout. Both password fields are
        // limited to 20 characters and also pass through PasswordInputFilter.
        findViewById<EditText>(R.id.edit_password)?.filters = arrayOf<InputFilter>(PasswordInputFilter(), InputFilter.LengthFilter(20))
        findViewById<EditText>(R.id.edit_confirm_password)?.filters = arrayOf<InputFilter>(PasswordInputFilter(), InputFilter.LengthFilter(20))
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

    override fun onCodeResult() {
        // The button stays unclickable until the countdown finishes, so no new code can be
        // requested during it.
        findViewById<TextView>(R.id.txt_get_code).isClickable = false
        // 验证码倒计时
        handler?.postDelayed(object : Runnable {
            override fun run() {
                // Trace: the first tick comes 1 s after the result and shows "60s"; each later
                // tick shows one less, so the tick at 60 s shows "1s" and sets time to 0. The tick
                // at 61 s restores the label, makes the button clickable again and resets time.
                if (time == 0) {
                    findViewById<TextView>(R.id.txt_get_code).isClickable = true
                    findViewById<TextView>(R.id.txt_get_code).text =
                            getResString(R.string.o_get_verification_code)
                    time = 60
                    // The only thing this class posts to the handler is the countdown runnable, so
                    // clearing all callbacks just ends that loop.
                    handler?.removeCallbacksAndMessages(null)
                } else {
                    findViewById<TextView>(R.id.txt_get_code).text = time.toString() + "s"
                    time--
                    handler?.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    override fun onResetSuccess() {
        onBackPressed()
    }

    override fun onClick(id: Int) {
        when (id) {
            // Only the trimmed username is sent when asking for a code.
            R.id.txt_get_code -> getCode(findViewById<EditText>(R.id.edit_username).text.toString().trim())
            R.id.txt_reset -> reset(
                    findViewById<EditText>(R.id.edit_username).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_password).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_code).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_confirm_password).text.toString().trim())
            // The new visibility passed in is the opposite of the eye icon's current selected
            // state, so each tap toggles it.
            R.id.img_password_new_show_hide_pwd -> setShowPwd(
                    findViewById<EditText>(R.id.edit_password),
                    findViewById<ImageView>(R.id.img_password_new_show_hide_pwd),
                    !findViewById<ImageView>(R.id.img_password_new_show_hide_pwd).isSelected
            )
            R.id.img_password_confirm_show_hide_pwd -> setShowPwd(
                    findViewById<EditText>(R.id.edit_confirm_password),
                    findViewById<ImageView>(R.id.img_password_confirm_show_hide_pwd),
                    !findViewById<ImageView>(R.id.img_password_confirm_show_hide_pwd).isSelected
            )
            R.id.img_return -> onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Going back cancels the countdown too, so pending ticks stop updating the label once the
        // screen is leaving.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown runnable so it does not outlive this activity.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Example: with the username and both passwords filled, a code of "12345" keeps the button
        // disabled, while "123456" enables it. The two passwords are not compared here.
        findViewById<TextView>(R.id.txt_reset).isEnabled = (!TextUtils.isEmpty(
                findViewById<EditText>(R.id.edit_username).text.toString()
                        .trim()) && !TextUtils.isEmpty(findViewById<EditText>(R.id.edit_code).text.toString()
                .trim()) && findViewById<EditText>(R.id.edit_code).text.toString().trim().length == 6 && !TextUtils.isEmpty(
                findViewById<EditText>(R.id.edit_password).text.toString().trim()) && !TextUtils.isEmpty(
                findViewById<EditText>(R.id.edit_confirm_password).text.toString().trim()))
    }
}
