/*
 * Verifies the signed-in user before the management screens open. initData registers the model,
 * chooses phone, email or unkonw from the stored user name and email, and shows the address the
 * code will go to. Tapping txt_get_code asks the model for an SMS or email code. The model's
 * obtainToken callback stores a token and starts a 60-second countdown. Tapping txt_verification
 * sends the typed code with that token, and a successful authResults opens ManagementListActivity.
 * onDestroy stops the countdown and unregisters the model.
 */
package com.prirolia.ui.activity.set.helper.management

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.set.helper.management.model.ManagementModel
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_management_auth.*

/**
 * 管理员权限验证界面
 */
class ManagementAuthActivity : BaseActivity(){


    // Created lazily by getModel and shared by every request and callback on this screen.
    private var model: ManagementModel? = null
    // phone, email and unkonw are channel constants compared against current, which starts as
    // phone until initData decides.
    private var phone = 1
    private var email = 2
    private var unkonw = 3
    private var current = phone

    // Handler runs the countdown on the thread that created the activity; its callbacks are
    // cleared in timer and onDestroy.
    private val handler = Handler()
    private var time = 60
    // Stays empty until obtainToken delivers a token, and verification is skipped while it is
    // empty.
    private var currentToken = ""

    // getModel never returns null, so the safe calls on its result always reach the model.
    private fun getModel():ManagementModel{

        if (model == null){
            model = ManagementModel()
        }
        return model!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_management_auth)
        initView()
        initData()
        initListener()
    }

    private fun initListener(){
        // authResults hides the loading shown by the verify tap; on success it opens the list and
        // leaves this screen through onBackPressed.
        getModel()?.listener = (object : ManagementModel.ManagementAuthListener{
            override fun authResults(success: Boolean) {
                Tool_Utlis.hideLoading(this@ManagementAuthActivity)
                if (success){
                    startActivity(Intent(this@ManagementAuthActivity,ManagementListActivity::class.java))
                    onBackPressed()
                }else{
                    Tool_Utlis.showToast(getResString(R.string.o_tip_verification_code_error))
                }
            }

            // Each token received replaces the previous one and restarts the countdown.
            override fun obtainToken(token: String) {
                currentToken = token
                Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                timer()
            }
        })
    }

    private fun initData(){
        // Registers before any request, so replies can reach the listener that initListener sets
        // next.
        getModel()?.register()

        var userName = Tool_SharePreference.getUserName()
        val email = Tool_SharePreference.getEmail()


        // Checks in order. A mobile-number user name selects phone. Otherwise a valid stored email
        // selects email. Anything else falls to unkonw and shows the user name, for example a
        // plain account name with no stored email.
        if (Tool_Utlis.isMobileNO(userName)){
            current = phone
            tv_username.text = userName
        }else if (Tool_Utlis.isEmail(email)){
            current = this.email
            tv_username.text = email
        }else{
            current = unkonw
            tv_username.text = userName
        }

    }

    private fun initView(){
        initTitle(getResString(R.string.o_management_authentication))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending ticks so the runnable no longer updates views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
        getModel()?.unregister()
    }

    // The button stays unclickable while counting, and earlier ticks are removed so repeated sends
    // never run two countdowns. The first tick runs at once and changes 60 to "59s". Ticks then
    // follow every 1000 ms down to "0s", and the next tick restores the label and clickability.
    private fun timer(){
        time = 60
        txt_get_code.isClickable = false
        handler?.removeCallbacksAndMessages(null)
        handler?.post(object : Runnable{
            override fun run() {
                if (time>0){
                    time--
                    txt_get_code.text = time.toString()+"s"
                    handler?.postDelayed(this,1000)
                }else{
                    handler?.removeCallbacksAndMessages(null)
                    txt_get_code.text = getResString(R.string.o_get_verification_code)
                    txt_get_code.isClickable = true
                }
            }
        })
    }

    override fun onClick(view: View, id: Int) {
        when(id){


            R.id.txt_get_code ->{

                // Phone sends an SMS to the shown number. Email passes the stored user name plus
                // the shown address. unkonw only shows a toast.
                if (current == phone) {




                    getModel()?.obtainSmsCode(tv_username.text.toString().trim())

                } else if (current == email) {

                    val userName = Tool_SharePreference.getUserName()


                    getModel()?.obtainEmail(userName, tv_username.text.toString().trim())


                }else if (current == unkonw){
                    Tool_Utlis.showToast("当前账号没有绑定邮箱！")
                }

            }

            R.id.txt_verification ->{
                val code = edit_code.text.toString().trim()
                if (TextUtils.isEmpty(code)){
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_verification_code))
                    return
                }
                // Returns silently if no token has been received yet.
                if (TextUtils.isEmpty(currentToken)){
                    return
                }
                // The code goes through sendSmsCode on both channels; authResults hides this
                // loading.
                Tool_Utlis.showLoading(this,"")
                getModel()?.sendSmsCode(code,currentToken)
            }

        }

    }

}
