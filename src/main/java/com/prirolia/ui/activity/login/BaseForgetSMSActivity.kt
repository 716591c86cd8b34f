/*
 * Drives a two-step password reset by SMS. Subclasses supply the layout, click handling, host,
 * port and suffix. getCode() stores the username and opens a PublicServer connection. On event
 * type 1 the code request is sent, and event 77 stores the returned UserBean and calls
 * onCodeResult(). reset() then checks the form locally and sends the reset command with that
 * UserBean's token and the typed code. Event 81 reports success after a delay, and 255 maps the
 * error code to a toast or a log entry. getCode() has to succeed before reset() can send anything.
 */
package com.prirolia.ui.activity.login

import android.os.Bundle
import android.text.Selection
import android.text.Spannable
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

/**
 * 通过短信找回密码
 */
abstract class BaseForgetSMSActivity : BaseActivity() {

    /**
     * Set by getCode() or reset(). The event-1 branch reads it, so getCode() must run before that
     * event arrives, or the lateinit read throws.
     */
    private lateinit var username:String
    private lateinit var code:String
    private lateinit var password:String
    private lateinit var confirm_password:String
    /**
     * Assigned only by getCodeResult() on event 77. reset() reads its token, so reset() stops
     * with a prompt when no code has arrived yet.
     */
    private lateinit var userBean:UserBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        // The subclass hook runs after the layout is set and before EventBus registration.
        onCreate()
        init()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent){
        when (event.type) {
            1 -> {
                // The stored username is passed as both of the first two arguments.
                PublicCmd.getInstance().receiveCodeGet(username, username, 0, getSuffix(), 1)
            }
            81 -> {
                resetResult()
            }
            77 -> {
                // Stores the UserBean whose token reset() later needs.
                getCodeResult(event)
            }
            255 -> {
                // The connection is left open here; only the dialog and the message are handled.
                errorResult(event.obj as ErrorBean)
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        onClick(id)
    }

    /**
     * 初始化
     */
    private fun init(){
        Tool_Utlis.hideInputWindow(this)
    }

    /**
     * 获取验证码
     */
    protected fun getCode(user:String){
        init()
        this.username = user
        // Only the username is checked here, and an empty value returns before connect() is
        // called.
        if (TextUtils.isEmpty(username)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_phone))
            return
        }
        PublicServer.getInstance().connect(getHost(), getPort(), "")
    }

    /**
     * 重置密码
     */
    protected fun reset(user:String, pwd:String, cd:String, confirmPwd:String){
        // All four fields are stored before validation, so they hold the latest input even when a
        // check fails.
        init()
        this.username = user
        this.code = cd
        this.password = pwd
        confirm_password = confirmPwd
        if (TextUtils.isEmpty(username)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_phone))
            return
        }

        if (TextUtils.isEmpty(code)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_verification_code))
            return
        }

        // The code must be exactly 6 characters long. For example, "12345" (5) and "1234567" (7)
        // are both rejected, and nothing checks that the characters are digits.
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

        // Compared only after both values are known to be non-empty. A mismatch stops before the
        // token check.
        if (confirm_password != password) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_nconsistency_of_ciphers))
            return
        }

        if (!::userBean.isInitialized) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_resend_verification_code))
            return
        }

        // reset() makes no connect() call of its own. The command carries the token from the code
        // step, and the loading dialog is shown after it is sent.
        PublicCmd.getInstance().receiveSMSForgetPassword(userBean.token, username, password, getSuffix(), code)
        Tool_Utlis.showLoading(this, "重置中")
    }

    /**
     * 设置密码是否隐藏
     */
    protected fun setShowPwd(edit:EditText, img:ImageView, isShow:Boolean){
        if (isShow) {
            // 0x91 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; 0x81 is
            // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD.
            edit.inputType = 0x91
            img.isSelected = true
        } else {
            edit.inputType = 0x81
            img.isSelected = false
        }
        val content = edit.text
        // The cast holds because an EditText's text is an Editable, which extends Spannable.
        Selection.setSelection(content as Spannable, content.length)
    }

    /**
     * 获取验证码的结果
     */
    private fun getCodeResult(event: ResultEvent) {
        // A later event 77 replaces the earlier UserBean, so reset() uses the newest token.
        userBean = event.obj as UserBean
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_send_code_success))
        onCodeResult()
    }

    /**
     * 重置密码的结果
     */
    private fun resetResult() {
        // Runs after a delay of 500, and onResetSuccess() follows the success toast.
        Tool_Utlis.runOnUIThread(Runnable {
            Tool_Utlis.hideLoading(this@BaseForgetSMSActivity)
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_reset_password_success))
            onResetSuccess()
        }, 500)
    }

    /**
     * 错误信息
     */
    private fun errorResult(error: ErrorBean) {
        Tool_Utlis.hideLoading(this@BaseForgetSMSActivity)
        // Codes 415, 413, 623 and 409 each get their own toast, and any other code is only logged.
        // In every case the dialog is hidden first.
        when (error.code) {
            415//短信发送频繁
            -> Tool_Utlis.showToast(getResString(R.string.o_tip_send_sms_upper_limit))
            413//短信发送失败
            -> Tool_Utlis.showToast(getResString(R.string.o_tip_send_sms_fail))
            623//用户名不存在
            -> Tool_Utlis.showToast(getResString(R.string.o_tip_username_not_exist))
            409 //验证码错误
            -> Tool_Utlis.showToast(getResString(R.string.o_tip_verification_code_error))
            else
            -> Tool_Log4Trace.showError("Error:" + error.code)
        }
    }

    /**
     * 添加点击事件
     */
    abstract fun onClick(id:Int)

    /**
     * 获取验证码成功
     */
    abstract fun onCodeResult()

    /**
     * 重置密码成功
     */
    abstract fun onResetSuccess()

    /**
     * Activity布局
     */
    abstract fun getLayoutID(): Int

    /**
     * 初始化数据
     */
    abstract fun onCreate()

    /**
     * 获取主机地址
     */
    abstract fun getHost():String

    /**
     * 获取服务器端口
     */
    abstract fun getPort():Int

    /**
     * 获取后缀名
     */
    abstract fun getSuffix():String

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Unregisters the subscriber that onCreate registered, then closes the connection before
        // the activity is torn down.
        EventBus.getDefault().unregister(this)
        PublicServer.getInstance().exit()//与服务器断开连接
        super.onDestroy()
    }
}
