/*
 * Runs the account deregistration flow: a verification code is requested by SMS or email through
 * PublicCmd, and results come back as ResultEvents in initListener. A type-77 event carrying a
 * UserBean stores its token, and unregisterAuth later sends that token with the code, so that
 * event has to arrive before the code is submitted. Types 143 and 255 are passed to the registered
 * listener as success or failure.
 */
package com.prirolia.ui.activity.set.user.model

import android.content.Context
import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_SharePreference

class AccoutUnregisterApplyModel : BaseDeviceModel() {

    private var listener: onAccoutUnregisterListener? = null
    private var context: Context? = null
    /**
     * Readable from outside but set only here. It holds the token from the latest type-77 UserBean
     * and stays null until one arrives.
     */
    var token:String ?= null
        private set

    /**
     * Until this is called, listener is null, so events 143 and 255 reach no one.
     */
    fun setAccoutUnregisterApplyListener(context: Context, listener: onAccoutUnregisterListener) {
        this.context = context
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when(event.type){
            77 ->{
                if (event.obj is UserBean){
                    token = (event.obj as UserBean).token
                }
            }
            143 ->{
                listener?.onUnregisterSuccess()
            }
            255 ->{
                listener?.onUnregisterFail()
            }
        }
    }

    // 通过sms验证码
    fun getCodeWithSms(username:String,phone: String,platfromType:Int) {
        // The suffix comes from shared preferences, as in each request in this class.
        PublicCmd.getInstance().receiveCodeGet(username,phone, 0, Tool_SharePreference.getSuffix(), platfromType)
    }

    // 通过邮箱验证码
    fun getCodeWithEmail(username:String,email: String,platfromType:Int) {
        PublicCmd.getInstance().receiveCodeGetToEmail(username,email, 0, Tool_SharePreference.getSuffix(), platfromType)
    }

    // 提交验证码注销账号
    fun unregisterAuth(username:String,code: String) {
        // 此时返回了临时token，必须要用这个token去注销账号
        PublicCmd.getInstance().receiveUnregister(token, username, Tool_SharePreference.getSuffix(),code)
    }

    interface onAccoutUnregisterListener{
        fun onUnregisterSuccess()
        fun onUnregisterFail()
    }

}
