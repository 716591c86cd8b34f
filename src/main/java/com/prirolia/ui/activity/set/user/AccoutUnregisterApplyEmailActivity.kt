/*
 * Email verification step for unregistering an account: the user requests a code sent to the
 * stored email, types it in, and submits it together with the stored user name. A submission is
 * sent only while the model's token is non-empty. Results arrive through onUnregisterSuccess and
 * onUnregisterFail, and both close the loading dialog. After each code request, a Handler-driven
 * countdown keeps the get-code button unclickable for about 60 seconds.
 */
package com.prirolia.ui.activity.set.user

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.tool.Tool_EmailFormat
import com.prirolia.ui.activity.set.user.model.AccoutUnregisterApplyModel
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class AccoutUnregisterApplyEmailActivity : BaseActivity() ,
    AccoutUnregisterApplyModel.onAccoutUnregisterListener{

    /**
     * The model is created on first read, so the getter never returns null.
     */
    private var model : AccoutUnregisterApplyModel? = null
        get() {
            if(field == null)
                field = AccoutUnregisterApplyModel()
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_unregister_apply_email)

        initView()

        initData()

        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_unregister_auth))

    }

    private fun initData() {
        model?.register()
        model?.setAccoutUnregisterApplyListener(this,this)

        findViewById<TextView>(R.id.tv_email).text = Tool_SharePreference.getEmail()

    }

    private fun initListener() {

        findViewById<TextView>(R.id.txt_unregister).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_get_code).setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
        stopTimer()
        Tool_Utlis.hideLoading(this)
    }

    override fun onClick(view: View , id : Int) {

        when(id){
            (R.id.txt_get_code) -> {

                val email = Tool_SharePreference.getEmail()
                // An invalid stored email stops here with a toast, so no request is sent and the
                // countdown does not start.
                if(!Tool_EmailFormat.emailFormat(email.trim())){
                    Tool_Utlis.showToast(getResString(R.string.o_tip_email_format_error))

                    return
                }

                model?.getCodeWithEmail(Tool_SharePreference.getUserName()
                ,Tool_SharePreference.getEmail(),5)
                // The success toast appears as soon as the request is sent, before any reply.
                // stopTimer runs before startTimer so that two countdowns never run at once.
                Tool_Utlis.showToast(getResString(R.string.o_tip_send_code_success))
                stopTimer()
                startTimer()

            }

            (R.id.txt_unregister) -> {

                val code = findViewById<EditText>(R.id.edit_code).text.toString().trim()

                // After trimming, any code whose length is not 6 is rejected. For example, "12345"
                // shows the six-digit tip.
                if(code.trim().length != 6){
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_six_verification_code))

                    return
                }

                // A null or empty token stops the submission and shows the resend tip instead.
                if(TextUtils.isEmpty(model?.token)){

                    Tool_Utlis.showToast(getResString(R.string.o_tip_resend_verification_code))

                    return
                }

                model?.unregisterAuth(Tool_SharePreference.getUserName(),code.trim())

                Tool_Utlis.showLoading(this, getResString(R.string.o_unregisting))

            }

        }

    }

    private val handler = Handler()
    /**
     * Seconds left in the countdown, reset to 60 by each startTimer.
     */
    private var time = 60

    private fun stopTimer(){

        handler.removeCallbacks(null)
        handler.removeCallbacksAndMessages(null)

    }

    @SuppressLint("SetTextI18n")
    private fun startTimer(){
        time = 60
        findViewById<TextView>(R.id.txt_get_code).isClickable = false
        // Each run decrements time, shows it, and reposts itself one second later. Starting from
        // 60, the label reads 59s at once and 0s at about 59 seconds. The next run finds 0,
        // restores the label and makes the button clickable again at about 60 seconds.
        val r = object : Runnable {
            override fun run() {

                if(time > 0){
                    time--
                    findViewById<TextView>(R.id.txt_get_code).text = "${time}s"
                    handler.postDelayed(this,1000)
                }else{
                    handler.removeCallbacksAndMessages(null)
                    findViewById<TextView>(R.id.txt_get_code).text = getResString(R.string.o_get_verification_code)
                    findViewById<TextView>(R.id.txt_get_code).isClickable = true
                }

            }

        }
        handler.post(r)

    }

    override fun onUnregisterSuccess() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_unregister_success))

        // The login screen is looked up by class name at run time, and Class.forName throws if
        // that class cannot be found.
        val intent = Intent(
            this,
            Class.forName("com.prirolia.activities.login.LoginActivity")
        )
        // NEW_TASK together with CLEAR_TASK clears the existing task, so login opens with nothing
        // to go back to.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()

    }

    override fun onUnregisterFail() {

        // On failure the screen stays open, so the user can submit again with the same or a new
        // code.
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_unregister_fail))

    }

}
