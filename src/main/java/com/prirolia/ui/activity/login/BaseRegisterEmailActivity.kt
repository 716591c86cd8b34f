/*
 * Drives email registration. Subclasses supply the layout, click handling, host, port and suffix.
 * A subclass calls one of two register() overloads, with or without a confirm-password value. Both
 * overloads store the username, email and password, run the same checks, then open a PublicServer
 * connection with a loading dialog. On event type 1 the register command is sent with the stored
 * values and the app version code. Event 11 reports success after a delay, and 255 closes the
 * connection and shows or logs the error. setShowPwd() switches an EditText between masked and
 * visible text and marks its icon to match.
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
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_EmailFormat
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 邮箱注册
 */
abstract class BaseRegisterEmailActivity : BaseActivity() {
    /**
     * These fields are filled by register() and read by the event-1 branch, so an event 1 that
     * arrives before any register() call throws on the lateinit read.
     */
    private lateinit var username:String
    private lateinit var email:String
    private lateinit var password:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so the subclass's onCreate() can find its views. EventBus
        // registration follows that hook.
        setContentView(getLayoutID())
        onCreate()
        EventBus.getDefault().register(this)
        init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent){
        when(event.type){
            1 -> {
                // Adds the app version code from Tool_Utlis to the values stored by register().
                PublicCmd.getInstance().receiveEMAILRegister(username, password, getSuffix(), email, Tool_Utlis.getVersionCode())
            }
            11 -> {
                registerResult()
            }
            255 -> {
                // The connection is closed before the error is handled.
                PublicServer.getInstance().exit()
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
     * EditText设置密码是否可见
     */
    protected fun setShowPwd(edit:EditText, img:ImageView, isShow:Boolean){
        if (isShow) {
            // 0x91 shows the password as visible text and 0x81 masks it. The cursor is then moved
            // back to the end, because changing inputType resets it.
            edit.inputType = 0x91
            // img.isSelected follows the same flag and is true while the password is visible.
            img.isSelected = true
        } else {
            edit.inputType = 0x81
            img.isSelected = false
        }
        val content = edit.text
        Selection.setSelection(content as Spannable, content.length)
    }

    /**
     * 带确认密码的邮箱注册
     */
    protected fun register(user:String, pwd:String, confirm_pwd:String, em:String){
        // Neither overload calls init(), so the soft keyboard stays open during registration. The
        // fields are stored before the checks run.
        this.username = user
        this.email = em
        this.password = pwd

        // The checks run in order: username, email, email format, password, then confirmation. For
        // example, user "a", password "x" and confirmation "y" stop at the mismatch toast,
        // provided the email passes Tool_EmailFormat.
        if (TextUtils.isEmpty(username)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_username))
            return
        }

        if (TextUtils.isEmpty(email)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_email))
            return
        }

        if (!Tool_EmailFormat.emailFormat(email)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_correct_email))
            return
        }

        if (TextUtils.isEmpty(password)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_password))
            return
        }

        // confirm_pwd is never checked for emptiness on its own. An empty confirmation fails only
        // as a mismatch with the non-empty password.
        if (password != confirm_pwd) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_nconsistency_of_ciphers))
            return
        }

        PublicServer.getInstance().connect(getHost(), getPort(), "")
        Tool_Utlis.showLoading(this, "注册中")
    }

    /**
     * 不带确认密码的邮箱注册
     */
    protected fun register(user:String, pwd:String, em:String){
        // Runs the same checks as the other overload but without the confirmation step. The
        // connection starts only when all four checks pass.
        this.username = user
        this.email = em
        this.password = pwd

        if (TextUtils.isEmpty(username)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_username))
            return
        }

        if (TextUtils.isEmpty(email)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_email))
            return
        }

        if (!Tool_EmailFormat.emailFormat(email)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_correct_email))
            return
        }

        if (TextUtils.isEmpty(password)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_password))
            return
        }

        PublicServer.getInstance().connect(getHost(), getPort(), "")
        Tool_Utlis.showLoading(this, "注册中")
    }

    /**
     * 添加点击事件
     */
    abstract fun onClick(id:Int)

    /**
     * 注册成功 后续处理
     */
    abstract fun onRegisterSuccess()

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

    /**
     * 注册的结果
     */
    private fun registerResult() {
        // Handles the registration result: it waits 500 ms, then hides the
        // dialog and calls onRegisterSuccess().
        Tool_Utlis.runOnUIThread(Runnable {
            Tool_Utlis.hideLoading(this@BaseRegisterEmailActivity)
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_register_success))
            onRegisterSuccess()
        }, 500)
    }

    /**
     * 错误信息
     */
    private fun errorResult(error: ErrorBean) {
        Tool_Utlis.hideLoading(this@BaseRegisterEmailActivity)
        // Codes 623 and 613 get toasts, and every other code is only logged. The dialog is hidden
        // first in every case.
        when (error.code) {
            623//用户名不存在
            -> Tool_Utlis.showToast(getResString(R.string.o_tip_username_not_exist))
            613 //用户名已存在
            -> Tool_Utlis.showToast(getResString(R.string.o_tip_username_already_exists))
            else
            -> Tool_Log4Trace.showError("Error:" + error.getCode())
        }
    }

    override fun onBackPressed() {
        finish()
    }


    override fun onDestroy() {
        // Here the connection is closed before this activity unregisters from EventBus.
        PublicServer.getInstance().exit()//与服务器断开连接
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
