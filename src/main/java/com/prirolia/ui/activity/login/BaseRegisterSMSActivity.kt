/*
 * Abstract base activity that runs SMS-verified registration, while subclasses supply the layout,
 * server host, port and suffix, click handling and result callbacks. getCode checks the phone
 * number and opens a server connection. When the connection event arrives over EventBus, it
 * requests an SMS code, and the reply stores a token that register needs. register checks all
 * inputs locally before sending the registration command with that token, and the success and
 * error events then update the loading indicator and toasts. The EventBus registration made in
 * onCreate is undone in onDestroy, which also exits the server connection.
 */
package com.prirolia.ui.activity.login

import android.os.Bundle
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.utils.Tool_Utlis

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseRegisterSMSActivity : BaseActivity() {
    abstract fun getLayoutID(): Int
    abstract fun onCreate()
    abstract fun onClick(id: Int)
    abstract fun getHost(): String
    abstract fun getPort(): Int
    abstract fun getSuffix(): String
    abstract fun onCodeResult()
    abstract fun onRegisterSuccess()
    /**
     * These lateinit fields are assigned only in getCode or register; event type 1 reads username,
     * so reading it before either call throws UninitializedPropertyAccessException.
     */
    private lateinit var username: String
    private lateinit var code: String
    private lateinit var password: String
    private lateinit var confirm_password: String
    /**
     * Stays empty until a type-73 event delivers a UserBean; register refuses to send while it is
     * empty, so a code must first be requested successfully in this activity instance.
     */
    private var token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        // The subclass onCreate() runs after setContentView, so it can look up views; EventBus
        // registration comes last.
        onCreate()
        init()
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread; unknown event types are ignored, and an obj of the wrong class
     * for type 73 or 255 throws ClassCastException at the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        when (event.type) {
            // connected to the server: request the SMS code
            1 -> {
                PublicCmd.getInstance().receiveCodeGet(username, username, 0, getSuffix(), 0)
            }
            73 -> {
                getCodeResult(event)
            }
            75 -> {
                registerResult()
            }
            255 ->{
                errorResult(event.obj as ErrorBean)
            }
        }
    }


    private fun init(){
        Tool_Utlis.hideInputWindow(this)
    }

    /**
     * Forwards the base click callback to the subclass's id-only overload.
     */
    override fun onClick(view: View, id: Int) {
        onClick(id)
    }

    /**
     * 获取验证码
     */
    protected fun getCode(user: String) {
        // init only hides the soft keyboard; username is stored before validation so the later
        // connection event can request a code for it.
        init()
        username = user
        if (TextUtils.isEmpty(user)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_phone))
            return
        }
        // The code is not requested here but from initListener once the type-1 connection event
        // arrives.
        PublicServer.getInstance().connect(getHost(), getPort(), "")
    }

    /**
     * 注册
     */
    protected fun register(user: String, pwd: String, cd: String, confirmPwd: String, isAgree: Boolean = true) {
        // All four fields are stored before any check, so a failed check still keeps the last
        // entered values.
        init()
        username = user
        code = cd
        password = pwd
        confirm_password = confirmPwd
        if (TextUtils.isEmpty(user)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_phone))
            return
        }
        if (TextUtils.isEmpty(code)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_verification_code))
            return
        }
        // The code must be exactly six characters, so "12345" stops here with a toast.
        if (code.length != 6) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_six_verification_code))
            return
        }
        if (TextUtils.isEmpty(password)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_password))
            return
        }
        if (TextUtils.isEmpty(confirm_password)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_confirm_password))
            return
        }
        if (password != confirm_password) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_nconsistency_of_ciphers))
            return
        }
        if ("" == token) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_resend_verification_code))
            return
        }
        // isAgree defaults to true, so callers that omit it skip this check.
        if (!isAgree){
            Tool_Utlis.showToast("请同意服务协议与隐私政策")
            return
        }
        // The loading shown next is hidden by registerResult or errorResult.
        PublicCmd.getInstance().receiveSMSRegister(code, username, password, getSuffix(), token)
        Tool_Utlis.showLoading(this, "注册中")
    }

    /**
     * Switches between visible and masked password input types, mirrors the state in the icon's
     * selected flag, then places the cursor at the end of the text.
     */
    protected fun setShowPwd(edit: EditText, img: ImageView, isShow: Boolean) {
        if (isShow) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            img.setSelected(true);
        } else {
            edit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img.setSelected(false);
        }
        val charSequence = edit.text
        Selection.setSelection(charSequence, charSequence.length)
    }

    /**
     * 获取验证码结果
     */
    private fun getCodeResult(event: ResultEvent) {
        val userBean = event.obj as UserBean
        // This is the token that register later sends with the registration command.
        token = userBean.token
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_send_code_success))

        onCodeResult()
    }

    private fun registerResult() {
        // After a 500 ms delay, hides loading, shows success and calls onRegisterSuccess.
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this)
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_register_success))
            onRegisterSuccess()
        }, 500)
    }

    /**
     * 错误返回
     */
    private fun errorResult(errorBean: ErrorBean) {
        // Loading is hidden for every error code.
        Tool_Utlis.hideLoading(this)
        when (errorBean.code) {
            // Only these four codes produce a toast; any other code is only logged.
            613 -> Tool_Utlis.showToast(getResString(R.string.o_tip_username_already_exists))
            409 -> Tool_Utlis.showToast(getResString(R.string.o_tip_verification_code_error))
            413 -> Tool_Utlis.showToast(getResString(R.string.o_tip_send_sms_fail))
            415 -> Tool_Utlis.showToast(getResString(R.string.o_tip_send_sms_upper_limit))
            else -> Tool_Log4Trace.showError("Error:" + errorBean.code)
        }
    }

    /**
     * Finishing leads to onDestroy, which unregisters from EventBus and exits the server.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        PublicServer.getInstance().exit()
        super.onDestroy()
    }
}
