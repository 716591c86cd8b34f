/*
 * Screen that confirms account deletion with an SMS code: it shows the stored phone number, asks
 * AccoutUnregisterApplyModel to send a code, then sends the typed code back to the same model for
 * the unregister call. The model is created lazily, registered and given this activity as listener
 * in onCreate, and unregistered in onDestroy; its results come back through onUnregisterSuccess
 * and onUnregisterFail. A Handler-driven countdown keeps the get-code button locked for 60 seconds
 * after each request. On success the task is cleared and the login screen is opened.
 */
package com.prirolia.ui.activity.set.user

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.set.user.model.AccoutUnregisterApplyModel
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_account_unregister_apply_sms.*

/**
 * 注销账号验证
 * 通过短信验证
 */
@Suppress("ViewConstructor", "SetTextI18n")
class AccoutUnregisterApplySmSActivity : BaseActivity(), AccoutUnregisterApplyModel.onAccoutUnregisterListener {

    // Created on first use by getModel; every later call returns the same instance, so register,
    // listener and unregister all act on one object.
    private var model: AccoutUnregisterApplyModel? = null
    private fun getModel(): AccoutUnregisterApplyModel {
        if (model == null) {
            model = AccoutUnregisterApplyModel()
        }
        return model!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_unregister_apply_sms)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_unregister_auth))
    }

    private fun initData() {
        getModel()?.register()
        getModel()?.setAccoutUnregisterApplyListener(this, this)
        // Read from shared preferences, so the number shown is the same one checked and sent in
        // the get-code branch.
        tv_phone.text = Tool_SharePreference.getPhone()
    }

    private fun initListener() {
        txt_unregister.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
        // Clearing pending runnables here stops the countdown from writing to txt_get_code after
        // the activity is destroyed.
        stopTimer()
        Tool_Utlis.hideLoading(this)
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt_get_code -> {
                // Any length other than 11 characters stops before a code is requested; for
                // example, 10 digits only shows the format-error toast.
                if (Tool_SharePreference.getPhone().length != 11) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_phone_format_error))
                    return
                }
                getModel()?.getCodeWithSms(Tool_SharePreference.getUserName(), Tool_SharePreference.getPhone(), 4)
                Tool_Utlis.showToast(getResString(R.string.o_tip_send_code_success))
                // Clearing pending callbacks first keeps two countdowns from running on the same
                // handler when a code is requested again.
                stopTimer()
                startTimer()
            }
            R.id.txt_unregister -> {
                val s_code = edit_code.text.toString()
                val code = s_code.trim()
                // The check runs on the trimmed text, so " 123456 " passes while a 5- or
                // 7-character code is rejected.
                if (code.length != 6) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_six_verification_code))
                    return
                }
                // An empty token on the model blocks unregisterAuth and asks the user to request a
                // new code instead.
                if (TextUtils.isEmpty(getModel()?.token)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_resend_verification_code))
                    return
                }
                getModel()?.unregisterAuth(Tool_SharePreference.getUserName(), code)
                Tool_Utlis.showLoading(this, getResString(R.string.o_unregisting))
            }
        }
    }

    private fun stopTimer() {
        handler.removeCallbacks(null)
        // Passing null removes every pending callback and message on this handler, which ends any
        // running countdown.
        handler.removeCallbacksAndMessages(null)
    }

    private var time = 60
    private val handler = Handler()
    private fun startTimer() {
        // Worked timing: post runs at once and shows "59s", each 1000 ms tick lowers it until "0s"
        // about 59 s later, and the next tick finds time at 0, restores the label and makes the
        // button clickable.
        time = 60
        // While the countdown runs, txt_get_code does not respond to taps.
        txt_get_code.isClickable = false
        val runnable = object : Runnable {
            override fun run() {
                if (time > 0) {
                    time--
                    txt_get_code.text = "${time}s"
                    handler.postDelayed(this, 1000)
                } else {
                    handler.removeCallbacksAndMessages(null)
                    txt_get_code.text = getResString(R.string.o_get_verification_code)
                    txt_get_code.isClickable = true
                }
            }
        }
        handler.post(runnable)
    }

    override fun onUnregisterSuccess() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_unregister_success))
        val it = Intent(this, Class.forName("com.prirolia.activities.login.LoginActivity"))
        // NEW_TASK with CLEAR_TASK removes the existing task's activities, so Back from the login
        // screen does not return here.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(it)
        finish()
    }

    override fun onUnregisterFail() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_unregister_fail))
    }
}
