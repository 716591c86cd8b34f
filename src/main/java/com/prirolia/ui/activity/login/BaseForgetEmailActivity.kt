/*
 * Drives a screen that recovers a password by email. Subclasses supply the layout, click handling,
 * server host, port, suffix and language. A subclass calls reset() with a username and email, and
 * after local checks the values are stored, a PublicServer connection is opened and a loading
 * dialog is shown. Results arrive as ResultEvent objects on the main thread. Type 1 sends the
 * email recovery command with the stored values, type 71 reports success after a delay, and type
 * 255 closes the connection and then shows or logs the error.
 */
package com.prirolia.ui.activity.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
 * 通过邮箱找回密码
 */
abstract class BaseForgetEmailActivity : BaseActivity() {

    /**
     * Both fields are set by reset() and read again in the event-1 branch, so if that event
     * arrives before any reset() call, the lateinit read throws.
     */
    private lateinit var username:String
    private lateinit var email:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the subclass's onCreate() hook runs, so that hook can already
        // look up views from getLayoutID().
        setContentView(getLayoutID())
        onCreate()
        EventBus.getDefault().register(this)
        init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent){
        when(event.type){
            1 -> {
                // Sends the username and email stored by the latest reset() call, together with
                // the subclass's suffix and language.
                PublicCmd.getInstance().receiveEMAILForgetPassword(username, getSuffix(), email, getLanguage())
            }
            71 -> {
                resetResult()
            }
            // The connection is closed before the error is shown, so a retry goes through reset()
            // and connect() again.
            255 -> {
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
     * 重置密码
     */
    protected fun reset(user:String, em:String){
        // Hides the soft keyboard on every call, even when a check below fails.
        init()
        this.username = user
        this.email = em
        // The checks run in order: username present, email present, then email format. The first
        // failure shows its toast and returns before any connection is made.
        if (TextUtils.isEmpty(user)) {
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

        // The loading dialog stays up until resetResult() or errorResult() hides it.
        PublicServer.getInstance().connect(getHost(), getPort(), "")
        Tool_Utlis.showLoading(this, "邮件发送中")
    }

    /**
     * 找回密码的结果
     */
    private fun resetResult() {
        // The runnable is posted with a delay of 500. Inside it the dialog is hidden, the success
        // toast is shown, and then onResetSuccess() is called.
        Tool_Utlis.runOnUIThread(Runnable {
            Tool_Utlis.hideLoading(this@BaseForgetEmailActivity)
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_send_email_success))
            onResetSuccess()
        }, 500)
    }

    /**
     * 错误信息
     */
    private fun errorResult(error: ErrorBean) {
        Tool_Utlis.hideLoading(this@BaseForgetEmailActivity)
        // Only code 623 gets a toast for the user, and any other code is only logged. The dialog
        // is hidden in both cases.
        if (error.code == 623) {
            Tool_Utlis.showToast(getResString(R.string.o_tip_username_not_exist))
        } else {
            Tool_Log4Trace.showError("Error:" + error.getCode())
        }
    }

    /**
     * 添加点击事件
     */
    abstract fun onClick(id:Int)

    /**
     * 重置成功
     */
    abstract fun onResetSuccess()

    /**
     * Activity布局
     */
    abstract fun getLayoutID():Int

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
     * 获取语言环境
     */
    abstract fun getLanguage():Int

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Pairs with the register() call in onCreate, because EventBus keeps a reference to a
        // subscriber until it is unregistered.
        EventBus.getDefault().unregister(this)
        PublicServer.getInstance().exit()//与服务器断开连接
        super.onDestroy()
    }
}
